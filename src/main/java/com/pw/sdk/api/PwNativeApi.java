/*
 * Declares the Java side of a native SDK bridge. A static block loads nine shared libraries when
 * the class is first initialized, and every other member is a static native method whose body
 * lives in those libraries. The class has no fields, so whatever ties one call to the next, such
 * as the int wDevId and ptrId values many methods take, has meaning only inside native code.
 * Callers pass plain values or parameter objects and get back primitives, arrays, model objects or
 * ResponseObject and ResponseInt wrappers built natively. A native method can raise any Java
 * exception, checked or not, though none is declared.
 */
package com.pw.sdk.api;

import com.pw.sdk.core.cb.ICbLogger;
import com.pw.sdk.core.cb.ICbSys;
import com.pw.sdk.core.cb.OnLanSearchResult;
import com.pw.sdk.core.jni.PicIndexData;
import com.pw.sdk.core.jni.PtzPositionTarget;
import com.pw.sdk.core.jni.ValueAddedServiceMsg;
import com.pw.sdk.core.model.PwDeviceMotorSpeed;
import com.pw.sdk.core.model.PwDeviceUnion;
import com.pw.sdk.core.model.PwModAlarmIndex;
import com.pw.sdk.core.model.PwModAlarmState;
import com.pw.sdk.core.model.PwModAlarmTimeInterval;
import com.pw.sdk.core.model.PwModAlarmVoice;
import com.pw.sdk.core.model.PwModAlarmZone;
import com.pw.sdk.core.model.PwModApInfo;
import com.pw.sdk.core.model.PwModGPoint;
import com.pw.sdk.core.model.PwModGuardCFG;
import com.pw.sdk.core.model.PwModLedStateD;
import com.pw.sdk.core.model.PwModNetCfg;
import com.pw.sdk.core.model.PwModPtzGuard;
import com.pw.sdk.core.model.PwModQrInfo;
import com.pw.sdk.core.model.PwModScheduleList;
import com.pw.sdk.core.model.PwModShareDeviceInfo;
import com.pw.sdk.core.model.PwModTfRecord;
import com.pw.sdk.core.model.PwModTfState;
import com.pw.sdk.core.model.PwModUserAppInfo;
import com.pw.sdk.core.model.PwModVideoBitRate;
import com.pw.sdk.core.model.PwModVideoFrameParam;
import com.pw.sdk.core.model.PwModViewPort;
import com.pw.sdk.core.model.PwRecognitionResult;
import com.pw.sdk.core.model.PwSysDynamoDBConfig;
import com.pw.sdk.core.model.PwUserConfig;
import com.pw.sdk.core.param.ParamDeviceBase;
import com.pw.sdk.core.param.ParamNativeCall;
import com.pw.sdk.core.param.bind.ParamAppBindInfo;
import com.pw.sdk.core.param.bind.ParamBind;
import com.pw.sdk.core.param.bind.ParamSearch;
import com.pw.sdk.core.param.device.ParamDeviceFreshListReq;
import com.pw.sdk.core.param.device.ParamPtzUnion;
import com.pw.sdk.core.param.device.ParamQueryDeviceByIdReq;
import com.pw.sdk.core.param.device.ParamRename;
import com.pw.sdk.core.param.device.ParamShareDevice;
import com.pw.sdk.core.param.player.ParamPlayerBindDevice;
import com.pw.sdk.core.param.player.ParamPlayerConfig;
import com.pw.sdk.core.param.player.ParamTouchEvent;
import com.pw.sdk.core.param.player.PlayerDisplay;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.setup.ParamLogSetup;
import com.pw.sdk.core.param.setup.ParamTest;
import com.pw.sdk.core.param.sys.ParamFreeClientValidCheck;
import com.pw.sdk.core.param.sys.ParamGetAlarmIndex;
import com.pw.sdk.core.param.sys.ParamGlobalConfig;
import com.pw.sdk.core.param.sys.ParamLogin;
import com.pw.sdk.core.param.sys.ParamNetInit;
import com.pw.sdk.core.param.sys.ParamPlay;
import com.pw.sdk.core.param.sys.ParamPlayBack;
import com.pw.sdk.core.param.sys.ParamPlayerInitConfig;
import com.pw.sdk.core.param.sys.ParamPushToken;
import com.pw.sdk.core.param.sys.ParamRecord;
import com.pw.sdk.core.param.sys.ParamRegister;
import com.pw.sdk.core.param.sys.ParamStreamSetup;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * 原生API接口
 */
public class PwNativeApi {
    static {
        // Runs once, during class initialization, which the first call to any method below
        // triggers. System.loadLibrary maps each bare name to a platform file name, for example
        // "avcodec" to libavcodec.so on Linux, and searches the library path. If one load fails,
        // its UnsatisfiedLinkError leaves this block and the libraries loaded before it stay
        // loaded. The class is then marked erroneous, so later uses throw NoClassDefFoundError
        // instead of trying again.
        System.loadLibrary("avcodec");
        System.loadLibrary("avdevice");
        System.loadLibrary("avfilter");
        System.loadLibrary("avformat");
        System.loadLibrary("avutil");
        System.loadLibrary("swresample");
        System.loadLibrary("swscale");
        System.loadLibrary("voiceRecog");
        // Loaded last, after everything above it. Each native method's entry point is found
        // lazily, on its first call, among the libraries loaded here. Unless JNI_OnLoad registers
        // it explicitly, the symbol is named Java_com_pw_sdk_api_PwNativeApi_ followed by the
        // method name. A missing symbol therefore shows up only at that first call, as
        // UnsatisfiedLinkError, and renaming a method or moving this class breaks the link.
        System.loadLibrary("pwsdknative");
    }

    /**
     * Takes the same ParamBind type as nXmBindSetData further down, but the two are separate
     * native entry points. Which one a flow uses is decided by the native side, not by Java.
     */
    public static native void nSetBindData(ParamBind param);

    /**
     * Returns void, so this only hands the ParamSearch to native code, and nothing comes back to
     * confirm it was accepted.
     */
    public static native void nXmSearchSetData(ParamSearch param);

    /***
     * 设备局域网搜索
     */
    public static native void nXmLANSearchInit(int type);

    /**
     * Takes no arguments, so whatever it starts must use configuration native code already holds
     * from earlier calls. Its void return means search results cannot come back through this call.
     */
    public static native void nXmSearchStart();

    public static native void nXmSearchStop();

    public static native void nXmSearchRelease();

    /**
     * Native code can keep the callback object beyond this call only through a JNI global
     * reference. Results of the void search methods above can reach Java only through a channel
     * such as this one.
     */
    public static native void nSetLanSearchCallback(OnLanSearchResult callback);

    public static native int nRegisterNetSdkCallback();

    /**
     * The only method here without the n prefix. Its default JNI symbol ends in setupMuxer exactly
     * as spelled.
     */
    public static native void setupMuxer(int type);

    /**
     * The three nCallNative methods share one parameter type and differ only in their result. All
     * inputs arrive in a single ParamNativeCall, and the caller picks the variant by the result
     * type it needs.
     */
    public static native boolean nCallNativeBoolean(ParamNativeCall param);

    /**
     * Returns Object, so callers must cast the result. A wrong cast fails with ClassCastException
     * at the call site in Java, not inside native code.
     */
    public static native Object nCallNativeObject(ParamNativeCall param);

    public static native void nCallNativeVoid(ParamNativeCall param);

    /**
     * 一机多设备号，从服务器拉取所有绑定的设备
     *
     * @return
     */
    public static native List<PwModShareDeviceInfo> nGetShareDeviceList(int wDevId);

    /**
     * Has the same parameter and result types as nGetShareDeviceList above. The List is created
     * natively, and a JNI object result may be null, so callers handle both a null and an empty
     * list.
     */
    public static native List<PwModShareDeviceInfo> nGetShareAllTime(int wDevId);

    /**
     * 添加需要共享给其余人访问的一机多设备
     *
     * @param wDevId
     * @param paramShareDevice
     * @return
     */
    public static native int nAddShareAccount(int wDevId, ParamShareDevice paramShareDevice);

    /**
     * 获取设备信息
     *
     * @param mainPlatformUserCenterReq
     * @return
     */
    public static native ResponseObject nGetMainDeviceList(ParamDeviceFreshListReq mainPlatformUserCenterReq);

    /**
     * App查询设备信息（使用这个接口）
     *
     * @param param
     * @return
     */
    public static native ResponseObject nGetDeviceMsgById(ParamQueryDeviceByIdReq param);

    /**
     * Takes three positional Strings with nothing in their types to tell them apart. Swapping two
     * still compiles, so the argument order must match what native code expects.
     */
    public static native ResponseObject nAddDevice(String sVal1, String sVal2, String sVal3);

    /**
     * 设置设备AP密码
     *
     * @param psw
     */
    public static native boolean nSetPwApPsw(int wDevId, String psw);

    /**
     * Returns only a boolean despite the Get prefix, whereas nGetPtzGuard below returns a
     * PwModPtzGuard model object.
     */
    public static native boolean nGetPtzMoveTrack(int wDevId);

    public static native boolean nSetPtzMoveTrack(int wDevId, int mode, boolean select);

    /**
     * The type value is a plain int passed straight through. Java applies no range check, so its
     * valid values are defined only by native code.
     */
    public static native boolean nAddPtzGuard(int wDevId, int type, PwModGuardCFG guard);

    public static native boolean nDelPtzGuard(int wDevId, int type, String name);

    public static native PwModPtzGuard nGetPtzGuard(int wDevId);

    /**
     * 服务器
     *
     * @param url
     * @param appId
     * @param appKey
     * @param expireTime
     * @return
     */
    public static native ResponseObject nNetPictureServerParamInit(String url, String appId, String appKey, int expireTime);

    /**
     * 服务器授权
     *
     * @param timeStamp
     * @return
     */
    public static native ResponseObject nNetPictureServerAuthToken(int timeStamp);

    /**
     * 获取图片服务器Token
     *
     * @param timeStamp
     * @param socketHandle
     * @return
     */
    public static native ResponseObject nNetGetPictureServerToken(int timeStamp, String socketHandle);

    public static native ResponseObject nNetGetUserRightAbs();

    /**
     * This and the next method take an int timeStamp, which holds at most 2147483647. A long time
     * value, such as the argument of nSetDynamoDBClientUTCTime, must be narrowed to fit before it
     * is passed here.
     */
    public static native ResponseObject nNetGetLoginSeverLicence(int timeStamp);

    public static native ResponseObject nNetGetPictureServerHost(int timeStamp);

    /**
     * 图片对应的流数据
     *
     * @param timeStamp
     * @param picIndexData
     * @return
     */
    public static native ResponseObject nNetDownLoadPicture(int timeStamp, PicIndexData picIndexData);

    /**
     * 解析图片列表
     *
     * @param timeStamp
     * @param buffer
     * @param buffSize
     * @return
     */
    public static native ResponseObject nParsePictureList(int timeStamp, byte[] buffer, int buffSize);


    /**
     * 获取图片列表
     *
     * @param timeStamp
     * @param picIndexData
     * @return
     */
    public static native ResponseObject nNetGetPictureList(int timeStamp, int picIndexData, int succeedCount);


    /**
     * The setter targets one channel and type. Its getter on the next line takes only wDevId, so
     * channel and type cannot narrow a read.
     */
    public static native boolean nNetSetDevAlarmLinkageState(int wDevId, int channel, int type, int state);

    public static native ResponseObject nNetGetDevAlarmLinkageState(int wDevId);


    /**
     * 共享设备到期
     *
     * @param wDevId
     * @return
     */
    public static native ResponseObject nGetShareExpire(int wDevId, int iLeftUserId);

    /**
     * 获取4G管理服务器IP
     *
     * @return
     */
    public static native String nGet4GMgrIp();


    public static native boolean nNetSwitch4GMgr(int wDevId);

    public static native String nAnalysis4GUuid(String sVal);

    public static native String nGet4gCameraScretKey(String sVal);


    /**
     * 固件升级参数配置
     *
     * @param wDevId
     * @return
     */
    public static native ResponseObject nGetFwParams(int timeStamp, int wDevId, int channel);


    /**
     * 获取公用配置
     *
     * @return
     */
    public static native ResponseObject nGetAppCommonConfToObj(String key);

    /**
     * 获取公用配置
     *
     * @return
     */
    public static native String nGetAppCommonConf(String defaultJsonStr);


    /**
     * 增加接收报警推送固定位置zone区域范围
     *
     * @param wDevId
     * @param channel
     * @param preposedAlert
     * @return
     */
    public static native boolean nSetAlarmZone(int wDevId, int channel, PwModAlarmZone preposedAlert);


    /**
     * 获取固定位置zone范围
     *
     * @param wDevId
     * @return
     */
    public static native ResponseObject nGetAlarmZones(int wDevId);

    /**
     * 设置推送时段信息
     */
    public static native boolean nSetScheduleList(int wDevId, int channel, PwModScheduleList paramScheduleList);


    /**
     * 获取推送计划
     *
     * @param wDevId
     * @return
     */
    public static native PwModScheduleList nGetScheduleList(int wDevId, int channel);


    public static native int nGetOwnerUserId(int wDevId, int nCallUserId, int userRole);

    /**
     * 获取Utc时间
     *
     * @return
     */
    public static native ResponseObject nGetUtcTime();

    /**
     * 初始化DynamoDB客户端
     *
     * @param accessKey
     * @param accessID
     * @param utc
     */
    public static native void nGlobalInitDynamoDBClient(String accessKey, String accessID, String utc);

    /**
     * Takes a long, while nGlobalInitDynamoDBClient takes its utc as a String, so the two entry
     * points expect differently encoded times. The int result is a status whose values are defined
     * natively.
     */
    public static native int nSetDynamoDBClientUTCTime(long utcTime);

    /***
     * 获取暂停推送日历状态
     * Id 设备ID
     * year 年 month 月 day 日
     * 获取当月设置暂停推送的日历状态
     * 当天返回当天状态
     */
    public static native ResponseObject nGetAlarmCalendar(int wDevId, int nYear, int nMonth, int nDay, int nStatus);

    /*
     * 常规推送类型设定
     */
    public static native boolean nSetAlarmNormal(int wDevId, int type, PwModAlarmState state);

    /*
     * 推送时间间隔设定
     */
    public static native boolean nSetAlarmSettingTimeInterval(Object timeInterval);


    /*
     * 获取推送时间间隔
     */
    public static native PwModAlarmTimeInterval nGetAlarmSettingTimeInterval(int wDevId);

    /*
     * 获取常规推送类型
     */
    public static native ResponseObject nGetAlarmNormal(int wDevId);

    /*
     * 低电推送类型设定
     */
    @Deprecated
    public static native boolean nSetAlarmLowPower(int wDevId, int type, PwModAlarmState state);

    /*
     * 低电推送类型获取
     */
    public static native ResponseObject nGetAlarmLowPower(int wDevId);

    /*
     * 组合方式报警设定
     */
    @Deprecated
    public static native boolean nSetAlarmCombind(int wDevId, int type, PwModAlarmState state);

    /*
     * 组合方式报警获取
     */
    public static native ResponseObject nGetAlarmCombind(int wDevId);

    /*
     *  AI追踪类型设置
     */
    public static native ResponseObject nSetAlarmTrackTypeState(int wDevId, int trackType);

    /*
     * AI追踪类型获取
     */
    public static native ResponseObject nGetAlarmTrackTypeState(int wDevId);

    /*
     * AES解密
     */
    public static native byte[] nAesDecrypt(byte[] key, int algorithm, String modelName);

    /*
     * 推送语音获取
     */
    public static native ResponseObject nGetAlarmVoice(int wDevId);

    /*
     * 推送语音设定
     */
    public static native int nSetAlarmVoice(int wDevId, PwModAlarmVoice pushRecvVoiceSetting);

    /*
     * 设置推送计划列表
     */
    public static native boolean nSetPushScheduleList(int wDevId, int channel, PwModScheduleList paramScheduleList);

    /*
     * 获取推送计划列表
     */
    public static native PwModScheduleList nGetPushScheduleList(int wDevId, int channel);

    /*
     * 获取暂停接收某设备推送信息的状态
     */
    public static native ResponseObject nGetAlarmSuppression(int wDevId);

    /*
     * 设置暂停接收某设备推送信息的状态
     */
    public static native int nSetAlarmSuppression(int wDevId, int channel, int alertCheck, int paramTtl);

    /*
     * 从服务器获取云存储订单
     */
    public static native ResponseObject nGetCloudOrderFromServer(int wDevId, int size);

    /*
     * 发送通知
     */
    public static native long nSendNotification(String title, int msgid, int type, int style, int techType);

    /*
     * 获取超星视觉订单
     */
    public static native ResponseObject nGetSuperStarLightOrderFromServer(int wDevId);


    // 从设备获取云存储订单
    public static native ResponseObject nGetCloudOrderFromIpc(int wDevId);


    /**
     * A boolean and a String are the only inputs. The int result's values are defined natively,
     * and Java maps none of them.
     */
    public static native int nEnableUserLogUpload(String sConfig, boolean sForceUpload);


    /*
     * 获取验证码
     */
    public static native String nGetCustomVerifyCode(String sApiCode, int sPayLoadSize, int sTimeOut);

    /*
     * 设置绑定数据
     */
    public static native void nXmBindSetData(ParamBind param);

    /*
     * 获取云存储服务器签名
     */
    public static native ResponseObject nGetCloudStorageServerSign(long uiVesion, ParamDeviceBase param);

    /*
     * 云存储上传文件
     */
    public static native int nUploadCloudStorage(ParamDeviceBase param);

    /*
     * 云存储下载文件
     */
    public static native ResponseObject nDownloadCloudStorage(ParamDeviceBase param);

    /*
     * AI检测
     */
    public static native ResponseObject nAiDetect(int timeout, byte[] imgData, int headerVersion, int dateLength);

    /**
     * Both nAiServerInit and nAiServerDestroy report failure only as false. Java keeps no flag for
     * this, so nothing here prevents calls to nAiFeedback or nImageRecognition before a successful
     * init.
     */
    public static native boolean nAiServerInit(String signCert, int fPersonalReservationCount);

    public static native boolean nAiServerDestroy();

    public static native boolean nAiFeedback(int position);

    /**
     * Returns a List built natively. As with any JNI object result, it can be null as well as
     * empty.
     */
    public static native List<PwRecognitionResult> nImageRecognition(String sToken, String sSrcToken, String sApiSignUrl);


    public static native boolean nSetPushToken(ParamPushToken param);

    public static native boolean nUploadFeedBackLog2Cloud(String sLogFile, String sDesc);

    /**
     * Pairs by type with nUnbindDevice on the next line, which takes the same
     * ParamPlayerBindDevice. Neither returns a result.
     */
    public static native void nBindDevice(ParamPlayerBindDevice param);

    public static native void nUnbindDevice(ParamPlayerBindDevice param);

    public static native long nBindState(String sVal);

    public static native int nSetAutoUpdateInfo(String sUpgradeId, boolean bIsAutoUpgrade, int uiUpgradeTime);

    public static native ResponseObject nGetAutoUpdateInfo(String key);

    public static native void nReleaseStreamHandler(ParamStreamSetup param);

    /**
     * Receives an int ptrId, the same parameter type that nSetPlayRate, nPausePlay, nResumePlay
     * and the other player calls below take. It also receives a whole List of ParamStreamSetup at
     * once, while nReleaseStreamHandler and nClearMediaCache take a single ParamStreamSetup.
     */
    public static native void nInitStreamHandler(int ptrId, ParamPlayerInitConfig param, List<ParamStreamSetup> springStreamSetup);

    public static native boolean nClearMediaCache(ParamStreamSetup param);

    /**
     * This method and the view calls that follow all receive the same ParamPlayerConfig type. The
     * method chosen, not the argument type, tells native code which adjustment to apply.
     */
    public static native void nSetScaleRate(ParamPlayerConfig param);

    public static native void nSetDeltaX(ParamPlayerConfig param);

    public static native void nSetDeltaY(ParamPlayerConfig param);

    public static native void nSetUnitScaleType(int wDevId, int channel, int scaleType);

    public static native boolean nTouchEventPattern(ParamTouchEvent param);

    /**
     * The create, change, destroy and reset surface calls all take ParamPlayerConfig and return
     * void. A failure in any of them cannot reach the caller through a return value.
     */
    public static native void nCreateEglSurface(ParamPlayerConfig param);

    public static native void nSetPlayerRotate(ParamPlayerConfig param);

    public static native void nSetScaleType(ParamPlayerConfig param);

    public static native void nSetDeltaZoom(ParamPlayerConfig param);

    public static native void nSetZoomTimes(ParamPlayerConfig param);

    public static native void nResetZoom(ParamPlayerConfig param);

    /**
     * This and nGetMaxZoomTimes return float values read from native state on each call, because
     * Java caches none.
     */
    public static native float nGetZoomTimes(ParamPlayerConfig param);

    public static native float nGetMaxZoomTimes(ParamPlayerConfig param);

    public static native void nSetDeltaNewZoom(ParamPlayerConfig param);

    public static native void nResetNewZoom(ParamPlayerConfig param);

    public static native void nChangeEglSurface(ParamPlayerConfig param);

    /**
     * If native code reads the buffer through its address, only a direct ByteBuffer qualifies. For
     * a heap buffer, GetDirectBufferAddress yields null.
     */
    public static native void nSetMediaBuffer(ByteBuffer buffer, int type);

    public static native void nDestroyEglSurface(ParamPlayerConfig param);

    public static native void nResetEglSurface(ParamPlayerConfig param);

    /**
     * Takes the four color channels as separate ints rather than one packed value. Java checks no
     * range on any of them.
     */
    public static native void nSetSurfaceBgColor(int red, int green, int blue, int alpha);

    public static native void nSetAudioEnable(ParamStreamSetup param);

    /**
     * The rate is a float passed straight through without a range check, so zero or negative
     * values reach native code unchanged.
     */
    public static native void nSetPlayRate(int ptrId, float rate);

    public static native List<String> nGetNVRDevices(int groupId, int channelSequence);

    public static native void nResumePlay(int ptrId);

    public static native void nPausePlay(int ptrId);

    public static native int nSetPlayGroup(int ptrId, String group);

    public static native void nSwitchVideoModel(int ptrId, int videoModel);

    /**
     * nStartRealPlay, nChangeToRealPlay and nStopRealPlay share the ParamPlay type and return
     * boolean. A false result carries no cause.
     */
    public static native boolean nStartRealPlay(ParamPlay param);

    public static native boolean nChangeToRealPlay(ParamPlay param);

    public static native ResponseObject nGetVideoFrameParam(int timeStamp);

    public static native boolean nSetVideoFrameParam(int timeStamp, PwModVideoFrameParam param);

    public static native boolean nStopRealPlay(ParamPlay param);

    /**
     * The TF playback start, change and stop calls mirror the real-play trio, using ParamPlayBack
     * instead of ParamPlay.
     */
    public static native boolean nStartTfPlayback(ParamPlayBack param);

    public static native boolean nChangeToTfPlayback(ParamPlayBack param);

    /**
     * The getter names its argument deviceId while the setters nearby use wDevId. Both are plain
     * ints, and the names carry no difference in type.
     */
    public static native ResponseInt nGetCloudRecordingTime(int deviceId);

    public static native boolean nSetCloudRecordingTime(int wDevId, int type);

    public static native boolean nSetCardRecordingTime(int wDevId, int type);

    public static native ResponseInt nGetCardRecordingTime(int wDevId);

    /**
     * Mixes an int timeStamp with a long totalCount. A count above 2147483647 fits here even
     * though the timeStamp would not.
     */
    public static native boolean nSetTfPlayMode(int timeStamp, long totalCount, int channel, int playMode);

    public static native boolean nStopTfPlayback(ParamPlayBack param);

    public static native boolean nStartCloudPlayback(ParamPlayBack param);

    public static native boolean nStopCloudPlayback(ParamPlayBack param);

    /**
     * The getter on the next line takes only wDevId and returns a bare int, so it has no channel
     * argument matching the setter's chns.
     */
    public static native boolean nSetStorageLocation(int wDevId, int chns, int location);

    public static native int nGetStorageLocation(int wDevId);

    public static native boolean nSetCloudPlaybackFile(int wDevId, String path);

    /**
     * startTime is a long, wider than the int timeStamp parameters elsewhere. Java passes it
     * unchanged alongside the int dataFrom.
     */
    public static native boolean nRelocatePlayback(int ptrId, long startTime, int dataFrom);

    public static native boolean nSetEnableCloud(int wDevId, boolean bEnable);

    public static native void nSetGlobalConfig(ParamGlobalConfig param);

    /**
     * Starting a recording returns nothing, while nStopRecord returns an int. Any outcome of the
     * recording is therefore visible to Java only at stop.
     */
    public static native void nStartRecord(ParamRecord param);

    public static native int nStopRecord(ParamRecord param);

    public static native boolean nCaptureMatchLen(ParamRecord param);

    public static native boolean nCapture(ParamRecord param);

    public static native void nXmJniTest(int isEnable, String val, ParamTest param);

    public static native void nXmJniCrash();

    public static native boolean nNetInit(ParamNetInit param);

    /**
     * Typed as Object, so the compiler checks nothing about the argument. A wrong type is found
     * only at runtime, if native code checks it at all.
     */
    public static native boolean nNetBaseConnect(Object param);

    public static native void nXmSysSetCallback(ICbSys sd);

    public static native void nXmSetLogConfig(ParamLogSetup param);

    public static native void nXmSetLogger(ICbLogger logger);

    public static native void nXmEnableDefaultLogger();

    /**
     * Neither nNetCleanUp nor nRelease unloads the libraries from the static block. Java unloads
     * JNI libraries only when their class loader is garbage collected.
     */
    public static native boolean nNetCleanUp();

    public static native void nRelease();

    public static native ResponseObject nNetLogin(ParamLogin param);

    /**
     * Logout takes a device id, not the ParamLogin used by nNetLogin above.
     */
    public static native boolean nLogout(int wDevId);

    public static native int nGetDeviceId(String sSn);

    public static native PwDeviceUnion nGetUnion(int wDevId);

    public static native boolean nStopUnion(int wDevId);

    /**
     * Needs both a ParamPtzUnion and a ParamPlay, the type nStartRealPlay takes, while nStopUnion
     * needs only the device id.
     */
    public static native boolean nStartUnion(int wDevId, ParamPtzUnion paramPtzUnion, ParamPlay param);

    public static native boolean nPtzMovePixel(int wDevId, PtzPositionTarget paramPtzCustomLensLocation);

    /**
     * nPtzGoto, nPtzCustomLensLocation and nPtzMove take a PwModGPoint, while nPtzMovePixel takes
     * a PtzPositionTarget. The two types are not interchangeable.
     */
    public static native boolean nPtzGoto(int wDevId, PwModGPoint paramPtzCustomLensLocation);

    public static native boolean nPtzCollectionMove(int wDevId, int channelId, int actionId);

    public static native boolean nPtzStop(int wDevId);

    public static native boolean nPtzCustomLensLocation(int wDevId, int channel, PwModGPoint paramPtzCustomLensLocation);

    public static native boolean nPtzReset(int wDevId);

    /**
     * With no overloads here, every call must supply both the int step and the boolean center.
     */
    public static native boolean nPtzMove(int wDevId, PwModGPoint pos, int step, boolean center);

    public static native boolean nNetResetPtz(int wDevId);

    public static native ResponseObject nNetQueryResetPtzResult(int wDevId);

    /**
     * nStartUpdate and nForceUpdate share one signature, as do nStopUpdate and nEndUpdate, so only
     * the method called chooses the behaviour.
     */
    public static native boolean nStartUpdate(int wDevId, String val);

    public static native boolean nForceUpdate(int wDevId, String val);

    public static native boolean nStopUpdate(int wDevId);

    public static native boolean nEndUpdate(int wDevId);

    public static native boolean nRebootDevice(int wDevId);

    public static native boolean nSetDeviceBindArea(String sVal, String sAdd, String sArea, String sCity);

    public static native boolean nSendDeviceAlarm(int wDevId, int alarmType, String token);

    public static native boolean nSendNoticeOfUploadIpcLog(int wDevId);

    public static native boolean nRename(ParamRename param);

    /**
     * Seven methods take ParamRegister. Six return an int code, and only nIsAccountExist reduces
     * its outcome to a boolean.
     */
    public static native int nSignUp(ParamRegister param);

    public static native int nSetUserEnvInfo(String sRes, int type, String timeStamp);

    public static native boolean nSetStrmEncryptDefault(ParamDeviceBase param);

    public static native int nCreateCustomAccount(ParamRegister param);

    public static native int nCheckVerifyCode(ParamRegister param);

    public static native int nResetPsw(ParamRegister param);

    public static native int nModifyPsw(ParamRegister param);

    public static native int nDeleteAccount(ParamRegister param);

    public static native boolean nIsAccountExist(ParamRegister param);

    public static native ResponseObject nGetVoiceCoilMotor(int wDevId);

    public static native int nSetVoiceCoilMotor(int wDevId, int oldVolume, int newVolume);

    /**
     * page and total are passed as ints without checks. A page beyond the range or a zero total is
     * handled, if at all, by native code.
     */
    public static native ResponseObject nGetIPCWiFiList(int wDevId, int channel, int page, int total);

    public static native int nSetIPCWifiPassword(int wDevId, int channel, String wifiSsid, String pwd);

    public static native ResponseObject nGetDeviceWifiInfo(int wDevId, int channel);

    public static native int nNotifyIPCScanWiFi(int wDevId, int channel);

    public static native int nGetIPCWifiConnectStatus(int wDevId, int channel);

    public static native boolean nSendNailDevIp(int wDevId, int channel);

    public static native boolean nRemoveForceSensor(int wDevId);

    public static native boolean nSetForceSensor(int wDevId, int val);

    public static native boolean nRemoveShare(int wDevId, int iLeftUserId);

    public static native boolean nDeleteDevice(String sVal);

    public static native boolean nChangeDecodeType(int ptrId, int gotHeaderResult);

    public static native PlayerDisplay nGetPlayerDisplay(int ptrId);

    public static native PwModViewPort nGetViewPort(int ptrId, int channel);

    public static native void nSetViewPort(int ptrId, float pointX, float pointY);

    /**
     * Reads a count from native player state keyed by ptrId and streamType. Nothing in Java caches
     * it, so consecutive calls can differ.
     */
    public static native int nGetCachedFrameCount(int ptrId, int streamType);

    public static native boolean nPutAppBindInfo(int userId, ParamAppBindInfo info);

    public static native int nGetDevicePartner(String sSn);

    public static native void nStopBindDevice();

    public static native int nRequestBindDevice();

    /**
     * The array's length and element order are set by native code, and nothing in this declaration
     * fixes them.
     */
    public static native int[] nGetMainStreamVideoSize(int wDevId, int channel);

    public static native ResponseObject nGetDeviceAIDetection(int wDevId);

    public static native int nSetDeviceAIDetection(int wDevId, int channel, int type, int val);

    public static native int nGetOnvifState(int wDevId);

    public static native boolean nSetOnvifState(int wDevId, boolean flag);

    public static native boolean nSetOnvifPassword(int wDevId, String pwd);

    public static native ResponseInt nGetSnoozeAlarmInterval(int wDevId);

    /**
     * The setter takes a long while nGetSnoozeAlarmInterval returns a ResponseInt. Java does not
     * check that the long fits any narrower value.
     */
    public static native boolean nSetSnoozeAlarmInterval(int wDevId, long val);

    public static native ResponseInt nGetUserRegisterTime();

    public static native int nSetUserNickName(int userId, String nickName);

    public static native PwModUserAppInfo nGetAppUserInfo(int userId);

    public static native byte[] nGetAppProfilePicture(int userId);

    /**
     * size travels separately from data, and nothing in Java ties it to data.length. Passing
     * data.length sends the whole array, and a smaller value can describe a prefix.
     */
    public static native int nSetProfilePicture(int userId, byte[] data, int size);

    public static native String nGetAppVersion(int wDevId);

    public static native String nGetDeviceAppVersion(String sVal);

    public static native String nGetBusinessType(int wDevId);

    public static native long nGetLastError();

    public static native int nGetDevAICapSet(int wDevId);

    public static native int nGetVisualAngleType(Object pOut);

    public static native boolean nSetVisualAngleType(Object pIn);

    public static native ResponseObject nGetIpcSensor(int wDevId, int channel);

    public static native ResponseObject nSetIpcSensor(int wDevId, int channel, int switch_status);

    public static native PwModLedStateD nGetLedStateD(int wDevId);

    public static native boolean nSetLedStateD(int wDevId, PwModLedStateD pledstate);

    public static native boolean nSetLedState(ParamDeviceBase param);

    public static native boolean nSetMotorSpeed(int wDevId, PwDeviceMotorSpeed motor);

    public static native ResponseObject nGetMotorSpeed(int wDevId);

    public static native int nSetIpcFirmwareVersion(String sVal, String fixMode);

    public static native ResponseObject nGetDeviceLastFwVersionInfo(String sVal);

    public static native int nSetWhiteLightTime(int wDevId, int channel, int beginHour, int endHour, int duration);

    public static native ResponseObject nGetWhiteLightTime(int wDevId, int channel);

    public static native ResponseObject nGetNewNightVisionSetting(int wDevId);

    public static native ResponseObject nGetNightVision(int wDevId);

    public static native boolean nSetNightVision(int wDevId, Object pModNightVision);

    public static native int nSetNewNightVisionSetting(int wDevId, Object pModNewNightVision);

    public static native boolean nSetLanguage(int wDevId, int val);

    public static native int nGetLanguage(int wDevId);

    public static native int nSetSuperNightVision(int wDevId, int switch_status, int value);

    public static native ResponseObject nGetSuperNightVisionSetting(int wDevId);

    /**
     * nGetLightW and the three nGetLowPower getters take and return Object. Callers must pass an
     * object native code accepts and must cast the result, and a mismatch appears only at runtime.
     */
    public static native Object nGetLightW(Object pOut);

    public static native Object nGetLowPowerBattery(Object pOut);

    public static native Object nGetLowPowerDeviceStatistic(Object pOut);

    public static native Object nGetLowPowerLight(Object pOut);

    public static native boolean nSetLowPowerLight(Object pIn);

    public static native int nSetValueAddedService(int wDevId, ValueAddedServiceMsg val);

    public static native ResponseObject nGetValueAddedService(int wDevId, int channel);

    public static native boolean nSetStreamType(int wDevId, int channel);

    public static native boolean nGetTalkState(int wDevId);

    public static native boolean nSetTimeZoneNo(int wDevId, int timeZone);

    public static native int nGetTimeZone(int wDevId);

    public static native int nGetDevWorkEnv(int wDevId);

    public static native boolean nSetDevWordEnv(int wDevId, int channel, int wentEval);

    public static native boolean nSetVideoBitRate(int wDevId, int channel, PwModVideoBitRate bitRate);

    public static native PwModVideoBitRate nGetVideoBitRate(int wDevId);

    public static native ResponseObject nGetRecordParam(int wDevId, int channel);

    public static native int nSetRecordParam(int wDevId, int channel, int type, int val);

    public static native PwModNetCfg nGetNetCfg(int wDevId);

    /**
     * Has six positional parameters, two of them adjacent Strings, currentTime and incrementTime.
     * Swapping those compiles, so the order must match native code.
     */
    public static native boolean nSetShareExpire(int version, String currentTime, String incrementTime, int hasTime, int accountSn, long expireTime);

    public static native boolean nDownloadS3File(String localPath, String versionToken, String bindSn);

    public static native PwModQrInfo nGetBindQrInfo(String sVal);

    public static native String nGetSSID(String sVal);

    public static native boolean nOnLineState(int wDevId);

    public static native PwUserConfig nGetUserLogConfig(String sVal);


    public static native ResponseObject nGet4gDeviceParams(int wDevId, int channel, int stringID);

    public static native PwModApInfo nGetApInfo(int wDevId);

    public static native int nGetStreamEncrypt(int wDevId);

    public static native boolean nFormatTfCard(int wDevId, int channel);

    public static native PwModTfState nGetTfState(int wDevId, int channel);

    public static native boolean nSetTfRecord(int wDevId, int channel, PwModTfRecord record);

    public static native PwModTfRecord nGetTfRecord(int wDevId);

    public static native PwModAlarmIndex nGetIpcTfAlarmIndex(ParamGetAlarmIndex param);

    public static native boolean nSetVolumeAndStateLed(Object pModPushMessageSetting);

    public static native Object nGetVolumeAndStateLed(Object o_bytes8);

    /**
     * direction is a free-form String, so a misspelled value compiles and is rejected, if at all,
     * only natively.
     */
    public static native boolean nLensDirect(int wDevId, String direction);

    public static native boolean nSetNewZoomLevel(int wDevId, int val);

    public static native ResponseInt nGetNewZoomLevel(int wDevId);

    /**
     * The Share variants add iLeftUserId between the device id and the value. Otherwise
     * nSetNewZoomLevelShare matches nSetNewZoomLevel.
     */
    public static native boolean nSetNewZoomLevelShare(int wDevId, int iLeftUserId, int val);

    public static native ResponseInt nGetNewZoomLevelShare(int wDevId, int iLeftUserId);

    public static native boolean nSetBacklightOptimize(int wDevId, int val);

    public static native int nGetBacklightOptimize(int wDevId);

    public static native boolean nSetInfaredNightLight(int wDevId, int val);

    public static native ResponseInt nGetInfaredNightLight(int wDevId);

    public static native boolean nSetZoomLevel(int wDevId, int val);

    public static native ResponseInt nGetZoomLevel(int wDevId);

    public static native ResponseObject nGetWebMessageTemplate(long jsonFile, String val);

    public static native ResponseObject nGetWebUserActivity(String sVal);

    public static native int nSetWebUserActivity(String sVal1, String sVal2);

    public static native PwSysDynamoDBConfig nGetPwSysDynamoDBConfig(boolean type);

    /**
     * nXmBindStart, nXmBindStop and nXmBindRelease take no arguments. They act on whatever bind
     * state native code holds from calls such as nXmBindSetData and nXmBindInit.
     */
    public static native void nXmBindStart();

    public static native void nXmBindStop();

    public static native void nXmBindRelease();

    public static native boolean nSetThumbPathList(int timeStamp, List<String> imgList);

    public static native ResponseObject nGetFuncFeatures(int wDevId);

    public static native boolean nCaptureLensUnit(String imgPath, int channel, boolean captureSingle);

    public static native boolean nDeleteShareDevice(int timeStamp1, int timeStamp2);

    public static native ResponseObject nGetUpdateState(int timeStamp1);

    public static native ResponseObject nGetUpgradeCondition(String sVal);

    public static native void nXmBindInit(int wDevId);

    public static native boolean nXmGetIpcBindLog(int wDevId, int channel);

    public static native ResponseObject nGetServerAddr(String val);

    public static native ResponseObject nNetVerifyAccount(ParamFreeClientValidCheck response);

    public static native ResponseObject nGetAllAbilitySet(String sVal);

    public static native ResponseInt nGetDownloadLanguageState(int timeStamp1);

    /**
     * Native methods run on the calling thread, so a network call such as this one holds that
     * thread until native code returns. Calling it from a UI thread stalls that thread for the
     * whole wait.
     */
    public static native boolean nPing(String host, int val, boolean flag);

    /**
     * As with the other int results in this class, each value's meaning is set natively, and Java
     * applies no mapping.
     */
    public static native int nGetSupportShareCardPlay(String sVal);
}
