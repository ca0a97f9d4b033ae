/*
 * Launches the main activity under Robolectric and checks that the splash fragment fills the main
 * container, that the splash logo comes from the English brands drawable, and that the progress
 * bar is visible.
 */
package com.zenremex.orange.jo2024;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenremex.orange.jo2024.ui.main.activity.MainActivity;
import com.zenremex.orange.jo2024.ui.main.fragment.SplashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsMainActivityWithTheSplash() {
        MainActivity activity = AppDriver.launchMain().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SplashFragment);
        ImageView logo = activity.findViewById(R.id.splash_brands);
        // Checked first because shadowOf on the next line needs a drawable to wrap.
        assertNotNull(logo.getDrawable());
        // A Drawable does not expose the resource it was inflated from, so Robolectric's shadow is
        // asked for that id.
        assertEquals(shadowOf(logo.getDrawable()).getCreatedFromResId(), R.drawable.logo_brands_splash_en);
        ProgressBar progress = activity.findViewById(R.id.splash_progress_bar);
        assertEquals(View.VISIBLE, progress.getVisibility());
    }
}
