/*
 * Checks the repository's caching against MockWebServer: each test queues responses, calls the
 * blocking fetch methods and counts requests to see whether the cache or the network answered. The
 * 15-minute cache lives in AppPreferences under WIND_DATA_15_MIN and
 * WIND_DATA_15_MIN_LAST_REFRESHED, which the tests backdate or read back directly.
 */
package com.pelnerix.windmeter.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.pelnerix.windmeter.WindServerTest;
import com.pelnerix.windmeter.model.WindData;
import com.pelnerix.windmeter.util.AppPreferences;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MacWindRepositoryTest extends WindServerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final MacWindRepository repository = new MacWindRepository();

    @Test
    public void freshCacheAnswersWithoutARequest() throws Exception {
        enqueueReadings(2);
        // The first call downloads; the second must return an equal list while the server still
        // counts one request.
        List<WindData> downloaded = repository.getLatestData1MinSync(context);

        assertEquals(downloaded, repository.getLatestData1MinSync(context));
        assertEquals(1, server.getRequestCount());
        assertEquals("/data/1min.json", server.takeRequest().getPath());
    }

    @Test
    public void emptyOrMinuteOldCacheIsFetchedAgain() throws Exception {
        // Three responses: an empty array, then one reading, then two. The empty result is
        // expected not to count as a cache, so the second call fetches again and gets one reading.
        server.enqueue(new MockResponse().setBody("[]"));
        enqueueReadings(1);
        enqueueReadings(2);

        assertEquals(0, repository.getLatestData15MinSync(context).size());
        assertEquals(1, repository.getLatestData15MinSync(context).size());
        // A refresh time 60 000 ms old is treated as stale, so the third call fetches and gets two
        // readings.
        AppPreferences.setDateOfKey(context, "WIND_DATA_15_MIN_LAST_REFRESHED", new Date(System.currentTimeMillis() - 60_000));
        assertEquals(2, repository.getLatestData15MinSync(context).size());
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void failedRequestThrowsAndKeepsTheOldCache() throws Exception {
        enqueueReadings(2);
        server.enqueue(new MockResponse().setResponseCode(404));
        List<WindData> cached = repository.getLatestData15MinSync(context);
        // Date(0) makes the cache stale, so the next call reaches the 404 reply.
        AppPreferences.setDateOfKey(context, "WIND_DATA_15_MIN_LAST_REFRESHED", new Date(0));

        // The failure must surface as an IOException and leave both the stored list and its
        // Date(0) timestamp untouched.
        assertThrows(IOException.class, () -> repository.getLatestData15MinSync(context));
        assertEquals(cached, AppPreferences.getWindDataOfKey(context, "WIND_DATA_15_MIN"));
        assertEquals(new Date(0), AppPreferences.getDateOfKey(context, "WIND_DATA_15_MIN_LAST_REFRESHED"));
    }
}
