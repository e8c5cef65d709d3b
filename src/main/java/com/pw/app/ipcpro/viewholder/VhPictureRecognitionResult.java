/*
 * Keeps the views of a recognition result page, found once by id in the root inflated from
 * LAYOUT_RES. Besides the picture and vChangePicture, the views form three panels, each a
 * LinearLayout with its own button group and close-all view. ll_result also holds the result text,
 * three images named for people, cars and pets, and an inaccurate view. ll_no_result adds its own
 * inaccurate and change views. ll_feedback adds a change view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.nexhthome.R;
import com.pw.app.ipcpro.utils.ResultPhotoView;

/**
 * The recognition result page: the picture and the three panels (result, no result, feedback)
 * that slide over it, each with its buttons.
 */
public class VhPictureRecognitionResult {
    /**
     * Layout resource whose root the constructor expects; nothing is inflated here.
     */
    public static int LAYOUT_RES = R.layout.layout_page_picture_recognition_result;
    /**
     * The picture uses the app's ResultPhotoView class, so how it draws is defined there and not
     * in this holder.
     */
    public ResultPhotoView iv_select_picture2;
    public View vChangePicture;
    public LinearLayout ll_result;
    public AppCompatTextView vResultText;
    public AppCompatImageView vResultPeople;
    public AppCompatImageView vResultCar;
    public AppCompatImageView vResultPet;
    public LinearLayout vResultButtonGroup;
    /**
     * vInAccurate here and vNoResultInAccurate in the no-result panel are separate views. Each
     * needs its own listener, and so do the three close-all views.
     */
    public View vInAccurate;
    public View vResultCloseAll;
    public LinearLayout ll_no_result;
    public LinearLayout vNoResultButtonGroup;
    public View vNoResultInAccurate;
    public View vNoResultChange;
    public View vNoResultCloseAll;
    public LinearLayout ll_feedback;
    public LinearLayout vFeedBackButtonGroup;
    public View vFeedBackChange;
    public View vFeedBackCloseAll;

    public VhPictureRecognitionResult(View v) {
        iv_select_picture2 = v.findViewById(R.id.iv_select_picture2);
        vChangePicture = v.findViewById(R.id.vChangePicture);
        ll_result = v.findViewById(R.id.ll_result);
        vResultText = v.findViewById(R.id.vResultText);
        vResultPeople = v.findViewById(R.id.vResultPeople);
        vResultCar = v.findViewById(R.id.vResultCar);
        vResultPet = v.findViewById(R.id.vResultPet);
        vResultButtonGroup = v.findViewById(R.id.vResultButtonGroup);
        vInAccurate = v.findViewById(R.id.vInAccurate);
        vResultCloseAll = v.findViewById(R.id.vResultCloseAll);
        ll_no_result = v.findViewById(R.id.ll_no_result);
        vNoResultButtonGroup = v.findViewById(R.id.vNoResultButtonGroup);
        vNoResultInAccurate = v.findViewById(R.id.vNoResultInAccurate);
        vNoResultChange = v.findViewById(R.id.vNoResultChange);
        vNoResultCloseAll = v.findViewById(R.id.vNoResultCloseAll);
        ll_feedback = v.findViewById(R.id.ll_feedback);
        vFeedBackButtonGroup = v.findViewById(R.id.vFeedBackButtonGroup);
        vFeedBackChange = v.findViewById(R.id.vFeedBackChange);
        vFeedBackCloseAll = v.findViewById(R.id.vFeedBackCloseAll);
    }
}
