/*
 * Runs the home screen and feeds device locations to the rest of the app. On creation it shows
 * HomeFragment, prepares the geolocation manager and subscribes to its stream, republishing each
 * Location as a sticky LocationChangedEvent on the default EventBus. The connected flag keeps
 * start and stop paired across onStart and onStop. Once the video has been watched, onStart sends
 * the user back to MainActivity in a fresh task if the location feature or permission check fails.
 */
package com.zenremex.orange.jo2024.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.manager.SupportSubscriber;
import com.zenremex.orange.jo2024.model.event.LocationChangedEvent;
import com.zenremex.orange.jo2024.model.local.config.FeatureConfig;
import com.zenremex.orange.jo2024.model.local.config.PermissionConfig;
import com.zenremex.orange.jo2024.ui.common.BaseActivity;
import com.zenremex.orange.jo2024.ui.common.state.AnimationType;
import com.zenremex.orange.jo2024.ui.main.fragment.HomeFragment;
import com.zenremex.orange.jo2024.ui.video.PlaybackActivity;
import com.zenremex.orange.jo2024.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;

public class HomeActivity extends BaseActivity {
    /**
     * True between a geoLocationManager.start() and its matching stop(), so repeated start or stop
     * calls are skipped.
     */
    private boolean connected = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_layout;
    }

    @Override
    protected int getMainFragmentContainer() {
        return R.id.main_container;
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            replaceFragment(HomeFragment.newInstance(), false, AnimationType.NO_ANIMATION);
        }

        geoLocationManager.onCreate(this);
        // Starts updates at once if fine-location permission is already granted; otherwise
        // connected stays false and a later startGeolocationManager call tries again.
        startGeolocationManager();

        subscribe(geoLocationManager.asObservable(), new SupportSubscriber<Location>() {
            @Override
            public void onNext(final Location location) {
                HomeActivity.this.onLocationChanged(location);
            }
        });
    }

    @Override
    public void onCheckFinished() {

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Only users who have watched the video are rechecked; if location fails either check,
        // MainActivity starts with NEW_TASK and CLEAR_TASK so it replaces this whole task instead
        // of stacking on top.
        if (PreferencesUtils.getUserWatchedVideo()) {
            if (checkManager.check(FeatureConfig.Feature.LOCATION) && checkManager.check(PermissionConfig.Permission.LOCATION)) {
                startGeolocationManager();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        stopGeolocationManager();
    }

    public void startGeolocationManager() {
        if (!connected) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                geoLocationManager.start();
                connected = true;
            }
        }
    }

    public void stopGeolocationManager() {
        if (connected) {
            geoLocationManager.stop();
            connected = false;
        }
    }

    /**
     * postSticky keeps the latest event on the bus, so subscribers that register later still get
     * the last known location.
     */
    private void onLocationChanged(Location location) {
        EventBus.getDefault().postSticky(new LocationChangedEvent(location));
    }

    /**
     * Opens video playback on top of this activity.
     */
    public void imOnItClicked() {
        startActivity(PlaybackActivity.makeIntent(this));
    }
}
