// Stand-in for the ad service's native-ad manager (com.pw.lib.ad). The app shows no ads, so none
// exists: FragmentAdHolder.getAdManager answers null.
package com.pw.lib.ad;

public interface AdManager extends AdRender {
}
