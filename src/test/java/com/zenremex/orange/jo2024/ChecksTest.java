/*
 * Robolectric tests that launch MainActivity against the local content server and drive it through
 * the checks that follow the content update. setUp starts the server, gives the phone every
 * feature the app needs with location providers on, and registers a settings activity so that
 * settings intents resolve. Each test then changes one condition (a missing feature, an
 * unsupported model, a refused permission, providers off) and waits, either for a given fragment
 * in R.id.main_container or for MainActivity to finish, because the checks run asynchronously. The
 * screen dumps are printed so the pages can be read in the test output.
 */
package com.zenremex.orange.jo2024;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zenremex.orange.jo2024.ui.main.activity.HomeActivity;
import com.zenremex.orange.jo2024.ui.main.activity.MainActivity;
import com.zenremex.orange.jo2024.ui.main.fragment.feature.FeatureFragment;
import com.zenremex.orange.jo2024.ui.main.fragment.permission.ErrorGyroFragment;
import com.zenremex.orange.jo2024.ui.main.fragment.permission.PermissionDescriptionFragment;
import com.zenremex.orange.jo2024.ui.main.fragment.permission.PermissionWarningFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

/**
 * The checks after the content update: device check, permission pages, location feature page,
 * and the way on to the video download.
 */
@RunWith(RobolectricTestRunner.class)
public class ChecksTest {
    /**
     * Granting all three up front means no permission page should appear; the refusal test expects
     * the requests in this same order, location first.
     */
    private static final String[] ALL_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PackageManager packageManager;

    @Before
    public void setUp() throws Exception {
        // The server is held statically in AppDriver and started only on the first call, so later
        // tests reuse it.
        AppDriver.startContentServer();
        AppDriver.setUpCapablePhone();
        packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // Gives the application-details and location-source intents a matching activity in the
        // shadow package manager.
        installSettingsApp();
    }

    @Test
    public void allChecksPassedGoesOnToTheDownload() {
        // With every permission granted and every feature present, no request should be made, as
        // the check below shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL_PERMISSIONS);
        ActivityController<MainActivity> main = AppDriver.launchMain();

        // MainActivity finishing is the sign that the checks passed and it handed over; the next
        // assertion confirms that HomeActivity was started.
        AppDriver.waitUntil("the video download", () -> main.get().isFinishing());
        assertNull(shadowOf(main.get()).getLastRequestedPermission());
        assertEquals(HomeActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachDeviceFaultShowsTheErrorPageWhoseButtonOpensTheVideo() {
        for (String feature : new String[] {PackageManager.FEATURE_SENSOR_ACCELEROMETER, PackageManager.FEATURE_SENSOR_GYROSCOPE,
                PackageManager.FEATURE_SENSOR_COMPASS, PackageManager.FEATURE_CAMERA}) {
            // Turns all four features back on first, because the previous pass left one off; each
            // pass then turns off just one and launches a new MainActivity.
            AppDriver.setUpCapablePhone();
            shadowOf(packageManager).setSystemFeature(feature, false);
            waitForPage(AppDriver.launchMain(), ErrorGyroFragment.class);
        }

        AppDriver.setUpCapablePhone();
        // With every feature on, only the model can send the app to the error page.
        ShadowBuild.setModel("GT-I9300"); // on the served unsupported list
        ActivityController<MainActivity> main = AppDriver.launchMain();
        waitForPage(main, ErrorGyroFragment.class);
        System.out.println("=== Unsupported model ===\n" + AppDriver.screen(main.get()));

        // The error page's button sends an ACTION_VIEW intent for the video URL rather than
        // opening a screen inside the app.
        AppDriver.tap(main.get(), R.id.error_gyro_discover_button);
        Intent video = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(Uri.parse("https://www.facebook.com/hashtag/paris2024"), video.getData());
    }

    @Test
    public void locationRefusedShowsTheWarningThenGrantMovesOnToCameraAndStorage() {
        ActivityController<MainActivity> main = AppDriver.launchMain();
        waitForPage(main, PermissionDescriptionFragment.class);
        assertText(main, R.id.permission_description, R.string.permission_location);

        AppDriver.tap(main.get(), R.id.permission_got_it);
        ShadowActivity.PermissionsRequest first = shadowOf(main.get()).getLastRequestedPermission();
        // The first request is for location alone, a one-element array.
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, first.requestedPermissions);
        // Refusing makes the warning page replace the description page, showing the denied text.
        AppDriver.answerPermissions(main, false);
        waitForPage(main, PermissionWarningFragment.class);
        assertText(main, R.id.warning_text, R.string.permission_location_denied);
        System.out.println("=== Location refused ===\n" + AppDriver.screen(main.get()));

        // On the warning page, settings opens this app's details through a package: URI built from
        // the application id.
        AppDriver.tap(main.get(), R.id.button_settings);
        Intent settings = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + BuildConfig.APPLICATION_ID), settings.getData());

        AppDriver.tap(main.get(), R.id.permission_got_it);
        ShadowActivity.PermissionsRequest again = shadowOf(main.get()).getLastRequestedPermission();
        // assertNotSame shows that a new request was recorded, not the earlier one still sitting
        // there.
        assertNotSame(first, again);
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, again.requestedPermissions);
        AppDriver.answerPermissions(main, true);

        // camera then storage are asked for straight away, with no page on screen
        for (String permission : new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            // The last request is never null here because the location request came first, so this
            // only polls until its first element changes to the expected permission.
            AppDriver.waitUntil(permission + " request", () -> shadowOf(main.get()).getLastRequestedPermission().requestedPermissions[0].equals(permission));
            assertEquals(1, shadowOf(main.get()).getLastRequestedPermission().requestedPermissions.length);
            // The description page is not shown for these requests, so its got-it button is
            // absent.
            assertNull(main.get().findViewById(R.id.permission_got_it));
            AppDriver.answerPermissions(main, true);
        }
    }

    @Test
    public void locationOffShowsTheFeaturePageAndTheChecksRunAgainBackFromSettings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL_PERMISSIONS);
        // Turned off after setUp turned the providers on, so only the location feature fails.
        AppDriver.setLocationProvidersEnabled(false);
        ActivityController<MainActivity> main = AppDriver.launchMain();
        waitForPage(main, FeatureFragment.class);
        assertText(main, R.id.warning_text, R.string.permission_location_denied);
        // The got-it button is hidden with INVISIBLE, not GONE, on the feature page, so it keeps
        // its place in the layout.
        assertEquals(View.INVISIBLE, main.get().findViewById(R.id.permission_got_it).getVisibility());
        System.out.println("=== Location off ===\n" + AppDriver.screen(main.get()));

        AppDriver.tap(main.get(), R.id.button_settings);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main.get()).getNextStartedActivity().getAction());
        // Pausing and stopping, then restarting and resuming, stands for a trip to settings and
        // back; the checks run again on return and pass now that providers are on.
        main.pause().stop();
        AppDriver.setLocationProvidersEnabled(true);
        main.restart().resume();

        AppDriver.waitUntil("the video download", () -> main.get().isFinishing());
    }


    private static void waitForPage(ActivityController<MainActivity> main, Class<? extends Fragment> page) {
        // Polls the fragment in main_container, so a page counts as shown only once its
        // transaction has run.
        AppDriver.waitUntil(page.getSimpleName(), () -> page.isInstance(
                main.get().getSupportFragmentManager().findFragmentById(R.id.main_container)));
    }


    private static void assertText(ActivityController<MainActivity> main, int viewId, int stringId) {
        // The string resources hold markup and the TextView shows the rendered text, so the
        // expected text is rendered through Html.fromHtml before comparing.
        String expected = Html.fromHtml(main.get().getString(stringId)).toString();
        assertEquals(expected, ((TextView) main.get().findViewById(viewId)).getText().toString());
    }

    /**
     * A settings app that answers the app-details and location-source screens.
     */
    private void installSettingsApp() throws Exception {
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
        shadowOf(packageManager).addActivityIfNotPresent(settings);
        IntentFilter details = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        details.addCategory(Intent.CATEGORY_DEFAULT);
        // Implicit intents started as activities carry CATEGORY_DEFAULT, so each filter needs it;
        // the details filter also needs the package scheme to match the package: URI.
        details.addDataScheme("package");
        shadowOf(packageManager).addIntentFilterForActivity(settings, details);
        IntentFilter location = new IntentFilter(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        location.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(packageManager).addIntentFilterForActivity(settings, location);
    }
}
