/*
 * Declares two Retrofit GET endpoints, each returning a JSON array of wind readings, one at
 * 15-minute and one at 1-minute resolution.
 */
package com.pelnerix.windmeter.api;

import com.pelnerix.windmeter.model.WindData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MacWindWebService {

    @GET("/data/15min.json")
    Call<List<WindData>> getDataByFifteenMinute();

    @GET("/data/1min.json")
    Call<List<WindData>> getDataByMinute();
}
