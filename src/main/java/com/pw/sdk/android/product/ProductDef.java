/*
 * String constants used to classify product codes: the two-letter company prefixes that make a
 * code supported, one-letter bind-method codes, two-character option codes, and the five-character
 * prefixes that ProductUtil strips before parsing. The supported-company list is built once when
 * the class loads. getSupportedCompanies returns that same list, not a copy, so
 * ProductUtil.isSupported reads it directly.
 */
package com.pw.sdk.android.product;

import java.util.ArrayList;
import java.util.List;

public class ProductDef {
    /**
     * Minimum code length that ProductUtil requires before it reads characters 4 and 5, or before
     * it compares TS codes from their third character onward.
     */
    public static final int PRODUCT_LENGTH = 9;

    /**
     * Order does not change results: isSupported accepts a code if it starts with any entry here.
     */
    private static final List<String> supportedCompanies = new ArrayList<String>() {{
        add(Company.XM);
        add(Company.CL);
        add(Company.PC);
        add(Company.PW);
        add(Company.QA);
        add(Company.QQ);
        add(Company.SK);
        add(Company.PA);
        add(Company.TS);
    }};

    public static class Bind {
        public static final String AP = "A";
        public static final String SMART_LINK = "B";
        public static final String QR = "C";
        public static final String VOICE = "D";
    }

    public static class Extra {
    }

    public static class Flash {
    }

    public static class FieldAngle {
    }

    public static class Sensor {
    }

    public static class Soc {
    }

    /**
     * Two-character codes that ProductUtil.containsTheOption compares against the aligned pairs
     * after the first '_' of a product code.
     */
    public static class Options {
        public static final String U_09 = "09";
        public static final String U_03 = "03";
        public static final String U_05 = "05";
        public static final String U_02 = "02";//ir led, day night
        public static final String U_11 = "11";//hd
        public static final String U_12 = "12";//RK
        //一般U_14是4G音视频设备的标识。只适用于CL开头
        public static final String U_14 = "14";
        public static final String U_13 = "13";
        public static final String U_01 = "01";
        public static final String U_10 = "10";//200w hd
        public static final String U_04 = "04";//sd1
    }

    public static class Company {
        public static final String PW = "PW";
        public static final String CL = "CL";//pub
        public static final String XM = "XM";
        public static final String PC = "PC";//预发的llc
        public static final String QQ = "QQ";//用于QQ的设备名称
        public static final String SK = "SK";
        public static final String QA = "QA";
        public static final String PA = "PA";
        public static final String TS = "TS";//用户选择的设备，单独适配某个APP。
    }

    /**
     * Both prefixes are five characters long, which is why getProduct removes them with
     * substring(5).
     */
    public static class Prefix {
        public static final String PREFIX_00000 = "00000";
        public static final String PREFIX_01111 = "01111";
    }

    public static List<String> getSupportedCompanies() {
        return supportedCompanies;
    }
}
