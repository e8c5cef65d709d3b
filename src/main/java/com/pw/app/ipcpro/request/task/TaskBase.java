/*
 * A template for a Callable task: call runs onBeforeRequest, request and onAfterRequest in that
 * order, then returns whatever result holds at the end. Subclasses fill result through setResult.
 */
package com.pw.app.ipcpro.request.task;

import java.util.concurrent.Callable;

public abstract class TaskBase<T> implements Callable<T> {
    protected int     taskId;
    protected T       result;

    public TaskBase(int taskId) { this.taskId = taskId; }

    @Override
    public T call() {
        onBeforeRequest();
        request();
        onAfterRequest();
        return result;
    }

    protected abstract void request();

    protected void setResult(T result) { this.result = result; }

    protected abstract void onBeforeRequest();

    protected abstract void onAfterRequest();
}
