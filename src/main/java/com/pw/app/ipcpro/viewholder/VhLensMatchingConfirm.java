/*
 * Collects the views of one page into typed public fields, found by id in a single constructor
 * pass so page code can read and update them without searching the hierarchy again. Nothing else
 * runs here. The constructor must be given a view inflated from a layout that defines these ids,
 * and afterwards each field holds the view found for its id. The views form a two-step tip row,
 * three image panels A, B and C with zoom buttons, a target area with a reset text, a floating
 * layer holding a MagnifierView, a confirm row and a guide overlay.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.pw.sdk.android.ext.widget.MagnifierView;

public class VhLensMatchingConfirm {
    /**
     * Public and not final, so any code may replace it; whatever layout it names must still define
     * every id looked up below.
     */
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_confirm;
    public LinearLayout vBack;
    public ScrollView vScroll;
    public FrameLayout vContent;
    public LinearLayout vLayoutGunStepTip;
    public AppCompatImageView vImageGunStepC1;
    public AppCompatTextView vTextGunStepC1;
    public View vDotLineGunStep;
    public AppCompatImageView vImageGunStepC2;
    public AppCompatTextView vTextGunStepC2;
    public AppCompatTextView vTextTopIntroduce;
    public FrameLayout vLayoutA;
    public AppCompatImageView vImageA;
    public FrameLayout vLayoutB;
    public AppCompatImageView vImageB;
    public AppCompatTextView vTextCameraCTitle;
    public AppCompatImageView vZoomOut;
    public AppCompatImageView vZoomIn;
    public FrameLayout vLayoutC;
    public AppCompatImageView vImageC;
    public AppCompatImageView vMaskView;
    public FrameLayout vTargetLayout;
    public FrameLayout vTarget;
    public AppCompatTextView vReset;
    public RelativeLayout vFloat;
    /**
     * Declared as the SDK MagnifierView, so the view under vShader must be that class or a
     * subclass, or the cast below throws ClassCastException.
     */
    public MagnifierView vShader;
    public AppCompatImageView vFloatTarget;
    public LinearLayout vConfirmLayout;
    public AppCompatTextView vConfirm;
    public RelativeLayout vGuide;
    public AppCompatImageView vImageGuide;
    public AppCompatTextView vTextGuide;

    /**
     * findViewById returns null for an id that itemView's hierarchy lacks, so such a field stays
     * null and only fails when it is used.
     */
    public VhLensMatchingConfirm(View itemView ) {
        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vScroll = (ScrollView) itemView.findViewById(R.id.vScroll);
        vContent = (FrameLayout) itemView.findViewById(R.id.vContent);
        vLayoutGunStepTip = (LinearLayout) itemView.findViewById(R.id.vLayoutGunStepTip);
        vImageGunStepC1 = (AppCompatImageView) itemView.findViewById(R.id.vImageGunStepC1);
        vTextGunStepC1 = (AppCompatTextView) itemView.findViewById(R.id.vTextGunStepC1);
        // Taken as a plain View without a cast, so any view class under this id is accepted.
        vDotLineGunStep = itemView.findViewById(R.id.vDotLineGunStep);
        vImageGunStepC2 = (AppCompatImageView) itemView.findViewById(R.id.vImageGunStepC2);
        vTextGunStepC2 = (AppCompatTextView) itemView.findViewById(R.id.vTextGunStepC2);
        vTextTopIntroduce = (AppCompatTextView) itemView.findViewById(R.id.vTextTopIntroduce);
        vLayoutA = (FrameLayout) itemView.findViewById(R.id.vLayoutA);
        vImageA = (AppCompatImageView) itemView.findViewById(R.id.vImageA);
        vLayoutB = (FrameLayout) itemView.findViewById(R.id.vLayoutB);
        vImageB = (AppCompatImageView) itemView.findViewById(R.id.vImageB);
        vTextCameraCTitle = (AppCompatTextView) itemView.findViewById(R.id.vTextCameraCTitle);
        vZoomOut = (AppCompatImageView) itemView.findViewById(R.id.vZoomOut);
        vZoomIn = (AppCompatImageView) itemView.findViewById(R.id.vZoomIn);
        vLayoutC = (FrameLayout) itemView.findViewById(R.id.vLayoutC);
        vImageC = (AppCompatImageView) itemView.findViewById(R.id.vImageC);
        vMaskView = (AppCompatImageView) itemView.findViewById(R.id.vMaskView);
        vTargetLayout = (FrameLayout) itemView.findViewById(R.id.vTargetLayout);
        vTarget = (FrameLayout) itemView.findViewById(R.id.vTarget);
        vReset = (AppCompatTextView) itemView.findViewById(R.id.vReset);
        vFloat = (RelativeLayout) itemView.findViewById(R.id.vFloat);
        vShader = (MagnifierView) itemView.findViewById(R.id.vShader);
        vFloatTarget = (AppCompatImageView) itemView.findViewById(R.id.vFloatTarget);
        vConfirmLayout = (LinearLayout) itemView.findViewById(R.id.vConfirmLayout);
        vConfirm = (AppCompatTextView) itemView.findViewById(R.id.vConfirm);
        vGuide = (RelativeLayout) itemView.findViewById(R.id.vGuide);
        vImageGuide = (AppCompatImageView) itemView.findViewById(R.id.vImageGuide);
        vTextGuide = (AppCompatTextView) itemView.findViewById(R.id.vTextGuide);
    }
}
