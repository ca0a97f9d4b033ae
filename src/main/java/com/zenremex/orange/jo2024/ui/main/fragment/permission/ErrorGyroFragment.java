/*
 * Shows a fixed error page from the fragment_error_gyro layout. Its discover button opens the
 * video URL held by PreferencesUtils in whichever app handles ACTION_VIEW for it.
 */
package com.zenremex.orange.jo2024.ui.main.fragment.permission;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.ui.common.BaseFragment;
import com.zenremex.orange.jo2024.util.PreferencesUtils;

public class ErrorGyroFragment extends BaseFragment {

    @BindView(R.id.text)
    TextView text;

    public static ErrorGyroFragment newInstance() {
        return new ErrorGyroFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_error_gyro;
    }

    @OnClick(R.id.error_gyro_discover_button)
    public void onDiscoverClicked() {
        // The URL is read at click time, not when the page is created, so a changed preference
        // takes effect without recreating the fragment.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(PreferencesUtils.getFBVideoUrl())));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Adds nothing to BaseFragment's view creation.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
