/*
 * Process-wide singleton that keeps one LiveDataTaskHub per owner id and creates it on the first
 * request for that id.
 */
package com.pw.app.ipcpro.task;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TaskHubRegistry {
    private TaskHubRegistry() {
    }

    private volatile static TaskHubRegistry instance;

    private ConcurrentMap<Integer, LiveDataTaskHub> hubs = new ConcurrentHashMap<>();

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to threads
     * that skip the lock.
     */
    public static TaskHubRegistry getInstance() {
        if (instance == null) {
            synchronized (TaskHubRegistry.class) {
                if (instance == null) {
                    instance = new TaskHubRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Only drops the map entry and does not cancel the hub's tasks. A later getOrCreateHub for the
     * same id builds a new hub with new live data objects.
     */
    public static synchronized void removeHub(int ownerId) {
        getInstance().hubs.remove(ownerId);
    }

    /**
     * Synchronized on the class, so two callers asking for the same new id get one hub, not two.
     */
    public static synchronized LiveDataTaskHub getOrCreateHub(int ownerId) {
        LiveDataTaskHub liveDataTaskHub = getInstance().hubs.get(ownerId);
        if (liveDataTaskHub == null) {
            liveDataTaskHub = new LiveDataTaskHub(ownerId);
            getInstance().hubs.put(ownerId, liveDataTaskHub);
        }
        return liveDataTaskHub;
    }

}
