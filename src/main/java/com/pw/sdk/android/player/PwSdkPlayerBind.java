/*
 * Connects both SurfaceView callbacks (SurfaceHolder.Callback) and TextureView callbacks to the
 * inherited create, change and destroy calls. For TextureView it wraps the SurfaceTexture in a
 * Surface that it creates, owns and releases. Creation is followed straight away by a size change,
 * because TextureView gives the initial size only in the available callback. For SurfaceView the
 * holder's Surface is passed through directly and never released here.
 */
package com.pw.sdk.android.player;

import common.debug.log.core.DebugLogger;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import androidx.annotation.NonNull;

/**
 * 绑定View的控件
 */
public class PwSdkPlayerBind extends PwSdkPlayer implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    private static final String TAG = "PwSdkPlayerBind";

    /**
     * Non-null only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed; the null
     * checks use it to ignore callbacks that come outside that window.
     */
    private Surface mSurface;

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        DebugLogger.debug("PwSdkPlayerBind:onSurfaceTextureAvailable() called with: surface = [" + surface + "], width = [" + width + "], height = [" + height + "]");
        mSurface = new Surface(surface);
        // Create must come before change because changeEglSurface uses the surfaceCode that
        // createEglSurface sets.
        createEglSurface(mSurface);
        changeEglSurface(mSurface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        DebugLogger.debugf("PwSdkPlayerBind:onSurfaceTextureDestroyed() called with: surface = [%s], surfaceCode: %d"
                , surface, surfaceCode);
        if (mSurface != null) {
            destroyEglSurface(mSurface);
            // This Surface was made by this class, so it is released here after the EGL surface is
            // torn down.
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        DebugLogger.debug("PwSdkPlayerBind:onSurfaceTextureSizeChanged() called with: surface = [" + surface + "], width = [" + width + "], height = [" + height + "]");
        // A size change that arrives after destruction is ignored, since there is no surface to
        // resize.
        if (mSurface != null) {
            changeEglSurface(mSurface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {}

    /**
     * Surface变动回调函数,surface尺寸变化或者Android平台Surface生命周期回调时，触发此函数。
     *
     * @param holder the holder
     * @param format the format
     * @param width  the width
     * @param height the height
     */
    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        DebugLogger.debug("PwSdkPlayerBind:surfaceChanged() called with: holder = [" + holder + "], format = [" + format + "], width = [" + width + "], height = [" + height + "]");
        // The holder owns this Surface, so unlike the TextureView path nothing is released here.
        changeEglSurface(holder.getSurface(), width, height);
    }

    /**
     * surface初始化回调函数，Android平台Surface生命周期回调，此函数调用时代表SURFACE创建
     *
     * @param holder the holder
     */
    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        DebugLogger.debug("PwSdkPlayerBind:createdEGLSurface() called with: holder = [" + holder + "]");
        createEglSurface(holder.getSurface());
    }

    /**
     * surface销毁回调函数，surface销毁时回调
     *
     * @param holder the holder
     */
    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        DebugLogger.debug("PwSdkPlayerBind:surfaceDestroyed() called with: holder = [" + holder + "]");
        destroyEglSurface(holder.getSurface());
    }

}
