// Stand-in for the lib_zxing factory of the default scan fragment (not served by Maven Central):
// hands out a plain CaptureFragment, so the fragment's tag stays "CaptureFragment".
package com.uuzuche.lib_zxing.activity;

public final class DefaultCaptureFragment {
    private DefaultCaptureFragment() {
    }

    public static CaptureFragment newInstance() {
        return new CaptureFragment();
    }
}
