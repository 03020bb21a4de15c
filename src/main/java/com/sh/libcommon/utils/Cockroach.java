package com.sh.libcommon.utils;

/**
 * Crash hook: install sets a default uncaught-exception handler that passes every uncaught
 * exception to the given handler instead of ending the app.
 */
public final class Cockroach {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    private Cockroach() {
    }

    public static synchronized void install(final ExceptionHandler exceptionHandler) {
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
