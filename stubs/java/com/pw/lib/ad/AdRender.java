// Stand-in for the ad service's renderer of a loaded native ad (com.pw.lib.ad). The app shows no
// ads, so no renderer is ever handed out.
package com.pw.lib.ad;

import android.view.View;
import android.view.ViewGroup;

public interface AdRender {

    View createAdView(ViewGroup container);

    void onAdViewAdded(ViewGroup container);
}
