/*
 * Robolectric tests for the list screen, each run against the MockWebServer that WindServerTest
 * sets up. They queue canned responses, start the activity, pump the main looper with waitUntil
 * until the background load has posted rows or a toast, then check which request paths the server
 * saw, in order.
 */
package com.pelnerix.windmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnerix.windmeter.ui.activities.WindDataActivity;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WindDataActivityTest extends WindServerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launcherOpensTheListOfFifteenMinuteReadings() throws Exception {
        // Three readings give four children, and child 2 shows reading 1 (time 10:11, avg 1 + 2.5
        // = 3.5), so the list holds one row ahead of the readings.
        enqueueReadings(3);
        // Uses the package manager's launch intent, the same one a launcher sends.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        WindDataActivity activity = Robolectric.buildActivity(WindDataActivity.class, launch).setup().get();
        RecyclerView list = activity.findViewById(R.id.wind_data_list);

        waitUntil(() -> list.getChildCount() == 4);
        assertEquals("10:11", ((TextView) list.getChildAt(2).findViewById(R.id.time)).getText().toString());
        assertEquals("3.5", ((TextView) list.getChildAt(2).findViewById(R.id.avg)).getText().toString());
        // No preference was set, so the default true picks the 15-minute data.
        assertEquals("/data/15min.json", server.takeRequest().getPath());
    }

    @Test
    public void menuItemSwitchesToOneMinuteReadingsAndReloads() throws Exception {
        // The first response (one reading, two items) answers the start-up load and the second
        // (two readings, three items) answers the reload after the toggle.
        enqueueReadings(1);
        enqueueReadings(2);
        WindDataActivity activity = Robolectric.buildActivity(WindDataActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.wind_data_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        MenuItem item = shadowOf(activity).getOptionsMenu().findItem(R.id.prefers_15_min);
        assertTrue(item.isChecked());

        // Called directly, it flips the stored preference from true to false and starts a reload.
        activity.onOptionsItemSelected(item);

        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertFalse(item.isChecked());
        // takeRequest returns requests in the order they arrived, so the 15-minute fetch must come
        // before the 1-minute one.
        assertEquals("/data/15min.json", server.takeRequest().getPath());
        assertEquals("/data/1min.json", server.takeRequest().getPath());
    }

    @Test
    public void failedLoadShowsAMessage() throws Exception {
        // Expects the 500 reply to reach the activity as an IOException, so that it shows
        // load_failed.
        server.enqueue(new MockResponse().setResponseCode(500));
        Robolectric.buildActivity(WindDataActivity.class).setup();

        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
    }
}
