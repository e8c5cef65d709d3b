/*
 * Sets up process-wide state for the Android application and tracks its activities. onCreate
 * stores the application context in a static field, then initialises the SDK, global build flags,
 * crash handling, logging, launchers, storage and notification channels. It also registers
 * lifecycle callbacks that count created and started activities, remember the last resumed
 * ActivityBase and the current ActivityLogin, and finish activities opened before a login screen.
 * The static getters expose that shared state to the rest of the process. The other overrides
 * rebuild notification channels on configuration changes, shrink Glide's memory cache under memory
 * pressure, and report a substituted package name when an ad app id is set.
 */
package com.pw.app.ipcpro.component.base;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.nexhthome.R;
import com.pw.app.ipcpro.ads.AdConfig;
import com.pw.app.ipcpro.device.CrashReporter;
import com.pw.app.ipcpro.component.account.ActivityLogin;
import com.pw.app.ipcpro.component.account.login.ActivityWithPresenterLoginBase;
import com.pw.app.ipcpro.component.launcher.Goto4gMallLauncher;
import com.pw.app.ipcpro.component.launcher.GotoBuyCloudOrderLauncher;
import com.pw.app.ipcpro.component.launcher.GotoMatchTwoLensLauncher;
import com.pw.app.ipcpro.component.launcher.GotoNewMallLauncher;
import com.pw.app.ipcpro.component.launcher.GotoOldMallLauncher;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.migration.FirstDeviceOnlineTimeMigration;
import com.pw.app.ipcpro.analytics.FirebaseEvents;
import com.pw.app.ipcpro.utils.CbLoggerAdapter;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.migration.BizMigration;
import com.pw.sdk.android.biz.migration.MigrationHelper;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.ext.launcher.ContextLauncher;
import com.pw.sdk.android.ext.launcher.LaunchKey;
import com.pw.sdk.android.ext.model.ctl.CtlLogcat;
import com.pw.sdk.android.ext.saveloader.BizFileUtil;
import com.pw.sdk.android.ext.utils.AppProjectUtil;
import com.pw.sdk.android.ext.utils.GreenDaoUtil;
import com.pw.sdk.android.ext.utils.MkvUtil;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.ext.utils.XLogUtil;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.app.ApplicationBase;
import com.un.componentax.global.AppContext;
import com.un.utila.res.ResourceUtils;
import com.un.utilax.notification.NotificationUtil;

import com.pw.sqlite.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Nearly all state here is static and filled in by onCreate and the lifecycle callbacks. Before
 * onCreate runs, the static getters return the field defaults: null, 0 or false.
 */
public class AppProject extends ApplicationBase {
    private static final String LOG_TAG = "PwLog";

    private void initBugReporter() {
    }

    private static void setStrictMode() {
    }

    /**
     * Counts activities created minus activities destroyed. When onActivityDestroyed brings it to
     * zero outside a configuration change, the process exits.
     */
    private static int activityCount;

    /**
     * Held weakly so that this reference alone does not keep a finished activity alive. It is
     * replaced on each resume of an ActivityBase and is never cleared on pause or destroy, so it
     * can point to an activity that is no longer in front until that activity is collected.
     */
    private static WeakReference<Activity> sCurrActivity;
    /**
     * Strong reference to the most recently created ActivityLogin. It is cleared only when that
     * same instance is destroyed.
     */
    private static ActivityLogin activityLogin;
    private static boolean loginCreated;
    @Nullable
    public static Activity getCurrActivity() {
        // Returns null when no ActivityBase has resumed yet or when the referent has been
        // collected, so callers must check for null.
        return sCurrActivity == null ? null : sCurrActivity.get();
    }
    public static boolean haveActivity() {
        return activityCount > 0;
    }

    /**
     * Counts started minus stopped activities. Example: A starts, B starts, A stops, leaving 1, so
     * haveForegroundActivity is still true.
     */
    private static int foregroundActivityCount;
    public static boolean haveForegroundActivity() {
        return foregroundActivityCount > 0;
    }

    /**
     * Set to true when any ActivityMain is created and to false when any ActivityMain is
     * destroyed, so it reflects the last such event rather than a count.
     */
    private static boolean isAppRunning;
    public static boolean isAppRunning() {
        return isAppRunning;
    }

    /**
     * Assigned from getApplicationContext in onCreate and stays null until then.
     */
    private static Context context;
    public static Context getContext() {
        return context;
    }

    /**
     * Reads the static context field, so it must run after onCreate assigns it. Called any
     * earlier, context.getResources() would throw a NullPointerException. Most flags come from
     * resources; support_banner and support_update_progress are fixed to true.
     */
    public static void initGlobalConfig() {
        GlobalBuildConfig.SDK_APP_CODE = 168;
        GlobalBuildConfig.APPLICATION_ID = "com.nexhthome";
        GlobalBuildConfig.VERSION_NAME = "7.5.1.4";
        GlobalBuildConfig.FLAVOR_MARKET = "googleplay";
        GlobalBuildConfig.IS_SUPPORT_INVITE_AWS_COMMENT = ResourceUtils.getBoolean2(getContext(), R.bool.support_invite_aws_comment);
        GlobalBuildConfig.suport_4g_mgr_switch = ResourceUtils.getBoolean2(context, R.bool.suport_4g_mgr_switch);
        GlobalBuildConfig.support_youtube_url = ResourceUtils.getBoolean2(context, R.bool.support_youtube_url);
        GlobalBuildConfig.biz_pop_cloud_dialog = ResourceUtils.getBoolean2(context, R.bool.biz_pop_cloud_dialog);
        GlobalBuildConfig.is_cloud_buy_compatible = ResourceUtils.getInteger2(context, R.integer.is_cloud_buy_compatible);
        GlobalBuildConfig.support_picture_alarm = ResourceUtils.getBoolean2(context, R.bool.support_picture_alarm);//支持图片告警
        // Unlike the neighbouring lines, this reads the int array directly through getResources
        // instead of through a ResourceUtils helper.
        GlobalBuildConfig.support_device_model = context.getResources().getIntArray(R.array.support_device_model);//设备支持序列
        GlobalBuildConfig.support_light_integrate = ResourceUtils.getBoolean2(context, R.bool.support_light_integrate);//警戒灯和照明灯是否集成
        GlobalBuildConfig.support_mc_night_vision = ResourceUtils.getBoolean2(context, R.bool.support_mc_night_vision);//夜视模式支持
        GlobalBuildConfig.support_capture_enhance = ResourceUtils.getBoolean2(context, R.bool.support_capture_enhance);//对于截屏分辨率进行增强处理图片
        GlobalBuildConfig.support_fisheye_3d = ResourceUtils.getBoolean2(context, R.bool.support_fisheye_3d);//鱼眼播放3D模式显示
        GlobalBuildConfig.signup_verify_code_duration = ResourceUtils.getInteger2(context, R.integer.signup_verify_code_duration);//注册时发送验证码间隔时长
        GlobalBuildConfig.support_banner = true;
        GlobalBuildConfig.support_update_progress = true;
        GlobalBuildConfig.device_use_enabled = ResourceUtils.getBoolean2(context, R.bool.device_use_enabled);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i(LOG_TAG, "[BUILDING]Version=[NexHTHomeGoogleplayWan_release_7.5.1.4]");

        context = getApplicationContext();

        AppContext.init(context);

        PwSdkManager.getInstance().init(this, null);
        PwSdk.setAppContext(this);
        initGlobalConfig();
        FirebaseEvents.initialize(context);

        AppProjectUtil.AppUncaughtHandler uncaughtHandler = new AppProjectUtil.AppUncaughtHandler();
        // The same handler instance becomes the default for every thread.
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
        // Also set as the main thread's own handler, so that thread routes to it even without
        // falling back to the default.
        Thread.currentThread().setUncaughtExceptionHandler(uncaughtHandler);
        CrashReporter.init(this);

        initBugReporter();

        XLogUtil.initXLog(LOG_TAG, false, BizFileUtil.getXlogPath(this));

        CtlLogcat.getInstance().start(this);

        // Launchers are registered before any activity exists, so ContextLauncher lookups by
        // LaunchKey can find them from the first screen on.
        registerContextLauncher();
        ToastUtil.init();

        MkvUtil.init(this);
        PwSdk.PwModuleSystem.showSdkLog(true, new CbLoggerAdapter());

        // Driven by the same resource as GlobalBuildConfig.support_fisheye_3d, so the media
        // montage setting and that global flag always agree.
        PwSdk.PwModuleMedia.setMontageEnabled(ResourceUtils.getBoolean2(this, R.bool.support_fisheye_3d));
        createNotifyChannel();

        // The callbacks are registered inside onCreate, so they are in place before the framework
        // creates the first activity.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                LogUtil.debugFormat("[Lifecycle]%s:onCreated", activity.getClass().getSimpleName());
                // The count goes up before the login gate below runs. An activity finished by the
                // gate still reaches onActivityDestroyed, which brings the count back down, so the
                // total stays balanced.
                activityCount++;
                // An activity created before any ActivityLogin has been created is finished unless
                // it is an ActivityWithPresenterLoginBase. The loginCreated flag is set
                // only after this check, so an ActivityLogin is itself subject to it. Nothing here
                // ever resets the flag, so the gate holds only until the first ActivityLogin
                // exists.
                if(!(activity instanceof ActivityWithPresenterLoginBase) && !loginCreated){
                    LogUtil.warn("AppProject onActivityCreated finish the="+activity);
                    activity.finish();
                }
                // Runs after the gate, so the first ActivityLogin is itself checked while
                // loginCreated is still false. It stays open only because it is also an
                // ActivityWithPresenterLoginBase, if it is one.
                if (activity instanceof ActivityLogin) {
                    activityLogin = (ActivityLogin)activity;
                    loginCreated = true;
                }
                if (activity instanceof ActivityMain) {
                    isAppRunning = true;
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                LogUtil.debugFormat("[Lifecycle]%s:onStarted", activity.getClass().getSimpleName());
                foregroundActivityCount++;
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                LogUtil.debugFormat("[Lifecycle]%s:onResumed", activity.getClass().getSimpleName());
                // Only ActivityBase subclasses become the current activity. Resuming any other
                // activity leaves the previous reference in place.
                if (activity instanceof ActivityBase) {
                    sCurrActivity = new WeakReference<>(activity);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                LogUtil.debugFormat("[Lifecycle]%s:onPaused", activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                LogUtil.debugFormat("[Lifecycle]%s:onStopped", activity.getClass().getSimpleName());
                // Pairs with the increment in onActivityStarted, since every started activity is
                // eventually stopped before it is destroyed.
                foregroundActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                LogUtil.debugFormat("[Lifecycle]%s:onDestroyed", activity.getClass().getSimpleName());
                activityCount--;
                // Compares by identity, so destroying an older ActivityLogin does not clear a
                // newer one.
                if (activity == activityLogin) {
                    activityLogin = null;
                }
                // Destroying any ActivityMain clears the flag, even if another ActivityMain
                // instance is still alive.
                if (activity instanceof ActivityMain) {
                    isAppRunning = false;
                }
                // The process ends as soon as the last tracked activity is destroyed, unless it is
                // being recreated for a configuration change. Static state such as loginCreated
                // and isAppRunning therefore never carries into a new set of activities in the
                // same process.
                if (activityCount == 0 && !activity.isChangingConfigurations()) {
                    LogUtil.warn("no activity exists and system exit.");
                    System.exit(0);
                }
            }
        });
        // Runs the migration list, which holds a single FirstDeviceOnlineTimeMigration, before
        // GreenDao is initialised on the next line.
        BizMigration.checkMigration(this, new ArrayList<MigrationHelper>() {{
            add(new FirstDeviceOnlineTimeMigration(AppProject.this));
        }});
        GreenDaoUtil.initGreenDao(this);
        LogUtil.info("onCreate: currentTime="+System.currentTimeMillis());
    }

    /**
     * Maps five LaunchKey values to their launcher objects in ContextLauncher's registry.
     */
    private void registerContextLauncher() {
        ContextLauncher.registerLauncher(LaunchKey.Launch4gMall, new Goto4gMallLauncher());
        ContextLauncher.registerLauncher(LaunchKey.LaunchBuyCloudOrder, new GotoBuyCloudOrderLauncher());
        ContextLauncher.registerLauncher(LaunchKey.LaunchMatchTwoLens, new GotoMatchTwoLensLauncher());
        ContextLauncher.registerLauncher(LaunchKey.LaunchOldMall, new GotoOldMallLauncher());
        ContextLauncher.registerLauncher(LaunchKey.LaunchNewMall, new GotoNewMallLauncher());
    }

    /**
     * Returns the same tag used for the XLog setup and the build log line in onCreate.
     */
    public static String getLogTag() {
        return LOG_TAG;
    }

    @Override
    public String getPackageName() {
        // Every caller of getPackageName on this application, including framework and library
        // code, receives the ad app id when one is configured. If it is null or empty, since
        // TextUtils.isEmpty treats both alike, the real package name is returned.
        String adAdId = AdConfig.getAdAppId(this);
        return TextUtils.isEmpty(adAdId) ? super.getPackageName() : adAdId;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Recreates the channels using strings resolved under the new configuration, so a locale
        // change passes names and descriptions in the new language.
        createNotifyChannel();
    }
    /**
     * Creates two channels, one for alarms and one for reverse calls. Their ids, names and
     * descriptions all come from string resources, and both use the same importance argument.
     */
    private void createNotifyChannel() {
        NotificationUtil.createNotificationChannel(this,ResourceUtils.getString2(this, R.string.notify_channel_id_alarms)
                , ResourceUtils.getString2(this, R.string.str_alarm)
                , ResourceUtils.getString2(this, R.string.str_notify_channel_des_alarm), 1);

        NotificationUtil.createNotificationChannel(this,ResourceUtils.getString2(this, R.string.notify_channel_id_reverse_call)
                , ResourceUtils.getString2(this, R.string.str_alarm_type_call)
                , ResourceUtils.getString2(this, R.string.str_notify_channel_des_call), 1);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops all of Glide's in-memory cache. Disk caches are left untouched.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // COMPLETE and MODERATE make the same call as onLowMemory. The other listed levels pass
        // the level on to trimMemory. Any level not listed here is ignored.
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE: //内存极低, 很有可能进程被干掉.
                LogUtil.info("onTrimMemory() level=TRIM_MEMORY_COMPLETE");
                Glide.get(this).clearMemory();
                break;
            case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                LogUtil.info("onTrimMemory() level=TRIM_MEMORY_MODERATE");
                Glide.get(this).clearMemory();
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL: //内存运行十分低, 即将达到阈值.
                LogUtil.info("onTrimMemory() level=TRIM_MEMORY_RUNNING_CRITICAL");
                // Passes the level on so Glide decides for itself how much of its cache to trim.
                Glide.get(this).trimMemory(level);
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW://内存运行的很低
                LogUtil.info("onTrimMemory() level=TRIM_MEMORY_RUNNING_LOW");
                Glide.get(this).trimMemory(level);
                break;
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE: //内存运行适中.
                LogUtil.info("onTrimMemory() level=TRIM_MEMORY_RUNNING_MODERATE");
                Glide.get(this).trimMemory(level);
                break;
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN://应用程序界面已隐藏.
                LogUtil.info("onTrimMemory() level=TRIM_MEMORY_UI_HIDDEN");
                Glide.get(this).trimMemory(level);
                break;
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND://应用程序已经在后台.
                LogUtil.info("onTrimMemory() level=TRIM_MEMORY_BACKGROUND");
                Glide.get(this).trimMemory(level);
                break;
        }
    }
}
