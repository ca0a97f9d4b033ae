/*
 * Drives the launch flow as a small state machine. SPLASH_START shows and starts the splash
 * fragment, INFO_UPDATED moves to DOWNLOAD_VIDEO and reruns the base checks, DOWNLOAD_VIDEO asks
 * the splash fragment to fetch the video, and VIDEO_READY hands over to HomeActivity and finishes.
 * Other code pushes states in through changeState, and the base class's onCheckFinished callback
 * renders the current state again. Failure states show a no-space fragment or a dialog whose
 * buttons reset the state to SPLASH_START.
 */
package com.zenremex.orange.jo2024.ui.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.ui.common.BaseActivity;
import com.zenremex.orange.jo2024.ui.common.state.AnimationType;
import com.zenremex.orange.jo2024.ui.main.fragment.SplashFragment;
import com.zenremex.orange.jo2024.ui.main.fragment.permission.NotEnoughSpaceFragment;
import com.zenremex.orange.jo2024.util.AppUtils;
import com.zenremex.orange.jo2024.util.DialogUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivity extends BaseActivity {
    private static final Logger LOGGER = LoggerFactory.getLogger(MainActivity.class.getSimpleName());
    /**
     * Not saved across recreation: onCreate always resets it to SPLASH_START.
     */
    private State currentState;

    @Override
    public void onCheckFinished() {
        updateViewByState();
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
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentState = State.SPLASH_START;

        if (savedInstanceState == null) {
            replaceFragment(SplashFragment.newInstance(), false, AnimationType.NO_ANIMATION);
            LOGGER.debug("created SplashScreenFragment");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // In SPLASH_START the splash runs directly; any other state first reruns the base checks
        // through makeChecking.
        if (currentState != State.SPLASH_START) {
            makeChecking();
        } else {
            updateViewByState();
        }
    }

    public void changeState(State state) {
        this.currentState = state;
        updateViewByState();
    }

    /**
     * While isStopped is set nothing is rendered; the state is kept for onStart to pick up.
     */
    private void updateViewByState() {
        Log.w("NIX", "update view state " + currentState);

        if (!isStopped) {
            LOGGER.debug("update view state");
            switch (currentState) {
                case SPLASH_START: {
                    startSplashScreen();
                    break;
                }
                // The state is advanced before makeChecking so that a later pass through this
                // method, such as from onCheckFinished, starts the download instead of repeating
                // the check.
                case INFO_UPDATED: {
                    currentState = State.DOWNLOAD_VIDEO;
                    makeChecking();
                    break;
                }
                case DOWNLOAD_VIDEO: {
                    downloadVideoViaSplashScreen();
                    break;
                }
                case NOT_ENOUGH_SPACE: {
                    // Skips the replace when the no-space fragment is already showing, so repeated
                    // updates don't stack new copies.
                    Fragment currentFragment = fragmentManager.findFragmentById(R.id.main_container);
                    if (!(currentFragment instanceof NotEnoughSpaceFragment)) {
                        replaceFragment(NotEnoughSpaceFragment.newInstance(), true, AnimationType.FROM_BOTTOM);
                    }
                    break;
                }
                // finish() drops this launch flow, so going back from home does not return to it.
                case VIDEO_READY: {
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                    break;
                }

                // With the network up, only a retry button is shown; without it, a settings button
                // that opens Wi-Fi settings is added.
                case DOWNLOAD_ERROR: {
                    if (AppUtils.isNetworkAvailable()) {
                        DialogUtils.createCustomDialog(this, null, getString(R.string.load_data_failed),
                                new DialogUtils.DialogButton(getString(R.string.retry_btn), (dialogInterface, i) -> onRetryDownloadingClicked(dialogInterface))
                        ).show();
                    } else {
                        DialogUtils.createCustomDialog(this, null, getString(R.string.wifi_not_available),
                                new DialogUtils.DialogButton(getString(R.string.settings), (dialogInterface, i) -> onOpenSettingsClicked(dialogInterface)),
                                new DialogUtils.DialogButton(getString(R.string.retry_btn), (dialogInterface, i) -> onRetryDownloadingClicked(dialogInterface))
                        ).show();
                    }
                    break;
                }

            }

        }
    }

    /**
     * Resetting to SPLASH_START makes onStart run the splash directly when the user comes back
     * from settings, rather than rerunning checks for DOWNLOAD_ERROR.
     */
    private void onOpenSettingsClicked(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        currentState = State.SPLASH_START;
    }

    /**
     * Restarts the splash immediately; the reset state means a later onStart also takes the splash
     * path.
     */
    private void onRetryDownloadingClicked(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        startSplashScreen();
        currentState = State.SPLASH_START;
    }

    /**
     * Reuses the splash fragment already in the container; otherwise commitNow installs a new one
     * synchronously so start() acts on an attached fragment.
     */
    private void startSplashScreen() {
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.main_container);
        SplashFragment splashFragment;

        if (currentFragment instanceof SplashFragment) {
            splashFragment = (SplashFragment) currentFragment;
        } else {
            splashFragment = SplashFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_container, splashFragment)
                    .commitNow();
        }
        splashFragment.start();
    }

    /**
     * Same lookup and synchronous replace as startSplashScreen, but asks the fragment to download
     * the video.
     */
    private void downloadVideoViaSplashScreen() {
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.main_container);
        SplashFragment splashFragment;

        if (currentFragment instanceof SplashFragment) {
            splashFragment = (SplashFragment) currentFragment;
        } else {
            splashFragment = SplashFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_container, splashFragment)
                    .commitNow();
        }
        splashFragment.downloadVideo();
    }

    /**
     * Only INFO_UPDATED is advanced inside this class (to DOWNLOAD_VIDEO); the other states arrive
     * through changeState or the dialog resets.
     */
    public enum State {
        SPLASH_START,
        INFO_UPDATED,
        DOWNLOAD_VIDEO,
        DOWNLOAD_ERROR,
        NOT_ENOUGH_SPACE,
        VIDEO_READY
    }
}
