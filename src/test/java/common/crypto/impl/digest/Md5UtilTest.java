/*
 * Checks that Md5Util gives lower-case hex, keeps the leading zero digits of a 32-character
 * digest, and gives the same result for a string and its UTF-8 bytes.
 */
package common.crypto.impl.digest;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Md5UtilTest {

    @Test
    public void lowerHexWithLeadingZeros() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        assertEquals("0000000018e6137ac2caab16074784a6", Md5Util.md5("jk8ssl"));
        assertEquals(Md5Util.md5("jk8ssl"), Md5Util.md5("jk8ssl".getBytes(StandardCharsets.UTF_8)));
    }
}
