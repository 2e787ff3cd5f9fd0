/*
 * Helpers shared by the Robolectric tests. They run one GoodsServer per JVM on the port from
 * api_base_url and advance the paused main looper while real time passes, so background HTTP
 * answers posted to it get run. They also read view trees, fragments and goods lists. waitUntil is
 * the core, and idle is a fixed wait built on it.
 */
package com.branorex.shoppingguide;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app621188.R;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import goodsserver.GoodsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the goods server stand-in on the port of api_base_url and lets the main looper run until
 * the app's answers arrive.
 */
public final class AppTestSupport {

    /**
     * Static, so one server outlives each test and each activity; the field is null while stopped.
     */
    private static GoodsServer server;

    public static void startServer() throws Exception {
        // A call while the server is running does nothing.
        if (server == null) {
            server = GoodsServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort());
        }
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            // Cleared so that the next startServer builds a new server.
            server = null;
        }
    }

    /** The server's data, which it reads on each request; a change lasts until stopServer. */
    public static JSONObject serverData() throws Exception {
        // The private data field is read by reflection, and the object it holds is returned as is.
        Field data = GoodsServer.class.getDeclaredField("data");
        data.setAccessible(true);
        return (JSONObject) data.get(server);
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The 10 s deadline is wall-clock time, because the looper's own clock is advanced
        // artificially.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advancing the paused looper by 50 ms runs tasks posted to the main thread, such as
            // HttpUtil's callbacks. The short sleep gives pool threads real time to finish their
            // requests.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    public static void idle() throws InterruptedException {
        long end = System.currentTimeMillis() + 500;
        // The condition looks only at the clock, so this always waits about 500 ms and never times
        // out.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** The texts of the shown TextViews under root, in tree order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // isShown also needs every ancestor to be visible, so text inside hidden containers is
        // left out.
        if (root instanceof TextView && root.isShown()) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type, int index) {
        List<T> found = new ArrayList<>();
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                found.add(type.cast(fragment));
            }
        }
        // index counts only fragments of the given type, in the manager's order, and found.get
        // throws when fewer match.
        return found.get(index);
    }

    /** The goods titles that the list lays out, in list order. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only laid-out positions have a view, so items off the screen are left out.
            View item = list.getLayoutManager().findViewByPosition(i);
            if (item != null) {
                titles.add(((TextView) item.findViewById(R.id.tv_goods_title)).getText().toString());
            }
        }
        return titles;
    }

    public static void pull(View layout) {
        long now = SystemClock.uptimeMillis();
        // Down at y 100, a move to y 300, then up: a 200 px downward drag, with all events stamped
        // with the same time.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300, 0));
    }
}
