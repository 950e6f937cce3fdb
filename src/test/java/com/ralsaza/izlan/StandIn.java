/*
 * Shared test plumbing: start runs one ApiServer for the whole JVM and resets the static ApiConfig
 * and PlayerService state that would otherwise leak from one test into the next. serve, waitFor
 * and tap drive Robolectric's paused main looper by hand, while listener and result record the
 * last callback of an asynchronous task. got and player are static, so only one test can use them
 * at a time.
 */
package com.ralsaza.izlan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;

import com.ralsaza.utils.ApiConfig;

import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Test helper: starts the API stand-in, records what a task reports and waits for it. */
public class StandIn {

    /**
     * Kept across tests; start creates it only while it is null.
     */
    public static ApiServer server;
    /**
     * Arguments of the last call other than onStart on the latest listener, and null until such a
     * call arrives.
     */
    public static Object[] got;

    /**
     * One controller per test, so repeated serve calls reach the same service instance; start
     * clears it.
     */
    static ServiceController<PlayerService> player;

    /** Starts the stand-in once and resets the app's shared state and the player. */
    public static ApiServer start() throws Exception {
        // Port 0 lets the system pick a free port, and the URL is then read back from the server.
        if (server == null) server = ApiServer.start(0);
        ApiConfig.baseUrl = server.url();
        ApiConfig.playList.clear();
        ApiConfig.isLogged = ApiConfig.bannerAd = ApiConfig.isFromPush = PlayerService.active = false;
        player = null;
        // Every media source reports a 200000 ms duration and no preparation delay, which the seek
        // test's numbers rely on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        return server;
    }

    /** Hands the services the app started to one PlayerService, as the system would. */
    public static PlayerService serve() {
        Intent intent;
        // Drains every queued service start in order and creates the service on the first one; at
        // least one start must have been queued since start, or player stays null.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (player == null) player = Robolectric.buildService(PlayerService.class).create();
            player.withIntent(intent).startCommand(0, 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return player.get();
    }

    /** A listener of the given interface that keeps the arguments of its last result call. */
    public static <T> T listener(Class<T> type) {
        got = null;
        // Every proxied method returns null, which fits callbacks that return nothing.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (!method.getName().equals("onStart")) got = args;
            return null;
        }));
    }

    /**
     * Polls in real time for up to 10000 ms, idling the main looper and sleeping 10 ms between
     * checks so background threads can post results; the last idle runs whatever the final result
     * posted.
     */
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

    /** Taps a row of the list as a finger would. */
    public static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        // Row centre in the list's own coordinates, because getX and getY are relative to the
        // parent.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap for the rows' touch handling.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Object[] result() {
        waitFor(() -> got != null);
        return got;
    }
}
