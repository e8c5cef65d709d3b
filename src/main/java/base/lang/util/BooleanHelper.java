package base.lang.util;

/**
 * See BooleanUtil: null counts as false.
 */
public class BooleanHelper {

    public static boolean unbox(Boolean value) {
        return BooleanUtil.isTrue(value);
    }
}
