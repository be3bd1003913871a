/*
 * Obtains a messaging registration token in the background, reports it with the current local time
 * to a remote endpoint by HTTP GET, then subscribes the token to a topic. onHandleIntent runs
 * these steps in order on the service's worker thread: it opens private preferences, fetches the
 * token, formats the time, calls remoteData, then subscribes. remoteData reads the reply through
 * executeHttpGet, parses it as JSON, and sets a boolean preference to false only when the reply's
 * message field matches an expected value.
 */
import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;

import com.talreto.class12maths.R;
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
     * The string passed to IntentService names its worker thread.
     */
    public RegistrationService(){super(Deobfuscator.getString(62));}

    @Override
    protected void onHandleIntent(Intent intent) {

        // remoteData writes through this field, so it must be assigned first.
        settings = getSharedPreferences(Deobfuscator.getString(63), MODE_PRIVATE);
        // The token from this InstanceID serves both as the id sent in the report and as the
        // subscriber for the topic.
        InstanceID myID = InstanceID.getInstance(this);

        String RegId = null;
        // On IOException there is no token to report or subscribe, so stop here.
        try {
            RegId = myID.getToken(getString(R.string.gcm_defaultSenderId),
                    Deobfuscator.getString(64), null);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        Log.e(Deobfuscator.getString(65), RegId);

        String dateTime = getTime();
        // The report comes before the subscription, and a failed report doesn't stop it:
        // executeHttpGet returns null on any exception and remoteData catches its own JSON errors.
        remoteData(Deobfuscator.getString(66), RegId,dateTime);

        GcmPubSub subscription = GcmPubSub.getInstance(this);
        try {
            // A failed subscription is only printed, and by then the report has already been sent.
            subscription.subscribe(RegId,Deobfuscator.getString(67), null);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Formats the device-local current time with a fixed pattern and logs it; the result becomes
     * the time part of the report URL.
     */
    private String getTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateformat = new SimpleDateFormat(Deobfuscator.getString(68));
        String Datetime = dateformat.format(c.getTime());

        Log.e(Deobfuscator.getString(69), Datetime);

        return Datetime;
    }

    private String jsonStr = null;

    /**
     * Joins fixed pieces with the app id, token and time in that order, appending the values
     * unchanged.
     */
    private void remoteData(String appid, String insid, String time) {
        try {
            String regURL = Deobfuscator.getString(70) + appid + Deobfuscator.getString(71) +
                    insid + Deobfuscator.getString(72) + time;

            jsonStr = executeHttpGet(regURL);

            Log.e(Deobfuscator.getString(73), Deobfuscator.getString(74) + jsonStr);

            if (jsonStr != null) {
                JSONObject jsonObj = new JSONObject(jsonStr);

                if (jsonObj != null) {
                    // getString throws JSONException when the key is absent; the catch below takes
                    // it and the preference stays unchanged.
                    String msg = jsonObj.getString(Deobfuscator.getString(75));

                    // Only an exact match after trimming clears the flag; any other message is
                    // logged and changes nothing.
                    if(msg.trim().equals(Deobfuscator.getString(76))) {
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean(Deobfuscator.getString(77), false);
                        editor.commit();
                    } else {

                        Log.e(Deobfuscator.getString(78), Deobfuscator.getString(79));
                    }
                } else {
                    Log.e(Deobfuscator.getString(80), Deobfuscator.getString(81));
                }
            } else {
                Log.e(Deobfuscator.getString(82), Deobfuscator.getString(83));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks until the whole body is read and returns it with each line followed by the value of a
     * system property, or returns null if anything throws.
     */
    private String executeHttpGet(String URL) {
        String page = null;
        // Permitting everything in this thread's policy keeps StrictMode from rejecting the
        // network call.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        HttpClient client = new DefaultHttpClient();
        try {
            client.getParams().setParameter(Deobfuscator.getString(84), Deobfuscator.getString(85));
            HttpGet request = new HttpGet();
            request.setURI(new URI(URL));
            HttpResponse response = client.execute(request);
            BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer sb = new StringBuffer(Deobfuscator.getString(86));
            String line;
            String NL = System.getProperty(Deobfuscator.getString(88));
            while ((line = in.readLine()) != null) {
                sb.append(line + NL);
            }
            in.close();
            page = sb.toString();
        } catch (Exception e) {
            Log.e(Deobfuscator.getString(89), Deobfuscator.getString(90) + e);
        } finally {
            // Runs whether or not the request succeeded, releasing the client's connections.
            client.getConnectionManager().shutdown();
        }
        return page;
    }

}
