/*
 * Runs as a task that locks its id on a JavaRowLock, prints progress lines, and calls unLock in
 * finally, so unLock runs even when lock or printing throws.
 */
package com.pw.sdk.android.ext.utils;

class RowLockWorker implements Runnable {
    private JavaRowLock lock;

    private String id;

    public RowLockWorker(JavaRowLock lock, String id) {
        this.lock = lock;
        this.id = id;
    }

    @Override
    public void run() {
        String threadName = Thread.currentThread().getName();
        try {
            lock.lock(this.id);
            System.out.println("线程:" + threadName + " 为[" + this.id + "]加锁");
            System.out.println("线程:" + threadName + " 执行业务代码");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unLock(this.id);
            System.out.println("线程:" + threadName + " 释放锁");
        }
    }
}
