package common.biz.util;

import base.lang.util.BooleanUtil;

/**
 * A TF card or cloud check answers null until it is known; only true counts as supported.
 */
public class FeatureUtil {

    public static boolean isSupported(Boolean supported) {
        return BooleanUtil.isTrue(supported);
    }
}
