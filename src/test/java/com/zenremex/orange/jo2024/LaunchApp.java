/*
 * Runs one full start of the app under Robolectric and prints each screen it passes. It starts the
 * content server, sets up the phone through AppDriver and asks for a location 120 meters from the
 * spot, then launches MainActivity. Once the content is fetched, it taps through the permission
 * page and grants the location request, then the camera and storage requests. It waits for
 * MainActivity to finish after the download and builds HomeActivity from the intent that was
 * started. Each wait checks for something the previous step brings about, so the waits must run in
 * this order.
 */
package com.zenremex.orange.jo2024;

import static com.zenremex.orange.jo2024.AppDriver.screen;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenremex.orange.jo2024.ui.main.activity.HomeActivity;
import com.zenremex.orange.jo2024.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command: launches MainActivity as the launcher would, on a phone near the
 * spot, against the content server stand-in, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppDriver.startContentServer();
        AppDriver.setUpCapablePhone();
        AppDriver.setLocationMetersFromSpot(120);

        ActivityController<MainActivity> main = AppDriver.launchMain();
        show("Splash", main.get());

        AppDriver.waitUntil("the location permission page", () -> main.get().findViewById(R.id.permission_got_it) != null);
        show("Content fetched, permission page", main.get());

        AppDriver.tap(main.get(), R.id.permission_got_it);
        AppDriver.answerPermissions(main, true);
        // The location answer leads to a new request whose first permission names CAMERA. Waiting
        // for it keeps the next two answers from landing on the request that was already answered.
        AppDriver.waitUntil("the camera and storage requests", () -> shadowOf(main.get()).getLastRequestedPermission() != null
                && shadowOf(main.get()).getLastRequestedPermission().requestedPermissions[0].contains("CAMERA"));
        AppDriver.answerPermissions(main, true);
        AppDriver.answerPermissions(main, true);

        AppDriver.waitUntil("the video download", () -> main.get().isFinishing());
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        // The button only gets a background once a location has come in, so a non-null background
        // means the home screen is ready.
        AppDriver.waitUntil("a location", () -> home.get().findViewById(R.id.im_on_it_button).getBackground() != null);
        show("Video downloaded, home screen", home.get());
    }

    /**
     * Prints a heading with the title and the activity's class name, then AppDriver's text
     * rendering of the screen.
     */
    private static void show(String title, Activity activity) {
        System.out.println("=== " + title + ": " + activity.getClass().getSimpleName() + " ===\n" + screen(activity));
    }
}
