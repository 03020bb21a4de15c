/*
 * Stand-in for ZlwAudioRecorder (com.github.zhaolewei:ZlwAudioRecorder): not served by any registry here; only the members this app calls.
 */
package com.zlw.main.recorderlib.recorder;

/**
 * Holds the recorder states.
 */
public class RecordHelper {

    public enum RecordState {
        IDLE,
        RECORDING,
        PAUSE,
        STOP,
        FINISH
    }

    private RecordHelper() {
    }
}
