/*
 * Fragment ad hook that does nothing: attach, resume and pause are empty, and getAdManager always
 * returns null.
 */
package com.pw.app.ipcpro.ads;

import androidx.fragment.app.Fragment;

import com.pw.lib.ad.AdListener;
import com.pw.lib.ad.AdManager;

public class FragmentAdHolder {

    public FragmentAdHolder() {
    }

    public AdManager getAdManager() {
        return null;
    }

    public void attach(final Fragment fragment, AdListener pAdListener) {
    }

    public void resume() {
    }

    public void pause() {
    }
}
