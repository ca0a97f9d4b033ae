/*
 * Sets up the whole process before any component runs. attachBaseContext installs MultiDex first.
 * onCreate then publishes the instance through a static accessor, builds the injector and injects
 * the Retrofit, Gson and Analytics fields, and starts the Facebook SDK and activation logging.
 * getApplication, getRetrofit and getAnalytics return null until onCreate has run.
 */
package com.zenremex.orange.jo2024;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.zenremex.orange.jo2024.config.Injector;
import com.zenremex.orange.jo2024.manager.Analytics;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;

public class App extends Application {

    public static final boolean IS_AUTO_CALIBRATION = false;
    private static final Logger LOGGER = LoggerFactory.getLogger(App.class.getSimpleName());

    private static App application;
    public static App getApplication() {
        return application;
    }

    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";

    @Inject
    Retrofit retrofit;

    @Inject
    Gson gson;

    @Inject
    Analytics analytics;

    private String deviceId;

    public Retrofit getRetrofit() {
        return retrofit;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LOGGER.info("onCreate");

        application = this;

        // initialize must come before inject, which fills the @Inject fields through the generated
        // adapter.
        Injector.initialize(this);
        Injector.inject(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
