/*
 * Draws a full-size overlay in one color with a rounded-rectangle hole cut out of it, so whatever
 * lies behind the view shows through only inside the hole. init picks default hole bounds from dp
 * sizes and the screen width. config replaces those bounds from outside and asks for a redraw.
 * onDraw paints the hole shape first and then the overlay in SRC_OUT mode.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import com.pw.sqlite.util.LogUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import com.nexhthome.R;
import com.un.utila.display.DimenUtils;
import com.un.utila.display.DisplayUtils;
import com.un.utila.res.ResourceUtils;

public class StrokeView extends View {

    private static final String TAG = "StrokeView";
    private int     mGlobalColor;
    private int     mRound, mRectTop, mRectBottom, mGap;
    private Paint   mPaint   = null;
    private Xfermode mXfermode;


    public StrokeView(Context context) {
        super(context, null);
        init(context);
    }

    public StrokeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context){
        LogUtil.log("StrokeView:init: "+context);
        // The view draws on a software layer so that the SRC_OUT blend in onDraw mixes only with
        // this view's own pixels.
        setLayerType (View.LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGlobalColor = ResourceUtils.getColor2(context, R.color.color_guide_dialog_bg);
        mRound = DimenUtils.dp2px(context, 13);
        mRectTop = DimenUtils.dp2px(context, 60);
        mGap =  DimenUtils.dp2px(context, 5);
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(context);
        if (dm == null) {
            int h = DimenUtils.dp2px(context, 265);
            mRectBottom = mRectTop + h;
        }else{
            // Hole height follows a 16:9 frame as wide as the screen minus four gaps, rounded to
            // the nearest pixel. For example, a 1080 px screen with a 15 px gap gives (1080 - 60)
            // * 9 / 16 = 573.75, which becomes 574.
            int surfaceHeight = (int) ((dm.widthPixels - mGap * 4) * 9 / 16f + 0.5);
            mRectBottom = mRectTop + DimenUtils.dp2px(context, 60) + surfaceHeight;
        }

        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    }

    public void config(int horGap, int strokeTop, int strokeBottom, int corner){
        LogUtil.log("config() called with: horGap = ["+horGap+"], strokeTop = ["+strokeTop+"],"
                +" strokeBottom = ["+strokeBottom+"], corner = ["+corner+"]");
        this.mGap = horGap;
        this.mRectTop = strokeTop;
        this.mRectBottom = strokeBottom;
        this.mRound = corner;
        // postInvalidate lets config be called off the UI thread; the new pixel bounds take effect
        // on the next draw.
        postInvalidate();
    }

    public int getGlobalColor() {
        return mGlobalColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // The rounded rect marks the hole: where it was painted, the following SRC_OUT draw leaves
        // no overlay, so the hole ends up cleared rather than showing the rect's color.
        canvas.drawRoundRect(mGap, mRectTop, width-mGap, mRectBottom, mRound, mRound, mPaint);
        //绘制外围的整个矩形
        mPaint.setColor(mGlobalColor);
        mPaint.setXfermode(mXfermode);
        canvas.drawRect(0,0,width,getHeight(), mPaint);
        // The xfermode is cleared so the next frame's rounded rect draws normally.
        mPaint.setXfermode(null);
    }

    /**
     * The new color is used from the next draw; this method does not request a redraw itself.
     */
    public void setGlobalColor(int color) {
        this.mGlobalColor = color;
    }
}
