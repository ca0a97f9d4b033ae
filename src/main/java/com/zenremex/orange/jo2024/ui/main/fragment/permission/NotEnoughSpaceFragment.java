/*
 * Shows the not-enough-space error page and fills its text with the err_space string rendered as
 * HTML. Tapping the discover button opens the video URL from PreferencesUtils.
 */
package com.zenremex.orange.jo2024.ui.main.fragment.permission;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.ui.common.BaseFragment;
import com.zenremex.orange.jo2024.util.PreferencesUtils;

public class NotEnoughSpaceFragment extends BaseFragment {

    @BindView(R.id.text)
    TextView text;

    public static NotEnoughSpaceFragment newInstance() {
        return new NotEnoughSpaceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_error_not_enought_space;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rendering through Html.fromHtml lets markup in the err_space resource show as styling
        // rather than as literal tags.
        text.setText(Html.fromHtml(getString(R.string.err_space)));
    }

    @OnClick(R.id.not_enough_space_discover_button)
    public void discoverClicked() {
        // The URL is looked up on each click rather than cached.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(PreferencesUtils.getFBVideoUrl())));
    }
}
