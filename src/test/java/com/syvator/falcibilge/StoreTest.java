/*
 * Exercises MainActivity's in-app store under Robolectric against the test build's BillingClient,
 * whose launched purchase flows end USER_CANCELED. A shadow on BillingClient records each launched
 * sku and then runs the class's own launchBillingFlow, so behavior is unchanged while the tests
 * can see which sku was asked for. Paid purchases are produced by reading BillingClient's private
 * purchasesUpdatedListener and calling it directly. The tests then check the user document, the
 * Transactions collection and the last dialog shown. The static launchedSkus list and the store
 * contents are shared state, and both are cleared in setUp.
 */
package com.syvator.falcibilge;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.syvator.falcibilge.activity.MainActivity;
import com.syvator.falcibilge.fragment.FragmentProducts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The store lists the products, a tap launches an unpaid purchase flow, a paid purchase
 * handed to MainActivity's listener credits the product; Cs.startSkuForDiamond's sku choice.
 * The billing client is watched (not changed) to see which sku's purchase flow was launched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.android.billingclient.api", shadows = StoreTest.LaunchWatchingBillingClient.class)
public class StoreTest {

    /**
     * The customer every test opens MainActivity as; that user's document key is "Users/" + EMAIL.
     */
    private static final String EMAIL = "a@b.c";

    /** Records the sku of each launched purchase flow, then runs the stand-in's own launch. */
    @Implements(value = BillingClient.class, isInAndroidSdk = false)
    public static class LaunchWatchingBillingClient {
        /**
         * Static so tests can read it without a handle to the shadow instance; setUp clears it
         * because it outlives each test.
         */
        static final List<String> launchedSkus = new ArrayList<>();

        /**
         * Robolectric injects the BillingClient this shadow belongs to, which is needed to forward
         * the call.
         */
        @RealObject
        private BillingClient realBillingClient;

        @Implementation
        protected BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // BillingFlowParams keeps its SkuDetails in a private field named skuDetails, read
            // here through the reflector's accessor.
            launchedSkus.add(reflector(FlowParamsReflector.class, params).getSkuDetails().getSku());
            // @Direct calls BillingClient's own method and not this shadow, so there is no
            // recursion, and the USER_CANCELED answer is still posted to the listener.
            return reflector(BillingClientReflector.class, realBillingClient).launchBillingFlow(activity, params);
        }
    }

    /**
     * Reflector view of BillingClient, used only to reach its unshadowed launchBillingFlow.
     */
    @ForType(BillingClient.class)
    interface BillingClientReflector {
        @Direct
        BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);
    }

    /**
     * Reflector view of BillingFlowParams that exposes its private skuDetails field.
     */
    @ForType(BillingFlowParams.class)
    interface FlowParamsReflector {
        @Accessor("skuDetails")
        SkuDetails getSkuDetails();
    }

    @Before
    public void setUp() {
        Fixtures.reset();
        // Without this, launches from an earlier test would remain in the static list.
        LaunchWatchingBillingClient.launchedSkus.clear();
    }

    private MainActivity openStore() {
        // Opens as a customer whose user document starts with 120 coins, and lets the startup work
        // settle before the store fragment opens.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, Fixtures.customer(EMAIL, 120.0)).setup().get();
        Fixtures.idle();
        activity.switchToSpecifiedFragment(new FragmentProducts());
        // Idling again after the switch lets the product list load before the tests read its rows.
        Fixtures.idle();
        return activity;
    }

    private static RecyclerView laidOutProducts(MainActivity activity) {
        return Fixtures.list(activity, R.id.rvProducts);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int iconResource(View row) {
        // Drawables can't be compared directly, so the check uses the resource id the shadow
        // records the drawable was created from.
        return shadowOf(((ImageView) row.findViewById(R.id.ivProduct)).getDrawable()).getCreatedFromResId();
    }

    private static List<Map<String, Object>> transactions() {
        // Reads the whole Transactions collection; getResult is called only after Fixtures.idle,
        // once the query has finished.
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection("Transactions").get();
        Fixtures.idle();
        List<Map<String, Object>> list = new ArrayList<>();
        for (DocumentSnapshot doc : task.getResult().getDocuments()) list.add(doc.getData());
        return list;
    }

    private static String dialogTexts(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        // Starts from the decor view, so text in the title, the message and any custom view all
        // ends up in one string.
        collectTexts(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collectTexts(View view, StringBuilder sb) {
        // Each text is followed by '|' so texts from separate views don't run together; buttons
        // are TextViews, so their labels are included.
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    /** Plays a completed purchase (purchaseState 0) into MainActivity's billing listener. */
    private static void handPaidPurchase(MainActivity activity, String sku, String orderId) throws Exception {
        // The listener set on the builder is kept in BillingClient's private field; on the
        // activity's client it is the listener MainActivity registered.
        Field field = BillingClient.class.getDeclaredField("purchasesUpdatedListener");
        field.setAccessible(true);
        PurchasesUpdatedListener listener = (PurchasesUpdatedListener) field.get(activity.getBillingClient());
        // The purchase token is derived from orderId, e.g. orderId GPA.1 gives token-GPA.1.
        String json = "{\"productId\":\"" + sku + "\",\"orderId\":\"" + orderId + "\",\"purchaseToken\":\"token-" + orderId
                + "\",\"purchaseTime\":1600000000000,\"purchaseState\":0,\"acknowledged\":false}";
        // Answers with response code OK and one purchase, the shape a completed purchase takes,
        // rather than the USER_CANCELED with null that launchBillingFlow produces.
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase(json, "signature")));
        Fixtures.idle();
    }

    @Test
    public void storeListsProductsByWeightAndTapEndsUnpaid() {
        // Inserted heavier first and with ids in alphabetical order, so the expected order,
        // lighter w first, can come neither from insertion order nor from the id.
        Fixtures.put("Products/altin_100", "productID", "altin_100", "productName", "100 Altın", "productPrice", 25L, "productValue", 100L, "w", 2L);
        Fixtures.put("Products/zumrut_3", "productID", "zumrut_3", "productName", "3 Zümrüt", "productPrice", 10L, "productValue", 3L, "w", 1L);
        MainActivity activity = openStore();

        RecyclerView rv = laidOutProducts(activity);
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = rv.getChildAt(0);
        View second = rv.getChildAt(1);
        assertEquals("3 Zümrüt", text(first, R.id.tvProductName));
        // The price shows as the productPrice number followed by " TL": 10 gives "10 TL".
        assertEquals("10 TL", text(first, R.id.tvProductPrice));
        // The zumrut product shows the diamond icon, and the altin product below it shows the coin
        // icon.
        assertEquals(R.drawable.ic_diamond, iconResource(first));
        assertEquals("100 Altın", text(second, R.id.tvProductName));
        assertEquals("25 TL", text(second, R.id.tvProductPrice));
        assertEquals(R.drawable.ic_coin, iconResource(second));

        // The tap launches exactly one flow, for zumrut_3; the billing client answers
        // USER_CANCELED, so nothing is credited, recorded or shown.
        first.findViewById(R.id.clProduct).performClick();
        Fixtures.idle();
        assertEquals(Collections.singletonList("zumrut_3"), LaunchWatchingBillingClient.launchedSkus);
        Map<String, Object> user = Fixtures.get("Users/" + EMAIL);
        // diamonds was never set on this user, so null means no diamonds were credited.
        assertNull(user.get("diamonds"));
        assertEquals(120.0, ((Number) user.get("coins")).doubleValue(), 0);
        assertTrue(transactions().isEmpty());
        // No dialog of any kind appears after a cancelled flow.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void paidPurchaseCreditsDiamondsForZumrutAndCoinsOtherwise() throws Exception {
        Fixtures.put("Products/zumrut_3", "productID", "zumrut_3", "productName", "3 Zümrüt", "productPrice", 10L, "productValue", 3L, "w", 1L);
        Fixtures.put("Products/altin_100", "productID", "altin_100", "productName", "100 Altın", "productPrice", 25L, "productValue", 100L, "w", 2L);
        MainActivity activity = openStore();

        // zumrut_3 has productValue 3, so diamonds go from unset to 3 while coins stay at 120.
        handPaidPurchase(activity, "zumrut_3", "GPA.1");
        Map<String, Object> user = Fixtures.get("Users/" + EMAIL);
        assertEquals(3.0, ((Number) user.get("diamonds")).doubleValue(), 0);
        assertEquals(120.0, ((Number) user.get("coins")).doubleValue(), 0);
        // The only transaction so far, so index 0 is safe.
        Map<String, Object> transaction = transactions().get(0);
        assertEquals(EMAIL, transaction.get("email"));
        assertEquals("zumrut_3", transaction.get("productID"));
        assertEquals("GPA.1", transaction.get("orderID"));
        String shown = dialogTexts(ShadowDialog.getLatestDialog());
        // Passing shown as the assertion message makes a failure print what the dialog actually
        // said.
        assertTrue(shown, shown.contains("Satın alma başarılı!") && shown.contains("3 zümrüt hesabınıza eklendi."));

        // altin_100 has productValue 100, so coins go 120 + 100 = 220 and diamonds stay at 3.
        handPaidPurchase(activity, "altin_100", "GPA.2");
        user = Fixtures.get("Users/" + EMAIL);
        assertEquals(3.0, ((Number) user.get("diamonds")).doubleValue(), 0);
        assertEquals(220.0, ((Number) user.get("coins")).doubleValue(), 0);
        boolean recorded = false;
        // The tests don't rely on the order of documents in the collection, so every transaction
        // is searched for the second order.
        for (Map<String, Object> t : transactions()) recorded |= "GPA.2".equals(t.get("orderID")) && "altin_100".equals(t.get("productID"));
        assertTrue(recorded);
        shown = dialogTexts(ShadowDialog.getLatestDialog());
        assertTrue(shown, shown.contains("100 altın hesabınıza eklendi."));
    }

    @Test
    public void productWhoseSkuTheStoreDoesNotReturnLaunchesNothing() {
        Fixtures.put("Products/zumrut_3", "productID", "zumrut_3", "productName", "3 Zümrüt", "productPrice", 10L, "productValue", 3L, "w", 1L);
        MainActivity activity = openStore();
        // Added after the store asked billing for its skus: listed, but not among the skus asked for.
        Fixtures.put("Products/altin_50", "productID", "altin_50", "productName", "50 Altın", "productPrice", 15L, "productValue", 50L, "w", 5L);

        RecyclerView rv = laidOutProducts(activity);
        // Both products are listed, including the one added after billing was asked for skus.
        assertEquals(2, rv.getAdapter().getItemCount());
        View added = rv.getChildAt(1);
        assertEquals("50 Altın", text(added, R.id.tvProductName));
        added.findViewById(R.id.clProduct).performClick();
        Fixtures.idle();
        // No flow is launched for altin_50; billing returns details only for the skus it was asked
        // about, and altin_50 was not one of them.
        assertTrue(LaunchWatchingBillingClient.launchedSkus.isEmpty());
    }

    @Test
    public void storeLeftBeforeProductsArriveListsThemOnReturn() {
        Fixtures.put("Products/zumrut_3", "productID", "zumrut_3", "productName", "3 Zümrüt", "productPrice", 10L, "productValue", 3L, "w", 1L);
        // Built without openStore, because the activity has to be stopped before the products
        // load.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, Fixtures.customer(EMAIL, 120.0)).setup();
        Fixtures.idle();
        main.get().switchToSpecifiedFragment(new FragmentProducts());
        // Runs the fragment transaction now so the fragment's view exists before the pause,
        // without idling the pending store work first.
        main.get().getSupportFragmentManager().executePendingTransactions();
        // The user leaves the app before the products arrive: no list starts listening.
        main.pause().stop();
        Fixtures.idle();
        // A null adapter means no list was filled while the activity was stopped.
        assertNull(((RecyclerView) main.get().findViewById(R.id.rvProducts)).getAdapter());

        // Coming back to the app goes through restart, start and resume, and the list must load
        // after that.
        main.restart().start().resume();
        Fixtures.idle();
        assertEquals(1, laidOutProducts(main.get()).getAdapter().getItemCount());
    }

    @Test
    public void startSkuForDiamondLaunchesZumrut3ForMediumAndZumrut10ForEnergyMaster() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, Fixtures.customer(EMAIL, 120.0)).setup().get();
        Fixtures.idle();
        // Any view inside MainActivity will do, since Cs.startSkuForDiamond is given a view and
        // not the activity.
        View view = activity.findViewById(R.id.fragment_container);

        // false must launch zumrut_3 and true must launch zumrut_10, each exactly once.
        Cs.startSkuForDiamond(view, false);
        Fixtures.idle();
        assertEquals(Collections.singletonList("zumrut_3"), LaunchWatchingBillingClient.launchedSkus);

        LaunchWatchingBillingClient.launchedSkus.clear();
        Cs.startSkuForDiamond(view, true);
        Fixtures.idle();
        assertEquals(Collections.singletonList("zumrut_10"), LaunchWatchingBillingClient.launchedSkus);
        // Launching alone credits nothing, because every launched flow ends cancelled.
        assertNull(Fixtures.get("Users/" + EMAIL).get("diamonds"));
    }
}
