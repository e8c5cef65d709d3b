package applib.util.common;

import base.lang.util.BooleanUtil;

/**
 * See BooleanUtil: null counts as false.
 */
public class BoolUtil {

    public static boolean isTrue(Boolean value) {
        return BooleanUtil.isTrue(value);
    }
}
