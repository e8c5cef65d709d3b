// Stand-in for the ad service's holder of a banner's views (com.pw.lib.ad). The app shows no ads,
// so AdBannerHolder never uses it.
package com.pw.lib.ad;

public interface AdViewHolder {
}
