/*
 * Shows the denied-permission page for one permission and fills the warning text from its config.
 * It also offers a button that opens this app's system details settings screen. Continue handling
 * and the recheck on resume come from BasePermissionFragment.
 */
package com.zenremex.orange.jo2024.ui.main.fragment.permission;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.model.local.config.PermissionConfig;
import com.zenremex.orange.jo2024.util.ViewUtils;

public class PermissionWarningFragment extends BasePermissionFragment {
    @BindView(R.id.warning_text)
    TextView warning;

    public static PermissionWarningFragment newInstance(PermissionConfig.Permission permission) {
        return ViewUtils.withArgs(new PermissionWarningFragment(), newArguments(permission));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_permission_denied;
    }

    @Override
    protected void onPostViewCreate(View view, Bundle savedInstanceState) {
        super.onPostViewCreate(view, savedInstanceState);
        if (permission != null) {
            // Unlike FeatureFragment, no continue button is passed to fillView here, so only the
            // warning text is configured.
            permission.getConfig().fillView(warning, null);
        } else {
            throw new RuntimeException("Null permission");
        }
    }

    @OnClick(R.id.button_settings)
    void onSettingsButtonClick() {
        final Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getActivity().getPackageName()));
        settings.addCategory(Intent.CATEGORY_DEFAULT);
        if (checkIntentActivities(settings)) {
            startActivity(settings);
        }
    }
}
