// Stand-in for the lib_zxing camera scan fragment (not served by Maven Central). The camera is a
// device this build has none of: the fragment shows an empty view, reports to the
// CameraInitCallBack that no camera could be opened, and never scans, so the AnalyzeCallback is
// never called from here. The light controls only keep their on/off state. Called members only.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {
    private static final String TAG = "CaptureFragment";

    public interface CameraInitCallBack {
        void callBack(Exception e);
    }

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private CameraInitCallBack cameraInitCallBack;
    private boolean lightOn;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public void setCameraInitCallBack(CameraInitCallBack cameraInitCallBack) {
        this.cameraInitCallBack = cameraInitCallBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        openCamera();
    }

    private void openCamera() {
        if (cameraInitCallBack != null) {
            cameraInitCallBack.callBack(new IllegalStateException("no camera in this build"));
        }
    }

    /** Scans again after a result was handled; without a camera nothing is scanned. */
    public void restartScan() {
        Log.i(TAG, "restartScan: no camera, nothing to scan");
    }

    /** Tries to open the camera again and reports the outcome to the CameraInitCallBack. */
    public void retryCamera() {
        openCamera();
    }

    public void lightOn() {
        lightOn = true;
    }

    public void toggleLight() {
        lightOn = !lightOn;
    }
}
