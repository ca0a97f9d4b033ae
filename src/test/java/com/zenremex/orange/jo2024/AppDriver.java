package com.zenremex.orange.jo2024;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.zenremex.orange.jo2024.config.AppModule;
import com.zenremex.orange.jo2024.ui.main.activity.MainActivity;

import contentserver.ContentServer;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the phone and the user for the tests and the launcher: the content server stand-in, the
 * device's features and location, permission answers, waiting, and a text dump of the screen.
 */
public final class AppDriver {
    public static final double SPOT_LATITUDE = 48.85825641;
    public static final double SPOT_LONGITUDE = 2.29463518;

    private static ContentServer server;

    static {
        // Under Robolectric the Facebook SDK's install ping waits forever for the advertising-id
        // service; on its default executor (AsyncTask's pool, shared with the app's network work)
        // one such wait per test uses the pool up after ~20 tests. The SDK gets its own threads.
        FacebookSdk.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "facebook-sdk");
            thread.setDaemon(true);
            return thread;
        }));
    }

    private AppDriver() {
    }

    /**
     * Starts the stand-in once, on the port the app's content server setting names.
     */
    public static void startContentServer() throws IOException {
        if (server == null) {
            int port = URI.create(System.getProperty(AppModule.BASE_URL_PROPERTY)).getPort();
            server = new ContentServer(new File("stubs/content"), port);
            server.start();
        }
    }

    /**
     * Stops the stand-in so the app's requests fail; startContentServer brings it back.
     */
    public static void stopContentServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Starts MainActivity from the launcher intent, as the launcher would.
     */
    public static ActivityController<MainActivity> launchMain() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(BuildConfig.APPLICATION_ID, MainActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    /**
     * Clicks, then runs the main looper: ButterKnife ignores every click until a task it posts
     * after a click has run, and that switch is shared by all tests.
     */
    public static void tap(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle();
    }

    /**
     * A phone with the sensors and camera the app asks for, and location providers on.
     */
    public static void setUpCapablePhone() {
        Application app = RuntimeEnvironment.getApplication();
        for (String feature : Arrays.asList(PackageManager.FEATURE_SENSOR_ACCELEROMETER, PackageManager.FEATURE_SENSOR_GYROSCOPE,
                PackageManager.FEATURE_SENSOR_COMPASS, PackageManager.FEATURE_CAMERA)) {
            shadowOf(app.getPackageManager()).setSystemFeature(feature, true);
        }
        setLocationProvidersEnabled(true);
    }

    public static void setLocationProvidersEnabled(boolean enabled) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Application.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, enabled);
    }

    /**
     * Puts a GPS fix at the given distance north of the spot.
     */
    public static void setLocationMetersFromSpot(double meters) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(SPOT_LATITUDE + meters / 111195d);
        location.setLongitude(SPOT_LONGITUDE);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Application.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Answers the last permission request as the system dialog would: the activity gets the
     * result, and is paused and resumed around the dialog.
     */
    public static void answerPermissions(ActivityController<? extends Activity> controller, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        controller.pause();
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        controller.resume();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, letting real and looper time pass, until the condition holds.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * The visible views of the activity, one a line: type, id name and text.
     */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        dump(activity.getWindow().getDecorView(), 0, out);
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean named = view.getId() > 0 && (view.getId() >>> 24) == 0x7f;
        if (named || view instanceof TextView) {
            char[] indent = new char[depth * 2];
            Arrays.fill(indent, ' ');
            out.append(indent).append(view.getClass().getSimpleName());
            if (named) {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append(" \"").append(((TextView) view).getText()).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + (named ? 1 : 0), out);
            }
        }
    }
}
