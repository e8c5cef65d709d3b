/*
 * Dialog with two stacked cards, nexHtLayout and ugoLayout, that switch places by animation.
 * onViewCreated binds the views, rounds the two buttons and loads four images with Glide. It then
 * wires the clicks, builds the animators and sets the camera distance. Tapping welcomeText calls
 * playAnimations, which starts the Lottie view and runs the out animator on nexHtLayout alongside
 * the in animator on ugoLayout. welcomeText stops taking clicks as the out animation starts, and
 * startNewBrandText becomes clickable when the in animation ends; tapping it closes the dialog.
 * onDestroyView cancels anything still running.
 */
package com.pw.app.ipcpro.dialog.base;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.nexhthome.R;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.utila.display.DisplayUtils;
import com.un.utila.view.ViewRadius;
import com.un.utila.click.ThrottleClickListener;

/**
 * 品牌升级弹窗
 */
public class DialogBrandUpgrade extends DialogFragmentPrompt {

    private ConstraintLayout ugoLayout;
    private ImageView ugoBrandImage;
    private ImageView ugoImage;
    private TextView startNewBrandText;
    private ConstraintLayout nexHtLayout;
    private ImageView nexHtBrandImage;
    private ImageView nexHtImage;
    private TextView welcomeText;
    private LottieAnimationView animationView;

    private AnimatorSet nexHtOutAnimator;
    private AnimatorSet ugoInAnimator;

    private void bindViews(View view) {
        ugoLayout = view.findViewById(R.id.clUgo);
        ugoBrandImage = view.findViewById(R.id.ivBrandUgo);
        ugoImage = view.findViewById(R.id.ivImageUgo);
        startNewBrandText = view.findViewById(R.id.tvStartNewBrand);
        nexHtLayout = view.findViewById(R.id.clNexHt);
        nexHtBrandImage = view.findViewById(R.id.ivBrandNexHt);
        nexHtImage = view.findViewById(R.id.ivImageNexHT);
        welcomeText = view.findViewById(R.id.tvWelcomeNewBrand);
        animationView = view.findViewById(R.id.animationView);
    }

    public static DialogBrandUpgrade newInstance() {
        return new DialogBrandUpgrade();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_brand_upgrade;
    }

    /**
     * Needs onViewCreated to have run, since both animator sets are built there. Each set is
     * pointed at its card before it starts, and the two start together.
     */
    public void playAnimations() {
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
        nexHtOutAnimator.setTarget(nexHtLayout);
        ugoInAnimator.setTarget(ugoLayout);
        nexHtOutAnimator.start();
        ugoInAnimator.start();
    }

    private void initAnimators() {
        nexHtOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_nexht_out);
        ugoInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_ugo_in);

        nexHtOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Keeps a second tap from restarting the sequence once it has begun.
                welcomeText.setClickable(false);
            }
        });

        ugoInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // startNewBrandText becomes clickable once the ugoLayout animation ends.
                startNewBrandText.setClickable(true);
            }
        });
    }

    private void applyCameraDistance() {
        // Camera distance affects only 3D rotations about the X or Y axis. Scaling it by density
        // keeps the perspective alike across screens; for example, density 3 gives 48000.
        float scale = getResources().getDisplayMetrics().density * 16000;
        nexHtLayout.setCameraDistance(scale);
        ugoLayout.setCameraDistance(scale);
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics displayMetrics, int window) {
        // Fixed 290 dp width (870 px at density 3), wrap-content height, and the gravity passed in
        // as window.
        int dialogWidth = DisplayUtils.dp2px(getContext(), 290f);
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getWidth() {
                return dialogWidth;
            }

            @Override
            public int getGravity() {
                return window;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover a view torn down before initAnimators ran, such as after the early
        // return when getContext() is null.
        if (nexHtOutAnimator != null && nexHtOutAnimator.isRunning()) {
            nexHtOutAnimator.cancel();
        }

        if (ugoInAnimator != null && ugoInAnimator.isRunning()) {
            ugoInAnimator.cancel();
        }
        if(animationView != null && animationView.isAnimating()){
            animationView.cancelAnimation();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Without a context, no images or animators can be loaded, so the dialog closes and skips
        // the rest of the setup.
        if (getContext() == null) {
            close();
            return;
        }
        float leftRoundRadius = DisplayUtils.dp2px(getContext(), 20f);
        ViewRadius.setRadius(startNewBrandText, leftRoundRadius);
        ViewRadius.setRadius(welcomeText, leftRoundRadius);
        Glide.with(getContext())
                .load(R.mipmap.img_brand_upgrade_completed)
                .into(ugoBrandImage);
        Glide.with(getContext())
                .load(R.mipmap.img_welcome_the_new_brand)
                .into(ugoImage);
        Glide.with(getContext())
                .load(R.mipmap.img_brand_upgrade)
                .into(nexHtBrandImage);
        Glide.with(getContext())
                .load(R.mipmap.img_say_goodbye_to_nexht).into(nexHtImage);
        welcomeText.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                playAnimations();
            }
        });

        startNewBrandText.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                close();
            }
        });
        // The animators are built after the click listeners are set. A tap can only arrive after
        // this method returns, so playAnimations finds the animators ready.
        initAnimators();
        applyCameraDistance();
    }
}
