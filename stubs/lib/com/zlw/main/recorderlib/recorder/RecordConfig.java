/*
 * Stand-in for ZlwAudioRecorder (com.github.zhaolewei:ZlwAudioRecorder): not served by any registry here; only the members this app calls.
 */
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;

/**
 * Recording settings: file format, sample rate, channels, sample encoding and the target folder.
 */
public class RecordConfig {

    /** File formats; the stand-in writes raw PCM only. */
    public enum RecordFormat {
        PCM(".pcm");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }

    private RecordFormat format = RecordFormat.PCM;
    private int sampleRate = 16000;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;
    private String recordDir;

    public RecordFormat getFormat() {
        return format;
    }

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    public int getEncodingConfig() {
        return encodingConfig;
    }

    public String getRecordDir() {
        return recordDir;
    }

    public RecordConfig setRecordDir(String recordDir) {
        this.recordDir = recordDir;
        return this;
    }

    @Override
    public String toString() {
        return "RecordConfig{format=" + format + ", sampleRate=" + sampleRate + "Hz, bits="
                + (encodingConfig == AudioFormat.ENCODING_PCM_16BIT ? 16 : 8) + ", channels="
                + (channelConfig == AudioFormat.CHANNEL_IN_MONO ? 1 : 2) + ", dir=" + recordDir + "}";
    }
}
