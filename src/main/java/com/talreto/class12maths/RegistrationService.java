/*
 * Runs in the background to fetch a registration token for the configured sender ID and send it,
 * with a formatted timestamp, to a remote server in a GET request. It then subscribes that token
 * to a topic. onHandleIntent calls these steps in a fixed order: preferences, token, getTime,
 * remoteData, subscription. remoteData hands the URL to executeHttpGet and inspects the JSON
 * reply. When the reply's message matches an expected value, it sets a stored boolean to false in
 * the settings preferences.
 */
package com.talreto.class12maths;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import io.michaelrocks.paranoid.Deobfuscator;
import io.michaelrocks.paranoid.Obfuscate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

@Obfuscate
@SuppressLint("NewApi")
public class RegistrationService extends IntentService {

    SharedPreferences settings;

    /**
     * IntentService uses this name for the worker thread that runs onHandleIntent.
     */
    public RegistrationService(){super(Deobfuscator.getString(33));}

    @Override
    protected void onHandleIntent(Intent intent) {

        // remoteData writes through this field, so it must be assigned first.
        settings = getSharedPreferences(Deobfuscator.getString(34), MODE_PRIVATE);
        // getToken on this instance supplies the token that is both reported and subscribed below.
        InstanceID myID = InstanceID.getInstance(this);

        String RegId = null;
        // If getToken throws IOException, there is no token to report or subscribe, so stop here.
        try {
            RegId = myID.getToken(getString(R.string.gcm_defaultSenderId),
                    Deobfuscator.getString(35), null);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        Log.e(Deobfuscator.getString(36), RegId);

        String dateTime = getTime();
        // remoteData runs before the subscribe call and never throws a checked exception, so the
        // subscription is tried even when the report fails.
        remoteData(Deobfuscator.getString(37), RegId,dateTime);

        GcmPubSub subscription = GcmPubSub.getInstance(this);
        try {
            // An IOException here is only printed, and the service finishes normally.
            subscription.subscribe(RegId,Deobfuscator.getString(38), null);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the current time in the device's default zone and locale, formatted by a fixed
     * pattern, for use as the report's time value.
     */
    private String getTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateformat = new SimpleDateFormat(Deobfuscator.getString(39));
        String Datetime = dateformat.format(c.getTime());

        Log.e(Deobfuscator.getString(40), Datetime);

        return Datetime;
    }

    private String jsonStr = null;

    /**
     * Builds the URL from fixed parts and the three arguments in the order app id, token, time,
     * with no escaping of the values.
     */
    private void remoteData(String appid, String insid, String time) {
        try {
            String regURL = Deobfuscator.getString(41) + appid + Deobfuscator.getString(42) +
                    insid + Deobfuscator.getString(43) + time;

            jsonStr = executeHttpGet(regURL);

            Log.e(Deobfuscator.getString(44), Deobfuscator.getString(45) + jsonStr);

            // executeHttpGet returns null on any failure, so this branch covers network and URL
            // errors.
            if (jsonStr != null) {
                JSONObject jsonObj = new JSONObject(jsonStr);

                if (jsonObj != null) {
                    // A missing message key throws JSONException, as does a reply that isn't a
                    // JSON object; the catch below handles both without touching preferences.
                    String msg = jsonObj.getString(Deobfuscator.getString(46));

                    // The flag is cleared only on an exact match of the trimmed message; otherwise
                    // the method logs and returns.
                    if(msg.trim().equals(Deobfuscator.getString(47))) {
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean(Deobfuscator.getString(48), false);
                        editor.commit();
                    } else {

                        Log.e(Deobfuscator.getString(49), Deobfuscator.getString(50));
                    }
                } else {
                    Log.e(Deobfuscator.getString(51), Deobfuscator.getString(52));
                }
            } else {
                Log.e(Deobfuscator.getString(53), Deobfuscator.getString(54));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a blocking GET and collects the body line by line, adding the system property value in
     * NL after each line. It returns null if any exception occurs, including a bad URI or an I/O
     * error.
     */
    private String executeHttpGet(String URL) {
        String page = null;
        // Allowing everything in the thread policy stops StrictMode from blocking the network
        // access made here.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        HttpClient client = new DefaultHttpClient();
        try {
            client.getParams().setParameter(Deobfuscator.getString(55), Deobfuscator.getString(56));
            HttpGet request = new HttpGet();
            request.setURI(new URI(URL));
            HttpResponse response = client.execute(request);
            BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer sb = new StringBuffer(Deobfuscator.getString(57));
            String line;
            String NL = System.getProperty(Deobfuscator.getString(59));
            while ((line = in.readLine()) != null) {
                sb.append(line + NL);
            }
            in.close();
            page = sb.toString();
        } catch (Exception e) {
            Log.e(Deobfuscator.getString(60), Deobfuscator.getString(61) + e);
        } finally {
            // Shutting down the connection manager runs on both success and failure, so no
            // connection stays open after the method returns.
            client.getConnectionManager().shutdown();
        }
        return page;
    }

}
