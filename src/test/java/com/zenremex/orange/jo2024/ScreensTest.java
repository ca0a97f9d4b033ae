/*
 * Tests the screens reached from PlayAgainActivity under Robolectric. Each test builds
 * PlayAgainActivity, taps one button and builds the next screen from the intent that tap started.
 * It then checks what that screen starts in turn: the Facebook share dialog, a tweet composer URI,
 * or ACTION_VIEW pages taken from string resources. setUp saves the two share links before any
 * screen reads them, and analytics are checked through the log tag they are written under. Network
 * state is set on the ConnectivityManager shadow, and the language through a Config qualifier.
 */
package com.zenremex.orange.jo2024;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.zenremex.orange.jo2024.ui.main.activity.CreditsActivity;
import com.zenremex.orange.jo2024.ui.main.activity.KnowMoreActivity;
import com.zenremex.orange.jo2024.ui.main.activity.PlayAgainActivity;
import com.zenremex.orange.jo2024.ui.main.activity.SocialActivity;
import com.zenremex.orange.jo2024.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens after the video: play again, share, know more and credits, each reached from the
 * play-again screen's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Saved in setUp and expected back unchanged: this one as the dialog's link, the next one as
     * the tweet's url parameter.
     */
    private static final String FB_LINK = "https://www.facebook.com/jo2024/videos/360";
    private static final String TWITTER_LINK = "https://twitter.com/jo2024/status/360";

    @Before
    public void setUp() {
        // Granted at install on a phone; the Facebook SDK checks it before opening its dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        PreferencesUtils.saveFBVideoUrl(FB_LINK);
        PreferencesUtils.saveTwitterVideoUrl(TWITTER_LINK);
    }

    @Test
    public void playAgainButtonsOpenTheirScreensOrClose() {
        // clickOnPlayAgain builds a new PlayAgainActivity for each call, so each button is tapped
        // on a fresh screen.
        assertEquals(SocialActivity.class.getName(), clickOnPlayAgain(R.id.start_again_btn_share).getComponent().getClassName());
        assertEquals(KnowMoreActivity.class.getName(), clickOnPlayAgain(R.id.start_again_btn_know_more).getComponent().getClassName());
        assertEquals(CreditsActivity.class.getName(), clickOnPlayAgain(R.id.start_again_btn_credits).getComponent().getClassName());
        for (int button : new int[] {R.id.start_again_button, R.id.back_button}) {
            // A new screen is built for each button because the tap finishes it. The test only
            // checks that it finishes, not what it starts.
            PlayAgainActivity playAgain = Robolectric.buildActivity(PlayAgainActivity.class).setup().get();
            AppDriver.tap(playAgain, button);
            assertTrue(playAgain.isFinishing());
        }
    }

    @Test
    public void facebookSharesTheSavedLinkWithItsHashtagOrToastsWithoutNetwork() {
        Activity social = open(R.id.start_again_btn_share, SocialActivity.class);
        setNetworkConnected(true);
        AppDriver.tap(social, R.id.facebook);
        Intent dialog = shadowOf(social).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), dialog.getComponent().getClassName());
        // The intent for Facebook's activity carries the share arguments in a bundle under
        // METHOD_ARGS, with the link and hashtag nested under "params".
        Bundle params = dialog.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        assertEquals(FB_LINK, params.getString("link"));
        assertEquals("#Paris2024", params.getString("hashtag"));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(analyticsLogged("item_id=Facebook"));

        setNetworkConnected(false);
        AppDriver.tap(social, R.id.facebook);
        assertEquals("Network is not available", ShadowToast.getTextOfLatestToast());
        // The earlier read already took the dialog's intent off the queue, so null here means the
        // tap without network started nothing.
        assertNull(shadowOf(social).getNextStartedActivity());
    }

    @Test
    public void twitterOpensTheComposerWithTextAndLinkAndIgnoresAMalformedLink() {
        Activity social = open(R.id.start_again_btn_share, SocialActivity.class);
        AppDriver.tap(social, R.id.twitter);
        // The composer's URI carries the post text and the saved link as the text and url query
        // parameters.
        Uri tweet = shadowOf(social).getNextStartedActivity().getData();
        assertEquals(social.getString(R.string.twitter_post_text), tweet.getQueryParameter("text"));
        assertEquals(TWITTER_LINK, tweet.getQueryParameter("url"));
        assertTrue(analyticsLogged("item_id=Twitter"));

        // A link without a scheme; tapping then starts nothing.
        PreferencesUtils.saveTwitterVideoUrl("twitter.com/no-scheme");
        AppDriver.tap(social, R.id.twitter);
        assertNull(shadowOf(social).getNextStartedActivity());
    }

    @Test
    public void knowMoreButtonsOpenTheirPages() {
        Activity knowMore = open(R.id.start_again_btn_know_more, KnowMoreActivity.class);
        assertOpensPage(knowMore, R.id.know_more_paris, R.string.learn_more_paris_url);
        assertOpensPage(knowMore, R.id.know_more_orange, R.string.learn_more_orange_url);
    }

    @Test
    public void creditsShowTheEnglishLogoAndTheLegalNoticeAsTextThatOpensTheLegalPage() {
        Activity credits = open(R.id.start_again_btn_credits, CreditsActivity.class);
        assertLogo(credits, R.drawable.logo_credits_en);
        TextView legal = credits.findViewById(R.id.legal_notice);
        assertTrue(legal.getText().toString().startsWith("Legal notice"));
        assertFalse(legal.getText().toString().contains("<"));
        // The notice is built from markup: no '<' is left in the text, and exactly one underlined
        // span remains.
        assertEquals(1, ((Spanned) legal.getText()).getSpans(0, legal.length(), UnderlineSpan.class).length);
        assertOpensPage(credits, R.id.legal_notice, R.string.legal_notice_url);
    }

    @Test
    @Config(qualifiers = "fr")
    public void creditsShowTheFrenchLogoInFrench() {
        assertLogo(open(R.id.start_again_btn_credits, CreditsActivity.class), R.drawable.logo_credits_fr);
    }

    /**
     * Taps one button on a new PlayAgainActivity and returns the intent it started, or null if it
     * started none.
     */
    private static Intent clickOnPlayAgain(int button) {
        PlayAgainActivity playAgain = Robolectric.buildActivity(PlayAgainActivity.class).setup().get();
        AppDriver.tap(playAgain, button);
        return shadowOf(playAgain).getNextStartedActivity();
    }

    private static <T extends Activity> T open(int button, Class<T> screen) {
        // Building the screen from the intent it was started with gives it the same extras as when
        // the app opens it.
        return Robolectric.buildActivity(screen, clickOnPlayAgain(button)).setup().get();
    }

    /**
     * The tap must start ACTION_VIEW with exactly the URL from the given string resource.
     */
    private static void assertOpensPage(Activity activity, int button, int url) {
        AppDriver.tap(activity, button);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(activity.getString(url), page.getDataString());
    }


    /**
     * The analytics stand-in writes each event to the log.
     */
    private static boolean analyticsLogged(String text) {
        // Matches on part of the message, so "item_id=Facebook" is found in a longer event line.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.contains(text));
    }

    private static void assertLogo(Activity credits, int drawable) {
        ImageView logo = credits.findViewById(R.id.credits_logo_paris);
        // Compares the resource the drawable was loaded from, not the image itself.
        assertEquals(drawable, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    private static void setNetworkConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is a Wi-Fi network marked available. Its detailed state and its state are
        // both CONNECTED, or both DISCONNECTED.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }
}
