/*
 * Drives the medium and energy master chats end to end under Robolectric. Each test seeds
 * Firestore-shaped documents through Fixtures, starts MainActivity as the customer or
 * AdminActivity as the medium, types into the chat box, and then reads back both the stored
 * documents and the on-screen message rows. A customer message is expected in three places: the
 * customer's own chat collection (MedyumChat or EnergyMasterChat), MedyumChats/<email>/Messages,
 * and a summary document at MedyumChats/<email>. The medium's replies are expected in the same
 * places. The send and messages helpers call Fixtures.idle after acting, so assertions run against
 * the finished writes.
 */
package com.syvator.falcibilge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.syvator.falcibilge.activity.AdminActivity;
import com.syvator.falcibilge.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The medium and energy master chats, from the customer's side
 * (MainActivity) and from the medium's side (AdminActivity's chat list).
 */
@RunWith(RobolectricTestRunner.class)
public class MedyumChatTest {

    /**
     * Customer address used by most tests; nearly every seeded and read document path is built
     * from it.
     */
    private static final String EMAIL = "a@b.c";
    /**
     * Every seeded welcome id holds this same text, so whichever id is picked at random,
     * assertions can compare against one constant.
     */
    private static final String WELCOME = "Hoş geldin, kartların seni bekliyor.";
    private static final String ENERGY_WELCOME = "Hoş geldin, enerjini birlikte açalım.";
    /**
     * Milliseconds in one day, 24 × 60 × 60 × 1000 = 86,400,000, used to age seeded timestamps.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Drawer positions passed to Fixtures.clickDrawerItem to open the energy master and medium
     * chats.
     */
    private static final int DRAWER_ENERGY_MASTER = 6;
    private static final int DRAWER_MEDYUM = 7;

    @Before
    public void setUp() {
        // Clears seeded data so each test starts only from its own seed.
        Fixtures.reset();
        // The welcome message is picked at random from ids 0..10 (0..5 for the energy master).
        for (int i = 0; i <= 10; i++) {
            Fixtures.put("MedyumWelcome/" + i, "message", WELCOME);
        }
        // Ids 0 to 5 inclusive, six documents, for the energy master welcome.
        for (int i = 0; i <= 5; i++) {
            Fixtures.put("EnergyMasterWelcome/" + i, "message", ENERGY_WELCOME);
        }
        // Marks the medium as last seen three days ago (now − 3 × 86,400,000 ms), so
        // adminStartShowsCustomerLastSeenNow can see that starting AdminActivity refreshed it.
        Fixtures.put("MedyumWelcome/LastSeen", "unixTime", System.currentTimeMillis() - 3 * DAY);
    }

    @Test
    public void customerFirstOpenGetsWelcomeAndMessageCostsOneDiamond() {
        // Opened from the medium's notification (RegisterActivity hands "fromMedyum" on).
        Intent intent = Fixtures.customer(EMAIL, 100.0).putExtra("fromMedyum", true);
        // 3 diamonds bought in the store before the first open are kept.
        Fixtures.doc("Users/" + EMAIL).update("diamonds", 3.0);
        // With fromMedyum set, the test expects MainActivity to push the chat onto the back stack
        // at startup, hence one back stack entry without any drawer click.
        MainActivity activity = startCustomer(intent);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // An empty chat gets exactly one welcome on first open, shown as a message the customer
        // received.
        List<Map<String, Object>> chat = messages("Users/" + EMAIL + "/MedyumChat");
        assertEquals(1, chat.size());
        assertEquals(WELCOME, chat.get(0).get("message"));
        assertReceived(activity, WELCOME);
        // The stored 3.0 diamonds are displayed as the whole number 3.
        assertEquals("3", text(activity, R.id.tvDiamondAmount));

        send(activity, "Aşkım dönecek mi?");

        // One medium message costs one diamond: 3.0 − 1 = 2.0 in the user document and 2 on
        // screen.
        assertEquals(2.0, ((Number) Fixtures.get("Users/" + EMAIL).get("diamonds")).doubleValue(), 0);
        assertEquals("2", text(activity, R.id.tvDiamondAmount));
        // medyum false marks the customer as the author in both stored copies of the message.
        assertEquals(false, find(messages("Users/" + EMAIL + "/MedyumChat"), "Aşkım dönecek mi?").get("medyum"));
        assertEquals(false, find(messages("MedyumChats/" + EMAIL + "/Messages"), "Aşkım dönecek mi?").get("medyum"));
        // The summary carries the last message and the customer's profile fields, which the
        // medium's chat list reads in mediumListShowsChatsAndReplyReachesCustomer.
        Map<String, Object> summary = Fixtures.get("MedyumChats/" + EMAIL);
        assertEquals("Aşkım dönecek mi?", summary.get("lastMessage"));
        assertEquals("Ayşe", summary.get("name"));
        assertEquals("Yılmaz", summary.get("surname"));
        assertEquals("https://example.invalid/p.png", summary.get("ppUri"));
        assertEquals(EMAIL, summary.get("email"));
        assertSent(activity, "Aşkım dönecek mi?");
    }

    @Test
    public void energyMasterChatShowsItsNameAndCostsFourDiamonds() {
        MainActivity activity = startCustomer(Fixtures.customer(EMAIL, 100.0));
        Fixtures.clickDrawerItem(activity, DRAWER_ENERGY_MASTER);

        // The energy master entry opens the chat screen with its own title, its own
        // EnergyMasterChat collection and its own welcome set.
        assertEquals("Enerji Ustası Semiha", text(activity, R.id.tvMedyumName));
        assertEquals(ENERGY_WELCOME, messages("Users/" + EMAIL + "/EnergyMasterChat").get(0).get("message"));

        // Sets the balance to exactly the price of one energy master message, then idles before
        // sending.
        Fixtures.doc("Users/" + EMAIL).update("diamonds", 4.0);
        Fixtures.idle();
        send(activity, "Enerjim çok düşük.");

        // 4.0 − 4 = 0.0: a single energy master message uses up the whole balance.
        assertEquals(0.0, ((Number) Fixtures.get("Users/" + EMAIL).get("diamonds")).doubleValue(), 0);
        assertNotNull(find(messages("Users/" + EMAIL + "/EnergyMasterChat"), "Enerjim çok düşük."));
        assertNotNull(find(messages("MedyumChats/" + EMAIL + "/Messages"), "Enerjim çok düşük."));
        // The energyMaster flag on the summary is the one that gives a chat list row the darkGold
        // background.
        assertEquals(true, Fixtures.get("MedyumChats/" + EMAIL).get("energyMaster"));
        assertSent(activity, "Enerjim çok düşük.");

        // The medium's reply from the gold row lands in the energy master chat.
        send(openAsMedium(), "Enerjin yükselecek.");
        // The test expects the medium's reply in EnergyMasterChat, not MedyumChat, flagged medyum
        // true.
        assertEquals(true, find(messages("Users/" + EMAIL + "/EnergyMasterChat"), "Enerjin yükselecek.").get("medyum"));
        assertNotNull(find(messages("MedyumChats/" + EMAIL + "/Messages"), "Enerjin yükselecek."));
        // The customer's activity, still open from before, shows the reply without being reopened.
        assertReceived(activity, "Enerjin yükselecek.");
    }

    @Test
    public void noDiamondsOpensDialogWritesNothingAndItsYesEndsUnpaid() {
        // One earlier message means the chat is not empty, so no welcome is added and the count
        // stays at 1 below; this customer has no diamonds field at all.
        Fixtures.put("Users/" + EMAIL + "/MedyumChat/2024-01-01||10:00:00", "medyum", true, "message", WELCOME, "unixTime", System.currentTimeMillis() - DAY);
        MainActivity activity = startCustomer(Fixtures.customer(EMAIL, 100.0));
        // Opens the medium chat from the home screen button rather than from the drawer.
        activity.findViewById(R.id.bGoToMedyumInHome).performClick();
        Fixtures.idle();

        send(activity, "Merhaba");

        // Without diamonds the send stops at a purchase dialog: no message is stored and no
        // summary is created.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(Fixtures.withText(dialog.getWindow().getDecorView(), "Zümrüdünüz kalmadı"));
        assertEquals(1, messages("Users/" + EMAIL + "/MedyumChat").size());
        assertNull(Fixtures.get("MedyumChats/" + EMAIL));

        // Answering yes starts a purchase that ends cancelled; the test reads that outcome from
        // the HEHEHE log tag and checks that the diamonds field is still absent.
        Fixtures.withText(dialog.getWindow().getDecorView(), "Evet").performClick();
        Fixtures.idle();

        assertFalse(dialog.isShowing());
        assertTrue(logged("HEHEHE", "purchase updated:  User cancelled."));
        assertNull(Fixtures.get("Users/" + EMAIL).get("diamonds"));
    }

    @Test
    public void mediumListShowsChatsAndReplyReachesCustomer() {
        long now = System.currentTimeMillis();
        Fixtures.customer(EMAIL, 100.0);
        // Two summaries, 600,000 ms (ten minutes) and 1,200,000 ms (twenty minutes) old. The list
        // is expected newest first, so the customer's row is child 0.
        Fixtures.put("MedyumChats/" + EMAIL, "email", EMAIL, "name", "Ayşe", "surname", "Yılmaz", "lastMessage", "Aşkım dönecek mi?", "unixTime", now - 600000);
        Fixtures.put("MedyumChats/b@b.c", "email", "b@b.c", "name", "Can", "surname", "Demir", "lastMessage", "Enerjim düşük.", "unixTime", now - 1200000, "energyMaster", true);
        // Only the customer's chat has a stored message, which the medium should see after opening
        // the row.
        Fixtures.put("MedyumChats/" + EMAIL + "/Messages/2024-01-01||10:00:00", "medyum", false, "message", "Aşkım dönecek mi?", "unixTime", now - 600000);

        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class).setup().get();
        RecyclerView chats = openChatList(admin);
        assertEquals(2, chats.getAdapter().getItemCount());
        View newest = chats.getChildAt(0);
        assertEquals("Ayşe Yılmaz", ((TextView) newest.findViewById(R.id.tvIncMedyumChatName)).getText().toString());
        assertEquals("Aşkım dönecek mi?", ((TextView) newest.findViewById(R.id.tvIncMedyumChatMsg)).getText().toString());
        // 600,000 ms is ten minutes, rendered as a relative label.
        assertEquals("10 dakika önce", ((TextView) newest.findViewById(R.id.tvIncMedyumChatTime)).getText().toString());
        // Ordinary chats get a white row; rows whose summary has energyMaster true get darkGold.
        assertEquals(Color.WHITE, ((ColorDrawable) newest.getBackground()).getColor());
        View energyMaster = chats.getChildAt(1);
        assertEquals("Can Demir", ((TextView) energyMaster.findViewById(R.id.tvIncMedyumChatName)).getText().toString());
        assertEquals(ContextCompat.getColor(admin, R.color.darkGold), ((ColorDrawable) energyMaster.getBackground()).getColor());

        newest.performClick();
        Fixtures.idle();
        assertReceived(admin, "Aşkım dönecek mi?");

        // The reply should land in the customer's MedyumChat flagged medyum true and update
        // lastMessage, while the summary's profile fields stay in place.
        send(admin, "Evet, dönecek.");

        Map<String, Object> reply = find(messages("Users/" + EMAIL + "/MedyumChat"), "Evet, dönecek.");
        assertEquals(true, reply.get("medyum"));
        assertNotNull(find(messages("MedyumChats/" + EMAIL + "/Messages"), "Evet, dönecek."));
        assertEquals("Evet, dönecek.", Fixtures.get("MedyumChats/" + EMAIL).get("lastMessage"));
        assertEquals("Ayşe", Fixtures.get("MedyumChats/" + EMAIL).get("name"));
        assertSent(admin, "Evet, dönecek.");
    }

    @Test
    public void adminStartShowsCustomerLastSeenNow() {
        MainActivity activity = startCustomer(Fixtures.customer(EMAIL, 100.0));
        // The medium comes online (LastSeen was 3 days ago), then the customer opens the chat.
        Robolectric.buildActivity(AdminActivity.class).setup();
        // Idling lets AdminActivity's start refresh LastSeen before the customer opens the chat;
        // the three-day-old seed would produce a different label.
        Fixtures.idle();
        Fixtures.clickDrawerItem(activity, DRAWER_MEDYUM);

        assertEquals("Son görülme: en fazla bir dakika önce", text(activity, R.id.tvLastSeen));
    }

    @Test
    public void messagesSitOnTheSideOfTheirAuthorForEachViewer() {
        long now = System.currentTimeMillis();
        Fixtures.put("MedyumChats/" + EMAIL, "email", EMAIL, "name", "Ayşe", "surname", "Yılmaz", "lastMessage", "Sorum var.", "unixTime", now - 60000);
        // Seeds the same welcome and question into both the customer's copy and the medium's copy
        // of the chat.
        for (String chat : new String[]{"Users/" + EMAIL + "/MedyumChat", "MedyumChats/" + EMAIL + "/Messages"}) {
            Fixtures.put(chat + "/2024-01-01||10:00:00", "medyum", true, "message", WELCOME, "unixTime", now - 120000);
            Fixtures.put(chat + "/2024-01-01||10:01:00", "medyum", false, "message", "Sorum var.", "unixTime", now - 60000);
        }

        MainActivity customer = startCustomer(Fixtures.customer(EMAIL, 100.0));
        Fixtures.clickDrawerItem(customer, DRAWER_MEDYUM);
        // The customer sees the medyum true welcome as received and its own question as sent; the
        // medium sees the same two messages with the sides swapped.
        assertReceived(customer, WELCOME);
        assertSent(customer, "Sorum var.");

        AdminActivity medium = openAsMedium();
        assertSent(medium, WELCOME);
        assertReceived(medium, "Sorum var.");
    }

    @Test
    public void emptyMessageIsIgnored() {
        // Seeded history stops a welcome from being added, so the count below reflects only what
        // the empty send did.
        Fixtures.put("Users/" + EMAIL + "/MedyumChat/2024-01-01||10:00:00", "medyum", true, "message", WELCOME, "unixTime", System.currentTimeMillis() - DAY);
        MainActivity activity = startCustomer(Fixtures.customer(EMAIL, 100.0));
        Fixtures.clickDrawerItem(activity, DRAWER_MEDYUM);

        send(activity, "");

        // With no diamonds a non-empty message would open the dialog; the empty one stops first.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, messages("Users/" + EMAIL + "/MedyumChat").size());
        assertNull(Fixtures.get("MedyumChats/" + EMAIL));
    }

    @Test
    public void energyMasterNeedsFourDiamonds() {
        Fixtures.put("Users/" + EMAIL + "/EnergyMasterChat/2024-01-01||10:00:00", "medyum", true, "message", ENERGY_WELCOME, "unixTime", System.currentTimeMillis() - DAY);
        MainActivity activity = startCustomer(Fixtures.customer(EMAIL, 100.0));
        Fixtures.doc("Users/" + EMAIL).update("diamonds", 3.0);
        Fixtures.idle();
        Fixtures.clickDrawerItem(activity, DRAWER_ENERGY_MASTER);

        send(activity, "Enerjim çok düşük.");

        // 3 is below the energy master price of 4, so a dialog opens, nothing is written, and the
        // balance stays 3.0.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(Fixtures.withText(dialog.getWindow().getDecorView(), activity.getString(R.string.do_you_want_to_buy_energy_diamonds)));
        assertEquals(1, messages("Users/" + EMAIL + "/EnergyMasterChat").size());
        assertNull(Fixtures.get("MedyumChats/" + EMAIL));
        assertEquals(3.0, ((Number) Fixtures.get("Users/" + EMAIL).get("diamonds")).doubleValue(), 0);
    }

    private static MainActivity startCustomer(Intent intent) {
        // setup runs the activity through create, start and resume; the idle that follows lets
        // startup reads and writes finish before the test inspects anything.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Fixtures.idle();
        return activity;
    }

    /** Starts AdminActivity and opens the chat list from the bottom navigation. */
    private static RecyclerView openChatList(AdminActivity admin) {
        // The medium looks at the incoming fals for a second first: FragmentAdminFals posts a
        // scroll for 400 ms later that fails once the fragment has been replaced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The bottom navigation item swaps the admin screen to the chat list; the idle and layout
        // calls make its rows exist as children before they are read.
        admin.findViewById(R.id.nav_medyum_messages).performClick();
        Fixtures.idle();
        RecyclerView chats = admin.findViewById(R.id.rvChats);
        Fixtures.layout(chats);
        return chats;
    }

    /** The medium opens the customer's chat from the list, as a ChatAdapter row click does. */
    private static AdminActivity openAsMedium() {
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class).setup().get();
        // Clicks only child 0, the newest summary; the tests that call this seed or create a
        // single summary, so that row is the customer's.
        openChatList(admin).getChildAt(0).findViewById(R.id.rlChat).performClick();
        Fixtures.idle();
        return admin;
    }

    private static void send(Activity activity, String message) {
        ((EditText) activity.findViewById(R.id.etChatbox)).setText(message);
        // Clicks send as a user would, then idles so the writes and list updates settle before
        // assertions.
        activity.findViewById(R.id.bChatboxSend).performClick();
        Fixtures.idle();
    }

    private static void assertSent(Activity activity, String message) {
        View row = messageRow(activity, message);
        // A sent row shows only the sent bubble, holding the text; assertReceived checks the
        // mirror case. Which bubble shows depends on whether the viewing side wrote the message.
        assertEquals(View.VISIBLE, row.findViewById(R.id.clSentMessage).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.clReceivedMessage).getVisibility());
        assertEquals(message, ((TextView) row.findViewById(R.id.tvSentBody)).getText().toString());
    }

    private static void assertReceived(Activity activity, String message) {
        View row = messageRow(activity, message);
        assertEquals(View.VISIBLE, row.findViewById(R.id.clReceivedMessage).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.clSentMessage).getVisibility());
        assertEquals(message, ((TextView) row.findViewById(R.id.tvReceivedBody)).getText().toString());
    }

    private static View messageRow(Activity activity, String message) {
        RecyclerView rv = activity.findViewById(R.id.rvMessages);
        // Only the current children after a layout pass are searched, so the message must be among
        // the laid-out rows. The first row containing the text wins, and no match throws
        // AssertionError.
        Fixtures.layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (Fixtures.withText(row, message) != null) {
                return row;
            }
        }
        throw new AssertionError("no message row: " + message);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<Map<String, Object>> messages(String collectionPath) {
        int cut = collectionPath.lastIndexOf('/');
        Task<QuerySnapshot> task = Fixtures.doc(collectionPath.substring(0, cut)).collection(collectionPath.substring(cut + 1)).get();
        // The get is asynchronous; idling lets the task complete before getResult reads it.
        Fixtures.idle();
        List<Map<String, Object>> result = new ArrayList<>();
        for (DocumentSnapshot snapshot : task.getResult().getDocuments()) {
            result.add(snapshot.getData());
        }
        return result;
    }

    /**
     * Returns the first document whose message field equals the text and ignores later duplicates;
     * no match throws AssertionError naming the text.
     */
    private static Map<String, Object> find(List<Map<String, Object>> messages, String text) {
        for (Map<String, Object> message : messages) {
            if (text.equals(message.get("message"))) {
                return message;
            }
        }
        throw new AssertionError("not stored: " + text);
    }

    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Compares the whole log message exactly, so a different wording, or different spacing
            // than the two spaces after the colon, reads as not logged.
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }
}
