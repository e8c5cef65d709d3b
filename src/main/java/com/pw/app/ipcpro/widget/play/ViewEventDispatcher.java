/*
 * Keeps a list of ViewCallback listeners for each event type and passes each event to the
 * listeners registered for that type. Registration and removal take the write lock. Dispatch holds
 * the read lock only long enough to copy the list, then runs the callbacks with no lock held, so a
 * callback may add or remove listeners without blocking.
 */
package com.pw.app.ipcpro.widget.play;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import com.pw.sqlite.util.LogUtil;

// 事件分发器实现（单一职责）
public class ViewEventDispatcher implements PlayEventDispatcher {
    /**
     * Keys are event-type ints; a list is created on the first add for its type and is kept even
     * after it becomes empty.
     */
    private final SparseArray<List<ViewCallback>> listenersByEvent = new SparseArray<>();
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    @Override
    public void addViewListener(int eventType, ViewCallback listener) {
        LogUtil.d("[ViewEventDispatcher]addViewListener() called with: listener = [" + listener + "]");
        // Null listeners are dropped here, so stored lists get no nulls from this method.
        if (listener == null) return;

        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        List<ViewCallback> listeners = listenersByEvent.get(eventType);
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // For a new type this stores the list just created; for an existing type it stores the
        // same list again.
        listenersByEvent.put(eventType, listeners);
        // Duplicates are allowed, so a listener added twice is called twice for each event.
        listeners.add(listener);
        writeLock.unlock();
    }

    @Override
    public void callbackEvent(View view, int eventType, Object data) {
        LogUtil.i("[ViewEventDispatcher]callbackEvent: event=" + eventType);

        if(listenersByEvent.size() < 1){
            return;
        }

        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        readLock.lock();



        List<ViewCallback> listeners = listenersByEvent.get(eventType);
        if (listeners == null) {
            readLock.unlock();
            return;
        }
        // 创建副本以避免在迭代过程中被修改
        List<ViewCallback> callbackList = new ArrayList<>(listeners);
        readLock.unlock();

        // Callbacks run on the caller's thread; an exception from one listener propagates and
        // skips the rest.
        for (ViewCallback listener : callbackList) {
            if (listener != null) {
                listener.onCallback(view, eventType, data);
            }
        }
    }

    @Override
    public void removeViewListener(int eventType, ViewCallback listener) {
        if (listener == null) {
            return;
        }
        ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
        writeLock.lock();
        List<ViewCallback> list = listenersByEvent.get(eventType);
        if (list == null) {
            writeLock.unlock();
            return;
        }
        // Removes only the first matching entry; an unregistered listener leaves the list
        // unchanged.
        list.remove(listener);
        writeLock.unlock();

    }

}
