/*
 * Base for the app's fragments. onCreate injects Analytics, Api and SubscriptionManager, prepares
 * Glide and the child fragment manager, then hands arguments and any saved state to overridable
 * hooks; onViewCreated binds views and then calls onPostViewCreate. fragmentPaused tracks the
 * resumed state, so BaseActivity only passes back presses to resumed fragments. Rx subscriptions
 * go through SubscriptionManager and are closed when the view is destroyed. Toast, navigation and
 * keyboard helpers forward to the host activity, which must be a BaseActivity, or a MainActivity
 * for getMainActivity.
 */
package com.zenremex.orange.jo2024.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zenremex.orange.jo2024.config.Injector;
import com.zenremex.orange.jo2024.manager.Analytics;
import com.zenremex.orange.jo2024.manager.SubscriptionManager;
import com.zenremex.orange.jo2024.network.Api;
import com.zenremex.orange.jo2024.ui.common.state.AnimationType;
import com.zenremex.orange.jo2024.ui.common.state.AppearanceType;
import com.zenremex.orange.jo2024.ui.main.activity.MainActivity;
import com.zenremex.orange.jo2024.util.RxUtils;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public abstract class BaseFragment extends Fragment {

    protected final Logger LOGGER = LoggerFactory.getLogger(getClass().getSimpleName());

    @Inject protected Analytics analytics;
    @Inject protected Api api;
    @Inject protected SubscriptionManager subscriptionManager;
    protected RequestManager glide;
    protected FragmentManager childFragmentManager;
    private Unbinder butterKnifeUnbinder;
    /**
     * Starts true, so a fragment that has never resumed is skipped by back-press delegation; it is
     * false only between onResume and onPause.
     */
    private boolean fragmentPaused = true;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOGGER.info("created");
        Injector.inject(this);
        // Glide.with(this) ties image requests to this fragment's lifecycle.
        glide = Glide.with(this);
        childFragmentManager = getChildFragmentManager();
        Bundle args = getArguments();
        // Arguments are handled before saved state is restored, so restored values can override
        // values taken from the arguments.
        if (args != null) {
            onHandleArguments(args);
        }
        if (savedInstanceState != null) {
            tryRestoreState(savedInstanceState);
        }
    }

    /**
     * tryRestoreState also runs from onCreate when there is saved state, so overrides may see the
     * same bundle twice.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            tryRestoreState(savedInstanceState);
        }
    }

    @LayoutRes protected abstract int getLayoutId();

    @Override @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view itself; the
        // container only supplies layout parameters.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LOGGER.debug("view created");
        // The unbinder is kept so onDestroyView can release the view references.
        butterKnifeUnbinder = ButterKnife.bind(this, view);
        onPostViewCreate(view, savedInstanceState);
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onResume() {
        super.onResume();
        LOGGER.debug("resumed");
        fragmentPaused = false;
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LOGGER.debug("instance state saved");
    }

    @Override public void onPause() {
        super.onPause();
        fragmentPaused = true;
    }

    @Override public void onDestroyView() {
        LOGGER.debug("view destroyed");
        // Managed subscriptions are closed before views are unbound, so callbacks stop before the
        // bound view fields are cleared.
        subscriptionManager.closeManagedSubscriptions();
        if (butterKnifeUnbinder != null) {
            butterKnifeUnbinder.unbind();
            // Cleared so the next onViewCreated stores a fresh unbinder and a stale one is never
            // unbound twice.
            butterKnifeUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        LOGGER.info("destroyed");
    }

    protected void onHandleArguments(@NonNull Bundle args) {
        LOGGER.debug("arguments handled");
    }

    protected void onPostViewCreate(View view, Bundle savedInstanceState) {

    }

    public AppearanceType getFragmentAppearance() {
        return AppearanceType.NO_INFLUENCE;
    }

    protected void tryRestoreState(@NonNull Bundle savedInstanceState) {
        LOGGER.debug("saved instance state restored");
    }

    /**
     * By default the press is not consumed and the activity handles it; subclasses return true to
     * consume it.
     */
    public boolean onBackPressed() {
        return false;
    }

    public boolean isFragmentPaused() {
        return fragmentPaused;
    }

    protected void performBackPress() {
        getBaseActivity().onBackPressed();
    }

    protected BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host is not a BaseActivity, and returns null while the
        // fragment is detached, so the forwarding helpers below need an attached host.
        return (BaseActivity) getActivity();
    }

    protected MainActivity getMainActivity() {
        return (MainActivity) getBaseActivity();
    }

    /**
     * The returned subscription can later go to removeSubscription to stop the manager tracking
     * it.
     */
    public <T> Subscription subscribe(Observable<T> observable, Subscriber<T> subscriber) {
        return RxUtils.subscribe(subscriptionManager, observable, subscriber);
    }

    protected void removeSubscription(Subscription subscription) {
        // Null is accepted so callers can pass a subscription field that was never set.
        if (subscription != null) {
            subscriptionManager.stopManagingSubscription(subscription);
        }
    }

    protected void clearSubscriptions() {
        subscriptionManager.closeManagedSubscriptions();
    }

    protected void showToast(Exception exception, int duration) {
        showToast(exception.getMessage(), duration);
    }

    protected void showToast(@StringRes int textRes, int duration, Object... args) {
        showToast(getString(textRes, args), duration);
    }

    /**
     * Forwards to the activity, so custom millisecond durations behave the same as in
     * BaseActivity.
     */
    protected void showToast(CharSequence text, int duration) {
        getBaseActivity().showToast(text, duration);
    }

    protected void replaceFragment(BaseFragment fragment, boolean clearBackStack, AnimationType animationType) {
        getBaseActivity().replaceFragment(fragment, clearBackStack, animationType);
    }

    protected void hideKeyboard() {
        getBaseActivity().hideKeyboard();
    }

    protected boolean checkIntentActivities(Intent intent) {
        return getBaseActivity().checkIntentActivities(intent);
    }

}
