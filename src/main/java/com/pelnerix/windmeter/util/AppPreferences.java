/*
 * Wraps one private SharedPreferences file named windmeter in typed static getters and setters,
 * and every write goes through apply. Dates are kept as epoch milliseconds in a long, and wind
 * data lists are JSON text decoded by GsonHelper.
 */
package com.pelnerix.windmeter.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnerix.windmeter.model.WindData;

import java.util.Date;
import java.util.List;

/**
 * Reads and writes the app's values in one SharedPreferences file.
 */
public class AppPreferences {

    private static final String PREFERENCES_NAME = "windmeter";

    /**
     * Looked up again on every call; no instance is cached in this class.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanOfKey(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setBooleanOfKey(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setStringOfKey(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns null when the key was never set.
     */
    public static Date getDateOfKey(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        // The contains check tells an unset key apart from a stored 0, which comes back as new
        // Date(0) and not as null.
        return preferences.contains(key) ? new Date(preferences.getLong(key, 0)) : null;
    }

    public static void setDateOfKey(Context context, String key, Date date) {
        // date must not be null, since getTime on null throws a NullPointerException.
        getPreferences(context).edit().putLong(key, date.getTime()).apply();
    }

    /**
     * Reads back a list stored as JSON; null when the key was never set.
     */
    public static List<WindData> getWindDataOfKey(Context context, String key) {
        // The null default lets a missing key return null without trying to decode anything.
        String json = getPreferences(context).getString(key, null);
        return json == null ? null : GsonHelper.toWindDataList(json);
    }
}
