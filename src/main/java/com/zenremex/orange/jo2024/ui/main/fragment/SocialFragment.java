/*
 * Shares a video link. The Facebook button builds a link share with a fixed hashtag and opens the
 * share dialog. The Twitter button opens a tweet composer with a resource text and a URL. Both
 * URLs come from PreferencesUtils, and each launched share reports an analytics event.
 */
package com.zenremex.orange.jo2024.ui.main.fragment;

import android.net.Uri;
import android.widget.Toast;

import butterknife.OnClick;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.manager.Analytics;
import com.zenremex.orange.jo2024.ui.common.BaseFragment;
import com.zenremex.orange.jo2024.util.AppUtils;
import com.zenremex.orange.jo2024.util.PreferencesUtils;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

public class SocialFragment extends BaseFragment {

    private static final String FB_HASHTAG = "#Paris2024";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_social;
    }

    public static SocialFragment newInstance() {
        return new SocialFragment();
    }

    @OnClick(R.id.facebook)
    void facebookClick() {
        // Facebook sharing only goes ahead when the network is available. Without it, just a short
        // toast appears and no event is sent.
        if (AppUtils.isNetworkAvailable()) {

            String facebookVideoUrl = PreferencesUtils.getFBVideoUrl();

            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(facebookVideoUrl))
                    .setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag(FB_HASHTAG)
                            .build())
                    .build();

            ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.show(linkContent);
            // The event is sent when the dialog is shown, not when a post is completed, so
            // cancelled shares are counted too.
            analytics.sendSharingEvent(Analytics.Sharing.FACEBOOK);

        } else {
            Toast.makeText(getContext(), "Network is not available", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.twitter)
    void twitterClick() {

        String twitterPostText = getString(R.string.twitter_post_text);
        String twitterUrlText = PreferencesUtils.getTwitterVideoUrl();

        // This stays null when the stored text is not a valid URL. In that case the stack trace is
        // printed and the method does nothing more: no composer and no analytics event.
        URL twitterUrl = null;
        try {
            twitterUrl = new URL(twitterUrlText);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (twitterUrl != null) {

            final TweetComposer.Builder builder = new TweetComposer.Builder(getContext())
                    .url(twitterUrl)
                    .text(twitterPostText);

            builder.show();
            analytics.sendSharingEvent(Analytics.Sharing.TWITTER);

        }
    }


    @OnClick(R.id.back_button)
    public void onBackButtonClicked() {
        getActivity().onBackPressed();
    }


}
