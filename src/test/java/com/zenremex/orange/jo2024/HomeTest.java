package com.zenremex.orange.jo2024;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.zenremex.orange.jo2024.model.event.LocationChangedEvent;
import com.zenremex.orange.jo2024.receiver.GpsLocationReceiver;
import com.zenremex.orange.jo2024.ui.main.activity.HomeActivity;
import com.zenremex.orange.jo2024.ui.main.activity.MainActivity;
import com.zenremex.orange.jo2024.ui.video.PlaybackActivity;
import com.zenremex.orange.jo2024.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Every home screen a test starts is recorded here so that tearDown can stop each one.
     */
    private final List<ActivityController<HomeActivity>> started = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        // A sticky LocationChangedEvent left by an earlier test would let waitForLocation return
        // at once.
        EventBus.getDefault().removeAllStickyEvents();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppDriver.setUpCapablePhone();
    }

    /**
     * Each home screen polls location on its own thread into the process-wide EventBus, so it is
     * stopped before the next test.
     */
    @After
    public void tearDown() {
        for (ActivityController<HomeActivity> home : started) {
            // Stopped and then destroyed, in lifecycle order, so nothing from this screen posts
            // into the bus during the next test.
            home.pause().stop().destroy();
        }
    }

    @Test
    public void nearTheSpotImOnItIsEnabledAndOpensPlayback() {
        // 250 m enables the button and 350 m disables it, so the distance limit lies between them;
        // 250 m moves the latitude by 250 / 111195, about 0.00225 degrees.
        HomeActivity home = startHomeAt(250).get();
        assertEquals(R.drawable.btn_orange, imOnItBackground(home));

        AppDriver.tap(home, R.id.im_on_it_button);
        Intent next = shadowOf(home).getNextStartedActivity();
        // filterEquals compares action, data, type, class and categories but not extras.
        assertTrue(PlaybackActivity.makeIntent(home).filterEquals(next));
    }

    @Test
    public void farFromTheSpotImOnItIsDisabledAndShowsTheDistanceError() {
        HomeActivity home = startHomeAt(350).get();
        assertEquals(R.drawable.btn_light_disabled, imOnItBackground(home));

        AppDriver.tap(home, R.id.im_on_it_button);
        // Far from the spot, a tap starts nothing and shows the distance error in a dialog
        // instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(home.getString(R.string.spot_distance_error), message.getText().toString());
    }

    @Test
    public void onceTheVideoWasWatchedImOnItWorksFarFromTheSpot() {
        // With the watched flag set, the button is enabled even 5000 m away.
        PreferencesUtils.saveUserWatchedVideo(true);
        HomeActivity home = startHomeAt(5000).get();
        assertEquals(R.drawable.btn_orange, imOnItBackground(home));

        AppDriver.tap(home, R.id.im_on_it_button);
        assertTrue(PlaybackActivity.makeIntent(home).filterEquals(shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void debugButtonIsHiddenInThisReleaseBuildAndThreeTapsLiftTheDistanceCheck() {
        HomeActivity home = startHomeAt(5000).get();
        // BuildConfig.DEBUG is false here; the taps below are those a debug build's user makes.
        assertEquals(View.GONE, home.findViewById(R.id.debug_button).getVisibility());
        AppDriver.tap(home, R.id.debug_button);
        AppDriver.tap(home, R.id.debug_button);
        // Two taps leave the button disabled; the third enables it.
        assertEquals(R.drawable.btn_light_disabled, imOnItBackground(home));

        AppDriver.tap(home, R.id.debug_button);
        assertEquals(R.drawable.btn_orange, imOnItBackground(home));
        // Later far locations no longer lock the button.
        EventBus.getDefault().removeAllStickyEvents();
        waitForLocation();
        assertEquals(R.drawable.btn_orange, imOnItBackground(home));

        AppDriver.tap(home, R.id.im_on_it_button);
        assertTrue(PlaybackActivity.makeIntent(home).filterEquals(shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void discoverOpensTheSavedFacebookVideoUrl() {
        // Saved before the screen starts, and the discover button must open exactly this URL.
        PreferencesUtils.saveFBVideoUrl("https://www.facebook.com/hashtag/paris2024");
        HomeActivity home = startHomeAt(250).get();

        AppDriver.tap(home, R.id.discover_video_button);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse("https://www.facebook.com/hashtag/paris2024"), next.getData());
    }

    @Test
    public void afterWatchingAReturnWithoutLocationPermissionOrProvidersGoesBackToMain() {
        PreferencesUtils.saveUserWatchedVideo(true);
        ActivityController<HomeActivity> home = startHomeAt(250);
        // A return with everything in place keeps the user here, and location runs again.
        home.pause().stop();
        EventBus.getDefault().removeAllStickyEvents();
        home.start().resume();
        waitForLocation();
        assertNull(shadowOf(home.get()).getNextStartedActivity());

        home.pause().stop();
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Only start() is called, so the redirect must already happen by onStart.
        home.start();
        assertBackToMainInFreshTask(home.get());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Permission is restored and the screen cycled once more, so the next redirect comes from
        // the providers alone.
        home.resume().pause().stop();
        AppDriver.setLocationProvidersEnabled(false);
        home.start();
        assertBackToMainInFreshTask(home.get());
    }

    @Test
    public void beforeWatchingProvidersOffDoNotSendTheUserBack() {
        // Before the video was watched, providers off must not send the user back.
        AppDriver.setLocationProvidersEnabled(false);
        ActivityController<HomeActivity> home = startHomeAt(250);
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void providersChangedBroadcastFromTheManifestReceiverIsRelayedLocally() {
        List<ResolveInfo> receivers = app.getPackageManager()
                .queryBroadcastReceivers(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION).setPackage(app.getPackageName()), 0);
        assertEquals(1, receivers.size());
        assertEquals(GpsLocationReceiver.class.getName(), receivers.get(0).activityInfo.name);

        AppDriver.idle();
        AtomicInteger relayed = new AtomicInteger();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                relayed.incrementAndGet();
            }
        }, GpsLocationReceiver.INTENT_FILTER);
        // A global broadcast reaches the manifest receiver, which re-sends it through
        // LocalBroadcastManager; idling delivers both, and a count of one means one relay per
        // broadcast.
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        AppDriver.idle();
        assertEquals(1, relayed.get());
    }

    /**
     * Starts the home screen as MainActivity does, with a fix the given distance from the spot,
     * and waits until the screen has seen a location.
     */
    private ActivityController<HomeActivity> startHomeAt(double meters) {
        // The fix is set before the activity is built, so the screen's first location read already
        // sees it.
        AppDriver.setLocationMetersFromSpot(meters);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        started.add(home);
        waitForLocation();
        System.out.println("=== home at " + meters + " m ===\n" + AppDriver.screen(home.get()));
        return home;
    }

    private static void waitForLocation() {
        // Sticky events stay on the bus until removed, so this holds from the first location
        // onward.
        AppDriver.waitUntil("a location", () -> EventBus.getDefault().getStickyEvent(LocationChangedEvent.class) != null);
    }



    private static int imOnItBackground(HomeActivity home) {
        // Robolectric's drawable shadow reports the resource id the background was inflated from.
        return shadowOf(home.findViewById(R.id.im_on_it_button).getBackground()).getCreatedFromResId();
    }

    private static void assertBackToMainInFreshTask(HomeActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Exact equality, so the intent must carry these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
