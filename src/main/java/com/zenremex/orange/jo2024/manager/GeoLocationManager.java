/*
 * Polls the fused location provider once a second and republishes each result on a subject that
 * callers read through asObservable. onCreate must run first: it gets the system location service
 * and builds the Google API client, whose connection callback starts the polling. start connects
 * the client and stop disconnects it and cancels the polling, so locations flow only between a
 * successful connection and stop. The system location service serves only the provider-enabled
 * check that CheckManager relies on.
 */
package com.zenremex.orange.jo2024.manager;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.zenremex.orange.jo2024.util.RxUtils;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class GeoLocationManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(GeoLocationManager.class.getSimpleName());

    private static final long REFRESH_TIMEOUT = 1000;

    private final PublishSubject<Location> channel = PublishSubject.create();
    private LocationManager manager;
    private GoogleApiClient googleApiClient;
    private Subscription subscription;

    /**
     * The first tick fires one second after subscription and then every second; each tick becomes
     * the last known location, which may be null.
     */
    private Observable<Location> locationTickObservable = Observable.interval(REFRESH_TIMEOUT, TimeUnit.MILLISECONDS)
            .flatMap(new Func1<Long, Observable<Location>>() {
                @Override
                public Observable<Location> call(Long tick) {
                    Observable<Location> result;
                    // Without location permission getLastLocation throws SecurityException; it is
                    // turned into a null emission so the polling keeps running instead of sending
                    // an error to the channel.
                    try {
                        result = Observable.just(LocationServices.FusedLocationApi.getLastLocation(googleApiClient));
                    } catch (SecurityException e) {
                        result = Observable.just(null);
                    }
                    return result;
                }
            });

    public void onCreate(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override public void onConnected(Bundle bundle) {
                        LOGGER.debug("location client connected: {}", bundle);

                        // Polling starts only after the client reports a connection, and a
                        // reconnection replaces the earlier polling.
                        if (subscription != null) {
                            subscription.unsubscribe();
                        }
                        subscription = locationTickObservable.subscribe(new SupportSubscriber<Location>() {
                            @Override public void onNext(Location location) {
                                channel.onNext(location);
                            }

                            // An error terminates the subject, so afterwards the channel emits
                            // nothing more, even after a reconnection starts new polling.
                            @Override public void onError(Throwable e) {
                                super.onError(e);
                                channel.onError(e);
                            }

                            @Override public void onCompleted() {
                                super.onCompleted();
                                channel.onCompleted();
                            }
                        });
                    }

                    @Override public void onConnectionSuspended(int cause) {
                        LOGGER.debug("location client suspended: {}", cause);
                    }
                })
                .addOnConnectionFailedListener(connectionResult -> LOGGER.error("location client failed: {}", connectionResult))
                .build();
    }

    public void start() {
        LOGGER.info("start is null ? {}", googleApiClient == null);
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    public void stop() {
        LOGGER.info("stop is null ? {}", googleApiClient == null);
        // disconnect is called only on a connected client; the subscription is cleared so a later
        // connection starts a fresh polling.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Package-private so CheckManager can call it; either the GPS or the network provider counts
     * as enabled. Needs onCreate to have set manager.
     */
    boolean isGpsEnabled() {
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Get the location channel.
     * Async call
     * Can emit null if no location was found
     *
     * @return a location observable
     */
    @SuppressWarnings("unchecked")
    public Observable<Location> asObservable() {
        // The subject does not replay, so a subscriber gets only locations polled after it
        // subscribes.
        return Observable.defer(() -> channel)
                .compose(RxUtils.<Location>applySchedulers());
    }
}
