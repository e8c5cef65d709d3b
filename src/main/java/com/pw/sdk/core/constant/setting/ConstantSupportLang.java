package com.pw.sdk.core.constant.setting;

import java.util.Arrays;
import java.util.List;

/**
 * The voice languages a device can speak (codes of the device's language setting): list 0 is
 * English only, list 1 every language, list 2 the languages of devices with older firmware.
 */
public class ConstantSupportLang {
    public static List<Integer> getSupportLangList0() {
        return Arrays.asList(0);
    }

    public static List<Integer> getSupportLangList1() {
        return Arrays.asList(0, 1, 4, 5, 7, 8, 9, 16);
    }

    public static List<Integer> getSupportLangList2() {
        return Arrays.asList(0, 1);
    }
}
