package com.pelvinex.happynewyear.newyear2020.Gif2020;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.nio.file.Path;
import java.security.Security;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.conscrypt.OpenSSLProvider;
import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.ContentServer;

/**
 * Starts the content stand-in server of stubs/server once per test JVM, on 127.0.0.1:80 and 443,
 * with the hosts file and trust store that surefire's argLine names; sets the host's VM name; and ends a
 * test's process. Test classes that extend it get the server before their first application (whose
 * Picasso client reads the trust store as it is made) and a new process for each test. Also the tests' ways
 * of waiting for the network and of tapping a row.
 */
public abstract class TestContent {
    @BeforeClass
    public static void server() {
        start();
    }

    @After
    public void processEnds() {
        endOfProcess();
    }

    public static synchronized void start() {
        // the host's VM name: Retrofit and OkHttp hand answers to the main thread only on Android's VM
        System.setProperty("java.vm.name", "Dalvik");
        // a system property, not a static field: every Robolectric sandbox has its own class loader
        if (System.getProperty("content.server.started") != null) return;
        // the hosts file is read through an interruptible channel: a lookup on a thread that the app interrupts
        // (ExoPlayer cancelling a load) fails, and the host's resolver would then refuse that name for 10 s
        Security.setProperty("networkaddress.cache.negative.ttl", "0");
        try {
            // Conscrypt first, as Robolectric sets it up for the app: the server's TLS then answers its clients
            Security.insertProviderAt(new OpenSSLProvider(), 1);
            ContentServer.start(Path.of(System.getProperty("content.data")), 80, 443,
                    Path.of(System.getProperty("javax.net.ssl.trustStore")),
                    Path.of(System.getProperty("jdk.net.hosts.file")));
        } catch (Exception e) {
            throw new IllegalStateException("content server did not start", e);
        }
        System.setProperty("content.server.started", "true");
    }

    /**
     * Each test's application stands for a new process, but the sandbox keeps static fields: drop the
     * process singletons the app sets (Picasso's, which MyApplication sets once, and FileProvider's roots).
     */
    public static void endOfProcess() {
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Lets the main looper's time move on (delays of the app and its libraries) until the condition holds, 60 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A finger's tap on the row at that position, as RecyclerItemClickListener expects it; returns what it started. */
    public static Intent tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }
}
