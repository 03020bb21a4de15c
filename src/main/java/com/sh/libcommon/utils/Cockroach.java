package com.sh.libcommon.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Crash hook: install passes every uncaught exception, on the main thread or another, to the
 * given handler instead of ending the app.
 */
public final class Cockroach {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    private Cockroach() {
    }

    public static synchronized void install(final ExceptionHandler exceptionHandler) {
        // The main thread's loop is run again inside a catch, so that an exception there reaches
        // the handler and the app goes on instead of freezing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable throwable) {
                        if (exceptionHandler != null) {
                            exceptionHandler.handlerException(Looper.getMainLooper().getThread(), throwable);
                        }
                    }
                }
            }
        });
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                if (exceptionHandler != null) {
                    exceptionHandler.handlerException(thread, throwable);
                }
            }
        });
    }
}
