/*
 * Base for the app's screens. onCreate sets the subclass layout, injects GeoLocationManager and
 * FlawedDeviceDetector, binds views and builds a CheckManager with this activity as its listener.
 * makeChecking starts the check flow: it tests the device hardware and model, then either lets
 * CheckManager show the next step or shows an error fragment. The CheckManager listener callbacks
 * put permission or feature pages into the main container after removing any stacked permission
 * pages. Back presses go first to resumed BaseFragments, then to the back stack; permission
 * results go to listeners registered per request code.
 */
package com.zenremex.orange.jo2024.ui.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zenremex.orange.jo2024.config.Injector;
import com.zenremex.orange.jo2024.manager.CheckManager;
import com.zenremex.orange.jo2024.manager.GeoLocationManager;
import com.zenremex.orange.jo2024.manager.flaweddevice.FlawedDeviceDetector;
import com.zenremex.orange.jo2024.model.local.config.FeatureConfig;
import com.zenremex.orange.jo2024.model.local.config.PermissionConfig;
import com.zenremex.orange.jo2024.ui.common.state.AnimationType;
import com.zenremex.orange.jo2024.ui.common.state.AppearanceType;
import com.zenremex.orange.jo2024.ui.main.fragment.feature.FeatureFragment;
import com.zenremex.orange.jo2024.ui.main.fragment.permission.ErrorGyroFragment;
import com.zenremex.orange.jo2024.ui.main.fragment.permission.PermissionDescriptionFragment;
import com.zenremex.orange.jo2024.ui.main.fragment.permission.PermissionWarningFragment;
import com.zenremex.orange.jo2024.util.AppUtils;
import com.zenremex.orange.jo2024.util.PermissionUtils;
import com.zenremex.orange.jo2024.util.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity implements CheckManager.CheckListener {

    /**
     * Upper bound in milliseconds for custom toast durations; a custom duration at or above it is
     * never cancelled early, so the toast runs its full long length.
     */
    public static final int TOAST_MAX_LENGTH = 3500;

    /**
     * Tagged with the runtime subclass's simple name, so each screen logs under its own name.
     */
    protected final Logger LOGGER = LoggerFactory.getLogger(getClass().getSimpleName());

    /**
     * Null until Injector.inject runs in onCreate; package-private so the injector in this package
     * can assign it.
     */
    @Inject FlawedDeviceDetector flawedDeviceDetector;
    @Inject public GeoLocationManager geoLocationManager;
    protected CheckManager checkManager;
    protected FragmentManager fragmentManager;

    /**
     * Created while the activity is constructed, so it posts to that thread's looper, which is
     * where toast cancellation later runs.
     */
    private Handler handler = new Handler();
    /**
     * Exists only from onCreate on; calling subscribe before onCreate would fail on null.
     */
    private CompositeSubscription subscriptions;
    /**
     * One listener per request code: registering the same code again replaces the earlier
     * listener, and an entry is removed once its result is delivered.
     */
    private Map<Integer, PermissionUtils.PermissionRequestListener> permissionRequestListenerMap = new HashMap<>();
    /**
     * False from onStart until onStop, and true after onStop, so subclasses can skip UI work while
     * stopped.
     */
    protected boolean isStopped;

    /**
     * The order matters. The layout is set before ButterKnife.bind so the bound views exist.
     * Injection runs before geoLocationManager.onCreate because the field is null until then.
     * Subscriptions are created before the restore hook, so a subclass can already subscribe
     * there.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOGGER.info("created");
        setContentView(getLayoutId());
        Injector.inject(this);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        geoLocationManager.onCreate(this);
        checkManager = new CheckManager(this, this);
        subscriptions = new CompositeSubscription();
        // onRestoreInstanceState calls the same hook when a saved bundle is present, so after
        // recreation it can run twice with that bundle and must tolerate repeats.
        if (savedInstanceState != null) {
            tryRestoreInstanceState(savedInstanceState);
        }
    }

    @Override protected void onStart() {
        super.onStart();
        LOGGER.debug("started");
        isStopped = false;
    }

    /**
     * Either starts CheckManager's sequence or, if any device requirement fails, replaces the
     * whole screen with the error fragment.
     */
    protected final void makeChecking() {
        if (isDeviceOk()) {
            checkManager.showNext();
        } else {
            showDeviceNotOk();
        }
    }

    /**
     * Every requirement is evaluated before the conjunction, so the log line reports all five even
     * when an early one fails. A missing accelerometer, gyroscope, compass or camera, or an
     * unsupported Build.MODEL, makes the result false.
     */
    private boolean isDeviceOk() {
        PackageManager packageManager = getPackageManager();
        boolean hasAccelerometer = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
        boolean hasGyroscope = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
        boolean hasCompass = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
        boolean hasCamera = AppUtils.hasCamera(this, true);
        boolean deviceSupported = flawedDeviceDetector.isDeviceSupported(Build.MODEL);
        LOGGER.debug("Device configuration check: accelerometer: {}, gyroscope: {}, compass: {}, camera: {}, supported: {}", hasAccelerometer, hasGyroscope, hasCompass, hasCamera, deviceSupported);
        return hasAccelerometer && hasGyroscope && hasCompass && hasCamera && deviceSupported;
    }

    private void showDeviceNotOk() {
        // Clears the back stack first, then shows the error fragment in the main container,
        // sliding in from the bottom.
        replaceFragment(ErrorGyroFragment.newInstance(), true, AnimationType.FROM_BOTTOM);
    }

    @Override protected void onStop() {
        isStopped = true;
        super.onStop();
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            tryRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Empty hook for subclasses; it is only called with a non-null bundle.
     */
    protected void tryRestoreInstanceState(@NonNull Bundle savedInstanceState) {

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        LOGGER.warn("destroyed");
        // Unsubscribes every subscriber added through subscribe, so none of them keeps running
        // after the activity is destroyed.
        subscriptions.clear();
    }

    @LayoutRes protected abstract int getLayoutId();

    /**
     * 0 is not a view id. Subclasses that use the three-argument replaceFragment or the permission
     * and feature pages must override this with their container id.
     */
    @IdRes protected int getMainFragmentContainer() { return 0; }

    /**
     * Resumed fragments get the first chance to consume the press. Otherwise the activity pops one
     * entry only when the stack holds more than one, and with 0 or 1 entries it finishes. Nothing
     * happens before onCreate has set fragmentManager.
     */
    @Override public void onBackPressed() {
        if ((fragmentManager != null) && !delegateBackPressToFragments(fragmentManager)) {
            if(fragmentManager.getBackStackEntryCount() > 1) {
                fragmentManager.popBackStackImmediate();
            } else {
                finish();
            }
        }
    }

    /**
     * The subscription joins the composite that onDestroy clears.
     */
    protected <T> void subscribe(Observable<T> obs, Subscriber<T> subscriber) {
        subscriptions.add(obs.subscribe(subscriber));
    }

    public CheckManager getCheckManager() {
        return checkManager;
    }

    /**
     * The first resumed BaseFragment whose onBackPressed returns true consumes the press. Paused
     * fragments and fragments that are not BaseFragments are skipped, and a null fragment list
     * counts as not consumed.
     */
    protected boolean delegateBackPressToFragments(@NonNull FragmentManager fragmentManager) {
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    if (!baseFragment.isFragmentPaused() && baseFragment.onBackPressed()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void replaceFragment(Fragment fragment, boolean clearBackStack, AnimationType animationType) {
        replaceFragment(fragment, clearBackStack, animationType, getMainFragmentContainer());
    }

    /**
     * When asked, the back stack is cleared before the replace, so the new fragment ends up with
     * nothing behind it.
     */
    public void replaceFragment(Fragment fragment, boolean clearBackStack, AnimationType animationType, @IdRes int fragmentContainer) {
        if (clearBackStack) {
            ViewUtils.clearBackStack(fragmentManager);
        }
        ViewUtils.replaceFragment(fragmentManager, fragment, fragmentContainer, animationType);
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setUpAppearance(AppearanceType appearanceType) {
        LOGGER.debug("setUpAppearance({})", appearanceType);
        switch (appearanceType) {
            default:
                break;
        }
    }

    public void addPermissionListener(int requestCode, PermissionUtils.PermissionRequestListener listener) {
        permissionRequestListenerMap.put(requestCode, listener);
    }

    /**
     * Each registration gets at most one result because the listener is removed after notifying
     * it; codes with no registered listener are ignored.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.PermissionRequestListener listener = permissionRequestListenerMap.get(requestCode);
        if (listener != null) {
            PermissionUtils.notifyPermissionRequestResult(listener, permissions, grantResults);
            permissionRequestListenerMap.remove(requestCode);
        }
    }

    protected void showToast(Exception exception, int duration) {
        showToast(exception.getMessage(), duration);
    }

    protected void showToast(@StringRes int textRes, int duration, Object... args) {
        showToast(getString(textRes, args), duration);
    }

    /**
     * Toast.LENGTH_SHORT and Toast.LENGTH_LONG pass straight through; any other value is a
     * duration in milliseconds. For example, 2000 shows a long toast and cancels it 2000 ms later.
     * 5000 is not under TOAST_MAX_LENGTH, so no cancel is posted and the long toast runs its
     * normal length.
     */
    public void showToast(CharSequence text, int duration) {
        switch (duration) {
            case Toast.LENGTH_SHORT:
            case Toast.LENGTH_LONG:
                Toast.makeText(this, text, duration).show();
                break;
            default:
                // custom duration in milliseconds: show a long toast and cancel it early
                Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
                toast.show();
                if (duration < TOAST_MAX_LENGTH) {
                    // The lambda captures this toast. An exception thrown by cancel is logged and
                    // swallowed so it cannot crash the handler's thread.
                    handler.postDelayed(() -> {
                        try {
                            toast.cancel();
                        } catch (Exception exception) {
                            LOGGER.warn("show custom toast exception", exception);
                        }
                    }, duration);
                }
                break;
        }
    }

    /**
     * True when at least one activity resolves the intent, so callers can check before starting
     * it; an empty result is logged.
     */
    public boolean checkIntentActivities(@NonNull Intent intent) {
        boolean result = true;
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        if (activities.isEmpty()) {
            result = false;
            LOGGER.warn("no activity found for Intent({})", intent);
        }
        return result;
    }

    /**
     * Removing stacked permission pages first keeps just one permission or feature page on top of
     * the container.
     */
    @Override public void onShowPermissionPage(PermissionConfig.Permission permission) {
        removePermissionFragments();
        ViewUtils.startFragment(getSupportFragmentManager(), PermissionDescriptionFragment.newInstance(permission), getMainFragmentContainer(), false, false, null, AnimationType.FROM_BOTTOM);
    }

    public void onPermissionDenied(PermissionConfig.Permission permission) {
        removePermissionFragments();
        ViewUtils.startFragment(getSupportFragmentManager(), PermissionWarningFragment.newInstance(permission), getMainFragmentContainer(), false, false, null, AnimationType.FROM_BOTTOM);
    }

    @Override public void onShowFeaturePage(FeatureConfig.Feature feature) {
        removePermissionFragments();
        ViewUtils.startFragment(getSupportFragmentManager(), FeatureFragment.newInstance(feature), getMainFragmentContainer(), false, false, null, AnimationType.FROM_BOTTOM);
    }

    /**
     * Loops because several permission pages can be stacked in the container. commitNow removes
     * each one synchronously, so the next lookup sees the fragment beneath it. The loop stops at
     * the first other fragment or at an empty container.
     */
    private void removePermissionFragments() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(getMainFragmentContainer());
        while (fragment instanceof PermissionDescriptionFragment || fragment instanceof PermissionWarningFragment) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            fragment = getSupportFragmentManager().findFragmentById(getMainFragmentContainer());
        }
    }

}
