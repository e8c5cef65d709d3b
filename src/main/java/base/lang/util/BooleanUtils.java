package base.lang.util;

/**
 * See BooleanUtil: null counts as false.
 */
public class BooleanUtils {

    public static boolean isTrue(Boolean value) {
        return BooleanUtil.isTrue(value);
    }
}
