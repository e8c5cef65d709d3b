/*
 * Declares callbacks for system errors and events as overloads told apart only by their parameter
 * lists. Java picks the overload at compile time: onEvent(5, 3) binds to onEvent(int, int),
 * onEvent(5, 3L) to onEvent(int, long), and a boxed or reference argument to onEvent(int, Object).
 */
package com.pw.sdk.core.cb;

/**
 * 系统事件与错误回调
 */
public interface ICbSys {


    void onErr(int code);

    void onEvent(int eventType);

    void onEvent(int eventType, int eventMsg);

    void onEvent(int panType, int eventType, int eventMsg);

    void onEvent(int panType, int eventType, int partition, int eventMsg);

    void onEvent(int panType, int eventType, int partition, String eventMsg);

    void onEvent(int panType, int eventType, String eventMsg);

    void onEvent(int panType, int eventType, int partition, int eventMsg1, int eventMsg2);

    void onEvent(int panType, int eventType, int partition, long eventMsg);

    void onEvent(int eventType, Object eventMsg);

    void onEvent(int eventType, long season);

    void onEvent(int eventType, String eventMsg);

    void onEvent(int eventType, boolean eventMsg);

    void onEvent(int panType, int eventType, int partition, int eventMsg, int eventArgv,int eventExt);

    void onErr(int panType, int errCode);


}
