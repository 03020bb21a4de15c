/*
 * Stand-in for ZlwAudioRecorder (com.github.zhaolewei:ZlwAudioRecorder): not served by any registry here; only the members this app calls.
 */
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

/**
 * Given the finished recording file, on the main thread.
 */
public interface RecordResultListener {

    void onResult(File result);
}
