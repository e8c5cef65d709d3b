package com.pw.sdk.android.ext.model.base.item;

/**
 * A device model to pick from: its icon (drawable id) and its name (string id).
 */
public class ModelDeviceModel {
    private final int modelIconRes;
    private final int modelNameRes;

    public ModelDeviceModel(int modelIconRes, int modelNameRes) {
        this.modelIconRes = modelIconRes;
        this.modelNameRes = modelNameRes;
    }

    public int getModelIconRes() {
        return modelIconRes;
    }

    public int getModelNameRes() {
        return modelNameRes;
    }
}
