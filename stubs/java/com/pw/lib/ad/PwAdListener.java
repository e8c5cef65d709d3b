// Stand-in for the ad service's native-ad listener the app's screens implement (com.pw.lib.ad).
// The app shows no ads, so nothing calls it.
package com.pw.lib.ad;

public interface PwAdListener extends AdListener {
}
