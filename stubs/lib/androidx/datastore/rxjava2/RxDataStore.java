/*
 * Stand-in for DataStore RxJava2 (androidx.datastore:datastore-rxjava2 1.0.0): not served by any registry here; only the members this app calls.
 */
package androidx.datastore.rxjava2;

import androidx.datastore.core.DataStore;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;

/**
 * RxJava2 access to a served {@link DataStore}, whose coroutine API is driven with runBlocking.
 * data() emits the current value once (the real one keeps emitting later changes);
 * updateDataAsync starts the update at once, in call order on one worker thread.
 */
public final class RxDataStore<T> {
    private final DataStore<T> delegate;
    private final Scheduler updateScheduler = Schedulers.from(Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "RxDataStore-update");
            thread.setDaemon(true);
            return thread;
        }
    }));

    private RxDataStore(DataStore<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> RxDataStore<T> create(DataStore<T> delegate) {
        return new RxDataStore<>(delegate);
    }

    /** The stored value as read now. */
    public Flowable<T> data() {
        return Flowable.fromCallable(new java.util.concurrent.Callable<T>() {
            @Override
            public T call() throws Exception {
                return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        new Function2<CoroutineScope, Continuation<? super T>, Object>() {
                            @Override
                            public Object invoke(CoroutineScope scope, Continuation<? super T> continuation) {
                                return FlowKt.first(delegate.getData(), continuation);
                            }
                        });
            }
        });
    }

    /**
     * Replaces the stored value with what the transform makes of it; the returned Single gives
     * the new value (it need not be subscribed for the update to happen).
     */
    public Single<T> updateDataAsync(final Function<T, Single<T>> transform) {
        Single<T> result = Single.fromCallable(new java.util.concurrent.Callable<T>() {
            @Override
            public T call() throws Exception {
                return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        new Function2<CoroutineScope, Continuation<? super T>, Object>() {
                            @Override
                            public Object invoke(CoroutineScope scope, Continuation<? super T> continuation) {
                                return delegate.updateData(new Function2<T, Continuation<? super T>, Object>() {
                                    @Override
                                    public Object invoke(T value, Continuation<? super T> c) {
                                        try {
                                            return transform.apply(value).blockingGet();
                                        } catch (Exception e) {
                                            throw new RuntimeException(e);
                                        }
                                    }
                                }, continuation);
                            }
                        });
            }
        }).subscribeOn(updateScheduler).cache();
        result.subscribe(new Consumer<T>() {
            @Override
            public void accept(T value) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                // Reported to whoever subscribes to the returned Single.
            }
        });
        return result;
    }
}
