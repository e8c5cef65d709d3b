/*
 * Collects player settings as integer codes: video and audio decoder, muxer, stream callback mode,
 * definition level, lens count and stream encryption type. In the decoder, muxer and callback
 * groups, 0 means unknown and 10 means none, and real choices start higher, so callers can tell an
 * unset value from one that is deliberately off.
 */
package com.pw.sdk.core.constant;

/**
 * 媒体播放常量
 */

public class PwConstMedia {

    /**
     * MediaCodec at 100 and FFmpeg at 200 use the same numbering as the audio and muxer groups, so
     * a value such as 100 only has meaning together with its group.
     */
    public static class PwConstPlayerVideoDecoder {

        public final static int DECODER_UNKNOWN = 0;
        //不解码
        public final static int DECODER_NONE = 10;
        //底层 mediacodec解码
        public final static int DECODER_MEDIACODEC = 100;
        // ffmpeg解码
        public final static int DECODER_FFMPEG = 200;

    }

    public static class PwConstPlayerAudioDecoder {

        public final static int DECODER_UNKNOWN = 0;
        //不解码
        public final static int DECODER_NONE = 10;

        //底层PCM解码
        public final static int DECODER_CUSTOM = 100;
    }

    public static class PwConstPlayerMuxer {

        public final static int MUXER_UNKNOWN = 0;

        public final static int MUXER_NONE = 10;

        //底层 FFMEPG复接
        public final static int MUXER_FFMPEG = 100;

    }

    /**
     * CALLBACK_DIRECT_BUFFER takes 11, right after CALLBACK_NONE, not the 100 step the other
     * groups use for their first real option.
     */
    public static class PwConstStreamCallback {

        public final static int CALLBACK_UNKNOWN = 0;
        //不回调
        public final static int CALLBACK_NONE = 10;

        //直接部分缓存
        public final static int CALLBACK_DIRECT_BUFFER = 11;

    }

    //清晰度
    public static class Definition {


        // 国行版普清 / 工厂国内普清  后版本改为： “超清”
        public final static int DEFINITION_HD = 0;

        // 国行版超清 / 工厂国内普清 后版本改为： “普清”
        public final static int DEFINITION_SD = 1;


        // 美版超清    / 工厂美版普清
        public final static int SECOND_VIDEO_HD = 10;


        // 美版普清 / 工厂美版低清
        public final static int SECOND_VIDEO_SD = 11;


        // 美版低清  / 工厂美版更低清
        public final static int THIRD_VIDEO_HD = 20;


        // 美版更低清  / 工厂美版更低清
        public final static int THIRD_VIDEO_SD = 21;

    }

    //镜头个数
    public static class LensNum {

        //单目，无云台，
        public final static int ONE = 1;

        public final static int DOUBLE = 2;

        public final static int TRIPLE = 3;

        /**
         * MAX_NUM of 6 is above every named count, which leaves lens counts 4 to 6 without
         * constants of their own.
         */
        public static final int MAX_NUM = 6;
    }

    // 码流加密方式
    public interface StreamEncrypt {

        //默认
        int XMN_EN_TYPE_DEFAULT = 0;
        //自定义加密
        int XMN_EN_TYPE_CUSTOM = 1;
        //临时数据不加密
        int XMN_EN_TYPE_TEMP = 2;
        // 不加密
        int XMN_EN_TYPE_NONE = 3;
    }
}
