/*
 * Shows the credits screen. Once the view exists, it picks a logo for the current language and
 * renders the legal notice string as HTML. Tapping the notice opens its URL through an ACTION_VIEW
 * intent, and the back button hands off to the host activity's back handling.
 */
package com.zenremex.orange.jo2024.ui.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.ui.common.BaseFragment;
import com.zenremex.orange.jo2024.util.LocaleUtils;

import java.util.Locale;

public class CreditsFragment extends BaseFragment {
    @BindView(R.id.legal_notice)
    TextView legalNotice;
    @BindView(R.id.credits_logo_paris)
    ImageView brandsLogo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_credits;
    }

    @OnClick(R.id.back_button)
    public void onBackButtonClicked() {
        getActivity().onBackPressed();
    }

    public static CreditsFragment newInstance() {
        return new CreditsFragment();
    }

    @Override
    protected void onPostViewCreate(View view, Bundle savedInstanceState) {
        super.onPostViewCreate(view, savedInstanceState);
        // Only the language part of the current locale is compared, so any French locale (fr-FR as
        // well as fr-CA) gets the French logo and every other language gets the English one.
        if (LocaleUtils.getCurrentLocale(getActivity()).getLanguage().equals(Locale.FRENCH.getLanguage())) {
            brandsLogo.setImageResource(R.drawable.logo_credits_fr);
        } else {
            brandsLogo.setImageResource(R.drawable.logo_credits_en);
        }
        legalNotice.setText(Html.fromHtml(getString(R.string.legal_notice)));

    }

    @OnClick(R.id.legal_notice)
    public void onLegalClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.legal_notice_url))));
    }
}
