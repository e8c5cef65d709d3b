/*
 * Pairs a numeric method id with an optional body object of any type.
 */
package com.pw.sdk.core.param;

import androidx.annotation.Nullable;

public class ParamNativeCall {
    @Nullable
    private Object body;
    /**
     * The initial 0 is always overwritten, because both constructors set methodId. With no setter,
     * the id is fixed once the object is built.
     */
    private int methodId = 0;

    public ParamNativeCall(int methodId) {
        this.methodId = methodId;
    }

    public ParamNativeCall(int methodId, @Nullable Object body) {
        this.body = body;
        this.methodId = methodId;
    }

    @Nullable
    public Object getBody() {
        return body;
    }

    public int getMethodId() {
        return methodId;
    }

    public void setBody(@Nullable Object body) {
        this.body = body;
    }

}
