package com.pw.sdk.core.constant.play;

import java.util.Arrays;
import java.util.List;

/**
 * The stream definitions a player offers: 0 high, 1 standard.
 */
public class ConstantSupportDefinition {
    public static List<Integer> getSupportDefinition() {
        return Arrays.asList(0, 1);
    }
}
