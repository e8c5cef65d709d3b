/*
 * Exposes the page's views as public fields found once by id: a back row, an image view, a
 * vBindTip block with three hint text views, a vBindTipXin block, two Lottie views, a flash-check
 * row and its checkbox, a toast text view, next, yes and no text views, and a PwWebView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.nexhthome.R;
import com.pw.sdk.android.web.PwWebView;

/**
 * Getting the camera ready: the hints, the light check and the way on.
 */
public class VhBindManual {
    public static int LAYOUT_RES = R.layout.layout_page_bind_manual;

    public LinearLayout vBack;
    public AppCompatImageView vAnimImg;
    public LinearLayout vBindTip;
    public AppCompatTextView vHintText1;
    public AppCompatTextView vHintText2;
    public AppCompatTextView vHintText3;
    public LinearLayout vBindTipXin;
    /**
     * Both Lottie views are looked up, and which one is shown is left to the caller; nothing here
     * reads the locale.
     */
    public LottieAnimationView vLottieAnimationViewEn;
    public LottieAnimationView vLottieAnimationViewZh;
    public LinearLayout vFlashCheckLayout;
    /**
     * The checkbox's state is read by the caller; this class attaches no listener.
     */
    public AppCompatCheckBox vFlashCheck;
    public AppCompatTextView vToastHint;
    public AppCompatTextView vNext;
    public AppCompatTextView vYes;
    public AppCompatTextView vNo;
    /**
     * The PwWebView is only found here; loading content into it is the caller's job.
     */
    public PwWebView vWebView;

    public VhBindManual(View view) {
        vBack = view.findViewById(R.id.vBack);
        vAnimImg = view.findViewById(R.id.vAnimImg);
        vBindTip = view.findViewById(R.id.vBindTip);
        vHintText1 = view.findViewById(R.id.vHintText1);
        vHintText2 = view.findViewById(R.id.vHintText2);
        vHintText3 = view.findViewById(R.id.vHintText3);
        vBindTipXin = view.findViewById(R.id.vBindTipXin);
        vLottieAnimationViewEn = view.findViewById(R.id.vLottieAnimationViewEn);
        vLottieAnimationViewZh = view.findViewById(R.id.vLottieAnimationViewZh);
        vFlashCheckLayout = view.findViewById(R.id.vFlashCheckLayout);
        vFlashCheck = view.findViewById(R.id.vFlashCheck);
        vToastHint = view.findViewById(R.id.vToastHint);
        vNext = view.findViewById(R.id.vNext);
        vYes = view.findViewById(R.id.vYes);
        vNo = view.findViewById(R.id.vNo);
        vWebView = view.findViewById(R.id.vWebView);
    }
}
