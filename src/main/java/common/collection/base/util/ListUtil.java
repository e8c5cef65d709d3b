package common.collection.base.util;

import common.util.core.list.ListFormatUtil;

import java.util.List;

/**
 * See ListFormatUtil: a null list counts as empty.
 */
public class ListUtil {

    public static boolean isEmpty(List<?> list) {
        return ListFormatUtil.isEmpty(list);
    }

    public static int size(List<?> list) {
        return ListFormatUtil.size(list);
    }
}
