/*
 * Shows a full-screen modal warning for one Feature and lets the user either retry the check or
 * open a settings screen. The Feature reaches the fragment as its enum ordinal in the arguments
 * bundle. onHandleArguments restores it, and it must be set before onPostViewCreate fills the
 * warning text and continue button from its config. Taps reach onRefreshClick and
 * onSettingsButtonClick through the view binding, and both read the same restored feature.
 */
package com.zenremex.orange.jo2024.ui.main.fragment.feature;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.manager.CheckManager;
import com.zenremex.orange.jo2024.model.local.config.FeatureConfig;
import com.zenremex.orange.jo2024.model.local.config.FeatureConfig.Feature;
import com.zenremex.orange.jo2024.ui.common.BaseFragment;
import com.zenremex.orange.jo2024.ui.common.state.AppearanceType;
import com.zenremex.orange.jo2024.util.ViewUtils;

public class FeatureFragment extends BaseFragment {
    private static final String FEATURE_CONFIG_KEY = "warning.feature.key";

    @BindView(R.id.permission_got_it)
    Button continueButton;
    @BindView(R.id.button_settings)
    Button settingsButton;
    @BindView(R.id.warning_text)
    TextView warning;

    private Feature feature;

    public static FeatureFragment newInstance(@NonNull Feature feature) {
        Bundle args = new Bundle();
        // The ordinal is stored rather than the enum, so reordering the Feature constants changes
        // which feature an existing bundle restores.
        args.putInt(FEATURE_CONFIG_KEY, feature.ordinal());
        return ViewUtils.withArgs(new FeatureFragment(), args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_permission_denied;
    }

    @Override
    public AppearanceType getFragmentAppearance() {
        return AppearanceType.FULLSCREEN_MODAL;
    }

    @Override
    protected void onHandleArguments(@NonNull Bundle arguments) {
        super.onHandleArguments(arguments);
        int featureId = arguments.getInt(FEATURE_CONFIG_KEY);
        // Reverses the ordinal: 1 gives the second declared constant. An absent key reads as 0,
        // the first constant, and an out-of-range value throws ArrayIndexOutOfBoundsException.
        feature = Feature.values()[featureId];
    }

    @Override
    protected void onPostViewCreate(View view, Bundle savedInstanceState) {
        super.onPostViewCreate(view, savedInstanceState);
        if (feature != null) {
            feature.getConfig()
                    .fillView(warning, continueButton);
        } else {
            throw new RuntimeException("Null feature");
        }
    }

    @OnClick(R.id.permission_got_it)
    void onRefreshClick() {
        CheckManager checkManager = getBaseActivity()
                .getCheckManager();
        // Moves to the next page only when the check for this feature now passes; otherwise the
        // warning stays on screen.
        if (checkManager.check(feature)) {
            checkManager.showNext();
        }
    }

    @OnClick(R.id.button_settings)
    void onSettingsButtonClick() {
        final FeatureConfig config = feature.getConfig();
        final Intent settings = new Intent(config.action);
        if (config.category != null) {
            settings.addCategory(config.category);
        }
        // The intent is started only if checkIntentActivities accepts it, so no start is attempted
        // for an intent it rejects.
        if (checkIntentActivities(settings)) {
            startActivity(settings);
        }
    }
}
