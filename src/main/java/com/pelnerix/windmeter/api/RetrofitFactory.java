package com.pelnerix.windmeter.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit for the wind data web service. Its base URL is the system property
 * macwind.url, by default a server on this machine.
 */
public class RetrofitFactory {

    public static Retrofit getRetrofit() {
        // The property is read on every call, and Retrofit rejects a base URL that does not end in
        // a slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("macwind.url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
