/*
 * Shows the preferred wind readings as a list: onCreate attaches the adapter and starts loadData,
 * which fetches on a worker thread and posts either the rows or a failure toast back to the UI
 * thread. The options menu flips the boolean PREFERS_15_MIN_WIND_DATA in AppPreferences, which
 * reads as true when unset, and then loads again.
 */
package com.pelnerix.windmeter.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnerix.windmeter.R;
import com.pelnerix.windmeter.adapter.WindDataAdapter;
import com.pelnerix.windmeter.model.WindData;
import com.pelnerix.windmeter.repository.MacWindRepository;
import com.pelnerix.windmeter.util.AppPreferences;

import java.io.IOException;
import java.util.List;

/**
 * Lists the preferred wind data, opened from the launcher and from the widget.
 */
public class WindDataActivity extends Activity {

    /**
     * One repository and one adapter per activity instance; the adapter exists before any data
     * arrives, so the list can be bound empty first.
     */
    private final MacWindRepository macWindRepository = new MacWindRepository();
    private final WindDataAdapter windDataAdapter = new WindDataAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wind_data);
        RecyclerView recyclerView = findViewById(R.id.wind_data_list);
        // The adapter is attached before loadData starts, so the rows posted later go into a list
        // that is already on screen.
        recyclerView.setAdapter(windDataAdapter);
        loadData();
    }

    /**
     * Downloads off the main thread, as the repository blocks, then shows the rows or a short
     * message when the download fails.
     */
    private void loadData() {
        new Thread(() -> {
            try {
                // Passes the application context, which outlives this activity, into the blocking
                // call on the worker thread.
                List<WindData> windData = macWindRepository.getPreferredLatestDataSync(getApplicationContext());
                // The adapter is only touched on the UI thread; windData is effectively final, so
                // the lambda can capture it.
                runOnUiThread(() -> windDataAdapter.setWindDataList(windData));
            } catch (IOException e) {
                // Only an IOException is turned into the long load_failed toast.
                runOnUiThread(() -> Toast.makeText(this, R.string.load_failed, Toast.LENGTH_LONG).show());
            }
        }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wind_data, menu);
        // An unset key reads as true, so on a first launch the item shows checked.
        menu.findItem(R.id.prefers_15_min).setChecked(AppPreferences.getBooleanOfKey(this, "PREFERS_15_MIN_WIND_DATA", true));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.prefers_15_min) {
            // Flips the stored value rather than the item's check state, so the two cannot drift
            // apart; for example, stored true becomes false, the item is unchecked and the list is
            // fetched again. apply updates the in-memory preferences at once, so the reload
            // already sees the new value.
            boolean prefers15Min = !AppPreferences.getBooleanOfKey(this, "PREFERS_15_MIN_WIND_DATA", true);
            AppPreferences.setBooleanOfKey(this, "PREFERS_15_MIN_WIND_DATA", prefers15Min);
            item.setChecked(prefers15Min);
            loadData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
