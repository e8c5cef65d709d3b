/*
 * Fetches alarm pictures and their server credentials over the network through the PwSdk device
 * and user modules. The picture list comes as raw index bytes for one day. parsePictureIndex turns
 * those bytes into PicIndexData entries, and downloadPicture fetches one picture per entry. Error
 * code 15000 is treated as a timeout and retried. The wrapping methods return null or false on
 * failure, while host lookup and server init pass the SDK result straight through.
 */
package com.pw.sdk.android.ext.model.datarepo.alarm.source;

import common.debug.log.core.DebugLogger;
import common.util.core.time.TimeFormatUtil;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.core.jni.PicIndexData;
import com.pw.sdk.core.jni.PicSvrTokenRet;
import com.pw.sdk.core.jni.PictureDownloadData;
import com.pw.sdk.core.jni.PictureIndex;
import com.pw.sdk.core.jni.PictureIndexListResponse;
import com.pw.sdk.core.jni.ProtoApplyHostResponse;
import com.pw.sdk.core.jni.ProtoClientLicenseRet;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;

import java.util.ArrayList;
import java.util.Calendar;

public class RemoteAlarmPictureSource implements IAlarmPictureSource {

    public boolean authToken(int devId) {
        ResponseBase authTokenResp = PwSdk.PwModuleDevice.requestPictureServerAuthToken(devId);
        // Only error 15000 earns a second attempt, and only one; any other failure returns false
        // at once.
        if (!authTokenResp.isSuc() && authTokenResp.getError() == 15000L) {
            DebugLogger.d("[Alarm][Picture]authToken(" + devId + ") timeout and retry.");
            // retry if time out
            authTokenResp = PwSdk.PwModuleDevice.requestPictureServerAuthToken(devId);
        }
        return authTokenResp.isSuc();
    }

    public byte[] downloadPicture(int devId, PicIndexData picIndexData) {
        ResponseObject response = null;
        // retry 3 times if time out
        for (int i = 0; i < 3; i++) {
            response = PwSdk.PwModuleDevice.downloadPicture(devId, picIndexData);
            // Stops on a null response, on success, or on any error other than 15000, so all three
            // calls are made only when the first two time out. For example, two timeouts followed
            // by a success return the data from the third call.
            if(response == null || response.isSuc() || response.getError() != 15000L){
                break;
            }
        }

        if (response == null) {
            return null;
        }
        if(!response.isSuc()){
            return null;
        }
        // Reached only on success; the cast relies on the SDK putting a PictureDownloadData in
        // slot 0 for this request.
        PictureDownloadData downloadResult = (PictureDownloadData) response.getResponseObject0();
        return downloadResult.data;
    }

    public ProtoClientLicenseRet getLoginServerLicence(int devId) {
        ResponseObject<ProtoClientLicenseRet> licenseResp = PwSdk.PwModuleDevice.requestGetLoginSeverLicence(devId);
        if(!licenseResp.isSuc()){
            return null;
        }
        ProtoClientLicenseRet licenseData = null;
        // A successful response whose object is not a ProtoClientLicenseRet also yields null.
        if (licenseResp.getResponseObject0() instanceof ProtoClientLicenseRet) {
            licenseData = licenseResp.getResponseObject0();
        }
        return licenseData;
    }

    @Override
    public byte[] getPictureListIndex(int devId, long fetchDayMillis) {
        Calendar calendar = TimeFormatUtil.toCalendar(fetchDayMillis);
        // The SDK takes whole seconds as an int; for example 1,700,000,000,000 ms becomes
        // 1,700,000,000 s.
        long fetchDaySeconds = calendar.getTimeInMillis() / 1000L;
        // getRawOffset is the zone's standard offset in milliseconds, without daylight saving;
        // UTC+8 gives 28,800,000 ms, passed on as 28800 s.
        int timeOffset = calendar.getTimeZone().getRawOffset()/1000;
        ResponseObject<PictureIndex> response = null;
        // retry 3 times if time out
        for (int i = 0; i < 3; i++) {
            response = PwSdk.PwModuleDevice.requestGetPictureList(devId, (int)fetchDaySeconds, timeOffset);
            // Same timeout rule as downloadPicture: up to three calls, repeating only while the
            // error is 15000.
            if(response.isSuc() || response.getError() != 15000L){
                break;
            }
        }

        PictureIndex index = null;
        // Any response whose object is not a PictureIndex gives null; the success flag is not
        // checked separately.
        if (response.getResponseObject0() instanceof PictureIndex) {
            index = response.getResponseObject0();
            DebugLogger.i("getPictureListIndex index len = "+index.getLength());
        }
        if (index == null) {
            return null;
        }
        // to raw index data
        return index.getData();
    }

    public ProtoApplyHostResponse getPictureServerHost(int devId) {
        return PwSdk.PwModuleUser.requestGetPictureServerHost(devId);
    }

    public PicSvrTokenRet getPictureServerToken(int devId, String pictureServerKey) {
        ResponseObject response = PwSdk.PwModuleDevice.requestGetPictureServerToken(devId, pictureServerKey);
        // The success flag is not consulted; the token is returned whenever the response carries a
        // PicSvrTokenRet.
        if (response.getResponseObject0() instanceof PicSvrTokenRet) {
            return (PicSvrTokenRet) response.getResponseObject0();
        }
        return null;
    }

    public boolean initPictureServerParam(String host, String ip, String port, int devId) {
        return PwSdk.PwModuleUser.netPictureServerParamInit(host, ip, port, devId);
    }

    public ArrayList<PicIndexData> parsePictureIndex(int devId, byte[] rawIndexData) {
        // Null input gives null rather than an empty list.
        if(rawIndexData == null){
            return null;
        }

        ResponseObject<PictureIndexListResponse> responseObject =
                PwSdk.PwModuleDevice.parsePictureList(devId, rawIndexData, rawIndexData.length);
        ArrayList<PicIndexData> picIndexList = null;
        // parse raw index
        if (!responseObject.isSuc() ) {
            DebugLogger.i("parsePictureIndex parseResp failed. err=" + responseObject.getError());
        } else {
            PictureIndexListResponse resp = responseObject.getResponseObject0();
            picIndexList = resp.result;
        }
        return picIndexList;
    }

}
