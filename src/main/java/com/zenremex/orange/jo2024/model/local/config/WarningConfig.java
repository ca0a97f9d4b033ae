/*
 * Holds the string resources and settings-button visibility shared by permission and feature
 * warnings, and renders the warning text as HTML into a TextView.
 */
package com.zenremex.orange.jo2024.model.local.config;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zenremex.orange.jo2024.R;

public class WarningConfig {

    @StringRes
    public int name;

    @StringRes
    int warning;

    @StringRes
    int settings = R.string.settings;

    /**
     * Hidden unless a subclass factory sets it, as the location feature does.
     */
    int settingsButtonVisibility = View.GONE;

    public void fillView(TextView warningText, @Nullable View viewToHide) {
        String warningStr = warningText.getContext().getString(warning);
        warningText.setText(Html.fromHtml(warningStr));
        if (viewToHide != null) {
            // INVISIBLE keeps the hidden view's layout space.
            viewToHide.setVisibility(View.INVISIBLE);
        }
    }
}
