/*
 * Stand-in for Google's cloud messaging topic subscriptions, which are not served here: a
 * subscription is logged, with no server behind it.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

public class GcmPubSub {

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub();
    }

    /**
     * This stub ignores extras, unlike the library, which sends them with the request.
     */
    public void subscribe(String registrationToken, String topic, Bundle extras)
            throws IOException {
        if (registrationToken == null) {
            throw new IOException("No token");
        }
        Log.i("GcmPubSub", "Subscribed " + registrationToken + " to " + topic);
    }
}
