package com.pw.sdk.android.ext.model.base;

public class ModelRecordIndex {
}
