/*
 * Wraps Firebase Analytics to log two kinds of events: a custom event named by the caller, with
 * its action stored under the "action" key, and the standard share event. The nested interfaces
 * hold the string constants callers pass as event names, actions and network names.
 */
package com.zenremex.orange.jo2024.manager;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {

    private FirebaseAnalytics firebaseAnalytics;

    public Analytics(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }


    public void sendEvent(String name, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        firebaseAnalytics.logEvent(name, bundle);
    }

    public void sendSharingEvent(String socialNetworkName) {
        Bundle bundle = new Bundle();
        // The content type is fixed to "video" and the network name goes in as the item id, so
        // every share is logged as a video shared on that network.
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "video");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, socialNetworkName);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
    }

    public interface Name {
        String VIDEO = "video";
        String CALIBRATION = "calibration";
    }

    public interface Action {
        String STARTED = "started";
        String VIEWED = "viewed";
        String TERMINATED = "terminated";
        String COMPLETED = "completed";
    }

    public interface Sharing {
        String FACEBOOK = "Facebook";
        String TWITTER = "Twitter";
        String INSTAGRAM = "Instagram";
    }
}
