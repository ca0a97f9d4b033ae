/*
 * Declares the Retrofit endpoints, with paths taken from BuildConfig constants. BASE_URL is also
 * stripped from URLs in FileDownloader's log lines.
 */
package com.zenremex.orange.jo2024.network;

import com.zenremex.orange.jo2024.BuildConfig;
import com.zenremex.orange.jo2024.model.BaseInfo;
import com.zenremex.orange.jo2024.model.FlawedDeviceInfo;

import retrofit2.http.GET;

import rx.Observable;

public interface LafayetteService {

    String BASE_URL = "http://app.downloads.example/";

    @GET(BuildConfig.ENDPOINT)
    Observable<BaseInfo> getBaseInfo();

    @GET(BuildConfig.FLAWED_DEVICES)
    Observable<FlawedDeviceInfo> getFlawedDevices();
}
