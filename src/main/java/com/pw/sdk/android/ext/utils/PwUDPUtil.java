/*
 * Asks a fixed UDP server which partner a device belongs to. getPartnerByDeviceMac builds a packet
 * of seven 32-bit header fields followed by zero-terminated mac, mail and request-key strings.
 * getDevicePartener then sends it from one pooled thread and listens for the reply on another,
 * blocking the caller on a CountDownLatch for each step. The singleton keeps the sockets, target
 * address, loop flag and partner result in instance fields shared by these steps.
 */
package com.pw.sdk.android.ext.utils;

import com.pw.sqlite.util.LogUtil;

import com.pw.sdk.android.http.PwHttpUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PwUDPUtil {
    private final String IP = "203.0.113.10";
    private final int DES_PORT =  21000;
    private static int PACKET_HEAD_FLAG = 0xEEDDCC;
    int partnerCode = 0;

    /**
     * Command codes carried in the cmd header field; only UDP_SERVER_CHECK_MAC is sent here.
     */
    static enum ServerCmd{
        /* udp协议服务器命令字 */
        UDP_SERVER_BEGIN(120001), //服务开始点
        UDP_SERVER_CHECK_MAC(120002),	//校验设备是否绑定, 针对设备
        UDP_SERVER_AD(120003),			//广告信息
        UDP_SERVER_END(120100);			//服务结束点
        private int code;

        ServerCmd(int code) {
            this.code = code;
        }
        public int getCode() {
            return code;
        }

        public void setCode(int i) {
            this.code = i;
        }
    }

    private static PwUDPUtil instance = new PwUDPUtil();
    private DatagramSocket socket = null;
    private DatagramSocket recieveSocket = null;
    private InetAddress mAddress;
    private boolean acceptRun = true;

    private PwUDPUtil (){}

    public static PwUDPUtil getInstance() {
        return instance;
    }

    /**
     * Reads four bytes at start as a little-endian int. Each byte is masked after shifting because
     * Java sign-extends bytes, so bytes 01 02 00 00 give 0x0201, or 513.
     */
    public static int bytesToInt(byte[] bytes, int start) {
        int addr = bytes[start] & 0xFF;
        addr |= ((bytes[start + 1] << 8) & 0xFF00);  // | 表示按位或
        addr |= ((bytes[start + 2] << 16) & 0xFF0000);
        addr |= ((bytes[start + 3] << 24) & 0xFF000000);
        return addr;
    }

    private byte[] getBodyBytes(String mac, String mail, String msg) {
        StringBuffer bodyfNew = new StringBuffer();
        // Each field ends with a zero character so the receiver can split them. A null argument is
        // appended as the text "null", and getBytes uses the platform default charset.
        bodyfNew.append(mac).append('\0');
        bodyfNew.append(mail).append('\0');
        bodyfNew.append(msg).append('\0');

        return bodyfNew.toString().getBytes();
    }

    private byte[] getHeaderBytes(int flag, int cmd, int seq, int encryptFlag, int productId, int clientIp, int clientPort) {
        final int[] int32Arr = new int[]{flag, cmd, seq, encryptFlag, productId, clientIp, clientPort};
        return Java2CppStruct.intArr2ByteArr(int32Arr);
    }

    private int getDevicePartener(byte[] sendStream) {
        final CountDownLatch downLatch = new CountDownLatch(1);
        // Closes a socket left from an earlier call before a new one is bound to the same local
        // port.
        if (socket != null) {
            socket.close();
        }

        ThreadExeUtil.execGlobal("sendUdp", new Runnable() {

            @Override
            public void run() {
                try {
                    // Binds local port DES_PORT, the same number as the server port, and sends one
                    // packet. The socket is closed afterwards so the receive thread can bind that
                    // port.
                    socket = new DatagramSocket(DES_PORT);
                    socket.setSoTimeout(5000);
                    mAddress = InetAddress.getByName(IP);

                    DatagramPacket dataPacket
                            = new DatagramPacket(sendStream, sendStream.length, mAddress, DES_PORT);
                    socket.send(dataPacket);
                    LogUtil.info("send udp success");
                } catch (SocketException e) {
                    e.printStackTrace();
                    LogUtil.info("send udp has error " + e.getMessage());
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    LogUtil.info("send udp has error " + "UnknownHostException");
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.info("send udp has error " + "IOException");
                }

                if (socket != null) {
                    socket.close();
                }
                // Counted down after success and after each caught failure, so the caller resumes
                // either way.
                downLatch.countDown();
            }
        });

        try {
            downLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        final CountDownLatch lRecieve = new CountDownLatch(1);
        ThreadExeUtil.execGlobal("recieveUdp", new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] receivemessage = new byte[1024];
                    DatagramPacket dpRecieve = new DatagramPacket(receivemessage, receivemessage.length);
                    mAddress = InetAddress.getByName(IP);
                    recieveSocket = new DatagramSocket(DES_PORT);
                    recieveSocket.setSoTimeout(5000);
                    TimeUnit.MILLISECONDS.sleep(200);
                    while (acceptRun) {
                        try {
                            recieveSocket.receive(dpRecieve);
                            // Packets from any other address are skipped, and the loop receives
                            // again.
                            if (dpRecieve.getAddress().equals(mAddress)) {
                                byte[] resultArray = dpRecieve.getData();
                                if (resultArray.length != 0) {
                                    // The reply holds the result code at offset 20, the partner id
                                    // at 24, and two 128-byte text fields at 28 and 156; only the
                                    // partner id is kept.
                                    int code = bytesToInt(resultArray, 20);
                                    int partener = bytesToInt(resultArray, 24);
                                    String mail = new String(resultArray, 28, 128);
                                    String msg = new String(resultArray, 156, 128);


                                    partnerCode = partener;
                                    LogUtil.info("code = " + code + "，partner = " + partener + "， mail = "+ mail + "， msg = " + msg);
                                    break;
                                }
                            } else {
                                continue;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.error("accept upd has err  err detail===" + e.getMessage());
                            // Any receive error, including the 5000 ms timeout, ends the loop and
                            // leaves partnerCode at the -1 set by the caller.
                            acceptRun = false;
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                lRecieve.countDown();
            }
        });

        try {
            lRecieve.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (socket != null) {
            socket.close();
        }
        // release the receiving port so that the next request can bind it again
        if (recieveSocket != null) {
            recieveSocket.close();
        }
        acceptRun = false;
        return partnerCode;
    }

    /**
     * 获取设备的所属合作商, 未收到应答时返回 -1
     */
    public int getPartnerByDeviceMac(String mac, String mail, int clientIp, int clientPort) {
        acceptRun = true;
        // Resetting partnerCode to -1 makes a request with no matching reply return -1. acceptRun
        // must be true before the receive loop starts.
        partnerCode = -1;

        byte[] bodyByte = getBodyBytes(mac, mail, PwHttpUtil.generateRequestKey());

        // Header fields in order: flag, command, sequence 1, encrypt flag, product id 1, then the
        // caller's IP and port.
        byte[] headerByte = getHeaderBytes(PACKET_HEAD_FLAG, ServerCmd.UDP_SERVER_CHECK_MAC.getCode(), 0x01, 0x4D, 1, clientIp, clientPort);

        for(int i = 0; i < bodyByte.length; i++) {
            // The body is copied from offset 28, the end of the seven 4-byte header fields, so the
            // array from Java2CppStruct must be long enough for the whole body.
            headerByte[i + 28] = bodyByte[i];
        }

        //正常请求流程
        int partener = getDevicePartener(headerByte);

        acceptRun = false;
        return partener;
    }
}
