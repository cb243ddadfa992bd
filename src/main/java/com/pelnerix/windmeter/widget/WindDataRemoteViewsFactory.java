package com.pelnerix.windmeter.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.pelnerix.windmeter.R;
import com.pelnerix.windmeter.model.WindData;
import com.pelnerix.windmeter.repository.MacWindRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * RemoteViewsFactory for the wind data. Provides the view for the widget list
 */
public class WindDataRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory{

    private static final int MAX_NUMBER_DATA = 10;
    private List<WindData> windData = new ArrayList<>();
    private Context context = null;
    private final MacWindRepository macWindRepository;

    public WindDataRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
        this.macWindRepository = new MacWindRepository();
    }
    @Override
    public void onCreate() {

    }

    @Override
    public void onDataSetChanged() {
        downloadData();
    }

    /**
     * Runs synchronously because onDataSetChanged is called off the main thread. On IOException
     * windData keeps its previous contents, so the widget shows the last successful data.
     */
    private void downloadData() {
        try {
            List<WindData> latest = macWindRepository.getPreferredLatestDataSync(context);
            // The list is capped at MAX_NUMBER_DATA rows, so 25 fetched entries show as 10 and 3
            // show as 3; an empty result gives an empty list.
            windData = latest.subList(0, Math.min(MAX_NUMBER_DATA, latest.size()));
        } catch (IOException e) {

        }
    }

    @Override
    public void onDestroy() {
        // Releases the rows when the host destroys the factory; getCount then reports 0.
        windData.clear();
    }

    @Override
    public int getCount() {
        return windData.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // position will always range from 0 to getCount() - 1.

        // Construct a remote views item based on the app widget item XML file,
        // and set the text based on the position.
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_list_item_wind_data);
        // position is always below getCount(), so get() stays within the capped list.
        WindData item = windData.get(position);
        rv.setTextViewText(R.id.time, item.getTime());
        rv.setTextViewText(R.id.low, String.valueOf(item.getLowKnts()));
        // Only the average uses the wind_knts_value format string; low and high are shown as bare
        // numbers.
        rv.setTextViewText(R.id.avg, String.format(context.getResources().getString(R.string.wind_knts_value), item.getAvgKnts()));
        rv.setTextViewText(R.id.high, String.valueOf(item.getHighKnts()));
        rv.setTextViewText(R.id.direction, item.getDirection());

        // Next, we set a fill-intent which will be used to fill-in the pending intent template
        // which is set on the collection view in WindMeterWidgetProvider.
        Intent fillInIntent = new Intent();
        // An empty fill-in intent merges into the template unchanged, so every row opens the same
        // activity.
        rv.setOnClickFillInIntent(R.id.item_layout, fillInIntent);

        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        // You can create a custom loading view (for instance when getViewAt() is slow.) If you
        // return null here, you will get the default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The ids are row positions, so the same position keeps the same id across refreshes.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
