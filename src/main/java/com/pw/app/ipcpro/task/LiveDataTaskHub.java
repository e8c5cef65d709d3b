/*
 * Per-owner hub that starts device tasks by key on a global executor and publishes their results
 * into live data the settings pages observe. startTask looks up the task class in
 * TaskClassRegistry, builds it by reflection with the live data mapped to that key, and runs it if
 * it is a Callable, keeping one Future per key. A key whose task is still running is not started
 * twice; the caller gets the existing Future back. Many public fields alias the same live data
 * objects, so a result posted under one name is seen under all of them.
 */
package com.pw.app.ipcpro.task;

import support.data.model.device.result.DeviceResult;
import base.core.common.reflect.util.ReflectionUtils;

import com.pw.app.ipcpro.request.registry.TaskClassRegistry;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.param.response.ResponseInt;
import com.pw.sdk.core.param.response.ResponseObject;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;

@Deprecated
public class LiveDataTaskHub {
    /**
     * Handed to every task constructor as its second argument.
     */
    private int ownerId;

    public LiveDataTaskHub(int ownerId) {
        super();
        this.ownerId = ownerId;
    }

    /**
     * Holds one Future per task key. An entry is replaced when a finished task is restarted and is
     * never removed, not even by cancelAll.
     */
    private final ConcurrentMap<Integer, Future> taskFutures = new ConcurrentHashMap<>();

    /**
     * Fields initialise in source order, so these instances must stay above the aliases and the
     * map, which copy their references when the hub is built.
     */
    public final LiveDataSetDirect<DeviceResult<ResponseObject>> responseObjectFor2002 = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<DeviceResult<ResponseInt>> responseIntFor2001 = new LiveDataSetDirect<>();
    /**
     * Reassigning a non-final field would not reach the map or the aliases, which keep the
     * instance copied at construction.
     */
    public LiveDataSetDirect<DeviceResult<ResponseInt>> responseIntFor2004 = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<DeviceResult<ResponseInt>> responseIntFor2008 = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<DeviceResult<ResponseObject>> responseObjectFor2009 = new LiveDataSetDirect<>();
    /**
     * No key maps to this object, so startTask never passes it to a task.
     */
    public LiveDataSetDirect<Integer> integerLiveData = new LiveDataSetDirect<>();
    public LiveDataSetDirect<DeviceResult<ResponseObject>> responseObjectFor2005 = new LiveDataSetDirect<>();
    public LiveDataSetDirect<DeviceResult<ResponseObject>> responseObjectFor2003 = new LiveDataSetDirect<>();
    public LiveDataSetDirect<DeviceResult<ResponseObject>> responseObjectFor2007 = new LiveDataSetDirect<>();
    /** The names the light and night vision dialogs read the W lamp (2005), infrared (2008) and night vision (2009) results under. */
    public final LiveDataSetDirect<DeviceResult<ResponseObject>> liveDataLedState = responseObjectFor2005;
    public final LiveDataSetDirect<DeviceResult<ResponseInt>> infraredLiveData = responseIntFor2008;
    public final LiveDataSetDirect<DeviceResult<ResponseObject>> nightVisionLiveData = responseObjectFor2009;

    /**
     * The keys are the numbers from the field names written in hex, so 0x7D2 is 2002. A key with
     * no entry, such as 2006, gives the task null live data.
     */
    private final Map<Integer, LiveDataSetDirect> liveDataByType = new HashMap<Integer, LiveDataSetDirect>() {
        {
            put(0x7D2, responseObjectFor2002);
            put(0x7D1, responseIntFor2001);
            put(0x7D3, responseObjectFor2003);
            put(0x7D4, responseIntFor2004);
            put(0x7D5, responseObjectFor2005);
            put(0x7D7, responseObjectFor2007);
            put(0x7D8, responseIntFor2008);
            put(0x7D9, responseObjectFor2009);
        }
    };

    /**
     * The names the settings pages read these results under: the alarm interval being chosen, the
     * view angle (2001), the LED and volume (2003), the W lamp (2005), the working statistic
     * (2007), infrared (2008) and night vision (2009).
     */
    public final LiveDataSetDirect<Integer> timeInterval = integerLiveData;
    public final LiveDataSetDirect<Integer> liveDataTimeInterval = integerLiveData;
    public final LiveDataSetDirect<Integer> liveDataAlarmInterval = integerLiveData;
    public final LiveDataSetDirect<DeviceResult<ResponseInt>> liveDataVisualAngle = responseIntFor2001;
    public final LiveDataSetDirect<DeviceResult<ResponseInt>> resultLive = responseIntFor2001;
    public final LiveDataSetDirect<DeviceResult<ResponseObject>> liveData = responseObjectFor2003;
    public final LiveDataSetDirect<DeviceResult<ResponseObject>> dragTouchListener = responseObjectFor2005;
    public final LiveDataSetDirect<DeviceResult<ResponseObject>> liveStatistic = responseObjectFor2007;
    public final LiveDataSetDirect<DeviceResult<ResponseInt>> liveDataInfraredNight = responseIntFor2008;
    public final LiveDataSetDirect<DeviceResult<ResponseObject>> liveDataNightVision = responseObjectFor2009;
    public final LiveDataSetDirect<DeviceResult<ResponseObject>> responseLiveData = responseObjectFor2009;


    /**
     * cancel(true) interrupts running tasks. Cancelled futures stay in the map but report isDone,
     * so a later startTask for the same key starts afresh.
     */
    public synchronized void cancelAll() {
        for (Integer key : taskFutures.keySet()) {
            Future future = taskFutures.get(key);
            future.cancel(true);
        }
    }

    public synchronized Future getFuture(int taskKey) {
        return taskFutures.get(taskKey);
    }

    /**
     * getTaskFuture, runTask and requestTask only delegate, so they share the locking and rules of
     * getFuture and startTask.
     */
    public Future getTaskFuture(int taskKey) {
        return getFuture(taskKey);
    }

    public Future runTask(int taskKey) {
        return startTask(taskKey);
    }

    public Future requestTask(int taskKey) {
        return startTask(taskKey);
    }

    /** Stops the running tasks when the settings page that owns the hub closes. */
    public void release() {
        cancelAll();
    }

    public Future startTask(final int taskKey) {
        synchronized (this) {
            // An unregistered key returns null before any task is built.
            Class taskClass = TaskClassRegistry.getTaskClass(taskKey);
            if (taskClass == null)
                return null;

            // The task class is built by reflection from (key, owner id, target live data)
            Object task = ReflectionUtils.newInstance(taskClass, new Class[]{Integer.class, Integer.class, LiveDataSetDirect.class}
                    , new Object[]{taskKey, ownerId, liveDataByType.get(taskKey)});

            // A built object that is not a Callable is dropped, and null is returned.
            if (task instanceof Callable) {
                Callable callable = (Callable) task;

                // The task object is already built at this point. If a task for this key is still
                // running, the new object is discarded and the running task's Future is returned.
                // getFuture re-enters the lock this method already holds.
                Future future = getFuture(taskKey);
                if (future == null || future.isDone()) {
                    // The thread name carries the key, for example PW-TASK-2003 for key 2003.
                    future = ThreadExeUtil.execGlobal("PW-TASK-" + taskKey, callable);
                    taskFutures.put(taskKey, future);
                }

                return future;
            }
        }
        return null;
    }
}
