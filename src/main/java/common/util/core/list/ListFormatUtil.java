package common.util.core.list;

import java.util.List;

/**
 * Lists that may be null or shorter than asked: a null list counts as empty, and an index
 * outside the list gives null instead of throwing.
 */
public class ListFormatUtil {

    public static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    public static int getSize(List<?> list) {
        return size(list);
    }

    public static int count(List<?> list) {
        return size(list);
    }

    public static boolean isEmpty(List<?> list) {
        return size(list) == 0;
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }

    public static <T> T get(List<T> list, int index) {
        return index >= 0 && index < size(list) ? list.get(index) : null;
    }

    public static <T> T getOrNull(List<T> list, int index) {
        return get(list, index);
    }

    public static <T> T getItem(List<T> list, int index) {
        return get(list, index);
    }

    public static <T> T safeGet(List<T> list, int index) {
        return get(list, index);
    }

    /** The size for a log line, e.g. "3"; "null" for a null list. */
    public static String format(List<?> list) {
        return list == null ? "null" : String.valueOf(list.size());
    }
}
