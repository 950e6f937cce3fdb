package com.ralsaza.izlan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apiserver.ApiServer;

import com.ralsaza.utils.ApiConfig;

import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

/** Test helper: starts the API stand-in, records what a task reports and waits for it. */
public class StandIn {

    public static ApiServer server;
    public static Object[] got;

    public static ApiServer start() throws Exception {
        if (server == null) server = ApiServer.start(0);
        ApiConfig.baseUrl = server.url();
        return server;
    }

    /** A listener of the given interface that keeps the arguments of its last result call. */
    public static <T> T listener(Class<T> type) {
        got = null;
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (!method.getName().equals("onStart")) got = args;
            return null;
        }));
    }

    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Object[] result() {
        waitFor(() -> got != null);
        return got;
    }
}
