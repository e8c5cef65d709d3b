/*
 * Checks the list helpers with a null list and out-of-range indexes: get, safeGet and getOrNull
 * give null, size gives 0 and isEmpty gives true. format gives the list size as text, or "null"
 * for a null list.
 */
package common.util.core.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ListFormatUtilTest {

    @Test
    public void nullAndShortListsAreSafe() {
        List<String> list = Arrays.asList("a", "b");
        assertEquals("b", ListFormatUtil.get(list, 1));
        assertNull(ListFormatUtil.safeGet(list, 2));
        assertNull(ListFormatUtil.getOrNull(list, -1));
        assertNull(ListFormatUtil.get(null, 0));
        assertEquals(0, ListFormatUtil.size(null));
        assertTrue(ListFormatUtil.isEmpty(null));
        assertEquals("2", ListFormatUtil.format(list));
        assertEquals("null", ListFormatUtil.format(null));
    }
}
