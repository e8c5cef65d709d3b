/*
 * Default implementation of IOnNativeSearchResultBase for LAN search, device binding and bind-log
 * results. Each method only writes a fixed info line under the tag PwLog and ignores its argument,
 * so a subclass can override just the events it handles.
 */
package com.pw.sdk.core.cb;

import android.util.Log;

import com.pw.sdk.core.model.PwBindApDevice;
import com.pw.sdk.core.model.PwModApWifi;
import com.pw.sdk.core.model.PwModIpcBindLog;
import com.pw.sdk.core.model.PwSearchedDevice;

public class OnLanSearchResult implements IOnNativeSearchResultBase {
    private static final String TAG = "OnLanSearchResult";

    public void onWifiSearchResult(PwModApWifi wifiDevice) {
        Log.i("PwLog", "OnLanSearchResult:onWifiSearchResult");
    }

    public void onWireDeviceSearchResult(PwSearchedDevice device) {
        Log.i("PwLog", "OnLanSearchResult:onWireDeviceSearchResult");
    }

    @Override
    public void onSocketCreateFailed() {
        Log.i("PwLog", "OnLanSearchResult:onSocketCreateFailed");
    }

    @Override
    public void onConnectFailed() {
        Log.i("PwLog", "OnLanSearchResult:onConnectFailed");
    }

    public void onSendLangFailed() {
        Log.i("PwLog", "OnLanSearchResult:onSendLangFailed");
    }

    public void onSendBindFinish() {
        Log.i("PwLog", "OnLanSearchResult:onSendBindFinish");
    }

    public void onReceiveBindLog(PwModIpcBindLog bindLog) {
        Log.i("PwLog", "OnLanSearchResult:onRecieveBindLog");
    }

    public void onDisconnect() {
        Log.i("PwLog", "OnLanSearchResult:onDisconnect");
    }

    public void onStopGetLog() {
        Log.i("PwLog", "OnLanSearchResult:onStopGetLog");
    }

    public void onUnhandleCmd() {
        Log.i("PwLog", "OnLanSearchResult:onUnhandleCmd");
    }

    @Override
    public void onSuc() {
        Log.i("PwLog", "OnLanSearchResult:onSuc");
    }

    public void onGetDeviceModel(PwBindApDevice bindResult) {
        Log.i("PwLog", "OnLanSearchResult:onGetDeviceModel");
    }
}
