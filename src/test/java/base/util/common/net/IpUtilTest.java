package base.util.common.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IpUtilTest {

    @Test
    public void firstNumberIsLowestByte() {
        assertEquals("192.168.1.10", IpUtil.intToIp(0x0A01A8C0));
        assertEquals(0x0A01A8C0, IpUtil.ipToInt("192.168.1.10"));
        assertEquals("255.255.255.0", IpUtil.intToIp(IpUtil.ipToInt("255.255.255.0")));
    }

    @Test
    public void invalidTextGivesZero() {
        assertEquals(0, IpUtil.ipToInt("192.168.1"));
        assertEquals(0, IpUtil.ipToInt("192.168.1.256"));
        assertEquals(0, IpUtil.parseIp("a.b.c.d"));
        assertEquals(0, IpUtil.ipToInt(null));
    }
}
