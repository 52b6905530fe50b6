/*
 * Robolectric tests for the admin side, run against fixture data. setUp resets the fixtures and
 * stores one customer with profile fields and empty arr history strings. Helpers then add fals to
 * both IncomingFals and the user's own Fals, or add Feedback entries, before AdminActivity or
 * ReviewActivity starts. Each test drives the real views and dialog buttons, then checks both the
 * screen text and the stored documents.
 */
package com.syvator.falcibilge;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syvator.falcibilge.activity.AdminActivity;
import com.syvator.falcibilge.activity.RegisterActivity;
import com.syvator.falcibilge.activity.ReviewActivity;
import com.syvator.falcibilge.fragment.FragmentFeedback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The admin's incoming fals, answering them, feedback replies and log out. */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {

    private static final String EMAIL = "a@b.c";
    /**
     * Milliseconds per hour. Fal ages are given in hours and turned into unixTime with it.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    @Before
    public void setUp() {
        Fixtures.reset();
        // The empty arr strings give the answer test a known start. After one generated fal, the
        // touched ones read 1; and the rest stay empty.
        Fixtures.put("Users/" + EMAIL, "email", EMAIL, "name", "Ayşe", "surname", "Yılmaz", "age", 30L,
                "gender", "female", "displayedGender", "Kadın", "job", "inJob", "displayedJob", "Çalışıyor",
                "martialStatus", "inRelationship", "displayedMartial", "Evli",
                "arrStarter", "", "arrEnder", "", "arrSymbol", "", "arrInJob", "", "arrNoJob", "",
                "arrStudent", "", "arrInRelation", "", "arrNoRelation", "", "arrSeperated", "");
    }

    /** A fal as FragmentSendFal leaves it, in IncomingFals and in the user's Fals. */
    private static void fal(String timeStamp, long hoursAgo, String status, String text, boolean expensive) {
        Map<String, Object> data = new HashMap<>();
        data.put("timeStamp", timeStamp);
        // unixTime is now minus the age. A fal 48 hours old falls outside the last-day list, while
        // ones 1 or 3 hours old fall inside.
        data.put("unixTime", System.currentTimeMillis() - hoursAgo * HOUR);
        data.put("status", status);
        data.put("email", EMAIL);
        data.put("falciID", "f1");
        data.put("falciName", "Ayla");
        data.put("hasExpensive", expensive);
        // Only completed or pre-filled fals carry a result text, and a null text leaves the key
        // out.
        if (text != null) {
            data.put("falResultText", text);
        }
        Fixtures.doc("IncomingFals/" + timeStamp).set(data);
        Fixtures.doc("Users/" + EMAIL + "/Fals/" + timeStamp).set(data);
        Fixtures.idle();
    }

    private static AdminActivity startAdmin() {
        return startAdminController().get();
    }

    /** Starts AdminActivity; its controller can leave the app and come back. */
    private static ActivityController<AdminActivity> startAdminController() {
        ActivityController<AdminActivity> admin = Robolectric.buildActivity(AdminActivity.class).setup();
        // The list restores its scroll position again 400 ms after it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return admin;
    }

    /**
     * The row is read only after the list has settled, so the child at that position is laid out.
     */
    private static View row(AdminActivity activity, int listId, int position) {
        RecyclerView rv = Fixtures.list(activity, listId);
        Fixtures.idle();
        return rv.getChildAt(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void incomingFalsShowLastDayWithTodaysAndWaitingCounts() {
        // The three fals are one two days old, one completed three hours ago, and one waiting,
        // expensive fal from an hour ago. Only the last two count, so there are 2 rows, today's
        // count is 2 and 1 is waiting. The newer fal, t2, is row 0.
        fal("old", 48, "waiting", null, false);
        fal("t1", 3, "completed", "Eski fal", false);
        fal("t2", 1, "waiting", null, true);
        ActivityController<AdminActivity> admin = startAdminController();
        AdminActivity activity = admin.get();

        View first = row(activity, R.id.rvAllFals, 0);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvAllFals)).getAdapter().getItemCount());
        assertEquals("Bugün gelen: 2", text(activity.findViewById(android.R.id.content), R.id.tvTodaysFalCount));
        assertEquals("Bekleyen: 1", text(activity.findViewById(android.R.id.content), R.id.tvWaitingFalCount));
        assertEquals("Ayşe Yılmaz(f1)", text(first, R.id.tvIncFalNameInfo));
        // Age and displayed marital status come first, then displayed job and displayed gender,
        // all from the user document stored in setUp.
        assertEquals("30/Evli\nÇalışıyor/Kadın", text(first, R.id.tvIncFalCustomerDesc));
        assertEquals("Yanıt bekliyor", text(first, R.id.tvIncFalStatus));
        assertEquals(activity.getResources().getColor(R.color.darkGold),
                ((android.graphics.drawable.ColorDrawable) first.findViewById(R.id.clIncomingFal).getBackground()).getColor());
        assertEquals("Fal tamamlandı", text(row(activity, R.id.rvAllFals, 1), R.id.tvIncFalStatus));

        // The admin leaves the app and comes back: the waiting count is shown once.
        admin.pause().stop().restart().start().resume();
        Fixtures.idle();
        assertEquals("Bekleyen: 1", text(activity.findViewById(android.R.id.content), R.id.tvWaitingFalCount));
    }

    @Test
    public void waitingFalIsAnsweredWithGeneratedText() {
        FalGeneratorTest.counts();
        FalGeneratorTest.paragraphs();
        // The paragraph uses $n and $f. The expected text below shows them replaced by the
        // customer's first name and the falci's name.
        Fixtures.put("GeneratedFals/starter/FalParagraphs/1", "paragraph", "Sevgili $n, fincanına $f baktı.");
        fal("t1", 1, "waiting", null, false);
        AdminActivity activity = startAdmin();

        row(activity, R.id.rvAllFals, 0).findViewById(R.id.bSendIncFal).performClick();
        Fixtures.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first line is the filled-in paragraph. The four lines after it come from the
        // generator fixtures loaded by FalGeneratorTest.
        String expected = "Sevgili Ayşe, fincanına Ayla baktı.\nFJ1\nY1\nFR1\nE1";
        assertEquals(expected, ((EditText) dialog.findViewById(R.id.etFalGeneration)).getText().toString());
        dialog.findViewById(R.id.bSendGeneratedFal).performClick();
        Fixtures.idle();

        for (String path : new String[]{"IncomingFals/t1", "Users/" + EMAIL + "/Fals/t1"}) {
            assertEquals("completed", Fixtures.get(path).get("status"));
            assertEquals(expected, Fixtures.get(path).get("falResultText"));
        }
        Map<String, Object> user = Fixtures.get("Users/" + EMAIL);
        // The chosen paragraph ids are appended to the history fields that fit this user. Job
        // inJob and status inRelationship select arrInJob and arrInRelation, so arrNoJob stays
        // empty.
        for (String history : new String[]{"arrStarter", "arrEnder", "arrSymbol", "arrInJob", "arrInRelation"}) {
            assertEquals("1;", user.get(history));
        }
        assertEquals("", user.get("arrNoJob"));
        assertEquals("Ayşe Yılmaz adlı kullanıcıya fal gönderildi.", ShadowToast.getTextOfLatestToast());
        assertEquals("Bekleyen: 0", text(activity.findViewById(android.R.id.content), R.id.tvWaitingFalCount));
        // Answering restarts AdminActivity and passes the scroll position. It is 0 here because
        // the answered row was the top one.
        Intent refreshed = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdminActivity.class.getName(), refreshed.getComponent().getClassName());
        assertEquals(0, refreshed.getIntExtra("ScrollPos", -1));
    }

    @Test
    public void autoGeneratedFalIsSentWithEditedText() {
        // A waiting fal that already has a result text counts as ready, and its dialog opens with
        // that text for editing.
        fal("t1", 1, "waiting", "Hazır fal", false);
        AdminActivity activity = startAdmin();
        View first = row(activity, R.id.rvAllFals, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvAutoReady).getVisibility());
        assertEquals("Hazır Falı Gör", text(first, R.id.bSendIncFal));

        first.findViewById(R.id.bSendIncFal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.etFalGeneration);
        assertEquals("Hazır fal", field.getText().toString());
        field.setText("Düzeltilmiş fal");
        dialog.findViewById(R.id.bSendGeneratedFal).performClick();
        Fixtures.idle();

        for (String path : new String[]{"IncomingFals/t1", "Users/" + EMAIL + "/Fals/t1"}) {
            assertEquals("completed", Fixtures.get(path).get("status"));
            assertEquals("Düzeltilmiş fal", Fixtures.get(path).get("falResultText"));
        }
        // Sending a ready text leaves the paragraph history alone, unlike the generated case.
        assertEquals("", Fixtures.get("Users/" + EMAIL).get("arrStarter"));
    }

    @Test
    public void completedFalButtonShowsItsText() {
        fal("t1", 1, "completed", "Gönderilmiş fal", false);
        AdminActivity activity = startAdmin();
        View first = row(activity, R.id.rvAllFals, 0);
        assertEquals("Gönderilen Falı Gör", text(first, R.id.bSendIncFal));

        first.findViewById(R.id.bSendIncFal).performClick();
        // For a completed fal, the button only shows the stored text in the dialog's message view.
        assertEquals("Gönderilmiş fal", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
    }

    /** Opens the reply dialog of the newest feedback row, types the reply and presses send. */
    private static void reply(View list, String response) {
        RecyclerView rv = (RecyclerView) list;
        Fixtures.layout(rv);
        // Row 0 is the newest feedback. The list puts larger unixTime values first.
        rv.getChildAt(0).findViewById(R.id.bFeedbackSeeSentFal).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etFeedbackResponse)).setText(response);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Fixtures.idle();
    }

    private static void feedback(String timeStamp, long unixTime, double rating) {
        Fixtures.put("Feedback/" + timeStamp, "email", EMAIL, "feedbackText", "Yorum " + timeStamp,
                "feedbackRating", rating, "falResultText", "Fal " + timeStamp, "timeStamp", timeStamp, "unixTime", unixTime);
    }

    @Test
    public void emptyIncomingListHidesTheSpinnerAndCountsZero() {
        AdminActivity activity = startAdmin();
        // With no fals, the loading spinner is still hidden and today's count shows 0.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pbLoadingDBAdmin).getVisibility());
        assertEquals("Bugün gelen: 0", text(activity.findViewById(android.R.id.content), R.id.tvTodaysFalCount));
    }

    @Test
    public void feedbackReplyIsStoredAndEmptyReplyWritesNothing() {
        // f2 has the later unixTime, 2000 against 1000, so it is row 0 with its 4.0 rating.
        feedback("f1", 1000L, 2.0);
        feedback("f2", 2000L, 4.0);
        // The activity is built directly, so the tab switch happens inside the 400 ms that
        // startAdminController would wait out.
        ActivityController<AdminActivity> admin = Robolectric.buildActivity(AdminActivity.class).setup();
        // The tab is switched before the list's 400 ms scroll has run.
        ((BottomNavigationView) admin.get().findViewById(R.id.bottomNavAdmin)).setSelectedItemId(R.id.nav_feedback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // A rotation keeps the feedback tab.
        admin.recreate();
        Fixtures.idle();
        AdminActivity activity = admin.get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.adminFragmentContainer) instanceof FragmentFeedback);

        RecyclerView rv = Fixtures.list(activity, R.id.rvFeedback);
        assertEquals("Yorum f2", text(rv.getChildAt(0), R.id.tvFeedback));
        assertEquals(4f, ((RatingBar) rv.getChildAt(0).findViewById(R.id.rbFeedback)).getRating(), 0f);
        // An empty reply must leave the document without a feedbackResponse key. The second reply
        // is stored and confirmed by a toast.
        reply(rv, "");
        assertFalse(Fixtures.get("Feedback/f2").containsKey("feedbackResponse"));
        reply(rv, "Teşekkürler");
        assertEquals("Teşekkürler", Fixtures.get("Feedback/f2").get("feedbackResponse"));
        assertEquals("Yanıtınız gönderildi.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewActivityStoresFeedbackReply() {
        // Here f1 has 1000 and f2 has 500. f0, added after the pause with 1500, becomes row 0,
        // which shows the running list picks up new documents.
        feedback("f1", 1000L, 3.0);
        feedback("f2", 500L, 1.0);
        ActivityController<ReviewActivity> review = Robolectric.buildActivity(ReviewActivity.class).setup();
        ReviewActivity activity = review.get();
        // A window over the list pauses the screen; the list stays live.
        review.pause().resume();
        feedback("f0", 1500L, 5.0);
        assertEquals("Yorum f0", text(Fixtures.list(activity, R.id.rvFeedback).getChildAt(0), R.id.tvFeedback));

        reply(activity.findViewById(R.id.rvFeedback), "Sağ olun");
        assertEquals("Sağ olun", Fixtures.get("Feedback/f0").get("feedbackResponse"));
        // Only the replied document changes, and f2 stays without a response.
        assertFalse(Fixtures.get("Feedback/f2").containsKey("feedbackResponse"));
    }

    @Test
    public void logOutOpensRegisterActivity() {
        AdminActivity activity = startAdmin();
        // Logging out from the options menu must start RegisterActivity.
        shadowOf(activity).clickMenuItem(R.id.itemLogOut);
        Fixtures.idle();
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
