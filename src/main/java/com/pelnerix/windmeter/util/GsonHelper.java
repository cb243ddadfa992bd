/*
 * Converts objects to JSON and JSON arrays back into WindData lists with Gson, making a new Gson
 * on each call.
 */
package com.pelnerix.windmeter.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnerix.windmeter.model.WindData;

import java.util.List;

public class GsonHelper {

    public static String toGson(Object object) {
        return new Gson().toJson(object);
    }

    public static List<WindData> toWindDataList(String json) {
        return new Gson().fromJson(json, new TypeToken<List<WindData>>(){}.getType());
    }
}
