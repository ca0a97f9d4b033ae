/*
 * Turns the system broadcast sent when location providers change into an in-process local
 * broadcast. App components can then listen through LocalBroadcastManager with INTENT_FILTER
 * instead of the system action. The relayed intent carries no extras, so only the fact of a change
 * is passed on.
 */
package com.zenremex.orange.jo2024.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.support.v4.content.LocalBroadcastManager;

public class GpsLocationReceiver extends BroadcastReceiver {

    private static final String LOCAL_ACTION = "funzone.location.changed";
    /**
     * Public so listeners can register on LocalBroadcastManager with the same private action that
     * onReceive sends.
     */
    public static final IntentFilter INTENT_FILTER = new IntentFilter(LOCAL_ACTION);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            if (localBroadcastManager != null) {
                Intent newIntent = new Intent(LOCAL_ACTION);
                localBroadcastManager.sendBroadcast(newIntent);
            }
        }
    }

}
