/*
 * Robolectric tests for the home-screen widget. One clicks the widget's empty view and checks
 * which activity it starts. The other drives the widget service's RemoteViewsFactory directly
 * against queued MockWebServer replies, checking that rows are capped and that failed or empty
 * refreshes keep the old rows.
 */
package com.pelnerix.windmeter.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.TextView;

import com.pelnerix.windmeter.R;
import com.pelnerix.windmeter.WindServerTest;
import com.pelnerix.windmeter.ui.activities.WindDataActivity;
import com.pelnerix.windmeter.util.AppPreferences;

import java.util.Date;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WindMeterWidgetTest extends WindServerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void widgetShowsItsEmptyViewThatOpensTheListScreen() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // No response is queued, so the widget has no rows and shows its empty view.
        int widgetId = widgets.createWidget(WindMeterWidgetProvider.class, R.layout.widget_layout);
        View emptyView = widgets.getViewFor(widgetId).findViewById(R.id.empty_view);

        // The shadow application records the started activity instead of launching it, so
        // getNextStartedActivity can read the intent.
        emptyView.performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WindDataActivity.class.getName(), started.getComponent().getClassName());
        // -1 is the fallback, so an intent without the widget id fails this check.
        assertEquals(widgetId, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    @Test
    public void rowsAreCappedAtTenAndKeptWhenARefreshFailsOrIsEmpty() {
        // Twelve readings, then a 500 reply, then a 204 reply with no body.
        enqueueReadings(12);
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(204));
        WindDataWidgetService service = Robolectric.setupService(WindDataWidgetService.class);
        RemoteViewsFactory factory = service.onGetViewFactory(new Intent(context, WindDataWidgetService.class));
        factory.onCreate();
        factory.onDataSetChanged();

        // Ten of the twelve readings are kept. Unlike the list screen there is no extra row: index
        // 9 is reading 9, time 10:19, avg 9 + 2.5 = 11.5 shown with " kn".
        assertEquals(10, factory.getCount());
        View row = factory.getViewAt(9).apply(context, new FrameLayout(context));
        assertEquals("10:19", ((TextView) row.findViewById(R.id.time)).getText().toString());
        assertEquals("11.5 kn", ((TextView) row.findViewById(R.id.avg)).getText().toString());

        // Backdating forces a refresh; it hits the 500 reply, and the ten rows must stay.
        AppPreferences.setDateOfKey(context, "WIND_DATA_15_MIN_LAST_REFRESHED", new Date(0));
        factory.onDataSetChanged();
        assertEquals(2, server.getRequestCount());
        assertEquals(10, factory.getCount());
        // No backdating this time, yet a third request is expected, so the failed refresh must not
        // have marked the cache fresh; the empty 204 reply also leaves the ten rows.
        factory.onDataSetChanged();
        assertEquals(3, server.getRequestCount());
        assertEquals(10, factory.getCount());
    }
}
