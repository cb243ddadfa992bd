/*
 * Keeps each home-screen wind widget bound to its list data and to the wind data screen. An update
 * broadcast first marks every widget's list data as changed, so the list reloads, then the base
 * class passes it on to onUpdate, which rebuilds each widget's views.
 */
package com.pelnerix.windmeter.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.pelnerix.windmeter.R;
import com.pelnerix.windmeter.ui.activities.WindDataActivity;

/**
 * Widget Provider for the wind data
 */
public class WindMeterWidgetProvider extends AppWidgetProvider {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);

        // Runs before super.onReceive, so the reload request goes out ahead of the layout rebuild.
        if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            ComponentName cN = new ComponentName(context, WindMeterWidgetProvider.class);
            mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(cN), R.id.wind_data_list_widget);
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int i = 0; i < appWidgetIds.length; i++) {
            Intent svcIntent = new Intent(context, WindDataWidgetService.class);
            svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            RemoteViews widget = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            // The empty view shows while the list has no rows, such as before any data has loaded.
            widget.setEmptyView(R.id.wind_data_list_widget, R.id.empty_view);
            widget.setRemoteAdapter(R.id.wind_data_list_widget, svcIntent);

            Intent startActivityIntent = new Intent(context, WindDataActivity.class);
            startActivityIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            PendingIntent startActivityPendingIntent = PendingIntent.getActivity(context, 0, startActivityIntent, 0);
            // List rows supply a blank fill-in intent, so any row tap fires this template
            // unchanged and opens WindDataActivity.
            widget.setPendingIntentTemplate(R.id.wind_data_list_widget, startActivityPendingIntent);
            widget.setOnClickPendingIntent(R.id.empty_view, startActivityPendingIntent);


            appWidgetManager.updateAppWidget(appWidgetIds[i], widget);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
