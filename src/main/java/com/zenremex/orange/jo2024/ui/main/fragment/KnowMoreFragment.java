/*
 * Shows the learn-more screen. Two buttons each open a URL from string resources through an
 * ACTION_VIEW intent, and the back button defers to the host activity's back handling.
 */
package com.zenremex.orange.jo2024.ui.main.fragment;

import android.content.Intent;
import android.net.Uri;

import butterknife.OnClick;

import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.ui.common.BaseFragment;

public class KnowMoreFragment extends BaseFragment {

    public static KnowMoreFragment newInstance() {
        return new KnowMoreFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_know_more;
    }

    @OnClick(R.id.know_more_paris)
    void parisClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.learn_more_paris_url))));
    }

    @OnClick(R.id.know_more_orange)
    void orangeClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.learn_more_orange_url))));
    }

    @OnClick(R.id.back_button)
    public void onBackButtonClicked() {
        getActivity().onBackPressed();
    }

}
