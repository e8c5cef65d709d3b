package com.pw.sdk.core.constant.alarm;

import java.util.Arrays;
import java.util.List;

/**
 * Where a device stores its recordings: the cloud, the TF card, or both.
 */
public class ConstantSupportStorageLocation {
    public static final int CLOUD = 1;
    public static final int TF = 2;
    public static final int CLOUD_AND_TF = 3;

    public static List<Integer> getSupportStorageLocation() {
        return Arrays.asList(CLOUD, TF, CLOUD_AND_TF);
    }
}
