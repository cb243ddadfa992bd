/*
 * Unlike the tests, this does not extend WindServerTest, so the base URL comes from the real
 * macwind.url property or RetrofitFactory's default. It opens the list screen through the launch
 * intent, creates one widget and broadcasts an update to it, then builds the widget service's
 * factory and loads it. After waiting for list rows or a failure toast, it prints each row's texts
 * in 12-character columns, then the widget rows, or the widget's empty text when it has none.
 */
package com.pelnerix.windmeter;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnerix.windmeter.ui.activities.WindDataActivity;
import com.pelnerix.windmeter.widget.WindDataWidgetService;
import com.pelnerix.windmeter.widget.WindMeterWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app with Robolectric as its host, against the wind data server that the macwind.url
 * setting names: mvn -q test -Dtest=WindMeterStart. It plays the launcher and the home screen, then
 * prints what the list screen and the widget show. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class WindMeterStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start and resume, so onCreate has already started the background
        // load.
        WindDataActivity activity = Robolectric.buildActivity(WindDataActivity.class, launch).setup().get();

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // One widget id, hosted with widget_layout.
        int[] widgetIds = widgets.createWidgets(WindMeterWidgetProvider.class, R.layout.widget_layout, 1);
        // The explicit class sends this update only to this provider, together with the ids just
        // created.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(context, WindMeterWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds));
        // Runs the queued broadcast on the main looper, so the provider has handled the update
        // before the factory is built.
        shadowOf(Looper.getMainLooper()).idle();
        // The factory is taken straight from the service, as a widget host would ask for it;
        // onCreate and then onDataSetChanged load its rows.
        RemoteViewsFactory factory = Robolectric.setupService(WindDataWidgetService.class)
                .onGetViewFactory(new Intent(context, WindDataWidgetService.class));
        factory.onCreate();
        factory.onDataSetChanged();

        RecyclerView list = activity.findViewById(R.id.wind_data_list);
        // More than one child means at least one reading beyond the list's extra row, and a toast
        // means the load failed; waitUntil fails after about 5 seconds (500 × 10 ms) if neither
        // happens.
        WindServerTest.waitUntil(() -> list.getChildCount() > 1 || ShadowToast.getTextOfLatestToast() != null);
        System.out.println("List screen:");
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(rowText(list.getChildAt(i)));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("Widget:");
        for (int i = 0; i < factory.getCount(); i++) {
            // getViewAt gives RemoteViews, and apply inflates them into a real view under a
            // throwaway FrameLayout so rowText can read it.
            System.out.println(rowText(factory.getViewAt(i).apply(context, new FrameLayout(context))));
        }
        if (factory.getCount() == 0) {
            System.out.println(((TextView) widgets.getViewFor(widgetIds[0]).findViewById(R.id.empty_view)).getText());
        }
    }

    /**
     * The row must be a ViewGroup whose direct children are all TextViews. Each text is
     * left-aligned in 12 characters, for example "10:11" plus seven spaces, and trim drops the
     * padding after the last column.
     */
    private static String rowText(View row) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            text.append(String.format("%-12s", ((TextView) ((ViewGroup) row).getChildAt(i)).getText()));
        }
        return text.toString().trim();
    }
}
