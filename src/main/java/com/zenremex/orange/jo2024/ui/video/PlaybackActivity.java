/*
 * Starts playback of the video file stored locally, with the orientation and calibration photo
 * path read from preferences. It picks the VR or the sphere fragment by device model. While
 * started, the activity listens on the default EventBus. A VideoCompletedEvent opens
 * PlayAgainActivity and closes this one.
 */
package com.zenremex.orange.jo2024.ui.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.manager.flaweddevice.FlawedDeviceDetector;
import com.zenremex.orange.jo2024.model.event.VideoCompletedEvent;
import com.zenremex.orange.jo2024.model.local.Quaternion;
import com.zenremex.orange.jo2024.model.local.VideoDescriptor;
import com.zenremex.orange.jo2024.ui.common.BaseActivity;
import com.zenremex.orange.jo2024.ui.common.state.AnimationType;
import com.zenremex.orange.jo2024.ui.main.activity.PlayAgainActivity;
import com.zenremex.orange.jo2024.ui.video.fragment.playback.SpherePlaybackFragment;
import com.zenremex.orange.jo2024.ui.video.fragment.playback.VrPlaybackFragment;
import com.zenremex.orange.jo2024.util.IOUtils;
import com.zenremex.orange.jo2024.util.PreferencesUtils;

import java.io.File;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays the downloaded video: in the VR widget on devices listed as needing it, else on the
 * sphere. At the end of the video it moves on to the play-again screen.
 */
public class PlaybackActivity extends BaseActivity {

    /**
     * Filled from the AppModule graph, where each injection gets a fresh detector. It must be set
     * before onCreate reads it.
     */
    @Inject FlawedDeviceDetector deviceDetector;

    public static Intent makeIntent(Context context) {
        return new Intent(context, PlaybackActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_layout;
    }

    @Override
    protected int getMainFragmentContainer() {
        return R.id.main_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored activity keeps the fragment the manager restored, so the descriptor is built
        // only on first creation.
        if (savedInstanceState == null) {
            // The spot orientation comes from the backend, so it is turned into the app's axes.
            Quaternion quaternion = new Quaternion(PreferencesUtils.getQw(), PreferencesUtils.getQx(),
                    PreferencesUtils.getQy(), PreferencesUtils.getQz()).transformFromBackend();
            // Points at the fixed video path; this code does not check that the file exists.
            VideoDescriptor descriptor = new VideoDescriptor(Uri.fromFile(new File(IOUtils.getVideoFilePath())),
                    quaternion, null, true);
            String previewUri = PreferencesUtils.getPhotoCalibrationPath();
            // Build.MODEL is the device's model string. The choice is made once per creation, and
            // both fragments take the same descriptor and preview path.
            Fragment fragment = deviceDetector.deviceNeedsVr(Build.MODEL)
                    ? VrPlaybackFragment.newInstance(descriptor, previewUri)
                    : SpherePlaybackFragment.newInstance(descriptor, previewUri);
            replaceFragment(fragment, false, AnimationType.NO_ANIMATION);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a completion posted while the activity is
        // stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onCheckFinished() {

    }

    /**
     * MAIN delivery means startActivity and finish run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCompleted(VideoCompletedEvent event) {
        startActivity(new Intent(this, PlayAgainActivity.class));
        // Finishing removes playback from the task, so going back from the play-again screen does
        // not return to the ended video.
        finish();
    }

    /**
     * Leaves playback; the home screen below takes over again.
     */
    public void onCloseVideoClicked() {
        finish();
    }
}
