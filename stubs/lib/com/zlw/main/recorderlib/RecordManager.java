/*
 * Stand-in for ZlwAudioRecorder (com.github.zhaolewei:ZlwAudioRecorder): not served by any registry here; only the members this app calls.
 */
package com.zlw.main.recorderlib;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records raw PCM from the microphone with {@link AudioRecord} into a file in the record folder,
 * on a worker thread. Pause ends the current capture and resume appends to the same file; stop
 * ends it and hands the file to the result listener. When the capture cannot start (for example,
 * no audio input), the state listener's onError is called and the state stays as it was.
 * Listeners are called on the main thread.
 */
public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecordConfig config = new RecordConfig();
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    private volatile RecordState state = RecordState.IDLE;
    private File file;
    private Thread worker;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the default record folder to the app's files folder "record"; showLog is not used.
     */
    public void init(Context context, boolean showLog) {
        if (config.getRecordDir() == null) {
            config.setRecordDir(new File(context.getFilesDir(), "record").getAbsolutePath());
        }
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig config) {
        this.config = config;
    }

    public void changeRecordDir(String dir) {
        config.setRecordDir(dir);
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public void unregistAllListener() {
        stateListener = null;
        resultListener = null;
    }

    /** Starts a new recording file; ignored while a recording is running or paused. */
    public synchronized void start() {
        if (state != RecordState.IDLE) {
            return;
        }
        if (config.getRecordDir() == null) {
            reportError("record folder not set");
            return;
        }
        File dir = new File(config.getRecordDir());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            reportError("cannot create record folder " + dir);
            return;
        }
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date());
        file = new File(dir, name + config.getFormat().getExtension());
        capture(false);
    }

    public synchronized void pause() {
        if (state != RecordState.RECORDING) {
            return;
        }
        setState(RecordState.PAUSE);
        joinWorker();
    }

    public synchronized void resume() {
        if (state != RecordState.PAUSE) {
            return;
        }
        capture(true);
    }

    /** Ends the recording and hands its file to the result listener. */
    public synchronized void stop() {
        if (state != RecordState.RECORDING && state != RecordState.PAUSE) {
            return;
        }
        setState(RecordState.STOP);
        joinWorker();
        final File result = file;
        final RecordResultListener listener = resultListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
        setState(RecordState.FINISH);
        state = RecordState.IDLE;
    }

    /** Opens the microphone and writes what it hears to the file until the state changes. */
    private void capture(final boolean append) {
        final int bufferSize = AudioRecord.getMinBufferSize(config.getSampleRate(),
                config.getChannelConfig(), config.getEncodingConfig());
        final AudioRecord record;
        try {
            if (bufferSize <= 0) {
                throw new IllegalStateException("unsupported audio settings " + config);
            }
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(),
                    config.getChannelConfig(), config.getEncodingConfig(), bufferSize);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                throw new IllegalStateException("audio input could not be opened");
            }
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                record.release();
                throw new IllegalStateException("audio input could not start");
            }
        } catch (RuntimeException e) {
            // Also SecurityException without the RECORD_AUDIO permission.
            reportError(e.getMessage());
            return;
        }
        setState(RecordState.RECORDING);
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                // 16-bit samples; used to keep pace with real time where reads do not block.
                long bytesPerSecond = config.getSampleRate() * 2L
                        * (config.getChannelConfig() == AudioFormat.CHANNEL_IN_MONO ? 1 : 2);
                long begin = System.currentTimeMillis();
                long total = 0;
                try (FileOutputStream out = new FileOutputStream(file, append)) {
                    while (state == RecordState.RECORDING) {
                        int read = record.read(buffer, 0, buffer.length);
                        if (read < 0) {
                            reportError("audio read failed: " + read);
                            break;
                        }
                        out.write(buffer, 0, read);
                        total += read;
                        long ahead = total * 1000 / bytesPerSecond - (System.currentTimeMillis() - begin);
                        if (read == 0) {
                            Thread.sleep(10);
                        } else if (ahead > 0) {
                            Thread.sleep(ahead);
                        }
                    }
                } catch (IOException e) {
                    reportError(e.getMessage());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } finally {
                    record.stop();
                    record.release();
                }
            }
        }, "RecordManager");
        worker.start();
    }

    private void joinWorker() {
        if (worker == null) {
            return;
        }
        try {
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        worker = null;
    }

    private void setState(final RecordState newState) {
        state = newState;
        final RecordStateListener listener = stateListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStateChange(newState);
                }
            }
        });
    }

    private void reportError(final String error) {
        final RecordStateListener listener = stateListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }
}
