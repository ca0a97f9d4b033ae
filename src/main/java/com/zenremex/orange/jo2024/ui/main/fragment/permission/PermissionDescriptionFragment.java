/*
 * Explains why one permission is needed before it is requested, and reuses BasePermissionFragment
 * for the request and its result. The description text comes from the permission's config as an
 * HTML string resource.
 */
package com.zenremex.orange.jo2024.ui.main.fragment.permission;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.model.local.config.PermissionConfig;
import com.zenremex.orange.jo2024.util.ViewUtils;

public class PermissionDescriptionFragment extends BasePermissionFragment {
    @BindView(R.id.permission_description)
    TextView description;

    public static PermissionDescriptionFragment newInstance(PermissionConfig.Permission permission) {
        return ViewUtils.withArgs(new PermissionDescriptionFragment(), newArguments(permission));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_permission_description;
    }

    @Override
    protected void onPostViewCreate(View view, Bundle savedInstanceState) {
        super.onPostViewCreate(view, savedInstanceState);
        // permission is set in onHandleArguments; reaching this point without it is treated as
        // fatal.
        if (permission != null) {
            PermissionConfig config = permission.getConfig();
            // config.description is a string resource id, and its text is rendered as HTML.
            description.setText(Html.fromHtml(getString(config.description)));
        } else {
            throw new RuntimeException("Null permission");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View res;
        // For CAMERA and STORAGE no page is shown: null is returned and the request starts at
        // once, as if continue had been tapped. Every other permission gets the normal description
        // layout.
        switch (permission) {
            case CAMERA:
            case STORAGE:
                res = null;
                onContinueClick();
                break;
            default:
                res = super.onCreateView(inflater, container, savedInstanceState);
                break;
        }
        return res;
    }
}
