/*
 * Captures 8 kHz mono 16-bit microphone audio through AudioRecord, encodes each read buffer to
 * G.711 A-law bytes and keeps a 0 to 100 peak level for a meter. Callers run RecordInit, then
 * RecordStart, then RecordInputData repeatedly, then RecordStop and RecordUninit. The lifecycle
 * methods share syncObj, and all but RecordInit do nothing or return null or -1 until
 * initialisation has succeeded. When setSaveFile gave a path before RecordStart and saving is on
 * (the default), the raw PCM of each read is also written to that file.
 */
package com.pw.sdk.android.ext.utils;

import com.pw.sqlite.util.LogUtil;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

public class XmVoiceRecord {

    private static final String TAG = "XmVoiceRecord";

    //音频属性
    private static final int MAX_AMPLITUDE = Short.MAX_VALUE;

    //音频采集输入
    private AudioRecord m_record;
    private int micbufsize = 0;
    /**
     * Built once at class load and indexed by magnitude >> 4, so 2048 entries cover every
     * magnitude from 0 to 32767.
     */
    private static char[] g711EncodeTable = g711aTable();

    /**
     * G.711 A-law code of each magnitude g711a_Encode looks up (a 16-bit sample's magnitude >> 4),
     * with the sign bit set: the encoder clears it for negative samples.
     */
    private static char[] g711aTable() {
        char[] table = new char[2048];
        for (int m = 0; m < table.length; m++) {
            int pcm = m << 1; // the 13-bit A-law input (16-bit >> 3)
            int seg = 0;
            // Picks the smallest seg with pcm below 32 << seg; for example, pcm 100 passes 32 and
            // 64 but not 128, giving seg 2.
            while (seg < 8 && pcm > (0x20 << seg) - 1) {
                seg++;
            }
            // Segments 0 and 1 take the mantissa from pcm >> 1, and higher ones from pcm >> seg;
            // for pcm 100 this is 0x20 | (25 & 0x0F) = 0x29.
            int aval = seg >= 8 ? 0x7F : (seg << 4) | ((seg < 2 ? pcm >> 1 : pcm >> seg) & 0x0F);
            // 0xD5 sets the sign bit 0x80 and applies A-law's inversion of alternate bits (0x55).
            table[m] = (char) (aval ^ 0xD5);
        }
        return table;
    }

    private int curAmplitude = 0;

    private boolean isInit = false;
    private boolean mSavePcm = true;
    private String mSavePath = null;
    private FileOutputStream mSaveFileStream = null;

    private final Object syncObj = new Object();

    //属性查询
    public int GetAmplitude() {return curAmplitude;}

    public void RecordInit(){
        synchronized (syncObj) {
            if (isInit) {
                return;
            }
            // Set before the try so the catch can reset it, which lets a later RecordInit retry
            // after a failure.
            isInit = true;
            //音频采集初始化

            try {
                // The minimum buffer size in bytes is also the read size, so each RecordInputData
                // call yields micbufsize / 2 encoded bytes.
                micbufsize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                m_record = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, micbufsize);

                // Echo cancelling and noise suppression attach to this record's audio session;
                // each is skipped when the device lacks it or create returns null.
                if (isAECAailable()){
                    AcousticEchoCanceler aec = AcousticEchoCanceler.create(m_record.getAudioSessionId());
                    if (null != aec) {
                        aec.setEnabled(true);
                    }
                }
                if (isNSAvailable()){
                    NoiseSuppressor suppressor = NoiseSuppressor.create(m_record.getAudioSessionId());
                    if (null != suppressor){
                        suppressor.setEnabled(true);
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
                isInit = false;
            }
        }
    }

    public byte[] RecordInputData(){
        synchronized (syncObj) {
            if (!isInit) {
                return null;
            }
            int tmpsize = 0;
            byte[] mic = new byte[micbufsize];
            // One A-law byte per 16-bit sample, so the encoded buffer is half the PCM size.
            int encodingSize = micbufsize/2;
            byte[] encodingBuf = new byte[encodingSize];
            try {
                //记录输入数据
           //原始pcm输入数据
                tmpsize = m_record.read(mic, 0, micbufsize);
                Log.v("PwLog", "AudioRecord:--"+"RecordInputData--"+tmpsize);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // A negative read result is an AudioRecord error code; null is returned and the
            // amplitude keeps its previous value.
            if (tmpsize < 0) {
                return null;
            }
            if(mSavePcm && mSaveFileStream != null)
            {
                try {
                    // Stores the raw little-endian PCM before it is encoded.
                    mSaveFileStream.write(mic);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            g711a_Encode(mic, encodingBuf);

            // VU meter 算法
            // update vu-meter
            final int channels = m_record.getChannelCount();
            final int frames = tmpsize / (2 * channels);
            int maxAmplitude = 0;
            for (int i = 0; i < frames; i++)
            {
                for (int j = 0; j < channels; j++)
                {
                    final int index = (i + j) * 2;
                    // Rebuilds a little-endian 16-bit sample from its low and high bytes.
                    short amplitude = (short)(((mic[index + 1] & 0xff) << 8) | (mic[index] & 0xff));
                    maxAmplitude = Math.max((amplitude < 0) ? (short) -amplitude : amplitude, maxAmplitude);
                }
            }
            // Scales the peak to a percentage; a peak of 16384 gives 16384 * 100 / 32767 = 50.
            maxAmplitude = Math.min(maxAmplitude, MAX_AMPLITUDE) *100 / MAX_AMPLITUDE;
            curAmplitude = maxAmplitude;
            return encodingBuf;
        }
    }

    public int RecordStart(){
        synchronized (syncObj) {
            if (!isInit) {
                return  -1;
            }
            // Opening a FileOutputStream this way truncates any existing file at that path.
            if(mSavePath != null && !mSavePath.equals(""))
            {
                try {
                    mSaveFileStream = new FileOutputStream(mSavePath );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }    
            try {
                m_record.startRecording();
                // Returns 1 on success, -2 when startRecording throws and -1 when not initialised.
                return  1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -2;
        }
    }

    public void RecordStop(){
        synchronized (syncObj) {
            if (!isInit) {
                return;
            }
            try {
                // The save file is closed before capture stops.
                if(mSaveFileStream != null)mSaveFileStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                m_record.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void RecordUninit(){
        synchronized (syncObj) {
            if (isInit) {
                // After release, RecordInit must run again before the other methods do anything.
                isInit = false;
                try {
                    m_record.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Encodes pcm_data.length / 2 little-endian samples into one byte each and returns that count,
     * so g711_buf must hold at least that many bytes.
     */
    public static int g711a_Encode(byte[] pcm_data, byte[] g711_buf)
    {
        short[] pcmcode = new short[1];
        int len = (pcm_data.length)/2;
        for (int i = 0; i < len; i++) {
            // The high byte is left unmasked so its sign extends into the short.
            pcmcode[0] = (short) ((pcm_data[i * 2 + 1] << 8) | (pcm_data[i * 2] &0xff));
            short temppcm = pcmcode[0];
            char tempcom = 0;
            if (temppcm < 0) {
                temppcm = (short) -temppcm;
                // The 0x7f mask clears the table's sign bit for negative samples, while 0xff keeps
                // it.
                tempcom = (char) 0x7f;
            }
            else {
                tempcom = (char) 0xff;
            }
            // Negating -32768 overflows back to -32768, so it is clamped to 32767 to keep the
            // table index within 0 to 2047.
            if (temppcm == -32768) {
                temppcm = Short.MAX_VALUE;
            }
            // For example, a magnitude of 1000 becomes table index 62.
            temppcm = (short) (temppcm>>4);
            g711_buf[i] = (byte) (g711EncodeTable[temppcm] & tempcom);
        }
        return len;
    }

    private static boolean isAECAailable (){
        return AcousticEchoCanceler.isAvailable();
    }

    private static boolean isNSAvailable (){
        return NoiseSuppressor.isAvailable();
    }

    /**
     * Not synchronized; the new values take effect only at the next RecordStart.
     */
    public void setSaveFile(boolean save, String savePath) {
        LogUtil.log("[" + TAG + "]setSaveFile() called with: save = [" + save + "], savePath = [" + savePath + "]");
        mSavePcm = save;
        mSavePath = savePath;
    }
}
