/*
 * Shows the end screen. Start again finishes the host activity. The share, know-more and credits
 * buttons each start their own activity on top of it, and back defers to the host's back handling.
 */
package com.zenremex.orange.jo2024.ui.main.fragment;

import android.content.Intent;

import butterknife.OnClick;

import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.ui.common.BaseFragment;
import com.zenremex.orange.jo2024.ui.main.activity.CreditsActivity;
import com.zenremex.orange.jo2024.ui.main.activity.KnowMoreActivity;
import com.zenremex.orange.jo2024.ui.main.activity.SocialActivity;

public class PlayAgainFragment extends BaseFragment {
    public static PlayAgainFragment newInstance() {
        return new PlayAgainFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_again;
    }

    @OnClick(R.id.start_again_button)
    void onBtnAgainClicked() {
        // Finishing removes the host activity, so the user lands on whatever activity sits below
        // it in the task.
        getActivity().finish();
    }

    @OnClick(R.id.start_again_btn_share)
    void onBtnShareClicked() {
        startActivity(new Intent(getActivity(), SocialActivity.class));
    }

    @OnClick(R.id.start_again_btn_know_more)
    void onBtnKnowMoreClicked() {
        startActivity(new Intent(getActivity(), KnowMoreActivity.class));
    }

    @OnClick(R.id.start_again_btn_credits)
    void onBtnCreditsClicked() {
        startActivity(new Intent(getActivity(), CreditsActivity.class));
    }

    @OnClick(R.id.back_button)
    public void onBackButtonClicked() {
        getActivity().onBackPressed();
    }

}
