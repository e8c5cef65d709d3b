/*
 * Holds direct references to the start-up page's Lottie animation, ViewPager2 and
 * CircleIndicator3, looked up once by id from a root view that was already inflated.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.nexhthome.R;

import me.relex.circleindicator.CircleIndicator3;

public class VhStartUp {
    public static int LAYOUT_RES = R.layout.layout_page_start_up;
    public LottieAnimationView vLottieAnimationView;
    public ViewPager2 vViewPager;
    public CircleIndicator3 vIndicator;

    /**
     * The constructor does no inflation, and an id missing from rootView leaves its field null
     * rather than throwing.
     */
    public VhStartUp(View rootView) {
        vLottieAnimationView = (LottieAnimationView)
                rootView.findViewById(R.id.vLottieAnimationView);

        vViewPager = (ViewPager2)
                rootView.findViewById(R.id.vViewPager);

        vIndicator = (CircleIndicator3)
                rootView.findViewById(R.id.vIndicator);

    }
}
