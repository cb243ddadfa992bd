package com.pelnerix.windmeter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;

/**
 * Points the app's macwind.url setting at a MockWebServer for each test.
 */
public abstract class WindServerTest {

    protected final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws IOException {
        // Each test gets a new server on a free port, so the property is set again every time.
        server.start();
        // server.url("/") ends in a slash, as a Retrofit base URL must.
        System.setProperty("macwind.url", server.url("/").toString());
    }

    @After
    public void stopServer() throws IOException {
        // Cleared so that later code without a server falls back to the default URL.
        System.clearProperty("macwind.url");
        server.shutdown();
    }

    /**
     * Answers with count readings; reading i has the time 10:(10 + i) and the knots i, i + 2.5 and
     * i + 5.
     */
    protected void enqueueReadings(int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            // For i = 1 this gives time 10:11 and knots 1, 3.5 and 6. Minutes are not rolled over,
            // so i = 50 gives 10:60.
            json.append(i == 0 ? "" : ",").append("{\"date\":\"2026-12-12\",\"time\":\"10:").append(10 + i)
                    .append("\",\"low\":").append(i).append(",\"avg\":").append(i + 2.5)
                    .append(",\"high\":").append(i + 5).append(",\"dir\":\"NW\"}");
        }
        server.enqueue(new MockResponse().setBody(json.append("]").toString()));
    }

    /**
     * Runs the main looper until done holds, as the app's background loads post their results
     * there.
     */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 seconds, before the assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Results posted with runOnUiThread wait on Robolectric's main looper until it is
            // idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
