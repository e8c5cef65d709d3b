package base.lang.util;

/**
 * Reads the Boolean values that live data and maps hold, where null means not known yet.
 */
public class BooleanUtil {

    /** Only Boolean.TRUE counts; null counts as false. */
    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    public static boolean toPrimitive(Boolean value) {
        return isTrue(value);
    }
}
