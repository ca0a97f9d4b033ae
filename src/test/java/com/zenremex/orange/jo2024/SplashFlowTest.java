/*
 * Tests MainActivity's splash under Robolectric against AppDriver's content server. It covers the
 * fetch of the content and device lists, the error dialogs when fetching fails, the video download
 * with its checksum rule and progress bar, and the not-enough-space screen. setUp starts the usual
 * server. Some tests stop it, or put otherContent on its port with edited copies of the stub
 * files, or serve the video from a bare HttpServer. The After method stops these and starts the
 * usual server again for the next test. Results are read from preferences, the video file,
 * dialogs, fragments and started activities, each reached through AppDriver.waitUntil.
 */
package com.zenremex.orange.jo2024;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenremex.orange.jo2024.config.AppModule;
import com.zenremex.orange.jo2024.ui.main.activity.HomeActivity;
import com.zenremex.orange.jo2024.ui.main.activity.MainActivity;
import com.zenremex.orange.jo2024.ui.main.fragment.permission.NotEnoughSpaceFragment;
import com.zenremex.orange.jo2024.util.IOUtils;
import com.zenremex.orange.jo2024.util.PreferencesUtils;

import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The splash against the content server stand-in: content update and video download.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    /** The checksum in stubs/content/orange/orange.json. */
    private static final long SERVED_CHECKSUM = 20240726;
    /**
     * The base URL the app was given through a system property. Expected media URLs are built from
     * it, and otherContent reuses its port.
     */
    private static final String BASE = System.getProperty(AppModule.BASE_URL_PROPERTY);
    /**
     * Bytes that differ from the served video, so a test can tell whether the file was rewritten.
     */
    private static final byte[] OLD_VIDEO = "an older video".getBytes(StandardCharsets.UTF_8);

    @Before
    public void setUp() throws Exception {
        AppDriver.startContentServer();
        AppDriver.setUpCapablePhone();
    }

    /** A content server that serves other answers in place of the usual one, and the video's own server. */
    private ContentServer otherContent;
    /**
     * Built only by videoServedWithoutContentLengthIsDownloaded; null otherwise.
     */
    private HttpServer videoServer;

    @After
    public void restartContentServer() throws Exception {
        // The other servers are stopped first, so the port is free when the usual server starts on
        // it again.
        stopOtherServers();
        AppDriver.startContentServer();
    }

    @Test
    public void successfulFetchSavesEveryValueUnderItsReadersKeyAndStartsTheChecks() {
        ActivityController<MainActivity> main = AppDriver.launchMain();
        // The permission page appears once the fetch has finished, so every preference below has
        // been saved by then.
        waitForTheChecks(main);

        assertEquals(SERVED_CHECKSUM, PreferencesUtils.getCurrentChecksum());
        assertEquals(BASE + "media/video.mp4", PreferencesUtils.getUrlVideo());
        assertEquals(BASE + "media/calibration.png", PreferencesUtils.getCalibrationPhoto());
        assertEquals(BASE + "media/instagram.png", PreferencesUtils.getInstagramPhotoUrl());
        assertEquals("https://www.facebook.com/hashtag/paris2024", PreferencesUtils.getFBVideoUrl());
        assertEquals("https://twitter.com/hashtag/Paris2024", PreferencesUtils.getTwitterVideoUrl());
        assertEquals(0.1f, PreferencesUtils.getQx(), 1e-6);
        assertEquals(0.4f, PreferencesUtils.getQy(), 1e-6);
        assertEquals(0.2f, PreferencesUtils.getQz(), 1e-6);
        assertEquals(0.8888194f, PreferencesUtils.getQw(), 1e-6);
        assertEquals(new HashSet<>(Arrays.asList("Nexus 5", "SM-G900F", "XT1562")), PreferencesUtils.getFlawedVrDevices());
        assertEquals(new HashSet<>(Arrays.asList("GT-I9300", "Nexus S", "SM-J100H")), PreferencesUtils.getFlawedUnsupportedDevices());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedFetchWithNothingCachedShowsTheErrorDialogWhoseRetryFetchesAgain() throws Exception {
        // Stopped before launch, so the first fetch fails with nothing saved before it.
        AppDriver.stopContentServer();
        ActivityController<MainActivity> main = AppDriver.launchMain();
        AlertDialog dialog = waitForDialog();
        assertEquals(text(R.string.load_data_failed), message(dialog));
        // With the negative button hidden, retry is the only choice in this dialog.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        AppDriver.startContentServer();
        // Retrying after the server is back fetches again and reaches the permission page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForTheChecks(main);
        assertEquals(BASE + "media/video.mp4", PreferencesUtils.getUrlVideo());
    }

    @Test
    public void withoutNetworkTheDialogOpensWifiSettingsAndComingBackFetchesAgain() throws Exception {
        // A null active network gives the Wi-Fi message, with retry on the negative button.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppDriver.stopContentServer();
        ActivityController<MainActivity> main = AppDriver.launchMain();
        AlertDialog dialog = waitForDialog();
        assertEquals(text(R.string.wifi_not_available), message(dialog));
        assertEquals(text(R.string.retry_btn), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main.get()).getNextStartedActivity().getAction());
        // Leaving for settings and coming back through restart and resume starts a new fetch,
        // which now reaches the restarted server.
        main.pause().stop();
        AppDriver.startContentServer();
        main.restart().resume();
        waitForTheChecks(main);
        assertEquals(SERVED_CHECKSUM, PreferencesUtils.getCurrentChecksum());
    }

    @Test
    public void failedFetchGoesOnOnlyWhenBothAnswersAreCached() throws Exception {
        // Only the checksum is cached here, so the failed fetch still shows the dialog.
        PreferencesUtils.saveCurrentChecksum(7);
        AppDriver.stopContentServer();
        AppDriver.launchMain();
        waitForDialog();

        // Once both device lists are saved as well (an empty set counts), the second failed launch
        // goes on without a dialog and keeps checksum 7.
        PreferencesUtils.saveFlawedVrDevices(new HashSet<>());
        PreferencesUtils.saveFlawedUnsupportedDevices(new HashSet<>(Arrays.asList("GT-I9300")));
        // Without the reset, getLatestDialog would still return the first launch's dialog.
        ShadowDialog.reset();
        ActivityController<MainActivity> second = AppDriver.launchMain();
        waitForTheChecks(second);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(7, PreferencesUtils.getCurrentChecksum());
    }

    @Test
    public void freshDownloadWritesTheServedVideoMovesTheProgressBarAndOpensHome() throws Exception {
        // With every permission granted up front, the splash goes from the fetch to the download
        // without stopping for a request.
        grantAllPermissions();
        ActivityController<MainActivity> main = AppDriver.launchMain();
        assertEquals(HomeActivity.class.getName(), waitForNextActivity(main).getComponent().getClassName());

        assertArrayEquals(servedVideo(), Files.readAllBytes(videoFile()));
        // A real download leaves the bar at 100; the simulated progress in the next test stops at
        // 99.
        assertEquals(100, ((ProgressBar) main.get().findViewById(R.id.splash_progress_bar)).getProgress());
        assertEquals(SERVED_CHECKSUM, PreferencesUtils.getSavedChecksum());
        assertTrue(PreferencesUtils.isVideoDownloaded());
    }

    @Test
    public void videoIsDownloadedAgainOnlyWhenTheChecksumChanged() throws Exception {
        grantAllPermissions();
        // A stale file is marked downloaded with a saved checksum one below the served one, so the
        // first launch must download again.
        Files.write(videoFile(), OLD_VIDEO);
        PreferencesUtils.setVideoDownloaded(true);
        PreferencesUtils.saveLastChecksum(SERVED_CHECKSUM - 1);
        waitForNextActivity(AppDriver.launchMain());
        assertArrayEquals(servedVideo(), Files.readAllBytes(videoFile()));

        // Now the saved checksum equals the served one, so the second launch must leave this file
        // alone and only simulate progress.
        Files.write(videoFile(), OLD_VIDEO);
        ActivityController<MainActivity> again = AppDriver.launchMain();
        ProgressBar progressBar = again.get().findViewById(R.id.splash_progress_bar);
        AppDriver.waitUntil("simulated progress", () -> progressBar.getProgress() > 0);
        // The simulated progress ends on the main thread, which runs nothing while this one sleeps.
        Thread.sleep(3500);
        // Still running after the sleep, because the finish waits for the main thread.
        assertFalse(again.get().isFinishing());
        assertEquals(HomeActivity.class.getName(), waitForNextActivity(again).getComponent().getClassName());
        assertArrayEquals(OLD_VIDEO, Files.readAllBytes(videoFile()));
        assertEquals(99, ((ProgressBar) again.get().findViewById(R.id.splash_progress_bar)).getProgress());
    }

    @Test
    public void videoLargerThanTheFreeSpaceShowsNotEnoughSpaceWithTheFacebookLink() throws Exception {
        grantAllPermissions();
        // A volume that is not there reports 0 free bytes.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(app().getCacheDir().getPath(), "no-volume"));
        ActivityController<MainActivity> main = AppDriver.launchMain();
        AppDriver.waitUntil("the not-enough-space screen", () -> main.get().getSupportFragmentManager()
                .findFragmentById(R.id.main_container) instanceof NotEnoughSpaceFragment);

        TextView text = main.get().findViewById(R.id.text);
        assertTrue(text.getText().toString().startsWith("Not enough space\n"));
        // The size check stops the download before any file is created.
        assertFalse(Files.exists(videoFile()));
        AppDriver.tap(main.get(), R.id.not_enough_space_discover_button);
        Intent view = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The discover button opens the Facebook link saved from the content.
        assertEquals("https://www.facebook.com/hashtag/paris2024", view.getDataString());
    }

    @Test
    public void failedDownloadShowsTheErrorDialog() throws Exception {
        grantAllPermissions();
        // A folder where the video should be written makes the write fail.
        assertTrue(new File(IOUtils.getVideoFilePath()).mkdirs());
        ActivityController<MainActivity> main = AppDriver.launchMain();
        AlertDialog dialog = waitForDialog();
        assertEquals(text(R.string.load_data_failed), message(dialog));
        assertFalse(PreferencesUtils.isVideoDownloaded());
        // A failed download neither marks the video as downloaded nor starts the home screen.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }


    @Test
    public void emptyVideoUrlShowsTheErrorDialogWhoseRetryDownloadsOnceAUrlIsServed() throws Exception {
        grantAllPermissions();
        // Base info whose video URL is empty, so the download fails and the error dialog shows.
        serveContentWithVideoUrl("");
        ActivityController<MainActivity> main = AppDriver.launchMain();
        AlertDialog dialog = waitForDialog();
        assertEquals(text(R.string.load_data_failed), message(dialog));

        // The usual server serves a real URL, so retrying fetches the content again and then
        // downloads.
        stopOtherServers();
        AppDriver.startContentServer();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(HomeActivity.class.getName(), waitForNextActivity(main).getComponent().getClassName());
        assertArrayEquals(servedVideo(), Files.readAllBytes(videoFile()));
    }

    @Test
    public void videoServedWithoutContentLengthIsDownloaded() throws Exception {
        grantAllPermissions();
        byte[] video = servedVideo();
        // Bound to loopback on port 0, so the system picks a free port; the content points at it
        // below.
        videoServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        videoServer.createContext("/video.mp4", exchange -> {
            // Length 0: the body goes out in chunks, with no Content-Length header.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        videoServer.start();
        serveContentWithVideoUrl("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + videoServer.getAddress().getPort() + "/video.mp4");
        ActivityController<MainActivity> main = AppDriver.launchMain();
        assertEquals(HomeActivity.class.getName(), waitForNextActivity(main).getComponent().getClassName());
        assertArrayEquals(video, Files.readAllBytes(videoFile()));
    }

    /**
     * Puts a content server on the app's content address whose base info names the given video URL.
     */
    private void serveContentWithVideoUrl(String urlVideo) throws IOException {
        AppDriver.stopContentServer();
        // ContentServer serves from the parent of the "orange" folder, so the folder is made
        // inside a new temporary directory.
        Path orange = Files.createDirectories(Files.createTempDirectory("content").resolve("orange"));
        Files.copy(Paths.get("stubs/content/orange/flawed_devices.json"), orange.resolve("flawed_devices.json"));
        String baseInfo = new String(Files.readAllBytes(Paths.get("stubs/content/orange/orange.json")), StandardCharsets.UTF_8);
        // The stub names the video as the base placeholder followed by "media/video.mp4", and that
        // whole string is replaced by the given URL. The device list is copied unchanged.
        Files.write(orange.resolve("orange.json"), baseInfo.replace(ContentServer.BASE_PLACEHOLDER + "media/video.mp4", urlVideo)
                .getBytes(StandardCharsets.UTF_8));
        // Uses the port from BASE, so the app reaches this server at its usual address.
        otherContent = new ContentServer(orange.getParent().toFile(), URI.create(BASE).getPort());
        otherContent.start();
    }

    private void stopOtherServers() {
        // Fields are set back to null, so a second call, such as the After method's after a test
        // already stopped them, does nothing.
        if (otherContent != null) {
            otherContent.stop();
            otherContent = null;
        }
        if (videoServer != null) {
            videoServer.stop(0);
            videoServer = null;
        }
    }

    private static void waitForTheChecks(ActivityController<MainActivity> main) {
        // The permission page marks the end of a successful fetch, or of a failed one that had
        // everything cached.
        AppDriver.waitUntil("the location permission page", () -> main.get().findViewById(R.id.permission_got_it) != null);
    }

    private static Path videoFile() {
        return Paths.get(IOUtils.getVideoFilePath());
    }

    private static void grantAllPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * MainActivity finishing marks the video as ready; this returns the intent it started,
     * normally HomeActivity's.
     */
    private static Intent waitForNextActivity(ActivityController<MainActivity> main) {
        AppDriver.waitUntil("the video to be ready", () -> main.get().isFinishing());
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private static AlertDialog waitForDialog() {
        // Waits until the latest dialog is showing, so a dialog that exists but is not yet shown
        // does not count.
        AppDriver.waitUntil("the error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        // AlertDialog shows its message in the view with the platform id android.R.id.message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(int id) {
        return app().getString(id);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static byte[] servedVideo() throws Exception {
        // The same file the usual content server serves as media/video.mp4, read straight from the
        // stubs folder.
        return Files.readAllBytes(Paths.get("stubs/content/media/video.mp4"));
    }

}
