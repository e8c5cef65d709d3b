/*
 * Builds a landscape playback page with three player areas and a zoom control, backed by a
 * ZoomGunballLandPlayDelegate presenter. Zoom can change in two directions. Dragging the slider
 * sends the level to the presenter through setZoomLevel. Presenter events can set the slider and
 * button from an Integer payload or fold the slider back into its button before being passed on to
 * callbackEvent. The button and the slider take turns being visible, and the floating text is
 * hidden while the slider is open.
 */
package com.pw.app.ipcpro.widget.play;

import common.debug.log.core.DebugLogger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.pw.app.ipcpro.viewholder.VhTfPlayLandZoomGunball;
import com.pw.sdk.android.ext.widget.MultiLensZoomView;
import com.pw.sdk.core.model.PwDevice;
import com.un.utila.click.ThrottleClickListener;

public class TfPlayLandZoomGunBallView extends TfPlayBasePage {
    
    /**
     * Package-visible and set once in the constructor; bindDevice, showLoading and the zoom code
     * all use it.
     */
    ZoomGunballLandPlayDelegate presenter;
    
    public TfPlayLandZoomGunBallView(@NonNull Context context) {
        this(context, null);
    }
    
    private VhTfPlayLandZoomGunball holder;
    
    @Override
    public void bindDevice(@NonNull PwDevice device2) {
        // The device's zoom support decides the slider ceiling: 15 when isSupportTwentyPhysicZoom
        // is true, otherwise 10.
        presenter.bindDevice(device2);
        if (device2.isSupportTwentyPhysicZoom()) {
            holder.vZoomHView.setZoomMax(15);
        } else {
            holder.vZoomHView.setZoomMax(10);
        }
    }
    
    @Override
    public void showLoading() {
        presenter.showLoading();
    }
    
    @Override
    protected void updateViewState(boolean pbVisible, boolean cloudSupport, boolean hasCloud, boolean clean) {
    
    }
    
    /**
     * Called before the holder is built so the holder's lookups find these views.
     */
    protected void inflateLayout(@NonNull Context context) {
        FrameLayout.inflate(context, R.layout.layout_page_tf_play_land_zoom_gunball, this);
    }
    
    protected void bindZoomControls() {
        holder.vZoomButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Tapping the button swaps it for the slider and hides the floating text.
                holder.vZoomButton.setVisibility(GONE);
                holder.vZoomHView.setVisibility(VISIBLE);
                holder.vZoomText.setVisibility(GONE);
            }
        });
        // The slider writes its floating readout into vZoomText.
        holder.vZoomHView.setFloatTextView(holder.vZoomText);
        holder.vZoomHView.setOnProgressListener(new MultiLensZoomView.OnProgressListener() {
            @Override
            public void onProgressNumber(@NonNull MultiLensZoomView view, int number) {
                // The button label comes from the slider's own text, then the level is pushed with
                // isLocal=false.
                holder.vZoomButton.setText(view.text());
                DebugLogger.log("[ViewTfPlayZoomGunball] FullZoom level : " + number);
                setZoomLevel(number, false);
            }
        });
    }
    
    protected void setZoomLevel(int level, boolean isLocal) {
        // Presenter first, then the slider and the label stay in step. For example, level 3 sets
        // the slider to 3 and the button to "3x".
        presenter.setScaleRate(level, isLocal);
        holder.vZoomHView.setValue(level);
        holder.vZoomButton.setText(level + "x");
    }
    
    public TfPlayLandZoomGunBallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        holder = new VhTfPlayLandZoomGunball(this);
        presenter = new ZoomGunballLandPlayDelegate(context, new BasePlayDelegate.PlayCallback() {
            @Override
            public void onEvent(View attacher, int type, Object data) {
                // Event 16 with non-null data is cast to Integer, so any other payload type for
                // this id throws ClassCastException.
                if (type == 16 && data != null) {
                    final int zoom;
                    zoom = (Integer) data;
                    holder.vZoomHView.setValue(zoom);
                    holder.vZoomButton.setText(zoom + "x");
                }
                // Event 18 always folds the slider back into the button.
                if (type == 18) {
                    holder.vZoomHView.setVisibility(GONE);
                    holder.vZoomButton.setVisibility(VISIBLE);
                }
                // Event 19 does the same fold, but only when the slider is showing.
                if (type == 19) {
                    boolean isClear = holder.vZoomHView.getVisibility() == VISIBLE;
                    if (isClear) {
                        holder.vZoomHView.setVisibility(GONE);
                        holder.vZoomButton.setVisibility(VISIBLE);
                    }
                }
                // Every event, handled above or not, still reaches the base page's listeners.
                callbackEvent(attacher, type, data);
            }
        });
        // The presenter gets all three parent, surface and state triples from the holder, so the
        // holder must exist first.
        presenter.init(new ZoomGunballLandPlayDelegate.LandViewHolder(this, holder.vPlayerParent1, holder.vPlayerSurface1, holder.vPlayerState1, holder.vPlayerParent2, holder.vPlayerSurface2, holder.vPlayerState2, holder.vPlayerParent3, holder.vPlayerSurface3, holder.vPlayerState3));
        // Zoom listeners are bound last, once both the holder and the presenter exist.
        bindZoomControls();
    }
    
    @Override
    public void onFirstVideoFrame(int width, int height) {
        presenter.onFirstVideoFrame(width, height);
    }
    
    @Override
    public void setPipEnabled(boolean isEnable) {
        super.setPipEnabled(isEnable);
        // The picture-in-picture flag also sets the presenter's ball visibility.
        presenter.setBallVisible(isEnable);
    }
    
    @Override
    public void setScaleType(int type) {
        super.setScaleType(type);
        // The base page and the presenter both take the scale type.
        presenter.setScaleType(type);
    }
}
