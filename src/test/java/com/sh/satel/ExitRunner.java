package com.sh.satel;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.util.Function;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Robolectric's runner, with the app's main screen (and the update check's delayed exit, forceExit's
 * Runnable) instrumented so that its System.exit call is
 * recorded instead of ending the test JVM. Robolectric redirects calls made by instrumented classes
 * (as it does for System.currentTimeMillis); the screen then runs on, as far as the code after the
 * call goes.
 */
public class ExitRunner extends RobolectricTestRunner {
    private static final String[] EXITING = {"com.sh.satel.activity.MainActivity",
            "com.sh.satel.utils.UpdateCheckerUtil$3"};
    private static final List<Integer> exits = new ArrayList<>();

    public ExitRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** The statuses System.exit was called with since the last call, oldest first. */
    public static synchronized List<Integer> takeExits() {
        List<Integer> out = new ArrayList<>(exits);
        exits.clear();
        return out;
    }

    public static synchronized void exit(int status) {
        exits.add(status);
    }

    @Override
    protected Collection<Interceptor> findInterceptors() {
        List<Interceptor> all = new ArrayList<>(super.findInterceptors());
        all.add(new ExitInterceptor());
        return all;
    }

    /** Sends System.exit(int) calls of instrumented classes to {@link #exit(int)}. */
    public static class ExitInterceptor extends Interceptor {
        public ExitInterceptor() {
            super(new MethodRef(System.class, "exit"));
        }

        @Override
        public Function<Object, Object> handle(MethodSignature signature) {
            return (theClass, value, params) -> {
                exit((Integer) params[0]);
                return null;
            };
        }

        @Override
        public MethodHandle getMethodHandle(String name, MethodType type) throws NoSuchMethodException, IllegalAccessException {
            return MethodHandles.lookup().findStatic(ExitRunner.class, "exit", type);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        builder.doNotAcquireClass(ExitRunner.class.getName());
        for (String name : EXITING) {
            builder.addInstrumentedClass(name);
        }
        return builder.build();
    }
}
