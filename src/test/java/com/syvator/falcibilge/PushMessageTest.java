/*
 * Feeds a push message into FCMService, captures the notification it posts and that notification's
 * content intent, then replays the intent through RegisterActivity and MainActivity to see which
 * fragment opens. The title chooses the extra: the medium title sets fromMedyum, while the fal
 * title and a missing title set fromReadFalNote. The second test seeds a returning, already
 * onboarded customer, so RegisterActivity goes straight on to MainActivity.
 */
package com.syvator.falcibilge;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.syvator.falcibilge.activity.MainActivity;
import com.syvator.falcibilge.activity.RegisterActivity;
import com.syvator.falcibilge.fragment.FragmentFallarim;
import com.syvator.falcibilge.fragment.FragmentMedyumMessaging;
import com.syvator.falcibilge.service.FCMService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message becomes a notification; opening it leads through RegisterActivity to my fals or the medium chat. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private static final String EMAIL = "back@b.c";

    @Before
    public void setUp() {
        Fixtures.reset();
    }

    /** The intent of the notification that FCMService posts for a push message with this title. */
    private static Intent notificationIntent(String title) {
        // Builds the data bundle that RemoteMessage reads as a notification with this title and a
        // fixed body.
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", title);
        data.putString("gcm.n.body", "Yeni bir mesajınız var.");
        Robolectric.buildService(FCMService.class).create().get().onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 0; the title check confirms it is the one just
        // posted.
        Notification notification = shadowOf(manager).getNotification(0);
        // Objects.toString(..., null) turns the CharSequence title into a String and keeps null as
        // null, so the null-title call still compares equal.
        assertEquals(title, Objects.toString(shadowOf(notification).getContentTitle(), null));
        // The saved intent is the one the notification's pending intent would launch.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** Opens the notification's intent as a returning customer and shows the screen MainActivity opens with. */
    private static Fragment open(Intent fromNotification) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, fromNotification).setup().get();
        Fixtures.idle();
        // RegisterActivity is expected to route straight to MainActivity with the notification's
        // extras.
        Intent main = shadowOf(register).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Fixtures.idle();
        // The fragment in fragment_container is the screen MainActivity opened with.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void messageTitleDecidesWhichScreenTheNotificationOpens() {
        Intent medium = notificationIntent("Medyum size yazdı");
        assertEquals(RegisterActivity.class.getName(), medium.getComponent().getClassName());
        assertTrue(medium.getBooleanExtra("fromMedyum", false));
        // Each default is the opposite of the expected value, so a missing extra fails the check.
        assertFalse(medium.getBooleanExtra("fromReadFalNote", true));

        Intent fal = notificationIntent("Falınız hazır");
        assertTrue(fal.getBooleanExtra("fromReadFalNote", false));
        assertFalse(fal.getBooleanExtra("fromMedyum", true));

        assertTrue(notificationIntent(null).getBooleanExtra("fromReadFalNote", false));
    }

    @Test
    public void openedNotificationShowsMyFalsOrTheMediumChat() {
        // Seeds a cached account and a finished onboarding, so RegisterActivity routes to
        // MainActivity instead of PersonalInfoActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.signin.stand_in", Context.MODE_PRIVATE).edit()
                .putString("email", EMAIL).putString("givenName", "Ayşe").putString("familyName", "Yılmaz")
                .putString("photoUrl", "https://example.invalid/p.png").putString("idToken", "id-token").commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstLaunch", false).commit();
        Fixtures.put("Users/" + EMAIL, "email", EMAIL, "name", "Ayşe", "surname", "Yılmaz", "coins", 10.0, "wheelToken", 0.0);
        // A current LastSeen for the medium chat screen to read.
        Fixtures.put("MedyumWelcome/LastSeen", "unixTime", System.currentTimeMillis());

        assertTrue(open(notificationIntent("Falınız hazır")) instanceof FragmentFallarim);
        Fragment chat = open(notificationIntent("Medyum size yazdı"));
        assertTrue(chat instanceof FragmentMedyumMessaging);
        // The chat fragment receives the customer's email as an argument.
        assertEquals(EMAIL, chat.getArguments().getString("email"));
    }
}
