/*
 * Supplies wind readings at 1-minute or 15-minute resolution, caching each series in app
 * preferences for 60 seconds. Each fetch method first checks the saved timestamp and cached list.
 * Otherwise it runs a blocking Retrofit call, then stores the list as Gson text and the current
 * time. getPreferredLatestDataSync picks the series from a stored boolean. Network failures
 * surface as IOException to the caller.
 */
package com.pelnerix.windmeter.repository;

import android.content.Context;

import com.pelnerix.windmeter.api.MacWindWebService;
import com.pelnerix.windmeter.api.RetrofitFactory;
import com.pelnerix.windmeter.model.WindData;
import com.pelnerix.windmeter.util.AppPreferences;
import com.pelnerix.windmeter.util.DateHelper;
import com.pelnerix.windmeter.util.GsonHelper;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MacWindRepository {

    /**
     * If the helper reports 45 seconds since the last refresh, cached data is returned. At 60 or
     * more, the network is used again.
     */
    private static final long CACHE_DATA_FOR_X_SECONDS = 60;

    public List<WindData> getPreferredLatestDataSync(Context context) throws IOException {
        // When the preference has never been set, the default true selects the 15-minute series.
        if(AppPreferences.getBooleanOfKey(context, "PREFERS_15_MIN_WIND_DATA", true)) {
            return getLatestData15MinSync(context);
        } else {
            return getLatestData1MinSync(context);
        }
    }

    public List<WindData> getLatestData1MinSync(Context context) throws IOException {
        Date lastRefresh = AppPreferences.getDateOfKey(context, "WIND_DATA_1_MIN_LAST_REFRESHED");

        // The cache is used only when a timestamp exists, it is under 60 seconds old and the
        // cached list is non-null and non-empty. An empty cached list forces a new fetch.
        if(lastRefresh!=null && DateHelper.getSecondsBetweenDates(lastRefresh, new Date()) < CACHE_DATA_FOR_X_SECONDS) {
            List<WindData> windDataFromCache = AppPreferences.getWindDataOfKey(context, "WIND_DATA_1_MIN");
            if(windDataFromCache != null && windDataFromCache.size() > 0) {
                return windDataFromCache;
            }
        }

        Call<List<WindData>> call = RetrofitFactory.getRetrofit()
                .create(MacWindWebService.class)
                .getDataByMinute();

        // If this throws, nothing below runs, so the previous cached list and its timestamp stay
        // unchanged.
        List<WindData> windData = executeCallSync(call);
        AppPreferences.setStringOfKey(context, "WIND_DATA_1_MIN", GsonHelper.toGson(windData));
        // The timestamp is written after the data, so a fresh timestamp always follows a stored
        // list.
        AppPreferences.setDateOfKey(context, "WIND_DATA_1_MIN_LAST_REFRESHED", new Date());

        return windData;
    }

    public List<WindData> getLatestData15MinSync(Context context) throws IOException {
        Date lastRefresh = AppPreferences.getDateOfKey(context, "WIND_DATA_15_MIN_LAST_REFRESHED");

        // Same freshness rule as the 1-minute method, but with the 15-minute keys.
        if(lastRefresh!=null && DateHelper.getSecondsBetweenDates(lastRefresh, new Date()) < CACHE_DATA_FOR_X_SECONDS) {
            List<WindData> windDataFromCache = AppPreferences.getWindDataOfKey(context, "WIND_DATA_15_MIN");
            if(windDataFromCache != null && windDataFromCache.size() > 0) {
                return windDataFromCache;
            }
        }

        Call<List<WindData>> call = RetrofitFactory.getRetrofit()
                .create(MacWindWebService.class)
                .getDataByFifteenMinute();

        List<WindData> windData = executeCallSync(call);
        AppPreferences.setStringOfKey(context, "WIND_DATA_15_MIN", GsonHelper.toGson(windData));
        AppPreferences.setDateOfKey(context, "WIND_DATA_15_MIN_LAST_REFRESHED", new Date());

        return windData;
    }

    /**
     * A non-2xx response, or a successful one with a null body, becomes an IOException.
     */
    private List<WindData> executeCallSync(Call<List<WindData>> call) throws IOException {
        // Retrofit's execute blocks the calling thread until the response arrives or an
        // IOException is thrown.
        Response<List<WindData>> response = call.execute();
        if(!response.isSuccessful() || response.body() == null) {
            throw  new IOException("executeCallSync failed");
        } else {
            return response.body();
        }
    }
}
