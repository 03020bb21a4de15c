/*
 * A process-wide singleton turns default-network changes into calls on observer objects. init
 * registers one ConnectivityManager callback, and each onAvailable or onLost posts work to the
 * main thread. That work reads the current NetType through NetworkUtils, then reflects over a
 * snapshot of the observers and calls each matching public @Network method. The observer list is
 * guarded by the instance lock. Observers receive nothing until init has run.
 */
package com.sh.satel.network;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sh.satel.network.core.NetType;
import com.sh.satel.network.core.Network;
import com.sh.satel.network.utils.NetworkUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Watches the network and tells registered observers: each method annotated @Network with one
 * NetType parameter is called on the main thread when the network changes.
 */
public class NetworkListener {
    private static final String TAG = "NetworkListener";
    private static final NetworkListener INSTANCE = new NetworkListener();

    private final List<Object> observers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read and set only inside synchronized init, so repeated calls register the callback just
     * once.
     */
    private boolean initialized;

    private NetworkListener() {
    }

    public static NetworkListener getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(android.net.Network network) {
                post();
            }

            @Override
            public void onLost(android.net.Network network) {
                post();
            }
        });
    }

    public synchronized void registerObserver(Object observer) {
        // contains compares with equals, so an observer equal to one already present is not added
        // a second time.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unRegisterObserver(Object observer) {
        observers.remove(observer);
    }

    private void post() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The type is read when the runnable runs, not when the callback fired, so two
                // quick callbacks both deliver the state current at that moment.
                dispatch(NetworkUtils.getNetType());
            }
        });
    }

    private void dispatch(NetType type) {
        List<Object> current;
        synchronized (this) {
            // The copy lets observer methods register or unregister during dispatch without
            // changing the list being iterated.
            current = new ArrayList<>(observers);
        }
        for (Object observer : current) {
            // getMethods lists only public methods, inherited ones included, so annotated
            // non-public methods are never called.
            for (Method method : observer.getClass().getMethods()) {
                Network network = method.getAnnotation(Network.class);
                if (network == null || method.getParameterTypes().length != 1
                        || method.getParameterTypes()[0] != NetType.class) {
                    continue;
                }
                // For example, a method marked WIFI runs when type is WIFI but is skipped when the
                // network becomes NONE; AUTO methods run every time.
                if (network.netType() != NetType.AUTO && network.netType() != type) {
                    continue;
                }
                try {
                    method.invoke(observer, type);
                } catch (Exception e) {
                    Log.e(TAG, "onNetChanged", e);
                }
            }
        }
    }
}
