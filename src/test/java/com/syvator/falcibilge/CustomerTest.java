/*
 * Robolectric tests for the customer screens of MainActivity, each starting from reset fixtures
 * and a customer with a chosen coin balance. Helpers act for the user: they click list rows, play
 * the image picker with real PNG files in a temporary folder, and read back stored collections.
 * Later tests check the underlying rules directly: the balance against a falci's cost, the
 * three-photo requirement, the relative-time strings and the whole-number coin format.
 */
package com.syvator.falcibilge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.mopub.mobileads.MoPubView;
import com.syvator.falcibilge.activity.MainActivity;
import com.syvator.falcibilge.activity.RegisterActivity;
import com.syvator.falcibilge.fragment.FragmentFallarim;
import com.syvator.falcibilge.fragment.FragmentHome;
import com.syvator.falcibilge.fragment.FragmentProducts;
import com.syvator.falcibilge.fragment.FragmentProfile;
import com.syvator.falcibilge.fragment.FragmentReadFal;
import com.syvator.falcibilge.fragment.FragmentSendFal;
import com.syvator.falcibilge.fragment.FragmentSpinningWheel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customer's screens in MainActivity; then the rules they rest on:
 * cost against balance, fal statuses, three photos, Cs.getTimeAgo and removeDoublePrecision.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

    private static final String EMAIL = "a@b.c";
    /**
     * A theme URL registered with ShadowMediaPlayer, so the player created for the info dialog can
     * be prepared without a network.
     */
    private static final String THEME = "https://example.invalid/theme.mp3";

    /** Robolectric's ImageDecoder shadow lacks the SDK 31+ file entry of ImageView.setImageURI: read the file as a stream. */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class ShadowFileImageDecoder extends ShadowImageDecoder {
        @Implementation(minSdk = 31)
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
            // Wraps the descriptor in a stream and passes it to the stream overload with an
            // 8192-byte buffer.
            return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, source);
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        Fixtures.reset();
    }

    private static MainActivity startMain(double coins) {
        return startMainController(coins).get();
    }

    /** Starts MainActivity for the customer; its controller can leave the app and come back. */
    private static ActivityController<MainActivity> startMainController(double coins) {
        // The coin balance goes into the customer intent, so each test picks the starting balance
        // its case needs.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, Fixtures.customer(EMAIL, coins)).setup();
        Fixtures.idle();
        return main;
    }

    private static View row(MainActivity activity, int listId, int position) {
        return Fixtures.list(activity, listId).getChildAt(position);
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Plays the image picker: the cup's tap asks for an image, the picked file comes back as a file: Uri. */
    private static void pickPhoto(MainActivity activity, int cupId, File photo) {
        activity.findViewById(cupId).performClick();
        // The tap must have asked for ACTION_GET_CONTENT. The result is fed back with the same
        // intent, so the fragment receives its own request code.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Fixtures.idle();
    }

    /** A 1x1 PNG, as a cup photo. */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM40+ECAAO8AZk6emBDAAAAAElFTkSuQmCC");

    private static File photo(TemporaryFolder folder) throws IOException {
        File file = folder.newFile();
        // Each cup gets its own file with the same PNG bytes, so every stored copy can be compared
        // byte for byte.
        Files.write(file.toPath(), PNG);
        return file;
    }

    private static List<DocumentSnapshot> documents(String collection) {
        // Reads the whole collection after the fixture work settles, so writes made by the screen
        // are visible.
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection(collection).get();
        Fixtures.idle();
        return task.getResult().getDocuments();
    }

    /** The theme is prepared and started on a background thread: wait, at most 10 s. */
    private static void awaitPlaying(MediaPlayer player) {
        // 10_000_000_000 ns is 10 s. The loop only yields, and the caller's isPlaying assertion
        // turns a timeout into a failure.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!player.isPlaying() && System.nanoTime() < end) {
            Thread.yield();
        }
    }

    @Test
    public void falciInfoShowsTextAndPlaysThemeUntilClosed() {
        // MediaInfo(60_000, 0) declares a 60 s track that prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(THEME), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created, so the test can count them: one per opening of the
        // info dialog.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Fixtures.put("Falcis/a", "falciName", "Ayla", "falciID", "a", "falciCost", 50.0, "w", 1L,
                "falciInfo", "Kahve falında yirmi yıl.", "falciThemeRes", THEME, "falciColor", "#336699");
        MainActivity activity = startMain(120.0);

        // Tapping a falci's info icon opens its dialog and must create and start exactly one
        // player.
        row(activity, R.id.rvFalcis, 0).findViewById(R.id.ivFalciInfo).performClick();
        Fixtures.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Kahve falında yirmi yıl.", text(dialog.findViewById(R.id.tvDialogFalciInfo)));
        assertEquals(1, players.size());
        MediaPlayer player = players.get(0);
        awaitPlaying(player);
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(THEME), shadowOf(player).getDataSource());

        // The neutral button closes the dialog. The player must reach END, meaning it was
        // released, and the dialog must be gone.
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Fixtures.idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(dialog.isShowing());

        // Back (cancel) also stops and releases the theme.
        row(activity, R.id.rvFalcis, 0).findViewById(R.id.ivFalciInfo).performClick();
        Fixtures.idle();
        awaitPlaying(players.get(1));
        ShadowDialog.getLatestDialog().cancel();
        Fixtures.idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    @Test
    public void notEnoughGoldDialogOpensProductsAndWheel() {
        // A cost of 150 against a balance of 120 brings up the not-enough-gold dialog on every
        // press.
        Fixtures.put("Falcis/a", "falciName", "Ayla", "falciID", "a", "falciCost", 150.0, "w", 1L);
        MainActivity activity = startMain(120.0);
        String[] buttons = {activity.getString(R.string.buy_credits), activity.getString(R.string.spin_wheel)};
        Class<?>[] screens = {FragmentProducts.class, FragmentSpinningWheel.class};
        // The dialog is opened twice, once per button. Each button must open its screen and close
        // the dialog, and Back must return to FragmentHome.
        for (int i = 0; i < 2; i++) {
            row(activity, R.id.rvFalcis, 0).findViewById(R.id.bSendFalToSelectedFalci).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View root = dialog.getWindow().getDecorView();
            assertNotNull(Fixtures.withText(root, activity.getString(R.string.not_enough_gold)));
            Fixtures.withText(root, buttons[i]).performClick();
            Fixtures.idle();
            assertEquals(screens[i], shown(activity).getClass());
            assertFalse(dialog.isShowing());
            activity.onBackPressed();
            Fixtures.idle();
            assertTrue(shown(activity) instanceof FragmentHome);
        }
    }

    @Test
    @Config(shadows = ShadowFileImageDecoder.class)
    public void sendFalWithThreePhotosWaitsAndLowersCoins() throws IOException {
        // The fal copies falciPhotoRes from the falci document, as the stored map checked below
        // confirms.
        Fixtures.put("Falcis/a", "falciName", "Ayla", "falciID", "a", "falciCost", 50.0, "w", 1L,
                "falciPhotoRes", "https://example.invalid/ayla.png");
        MainActivity activity = startMain(120.0);
        row(activity, R.id.rvFalcis, 0).findViewById(R.id.bSendFalToSelectedFalci).performClick();
        Fixtures.idle();
        assertTrue(shown(activity) instanceof FragmentSendFal);
        int[] cups = {R.id.ivCup0, R.id.ivCup1, R.id.ivCup2};
        // Each cup gets its own picked file, and all three are needed before the send button does
        // anything.
        for (int i = 0; i < 3; i++) {
            pickPhoto(activity, cups[i], photo(folder));
        }
        activity.findViewById(R.id.bSendFal).performClick();
        Fixtures.idle();

        List<DocumentSnapshot> incoming = documents("IncomingFals");
        assertEquals(1, incoming.size());
        Map<String, Object> fal = incoming.get(0).getData();
        // The user's copy must equal the shared one field for field, and both use the timestamp as
        // id.
        assertEquals(fal, Fixtures.get("Users/" + EMAIL + "/Fals/" + incoming.get(0).getId()));
        assertEquals(incoming.get(0).getId(), fal.get("timeStamp"));
        assertEquals(Arrays.asList("waiting", EMAIL, "a", "Ayla", "https://example.invalid/ayla.png"), Arrays.asList(
                fal.get("status"), fal.get("email"), fal.get("falciID"), fal.get("falciName"), fal.get("falciPhotoRes")));
        for (int i = 0; i < 3; i++) {
            // Each download Uri must point at a stored file under fals/<email>/ whose bytes equal
            // the picked PNG.
            File stored = new File(Uri.parse((String) fal.get("imgUri_" + i)).getPath());
            assertTrue(stored.getPath().contains("/fals/" + EMAIL + "/"));
            assertArrayEquals(PNG, Files.readAllBytes(stored.toPath()));
        }
        // 120 coins minus the falci's cost of 50 leaves 70.
        assertEquals(70.0, (Double) Fixtures.get("Users/" + EMAIL).get("coins"), 0);
        assertTrue(shown(activity) instanceof FragmentFallarim);
        View first = row(activity, R.id.rvFallarim, 0);
        assertEquals("Ayla", text(first.findViewById(R.id.tvFalciName)));
        assertEquals(activity.getString(R.string.fal_waiting), text(first.findViewById(R.id.tvFalStatus)));
        // Back from the fal list lands on FragmentHome, so the send screen can no longer be
        // reached.
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof FragmentHome);
    }

    @Test
    public void myFalsShowsEmptyStateThenFalsWithStatusAndOpensCompletedFal() {
        // The controller is kept so the test can leave the app and return.
        ActivityController<MainActivity> main = startMainController(120.0);
        MainActivity activity = main.get();
        // Drawer item 5 opens the fal list. It starts empty, so the empty-state text must show.
        Fixtures.clickDrawerItem(activity, 5);
        // The user leaves the app and comes back before any fal arrives.
        main.pause().stop().restart().start().resume();
        Fixtures.idle();
        assertTrue(shown(activity) instanceof FragmentFallarim);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoFal).getVisibility());

        long now = System.currentTimeMillis();
        // The ages sit well inside their bands: three days plus a minute reads as 3 days, and 30
        // seconds reads as under a minute. The fals are added while the screen is open, which
        // checks that the list updates live.
        Fixtures.put("Users/" + EMAIL + "/Fals/1", "status", "completed", "falciName", "Ayla", "email", EMAIL,
                "falResultText", "Yolunuz açık.", "unixTime", now - 3 * 86_400_000L - 60_000L);
        Fixtures.put("Users/" + EMAIL + "/Fals/2", "status", "waiting", "falciName", "Bora", "email", EMAIL, "unixTime", now - 30_000L);
        assertEquals(View.GONE, activity.findViewById(R.id.tvNoFal).getVisibility());
        // Bora's waiting fal is newer, so it is row 0. A waiting row hides the read button and a
        // completed row shows it.
        String[][] expected = {{"Bora", activity.getString(R.string.fal_waiting), "en fazla bir dakika önce"},
                {"Ayla", activity.getString(R.string.fal_completed), "3 gün önce"}};
        int[] icons = {R.drawable.ic_waiting_fal, R.drawable.ic_doubletick};
        for (int i = 0; i < 2; i++) {
            View fal = row(activity, R.id.rvFallarim, i);
            assertEquals(expected[i][0], text(fal.findViewById(R.id.tvFalciName)));
            assertEquals(expected[i][1], text(fal.findViewById(R.id.tvFalStatus)));
            assertEquals(expected[i][2], text(fal.findViewById(R.id.tvFalTime)));
            // The status icon is identified by the drawable resource it was created from.
            assertEquals(icons[i], shadowOf(((ImageView) fal.findViewById(R.id.ivFalStatus)).getDrawable()).getCreatedFromResId());
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, fal.findViewById(R.id.bReadFal).getVisibility());
        }

        // A scroll binds the completed row's holder to the waiting fal: its button hides.
        RecyclerView list = Fixtures.list(activity, R.id.rvFallarim);
        RecyclerView.ViewHolder reused = list.getChildViewHolder(list.getChildAt(1));
        // Binding the completed fal's holder to the waiting fal must hide its button again.
        // Binding it back restores row 1 before the click.
        list.getAdapter().bindViewHolder(reused, 0);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.bReadFal).getVisibility());
        list.getAdapter().bindViewHolder(reused, 1);

        // Reading the completed fal opens FragmentReadFal with the stored text.
        row(activity, R.id.rvFallarim, 1).findViewById(R.id.bReadFal).performClick();
        Fixtures.idle();
        assertTrue(shown(activity) instanceof FragmentReadFal);
        assertEquals("Yolunuz açık.", text(activity.findViewById(R.id.tvReadFal)));
    }

    @Test
    public void feedbackOnReadFalIsStored() {
        Fixtures.put("Users/" + EMAIL + "/Fals/1", "status", "completed", "falciName", "Ayla", "email", EMAIL,
                "falResultText", "Yolunuz açık.", "unixTime", System.currentTimeMillis());
        MainActivity activity = startMain(120.0);
        Fixtures.clickDrawerItem(activity, 5);
        // The completed fal is the only one here, so row 0 shows the read button.
        row(activity, R.id.rvFallarim, 0).findViewById(R.id.bReadFal).performClick();
        Fixtures.idle();

        activity.findViewById(R.id.fabSendFeedback).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBarFalciFeedback)).setRating(4);
        ((EditText) dialog.findViewById(R.id.etFalciFeedback)).setText("Çok isabetli.");
        // A rating of 4 and a text are set before OK. The stored document must hold them along
        // with the fal text, its own id as timeStamp, and unixTime as a Long.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixtures.idle();

        List<DocumentSnapshot> feedback = documents("Feedback");
        assertEquals(1, feedback.size());
        Map<String, Object> stored = feedback.get(0).getData();
        assertEquals(EMAIL, stored.get("email"));
        assertEquals("Çok isabetli.", stored.get("feedbackText"));
        assertEquals(4.0, feedback.get(0).getDouble("feedbackRating"), 0);
        assertEquals("Yolunuz açık.", stored.get("falResultText"));
        assertEquals(feedback.get(0).getId(), stored.get("timeStamp"));
        assertTrue(stored.get("unixTime") instanceof Long);
        assertEquals(activity.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsFieldsAndSavesJobAndMaritalStatus() {
        Intent intent = Fixtures.customer(EMAIL, 120.0);
        // The extra profile fields are written to the user document before MainActivity starts, so
        // the profile reads them on first load.
        Fixtures.doc("Users/" + EMAIL).update("displayedGender", "Kadın", "job", "inJob", "displayedJob", "Öğretmen",
                "martialStatus", "inRelationship", "displayedMartial", "Evli", "dob", "01/02/1990");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Fixtures.idle();
        // Drawer item 4 opens the profile.
        Fixtures.clickDrawerItem(activity, 4);
        assertTrue(shown(activity) instanceof FragmentProfile);
        assertEquals("Ayşe Yılmaz", text(activity.findViewById(R.id.tvProfileText)));
        assertEquals("Kadın", text(activity.findViewById(R.id.tvProfileGender)));
        assertEquals("Öğretmen", text(activity.findViewById(R.id.tvProfileJob)));
        assertEquals("Evli", text(activity.findViewById(R.id.tvProfileMartial)));
        assertEquals("01/02/1990", text(activity.findViewById(R.id.tvProfileDoB)));

        String[] jobs = activity.getResources().getStringArray(R.array.spinnerJob);
        String[] martials = activity.getResources().getStringArray(R.array.spinnerMartial);
        // Item 20 of the job list and item 7 of the marital list are picked. Saving must store
        // their keys, student and noRelationship, together with the shown labels.
        chooseFromList(activity.findViewById(R.id.tvProfileJob), 20);
        chooseFromList(activity.findViewById(R.id.tvProfileMartial), 7);
        assertEquals(jobs[20], text(activity.findViewById(R.id.tvProfileJob)));
        activity.findViewById(R.id.bSaveProfileChanges).performClick();
        Fixtures.idle();

        Map<String, Object> user = Fixtures.get("Users/" + EMAIL);
        assertEquals("student", user.get("job"));
        assertEquals(jobs[20], user.get("displayedJob"));
        assertEquals("noRelationship", user.get("martialStatus"));
        assertEquals(martials[7], user.get("displayedMartial"));
        assertNotNull(Fixtures.withText(activity.getWindow().getDecorView(), activity.getString(R.string.updated_profile)));
    }

    private static void chooseFromList(View opener, int position) {
        opener.performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row view comes from the adapter for the given position, which is passed as both
        // index and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Fixtures.idle();
    }

    @Test
    public void logOutReturnsToRegisterWithoutCachedAccount() {
        // A stored email and token are seeded first, so the null result after log out shows that
        // this state was cleared.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.signin.stand_in", Context.MODE_PRIVATE)
                .edit().putString("email", EMAIL).putString("idToken", "token").commit();
        MainActivity activity = startMain(120.0);
        // Drawer item 10 logs out and must start RegisterActivity.
        Fixtures.clickDrawerItem(activity, 10);
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
    }

    @Test
    public void mainActivityStartsWithItsBanner() {
        MainActivity activity = startMain(120.0);
        View banner = activity.findViewById(R.id.adBannerContainer);
        // The banner container is itself the ad view and must be visible with the configured ad
        // unit id.
        assertTrue(banner instanceof MoPubView);
        assertEquals("MOPUB_AD_UNIT_ID_PLACEHOLDER", ((MoPubView) banner).getAdUnitId());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    private static void clickSend(MainActivity activity, int position) {
        row(activity, R.id.rvFalcis, position).findViewById(R.id.bSendFalToSelectedFalci).performClick();
        Fixtures.idle();
    }

    private static boolean noGoldDialogShowing(MainActivity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // True only when the latest dialog is open and contains the not-enough-gold text. A
        // dismissed dialog or any other dialog does not count.
        return dialog != null && dialog.isShowing()
                && Fixtures.withText(dialog.getWindow().getDecorView(), activity.getString(R.string.not_enough_gold)) != null;
    }

    @Test
    public void falciCostIsComparedWithTheCurrentBalance() {
        Fixtures.put("Falcis/a", "falciName", "Ayla", "falciID", "a", "falciCost", 100.0, "w", 1L);
        // A balance of 99 against a cost of 100 is refused. Once the stored balance becomes 100,
        // the send screen opens with transactionResult 100 - 100 = 0, so an equal balance is
        // enough.
        MainActivity activity = startMain(99.0);
        clickSend(activity, 0);
        assertTrue(noGoldDialogShowing(activity));
        // Dismissing the dialog leaves the home screen in place.
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(shown(activity) instanceof FragmentHome);

        // The balance changes in the store while the screen is open, so the comparison uses the
        // current stored value rather than the starting one.
        Fixtures.doc("Users/" + EMAIL).update("coins", 100.0);
        Fixtures.idle();
        clickSend(activity, 0);
        assertTrue(shown(activity) instanceof FragmentSendFal);
        assertEquals(0.0, shown(activity).getArguments().getDouble("transactionResult"), 0);
    }

    @Test
    @Config(shadows = ShadowFileImageDecoder.class)
    public void sendFalRefusesFewerThanThreePhotos() throws IOException {
        Fixtures.put("Falcis/a", "falciName", "Ayla", "falciID", "a", "falciCost", 50.0, "w", 1L);
        MainActivity activity = startMain(120.0);
        clickSend(activity, 0);
        // Cups 0 and 2 are picked, and cup 1 is left empty.
        pickPhoto(activity, R.id.ivCup0, photo(folder));
        pickPhoto(activity, R.id.ivCup2, photo(folder));

        activity.findViewById(R.id.bSendFal).performClick();
        Fixtures.idle();
        // Sending must stop with the toast, keep the button visible, write no fal and leave the
        // 120 coins as they were.
        assertEquals(activity.getString(R.string.select_three_photos), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bSendFal).getVisibility());
        assertTrue(documents("IncomingFals").isEmpty());
        assertEquals(120.0, (Double) Fixtures.get("Users/" + EMAIL).get("coins"), 0);
    }

    private static String minutesAgo(double minutes) {
        // The extra 30 s puts each age in the middle of a minute, so the few milliseconds the test
        // takes can't push it across a boundary. minutesAgo(-2) thus gives a time 1.5 minutes in
        // the future.
        long time = System.currentTimeMillis() - (long) (minutes * 60_000L) - 30_000L;
        return Cs.getTimeAgo(new Date(time), RuntimeEnvironment.getApplication());
    }

    @Test
    public void timeAgoAtItsBoundaries() {
        // null, a future time and the epoch all give null.
        assertNull(Cs.getTimeAgo(null, RuntimeEnvironment.getApplication()));
        assertNull(minutesAgo(-2));
        assertNull(Cs.getTimeAgo(new Date(0), RuntimeEnvironment.getApplication()));
        // The boundaries in minutes are as follows. 44 still reads in minutes, 45 switches to
        // about an hour, and 1439 is 23 hours. 1440 is one day and 43199 is 29 days. 43200 (30
        // days) is about a month, 86400 (60 days) is 2 months, 525600 (365 days) is about a year,
        // and 1051200 (730 days) is about 2 years.
        assertEquals("en fazla bir dakika önce", minutesAgo(0));
        assertEquals("44 dakika önce", minutesAgo(44));
        assertEquals("yaklaşık bir saat önce", minutesAgo(45));
        assertEquals("yaklaşık 1 saat önce", minutesAgo(90));
        assertEquals("yaklaşık 23 saat önce", minutesAgo(1439));
        assertEquals("1 gün önce", minutesAgo(1440));
        assertEquals("29 gün önce", minutesAgo(43199));
        assertEquals("yaklaşık bir ay önce", minutesAgo(43200));
        assertEquals("2 ay önce", minutesAgo(86400));
        assertEquals("yaklaşık bir yıl önce", minutesAgo(525600));
        assertEquals("yaklaşık 2 yıl önce", minutesAgo(1051200));
    }

    @Test
    public void removeDoublePrecisionRoundsHalfEvenWithoutDecimals() {
        assertEquals("120", Cs.removeDoublePrecision(120.0));
        assertEquals("0", Cs.removeDoublePrecision(0.0));
        // Halves go to the even neighbour, so 2.5 gives 2 and 3.5 gives 4. 12345.6 rounds up to
        // 12346, and null gives the text null.
        assertEquals("2", Cs.removeDoublePrecision(2.5));
        assertEquals("4", Cs.removeDoublePrecision(3.5));
        assertEquals("12346", Cs.removeDoublePrecision(12345.6));
        assertEquals("null", Cs.removeDoublePrecision(null));
    }
}
