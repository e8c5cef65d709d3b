/*
 * Maps a definition type code to the string resource id of its label. Type 1 is standard
 * definition and type 0 is high definition, refined either by a full-HD flag or by a megapixel
 * count. Anything unmatched falls back to the unknown label.
 */
package com.pw.sdk.android.ext.constant;

import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.ext.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 清晰度文本映射
 */
public class PwStringMapDefinition {

    private static final Map<Integer, Integer> MAP_STR = new HashMap<Integer, Integer>() {
        {
            put(0, R.string.str_definition_hd);
            put(1, R.string.str_definition_sd);
        }
    };


    public static int getStringRes(int definitionType, boolean isFhd){
        Integer res = null;

        if (definitionType == 1) {
            res = R.string.str_definition_sd;
        }else if (definitionType == 0) {
           if (isFhd) {
               res = R.string.str_definition_fhd;
           } else {
               res = R.string.str_definition_hd;
           }
        }

        // Types other than 0 and 1 leave res null and end here as str_unknown.
        if (res == null) {
            res = R.string.str_unknown;
        }

        return  res;
    }

    /**
     *
     * @param definitionType 0是hd ；1 是sd
     * @param megapixel  百万像素数
     */

    public static int getStringRes(int definitionType, int megapixel){
        Integer res = null;

        // App code 195 uses its own pair of labels, and there every type other than 1, including
        // unknown ones, gets the UHD label.
        if (GlobalBuildConfig.SDK_APP_CODE == 195) {
            //special string
            if (definitionType == 1) {
                res = R.string.str_sd_for360eyes;
            }else {
                res = R.string.str_uhd_for360eyes;
            }
            
        } else {

            if (definitionType == 1) {
                res = R.string.str_definition_sd;
            }else if (definitionType == 0) {

                // Starts at the 1 MP label, so megapixel values of 1, 0 or below keep it. Values 2
                // and 3 map exactly, and 4 or more share the 4 MP label, so 8 gives
                // definition_4mp.
                res  =  R.string.definition_1mp;
                if (megapixel == 2) {
                    res = R.string.definition_2mp;
                } else if (megapixel == 3) {
                    res = R.string.definition_3mp;
                } else if (megapixel >= 4) {
                    res = R.string.definition_4mp;
                }

            }
        }

        if (res == null) {
            res = R.string.str_unknown;
        }

        return  res;
    }
}
