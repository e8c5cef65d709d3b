/*
 * Describes how a device's stream is decoded and muxed: video and audio decoder types, muxer type,
 * audio and magic-show switches, channel count and lens type, on top of the deviceId from
 * ParamDeviceBase. Instances come from the plain constructors, from createForRelease, or from one
 * of two builders that preset decoder and muxer constants. clone rebuilds a full copy field by
 * field.
 */
package com.pw.sdk.core.param.sys;

import com.pw.sdk.core.constant.PwConstMedia;
import com.pw.sdk.core.param.ParamDeviceBase;

public class ParamStreamSetup extends ParamDeviceBase implements Cloneable {


    int audioDecodeType;
    int videoDecoderType;
    int muxerType;
    boolean isMagicShowEnable = false;
    boolean isAudioEnable = true;

    /**
     * These defaults hold on every creation path: one channel, lens type -1, audio on, magic show
     * off; neither the builders nor createForRelease change them.
     */
    int channelCount = 1;

    int lensType = -1;


    public ParamStreamSetup() {
    }

    /**
     * Sets only deviceId; the decoder and muxer types stay 0 and the other fields keep their
     * defaults.
     */
    public static ParamStreamSetup createForRelease(int deviceId) {
        ParamStreamSetup paramStreamSetup = new ParamStreamSetup();
        paramStreamSetup.deviceId = deviceId;
        return paramStreamSetup;
    }

    @Override
    public ParamStreamSetup clone() {
        ParamStreamSetup paramStreamSetup = new ParamStreamSetup();
        paramStreamSetup.setDeviceId(this.deviceId);
        paramStreamSetup.setChannelCount(this.channelCount);
        paramStreamSetup.videoDecoderType = this.videoDecoderType;
        paramStreamSetup.audioDecodeType = this.audioDecodeType;
        paramStreamSetup.muxerType = this.muxerType;
        paramStreamSetup.setMagicShowEnable(this.isMagicShowEnable);
        paramStreamSetup.setAudioEnable(this.isAudioEnable);
        paramStreamSetup.setLensType(this.lensType);
        return paramStreamSetup;
    }

    /**
     * Presets the FFmpeg video decoder, the custom audio decoder and the FFmpeg muxer; it differs
     * from BuilderMediaCodec only in the video decoder constant.
     */
    public static class BuilderFFmpeg {
        int deviceId;
        int videoDecoderType;
        int audioDecodeType;
        int muxerType;

        public BuilderFFmpeg(int deviceId) {
            this.deviceId = deviceId;
            videoDecoderType = PwConstMedia.PwConstPlayerVideoDecoder.DECODER_FFMPEG;
            audioDecodeType = PwConstMedia.PwConstPlayerAudioDecoder.DECODER_CUSTOM;
            muxerType = PwConstMedia.PwConstPlayerMuxer.MUXER_FFMPEG;
        }

        /**
         * Copies deviceId and the three codec choices into a fresh object; channelCount, lensType
         * and the two switches keep their defaults.
         */
        public ParamStreamSetup build() {
            ParamStreamSetup paramStreamSetup = new ParamStreamSetup();
            paramStreamSetup.deviceId = deviceId;
            paramStreamSetup.videoDecoderType = videoDecoderType;
            paramStreamSetup.audioDecodeType = audioDecodeType;
            paramStreamSetup.muxerType = muxerType;
            return paramStreamSetup;
        }
    }

    public static class BuilderMediaCodec {
        int deviceId;
        int videoDecoderType;
        int audioDecodeType;
        int muxerType;

        public BuilderMediaCodec(int deviceId) {
            this.deviceId = deviceId;
            videoDecoderType = PwConstMedia.PwConstPlayerVideoDecoder.DECODER_MEDIACODEC;
            audioDecodeType = PwConstMedia.PwConstPlayerAudioDecoder.DECODER_CUSTOM;
            muxerType = PwConstMedia.PwConstPlayerMuxer.MUXER_FFMPEG;
        }

        public ParamStreamSetup build() {
            ParamStreamSetup paramStreamSetup = new ParamStreamSetup();
            paramStreamSetup.deviceId = deviceId;
            paramStreamSetup.videoDecoderType = videoDecoderType;
            paramStreamSetup.audioDecodeType = audioDecodeType;
            paramStreamSetup.muxerType = muxerType;
            return paramStreamSetup;
        }
    }

    public ParamStreamSetup(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getChannelCount() {
        return channelCount;
    }


    public int getLensType() {
        return lensType;
    }


    public boolean isAudioEnable() {
        return isAudioEnable;
    }

    public boolean isMagicShowEnable() {
        return isMagicShowEnable;
    }


    public void setAudioEnable(boolean audioEnable) {
        isAudioEnable = audioEnable;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }


    public void setLensType(int lensType) {
        this.lensType = lensType;
    }

    public void setMagicShowEnable(boolean magicShowEnable) {
        isMagicShowEnable = magicShowEnable;
    }


}
