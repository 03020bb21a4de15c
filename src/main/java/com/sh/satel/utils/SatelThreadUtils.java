package com.sh.satel.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's threads: ui posts to the main thread; the others run on background daemon threads.
 * asyn is a shared pool; img, imgD, receive and locationReceive each run their tasks one after
 * another in order.
 */
public class SatelThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService ASYN = Executors.newCachedThreadPool(factory("satel-asyn"));
    private static final ExecutorService IMG = Executors.newSingleThreadExecutor(factory("satel-img"));
    private static final ExecutorService IMG_D = Executors.newSingleThreadExecutor(factory("satel-imgD"));
    private static final ExecutorService RECEIVE = Executors.newSingleThreadExecutor(factory("satel-receive"));
    private static final ExecutorService LOCATION = Executors.newSingleThreadExecutor(factory("satel-location"));

    public static void ui(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void asyn(Runnable runnable) {
        ASYN.execute(runnable);
    }

    /**
     * Image compression.
     */
    public static void img(Runnable runnable) {
        IMG.execute(runnable);
    }

    /**
     * Image decompression.
     */
    public static void imgD(Runnable runnable) {
        IMG_D.execute(runnable);
    }

    /**
     * Data received from the Bluetooth device, handled in arrival order.
     */
    public static void receive(Runnable runnable) {
        RECEIVE.execute(runnable);
    }

    public static void locationReceive(Runnable runnable) {
        LOCATION.execute(runnable);
    }

    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
