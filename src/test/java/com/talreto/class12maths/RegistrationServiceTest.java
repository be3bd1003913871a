/*
 * Runs RegistrationService's work directly. It then checks through the GcmPubSub stub's log that
 * the service subscribed this install's token to the expected topic.
 */
package com.talreto.class12maths;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.iid.InstanceID;

import io.michaelrocks.paranoid.Deobfuscator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RegistrationServiceTest {

    @Test
    public void subscribesItsTokenToTheTopic() throws Exception {
        RegistrationService service = Robolectric.buildIntentService(RegistrationService.class)
                .create().get();
        service.onHandleIntent(new Intent());

        // The stub makes its token once and keeps it, so asking again gives the token that any
        // earlier call got.
        String token = InstanceID.getInstance(service)
                .getToken(service.getString(R.string.gcm_defaultSenderId), "", null);
        // The stub logs "Subscribed <token> to <topic>", so endsWith checks the topic.
        assertTrue(ShadowLog.getLogsForTag("GcmPubSub").stream().anyMatch(log ->
                log.msg.contains(token) && log.msg.endsWith(Deobfuscator.getString(38))));
    }
}
