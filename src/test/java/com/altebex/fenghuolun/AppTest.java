/*
 * Lets a test start the API server as a separate java process, records every line it prints, calls
 * it directly, and moves the main looper on until replies posted from HttpView's threads are
 * handled. Tests that never call startServer run without a server.
 */
package com.altebex.fenghuolun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.altebex.fenghuolun.utils.LocalStorage;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the API stand-in (stubs/ApiServer.java), started by a
 * test on 127.0.0.1:8086 and stopped after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String API = "http://127.0.0.1:8086/";
    /**
     * Null unless startServer ran, which stopServer checks.
     */
    private Process server;
    /** What the stand-in printed: its requests and the codes it "sent". */
    protected final List<String> serverLog = new CopyOnWriteArrayList<>();

    protected void startServer(String version) throws Exception {
        // The running JVM's own launcher, which can run a single source file directly.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // version becomes the server's first argument; error output is merged so it also reaches
        // serverLog.
        server = new ProcessBuilder(java, "stubs/ApiServer.java", version).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        // Blocks until the first line, which must mention listening; otherwise the failure shows
        // that line.
        String first = out.readLine();
        assertTrue("stand-in did not start: " + first, first != null && first.contains("listening"));
        // Copies the rest of the output; being a daemon, it never holds the JVM open, and
        // CopyOnWriteArrayList lets tests read serverLog while it grows.
        Thread reader = new Thread(() -> {
            try {
                out.lines().forEach(serverLog::add);
            } catch (UncheckedIOException stopped) {
                // the stand-in was stopped
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            // Waiting for the exit frees the port before the next test starts a server.
            server.destroy();
            server.waitFor();
        }
    }

    /** Logs the user in at the stand-in, as the login screen would, and stores the token. */
    protected String login(String mobile) throws Exception {
        // Every login here uses the password 123456.
        String token = api("user/login?mobile=" + mobile + "&password=123456").getString("phone_token");
        LocalStorage.set("phone_token", token);
        return token;
    }

    /** The data of a stand-in reply. */
    protected static JSONObject api(String pathAndQuery) throws Exception {
        try (java.io.InputStream in = new URL(API + pathAndQuery).openStream()) {
            // Returns only data; a reply without it throws JSONException.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks every 20 ms for up to 10 s, running queued main-thread work on each pass so
        // handlers see their replies.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted() {
        idle();
        // Each call takes the returned intent off the queue, so calls give successive starts, and
        // null once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
