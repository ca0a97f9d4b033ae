/*
 * Builds the Dagger object graph that the listed activities, fragments and App draw their
 * dependencies from. One Gson instance feeds the JSON converter of one Retrofit, whose generated
 * LafayetteService is wrapped with a FileDownloader into the shared Api. Analytics is built from
 * the Context passed to the constructor. Providers marked @Singleton are created once per graph.
 * SubscriptionManager, GeoLocationManager and FlawedDeviceDetector are created anew for every
 * injection, so callers must not expect to share their state.
 */
package com.zenremex.orange.jo2024.config;

import android.content.Context;

import com.google.gson.Gson;
import com.zenremex.orange.jo2024.App;
import com.zenremex.orange.jo2024.manager.Analytics;
import com.zenremex.orange.jo2024.manager.GeoLocationManager;
import com.zenremex.orange.jo2024.manager.SubscriptionManager;
import com.zenremex.orange.jo2024.manager.flaweddevice.FlawedDeviceDetector;
import com.zenremex.orange.jo2024.network.Api;
import com.zenremex.orange.jo2024.network.FileDownloader;
import com.zenremex.orange.jo2024.network.LafayetteService;
import com.zenremex.orange.jo2024.ui.main.activity.CreditsActivity;
import com.zenremex.orange.jo2024.ui.main.activity.HomeActivity;
import com.zenremex.orange.jo2024.ui.main.activity.KnowMoreActivity;
import com.zenremex.orange.jo2024.ui.main.activity.MainActivity;
import com.zenremex.orange.jo2024.ui.main.activity.PlayAgainActivity;
import com.zenremex.orange.jo2024.ui.main.activity.SocialActivity;
import com.zenremex.orange.jo2024.ui.main.fragment.CreditsFragment;
import com.zenremex.orange.jo2024.ui.main.fragment.HomeFragment;
import com.zenremex.orange.jo2024.ui.main.fragment.KnowMoreFragment;
import com.zenremex.orange.jo2024.ui.main.fragment.PlayAgainFragment;
import com.zenremex.orange.jo2024.ui.main.fragment.SocialFragment;
import com.zenremex.orange.jo2024.ui.main.fragment.SplashFragment;
import com.zenremex.orange.jo2024.ui.main.fragment.feature.FeatureFragment;
import com.zenremex.orange.jo2024.ui.main.fragment.permission.ErrorGyroFragment;
import com.zenremex.orange.jo2024.ui.main.fragment.permission.NotEnoughSpaceFragment;
import com.zenremex.orange.jo2024.ui.main.fragment.permission.PermissionDescriptionFragment;
import com.zenremex.orange.jo2024.ui.main.fragment.permission.PermissionWarningFragment;
import com.zenremex.orange.jo2024.ui.video.PlaybackActivity;
import com.zenremex.orange.jo2024.ui.video.fragment.playback.SpherePlaybackFragment;
import com.zenremex.orange.jo2024.ui.video.fragment.playback.VrPlaybackFragment;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application's object graph. Every class handed to Injector.inject is listed in injects.
 */
@Module(
        injects = {
                App.class,
                MainActivity.class, HomeActivity.class, PlaybackActivity.class, PlayAgainActivity.class,
                SocialActivity.class, KnowMoreActivity.class, CreditsActivity.class,
                SplashFragment.class, HomeFragment.class, PlayAgainFragment.class, SocialFragment.class,
                KnowMoreFragment.class, CreditsFragment.class, FeatureFragment.class,
                PermissionDescriptionFragment.class, PermissionWarningFragment.class,
                ErrorGyroFragment.class, NotEnoughSpaceFragment.class,
                SpherePlaybackFragment.class, VrPlaybackFragment.class
        }
)
public class AppModule {
    /**
     * System property that points the app at another content server, e.g. one on this machine.
     */
    public static final String BASE_URL_PROPERTY = "content.base.url";

    // Read only by provideAnalytics, and held for as long as the graph holds this module.
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides @Singleton Gson provideGson() {
        return new Gson();
    }

    // The system property is read once, when the singleton Retrofit is first built; changing it
    // later does not affect this graph. Without the property the default service URL is used. The
    // RxJava adapter lets service methods return Observables.
    @Provides @Singleton Retrofit provideRetrofit(Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, LafayetteService.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    // As a singleton, every injectee gets this same Api and so the same FileDownloader.
    @Provides @Singleton Api provideApi(Retrofit retrofit) {
        return new Api(retrofit.create(LafayetteService.class), new FileDownloader());
    }

    @Provides @Singleton Analytics provideAnalytics() {
        // Built with the module's context, once per graph.
        return new Analytics(context);
    }

    /**
     * Not a singleton: each fragment closes its own subscriptions.
     */
    @Provides SubscriptionManager provideSubscriptionManager() {
        return new SubscriptionManager();
    }

    /**
     * Not a singleton: each activity connects its own location client.
     */
    @Provides GeoLocationManager provideGeoLocationManager() {
        return new GeoLocationManager();
    }

    // No @Singleton here either, so each injection site gets its own detector.
    @Provides FlawedDeviceDetector provideFlawedDeviceDetector() {
        return new FlawedDeviceDetector();
    }
}
