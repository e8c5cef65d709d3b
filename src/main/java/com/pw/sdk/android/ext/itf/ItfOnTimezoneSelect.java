package com.pw.sdk.android.ext.itf;

/** Receives the time zone the user picked. */
public interface ItfOnTimezoneSelect {
    void onTimezoneSelect(String timezone);
}
