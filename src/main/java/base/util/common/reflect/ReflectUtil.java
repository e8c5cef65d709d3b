package base.util.common.reflect;

import android.util.Log;

/**
 * Builds task objects from their registered classes.
 */
public class ReflectUtil {

    /**
     * Calls the public constructor taking exactly parameterTypes; null when there is none or it
     * throws.
     */
    public static Object newInstance(Class<?> type, Class<?>[] parameterTypes, Object[] args) {
        try {
            return type.getConstructor(parameterTypes).newInstance(args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w("ReflectUtil", "newInstance " + type.getName() + " failed", e);
            return null;
        }
    }
}
