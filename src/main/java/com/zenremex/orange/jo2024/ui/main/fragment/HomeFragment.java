/*
 * Gates the main home action on location. buttonImOnIt works only when the last reported location
 * is within ACCEPTABLE_ACCURACY_METERS of a fixed point, or when a stored flag says the video was
 * watched. While the fragment is started, it receives sticky location events on the main thread;
 * each one recomputes isUserNearGL and restyles the button. A tap then either forwards to
 * HomeActivity or shows an error dialog, and in debug builds a tap counter can switch off the
 * distance check.
 */
package com.zenremex.orange.jo2024.ui.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenremex.orange.jo2024.BuildConfig;
import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.model.event.LocationChangedEvent;
import com.zenremex.orange.jo2024.ui.common.BaseFragment;
import com.zenremex.orange.jo2024.ui.main.activity.HomeActivity;
import com.zenremex.orange.jo2024.util.DialogUtils;
import com.zenremex.orange.jo2024.util.MapUtils;
import com.zenremex.orange.jo2024.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {
    private static final double LAF_LATITUDE = 48.85825641;
    private static final double LAF_LONGITUDE = 2.29463518;
    private static final double ACCEPTABLE_ACCURACY_METERS = 300d;
    public static final int NO_CHECK_MODE_CLICKS = 3;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.im_on_it_button)
    View buttonImOnIt;
    @BindView(R.id.debug_button)
    Button debugButton;

    private boolean isUserNearGL;
    private boolean isUserWatchedVideo;
    private int debugButtonClicks;
    private boolean notCheckDistance;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is read once per view creation, so a change to the stored flag is only picked up
        // after the view is recreated.
        isUserWatchedVideo = PreferencesUtils.getUserWatchedVideo();
        debugButton.setVisibility(BuildConfig.DEBUG ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLocationChanged(LocationChangedEvent ev) {
        // Once the debug override is on, incoming locations are ignored, so they cannot turn
        // isUserNearGL back to false.
        if (!notCheckDistance) {
            isUserNearGL = MapUtils.distance(
                    ev.getLocation().getLatitude(),
                    LAF_LATITUDE,
                    ev.getLocation().getLongitude(),
                    LAF_LONGITUDE) <= ACCEPTABLE_ACCURACY_METERS;
            updateButtonBackground();
        }
    }

    private void updateButtonBackground() {
        // Only the look changes here. The button stays clickable either way, and onImOnItClicked
        // repeats the same test to decide what a tap does.
        buttonImOnIt.setBackground((isUserNearGL || isUserWatchedVideo) ?
                getResources().getDrawable(R.drawable.btn_orange) :
                getResources().getDrawable(R.drawable.btn_light_disabled));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The button is restyled from the current state first, and then the fragment registers.
        // Because the subscription is sticky, registering immediately replays the last posted
        // LocationChangedEvent.
        updateButtonBackground();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @OnClick(R.id.im_on_it_button)
    public void onImOnItClicked() {
        // The host must be a HomeActivity or the cast fails. The error dialog is shown only when
        // DialogUtils returns one.
        if (isUserNearGL || isUserWatchedVideo) {
            ((HomeActivity) getActivity()).imOnItClicked();
        } else {
            AlertDialog dialog = DialogUtils.createErrorDialog(getActivity(), R.string.spot_distance_error);
            if (dialog != null)
                dialog.show();
        }
    }

    @OnClick(R.id.discover_video_button)
    public void onDiscoverClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PreferencesUtils.getFBVideoUrl())));
    }

    @OnClick(R.id.debug_button)
    public void onDebugButtonClicked() {
        increaseClickCounter();
    }

    /**
     * Example: taps one and two raise the counter to 1 and 2. The third tap reaches 3, which
     * resets the counter to 0, sets the override and forces isUserNearGL to true. Nothing in this
     * class clears notCheckDistance afterwards.
     */
    private void increaseClickCounter() {
        if (debugButtonClicks < NO_CHECK_MODE_CLICKS) {
            debugButtonClicks++;
        }
        if (debugButtonClicks >= NO_CHECK_MODE_CLICKS) {
            debugButtonClicks = 0;
            notCheckDistance = true;
            isUserNearGL = true;
            updateButtonBackground();
        }
    }

}
