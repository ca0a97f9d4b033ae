/*
 * Holds the permission-request flow shared by the description and warning pages for one
 * PermissionConfig.Permission, which arrives as an enum ordinal in the arguments. Tapping continue
 * either asks for the permission and registers this fragment as listener, or moves straight to the
 * next check. The result callback only sets updatePermissions. The next onResume acts on it by
 * rechecking the grant and then either showing the next page or reporting the denial to the
 * activity.
 */
package com.zenremex.orange.jo2024.ui.main.fragment.permission;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import butterknife.OnClick;

import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.model.local.config.PermissionConfig;
import com.zenremex.orange.jo2024.ui.common.BaseFragment;
import com.zenremex.orange.jo2024.ui.common.state.AppearanceType;
import com.zenremex.orange.jo2024.util.PermissionUtils;

import java.util.ArrayList;

public abstract class BasePermissionFragment extends BaseFragment
        implements PermissionUtils.PermissionRequestListener {
    /**
     * The same code is used for the request and for registering this fragment's listener with the
     * activity, so the two must match.
     */
    private static final int PERMISSION_REQUEST_CODE = 321;
    private static final String CONFIG_KEY = "Permission/permission";
    protected PermissionConfig.Permission permission;
    /**
     * Set by the result callback and read in onResume. Once true, it stays true for this instance,
     * so each later resume reruns the check.
     */
    private boolean updatePermissions = false;

    static Bundle newArguments(PermissionConfig.Permission permission) {
        final Bundle args = new Bundle();
        args.putInt(CONFIG_KEY, permission.ordinal());
        return args;
    }

    @Override
    public AppearanceType getFragmentAppearance() {
        return AppearanceType.FULLSCREEN_MODAL;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the actual grant state rather than using the granted and denied lists from the
        // callback.
        // The next page replaces this one at once, which the fragment manager refuses while it is
        // still resuming fragments, so the check runs right after.
        if (updatePermissions) {
            new Handler().post(() -> {
                if (PermissionUtils.hasPermissions(getContext(), permission.getConfig().getPermissionId())) {
                    getBaseActivity()
                            .getCheckManager()
                            .showNext();
                } else {
                    getBaseActivity().onPermissionDenied(permission);
                }
            });
        }
    }

    @OnClick(R.id.permission_got_it)
    void onContinueClick() {
        // When requestIfNeeded returns true, the page waits for the result through the registered
        // listener; when it returns false, the flow moves on at once.
        if (PermissionUtils.requestIfNeeded(getBaseActivity(), PERMISSION_REQUEST_CODE, permission.getConfig().getPermissionId())) {
            getBaseActivity().addPermissionListener(PERMISSION_REQUEST_CODE, this);
        } else {
            getBaseActivity()
                    .getCheckManager()
                    .showNext();
        }
    }

    @Override
    public void onPermissionRequestResult(ArrayList<String> permissionsGranted, ArrayList<String> permissionsDenied) {
        updatePermissions = true;
    }

    @Override
    protected void onHandleArguments(@NonNull Bundle arguments) {
        super.onHandleArguments(arguments);
        final int permissionId = getArguments().getInt(CONFIG_KEY);
        permission = PermissionConfig.Permission.values()[permissionId];
    }
}
