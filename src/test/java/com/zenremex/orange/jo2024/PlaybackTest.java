/*
 * Tests PlaybackActivity under Robolectric with the files and preferences the splash would leave
 * behind. These are a copied video registered with ShadowMediaPlayer at 4000 ms, the spot
 * quaternion, a calibration photo in the cache and a list of device models. setUp records each
 * MediaPlayer the app creates, so player() and state() read the newest one. open() records each
 * controller so that tearDown can shut every screen down. Tests click buttons and dispatch
 * touches, advance the main looper to move playback on, and then check views, player state,
 * preferences and the next started activity.
 */
package com.zenremex.orange.jo2024;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenremex.orange.jo2024.manager.video.PlaybackController;
import com.zenremex.orange.jo2024.ui.main.activity.PlayAgainActivity;
import com.zenremex.orange.jo2024.ui.video.PlaybackActivity;
import com.zenremex.orange.jo2024.ui.video.fragment.playback.SpherePlaybackFragment;
import com.zenremex.orange.jo2024.ui.video.fragment.playback.VrPlaybackFragment;
import com.zenremex.orange.jo2024.util.IOUtils;
import com.zenremex.orange.jo2024.util.PreferencesUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/**
 * The playback screen as HomeActivity opens it, on a phone the splash and download have set up:
 * the video file, the spot quaternion, the calibration photo and the flawed-device lists saved.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * The duration ShadowMediaPlayer reports for the copied video. It shows as 0:04 in
     * totalDuration, and advancing the looper by this much from position 0 plays to the end.
     */
    private static final int DURATION_MS = 4000;

    /**
     * Controllers returned by open(), in opening order. tearDown pauses, stops and destroys each
     * one, and index 0 is the first screen a test opened.
     */
    private final List<ActivityController<PlaybackActivity>> opened = new ArrayList<>();
    /**
     * Filled by the create listener in creation order, so the last entry is the most recently
     * created player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDriver.setUpCapablePhone();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        File video = new File(IOUtils.getVideoFilePath());
        // Files.copy does not create missing folders, so the video's parent folder is made first.
        video.getParentFile().mkdirs();
        Files.copy(new File("stubs/content/media/video.mp4").toPath(), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The MediaInfo arguments are the duration and the preparation delay. Each player of this
        // file therefore becomes prepared 500 ms after it starts preparing, and a source with no
        // registered info cannot be prepared by the shadow.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(video)), new ShadowMediaPlayer.MediaInfo(DURATION_MS, 500));
        // Runs for every MediaPlayer created during the test, including players from later screens
        // in the same test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // As SplashFragment saves them from the content server's answer and Glide's download.
        PreferencesUtils.saveQx(0.1f);
        PreferencesUtils.saveQy(0.4f);
        PreferencesUtils.saveQz(0.2f);
        PreferencesUtils.saveQw(0.8888194f);
        File photo = new File(app.getCacheDir(), "calibration.0");
        Files.copy(new File("stubs/content/media/calibration.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        PreferencesUtils.savePhotoCalibrationPath(photo.getPath());
        // Build.MODEL is not in this list, so the sphere fragment is chosen.
        // modelOnTheVrListPlaysInTheVrWidget saves a list containing the model to get the VR
        // fragment.
        PreferencesUtils.saveFlawedVrDevices(new HashSet<>(Arrays.asList("Nexus 5", "SM-G900F")));
    }

    @After
    public void tearDown() {
        // Runs what the last clicks posted (ButterKnife re-enables clicks from a posted task), and
        // stopping unregisters each screen from the process-wide EventBus.
        AppDriver.idle();
        for (ActivityController<PlaybackActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void viewfinderThenOkPlaysToTheEndAndOpensPlayAgain() {
        PlaybackActivity activity = open();
        assertTrue(fragment(activity) instanceof SpherePlaybackFragment);
        System.out.println("=== Viewfinder ===\n" + AppDriver.screen(activity));
        assertShown(activity, true, R.id.camera_view, R.id.aim, R.id.calibration_text, R.id.button_ok_left, R.id.button_ok_right, R.id.back_button);
        assertShown(activity, false, R.id.video_view, R.id.timeline, R.id.close_button, R.id.progress_bar);

        // OK before the player is prepared: progress, then the video from its start.
        activity.findViewById(R.id.button_ok_right).performClick();
        assertShown(activity, true, R.id.progress_bar);
        assertShown(activity, false, R.id.aim, R.id.button_ok_left);
        assertFalse(PreferencesUtils.getUserWatchedVideo());
        // The watched flag is still false before this wait and true after it, so it is saved once
        // playback starts.
        AppDriver.waitUntil("the video playing", () -> state() == State.STARTED);
        System.out.println("=== Playing ===\n" + AppDriver.screen(activity));
        assertShown(activity, true, R.id.video_view, R.id.close_button);
        assertShown(activity, false, R.id.camera_view, R.id.progress_bar, R.id.back_button);
        assertTrue(PreferencesUtils.getUserWatchedVideo());

        // Leaving and coming back brings the viewfinder back; OK plays from the start again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Pausing and resuming the screen pauses the player and brings the viewfinder back.
        opened.get(0).pause().resume();
        assertEquals(State.PAUSED, state());
        assertShown(activity, true, R.id.camera_view, R.id.aim, R.id.button_ok_right);
        assertShown(activity, false, R.id.video_view);
        // The left OK button is clicked here, where the first pass used the right one; both lead
        // to playback.
        activity.findViewById(R.id.button_ok_left).performClick();
        AppDriver.idle();
        assertEquals(State.STARTED, state());
        assertEquals(0, player().getCurrentPosition());

        // From position 0, advancing by the whole duration reaches completion, which starts
        // PlayAgainActivity and finishes this screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION_MS));
        assertEquals(PlayAgainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void touchTogglesTimelineAndItsControlsDriveThePlayer() {
        PlaybackActivity activity = openAndPlay();
        View timeline = activity.findViewById(R.id.timeline);
        // A tap near the left edge of the video toggles the timeline. The second tap further down
        // hides it again.
        touch(activity.findViewById(R.id.video_view), 10);
        // The seek touch below is placed at three quarters of the seek bar's width, so the wait
        // also needs the timeline laid out with a width.
        AppDriver.waitUntil("the timeline sliding in", () -> timeline.getVisibility() == View.VISIBLE && timeline.getTranslationY() == 0
                && timeline.getWidth() > 0);
        System.out.println("=== Timeline ===\n" + AppDriver.screen(activity));
        // 4000 ms in minutes and seconds gives 0:04.
        assertEquals("0:04", ((TextView) activity.findViewById(R.id.totalDuration)).getText().toString());

        View play = activity.findViewById(R.id.play_btn);
        // The play button is activated while playing; a click pauses the player and clears the
        // flag.
        assertTrue(play.isActivated());
        play.performClick();
        assertEquals(State.PAUSED, state());
        assertFalse(play.isActivated());

        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        // Three quarters of the width seeks to about 3000 of the 4000 ms, and the check only needs
        // it past 2000. The text check builds, for example, "0:0" + 3 = "0:03", which only fits
        // progress under 10000 ms.
        touch(seekBar, seekBar.getWidth() * 3 / 4);
        AppDriver.idle();
        assertTrue(seekBar.getProgress() > DURATION_MS / 2);
        assertEquals(seekBar.getProgress(), player().getCurrentPosition());
        assertEquals("0:0" + seekBar.getProgress() / 1000, ((TextView) activity.findViewById(R.id.timeSpent)).getText().toString());

        play.performClick();
        assertEquals(State.STARTED, state());

        touch(activity.findViewById(R.id.video_view), 10);
        // Sliding out ends with translationY equal to the height, with the timeline moved fully
        // down.
        AppDriver.waitUntil("the timeline sliding out", () -> timeline.getTranslationY() > 0
                && timeline.getTranslationY() == timeline.getHeight());
    }

    @Test
    public void backLeavesTheViewfinderAndCloseSendsTerminatedAndLeavesPlayback() {
        PlaybackActivity viewfinder = open();
        // The aim picture's drawable is set asynchronously, so the test waits for it before
        // pressing back.
        AppDriver.waitUntil("the aim picture", () -> ((ImageView) viewfinder.findViewById(R.id.aim)).getDrawable() != null);
        viewfinder.findViewById(R.id.back_button).performClick();
        assertTrue(viewfinder.isFinishing());

        // Clears the log so the event check only sees what the second screen logged.
        ShadowLog.clear();
        PlaybackActivity playing = openAndPlay();
        playing.findViewById(R.id.close_button).performClick();
        assertTrue(playing.isFinishing());
        // Analytics events reach the log under the FirebaseAnalytics tag; the close click must log
        // the terminated action.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.equals("event video: action=terminated")));
    }

    @Test
    public void modelOnTheVrListPlaysInTheVrWidget() {
        // Adding the running model to the list makes the screen pick VrPlaybackFragment. Otherwise
        // it is the same play-to-the-end path as the sphere.
        PreferencesUtils.saveFlawedVrDevices(new HashSet<>(Arrays.asList("Nexus 5", Build.MODEL)));
        PlaybackActivity activity = openAndPlay();
        assertTrue(fragment(activity) instanceof VrPlaybackFragment);
        System.out.println("=== VR playing ===\n" + AppDriver.screen(activity));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION_MS));
        assertEquals(PlayAgainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void releaseWhilePlayingEndsTheProgressTicks() {
        AtomicInteger positionReads = new AtomicInteger();
        // Each progress tick reads the position, and this source counts its reads. The count
        // therefore measures ticks without any real player.
        PlaybackController.MediaSource source = new PlaybackController.MediaSource() {
            { setReady(true); }
            @Override public int getDuration() { return DURATION_MS; }
            @Override public int getPosition() { return positionReads.incrementAndGet(); }
            @Override protected int getTimelineHeight() { return 0; }
            @Override protected void prepare() { }
            @Override public void release() { }
            @Override public void resumeVideo() { }
            @Override public void seekTo(int time) { }
            @Override public void pauseVideo() { }
        };
        // Every view getter returns null; this test only looks at position reads.
        PlaybackController controller = new PlaybackController(new PlaybackController.ViewHolder() {
            @Override public void setVisibility(boolean visible) { }
            @Override protected SeekBar getSeekBar() { return null; }
            @Override protected View getPlayButton() { return null; }
            @Override protected View getVideoView() { return null; }
            @Override protected TextView getTimeTextView() { return null; }
            @Override protected TextView getMaxTimeTextView() { return null; }
            @Override protected View getTimelineLayout() { return null; }
        }, source);
        controller.start();
        // Lets ticks run for 1.5 s, so the count is above zero before the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        controller.release();
        // Any tick after release would raise the count during the next 3 s; an equal count shows
        // the ticks stopped.
        int reads = positionReads.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(reads, positionReads.get());
    }

    private PlaybackActivity open() {
        // setup() runs create, start and resume, so the viewfinder is showing when the activity is
        // returned.
        ActivityController<PlaybackActivity> controller = Robolectric.buildActivity(PlaybackActivity.class,
                PlaybackActivity.makeIntent(RuntimeEnvironment.getApplication())).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Opens a screen and presses the left OK button. It returns once the newest player is STARTED.
     */
    private PlaybackActivity openAndPlay() {
        PlaybackActivity activity = open();
        activity.findViewById(R.id.button_ok_left).performClick();
        AppDriver.waitUntil("the video playing", () -> state() == State.STARTED);
        return activity;
    }

    /**
     * Throws IndexOutOfBoundsException if no player has been created yet.
     */
    private MediaPlayer player() {
        return players.get(players.size() - 1);
    }

    private State state() {
        return shadowOf(player()).getState();
    }

    /**
     * The fragment in main_container is the sphere or VR playback fragment that the screen chose.
     */
    private static Fragment fragment(PlaybackActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * A tap at the vertical center of the view: a down event and then an up event 50 ms later, at
     * the same x.
     */
    private static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The failure message names the view by its resource entry name, for example "aim shown".
     */
    private static void assertShown(Activity activity, boolean shown, int... ids) {
        for (int id : ids) {
            View view = activity.findViewById(id);
            assertNotNull(view);
            assertEquals(activity.getResources().getResourceEntryName(id) + " shown", shown, view.getVisibility() == View.VISIBLE);
        }
    }
}
