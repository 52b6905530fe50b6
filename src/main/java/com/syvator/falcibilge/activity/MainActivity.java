/*
 * Hosts the app's signed-in screen: it reads the user's details from the launching Intent, builds
 * a navigation drawer, and swaps fragments into one container, passing each the user's email,
 * balance and profile data as arguments. The user's Firestore document under "Users" is read once
 * and then watched, and each change to coins, wheel tokens or diamonds refreshes the drawer badge
 * and, when the home fragment is showing, its views. A Play Billing client consumes leftover
 * in-app purchases on connect and credits new ones by incrementing the user document before
 * acknowledging them. A MoPub banner is loaded at startup, and the banner and Firestore listener
 * are released in onDestroy.
 */
package com.syvator.falcibilge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.syvator.falcibilge.Cs;
import com.syvator.falcibilge.R;
import com.syvator.falcibilge.adapter.FalciAdapter;
import com.syvator.falcibilge.fragment.FragmentFallarim;
import com.syvator.falcibilge.fragment.FragmentHome;
import com.syvator.falcibilge.fragment.FragmentMedyumMessaging;
import com.syvator.falcibilge.fragment.FragmentProducts;
import com.syvator.falcibilge.fragment.FragmentProfile;
import com.syvator.falcibilge.fragment.FragmentSpinningWheel;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import libs.mjn.prettydialog.PrettyDialog;

/**
 * Other fragments reach this activity to change screens through the public switchTo methods, read
 * the public balance fields, and obtain the shared BillingClient through getBillingClient.
 */
public class MainActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private Drawer navDrawer;
    private AccountHeader accountHeader;
    private ProfileDrawerItem currentProfile;
    private Context ctx;
    private FalciAdapter falciAdapterFragmentHome;
    private PrimaryDrawerItem drawerCoins, drawerHome, drawerProfile, drawerFallarim, drawerEnergyMaster, drawerMedyum, drawerBuyCredits, drawerLogout, drawerSpinningWheel;
    private GoogleSignInClient mGoogleSignInClient;
    private String uMail, uName, uSurname, uPhotoUri;
    /**
     * coins, diamonds and uWheelToken mirror fields of the user's Firestore document; they stay at
     * 0 until the first read or snapshot arrives.
     */
    public double coins;
    public double diamonds;
    public double uWheelToken;
    private BillingClient billingClient;
    private AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;
    private DocumentReference docRefUser;
    private ListenerRegistration userListener;
    private Button bCoinsFragmentHome;
    private ProgressBar pbFalHakkiFragmentHome;
    private TextView tvuNameSurnameFragmentHome;
    private Fragment selectedFragment;
    /**
     * isEnergyMaster is set only by drawer clicks and decides whether the messaging fragment is
     * told it was opened from the energy master item.
     */
    private boolean fromNote, fromMedyum, isEnergyMaster;
    private MoPubView moPubView;

    /**
     * Fragments use this client to launch purchase flows, and the results come back to the
     * listener built in setupBillingClient.
     */
    public BillingClient getBillingClient() {
        return billingClient;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that lambdas can build the logout Intent.
        ctx = this;

        // The ID token request uses the server client id string resource; the client is kept only
        // so the drawer's logout item can sign out.
        mGoogleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestIdToken(getString(R.string.server_client_id))
                        .build());

        // Callers are expected to supply "email", because uMail becomes the Firestore document id
        // for the user.
        Intent comingIntent = getIntent();
        uMail = comingIntent.getStringExtra("email");
        uName = comingIntent.getStringExtra("name");
        uSurname = comingIntent.getStringExtra("surname");
        uPhotoUri = comingIntent.getStringExtra("ppUri");
        fromNote = comingIntent.getBooleanExtra("fromReadFalNote", false);
        fromMedyum = comingIntent.getBooleanExtra("fromMedyum", false);
        // The layout must be set before any findViewById call, including the MoPub banner lookup
        // in initMoPubAds and the toolbar here.
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);

        // The reference is created before setupBillingClient because handlePurchase updates this
        // same document when a purchase arrives.
        docRefUser = FirebaseFirestore.getInstance().collection("Users").document(uMail);
        initMoPubAds();
        setSupportActionBar(toolbar);
        // The drawer has to exist before the branches below call navDrawer.setSelection.
        setupNavDrawer();
        setupBillingClient();

        Bundle fragmentBundle = new Bundle();
        Log.d("seeourfields", "fromNote: " + fromNote + " fromMedyum:" + fromMedyum);
        // The launch flags choose the first fragment, checked in order: from a fal note opens
        // FragmentFallarim, from a medyum opens messaging with the user's name and photo,
        // otherwise home. setSelection with false only highlights the drawer item without firing
        // the click listener, so no second transaction is made.
        if (fromNote) {
            selectedFragment = new FragmentFallarim();
            navDrawer.setSelection(drawerFallarim, false);
        } else if (fromMedyum) {
            selectedFragment = new FragmentMedyumMessaging();
            navDrawer.setSelection(drawerMedyum, false);
            fragmentBundle.putString("name", uName);
            fragmentBundle.putString("surname", uSurname);
            fragmentBundle.putString("ppUri", uPhotoUri);
        } else {
            selectedFragment = new FragmentHome();
        }
        // coins still holds its default 0 here, because the Firestore reads below complete later;
        // the real value reaches the UI through updateDrawerCoins and setFragmentHomeFields.
        fragmentBundle.putString("coins", Cs.removeDoublePrecision(coins));
        fragmentBundle.putString("email", uMail);
        commitFragmentTransaction(selectedFragment, fragmentBundle);

        // The drawer header shows one profile built from the Intent's name, surname and email.
        currentProfile = new ProfileDrawerItem().withName(uName + " " + uSurname).withTextColor(getResources().getColor(R.color.colorPrimary)).withEmail(uMail).withIcon(R.mipmap.ic_launcher);
        accountHeader.addProfiles(currentProfile);


        docRefUser.get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
            }
        });
        // The one-off read fills coins and wheel tokens and refreshes the drawer badge and
        // whatever fragment is in the container.
        docRefUser.get().addOnSuccessListener(documentSnapshot -> {
            coins = documentSnapshot.getDouble("coins");
            uWheelToken = documentSnapshot.getDouble("wheelToken");
            updateDrawerCoins();
            setFragmentHomeFields(getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        });
        // The snapshot listener keeps the balances in step with every later change to the user
        // document, including the increments written by handlePurchase. Snapshots that are null or
        // lack "coins" are ignored. A missing "diamonds" field counts as 0.
        userListener = docRefUser.addSnapshotListener((documentSnapshot, e) -> {
            if (documentSnapshot != null && documentSnapshot.getDouble("coins") != null) {
                coins = documentSnapshot.getDouble("coins");
                uWheelToken = documentSnapshot.getDouble("wheelToken");
                if (documentSnapshot.getDouble("diamonds") == null) {
                    diamonds = 0;
                } else {
                    diamonds = documentSnapshot.getDouble("diamonds");
                }
                updateDrawerCoins();
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                // The home views are touched only when the container holds a fragment tagged with
                // FragmentHome's class name, which is the tag commitFragmentTransaction and the
                // drawer give it.
                if (currentFragment != null && currentFragment.getTag() != null && currentFragment.getTag().equals("com.syvator.falcibilge.fragment.FragmentHome")) {
                    setFragmentHomeFields(currentFragment);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the home fragment's balance and name on return to the activity, since a
        // snapshot may have changed coins while it was paused.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (currentFragment != null) {
            if (currentFragment.getTag().equals("com.syvator.falcibilge.fragment.FragmentHome")) {
                setFragmentHomeFields(currentFragment);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed pops the back stack first, so the fragment looked up below is the
        // one now showing.
        super.onBackPressed();
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // When the back stack is empty the container lookup returns null and getTag throws; the
        // catch then sends the task to the background and ends the process.
        try {
            if (currentFragment.getTag() != null && currentFragment.getTag().equals("com.syvator.falcibilge.fragment.FragmentHome")) {
                setFragmentHomeFields(currentFragment);
            }
        } catch (Exception e) {
            this.moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    /**
     * Pushes the formatted coin count into the badge of the coin item; updateItem is what makes
     * the drawer redraw that item.
     */
    private void updateDrawerCoins() {
        String coinsFormatted = Cs.removeDoublePrecision(coins);
        drawerCoins.getBadge().setText(coinsFormatted);

        navDrawer.updateItem(drawerCoins);
    }

    /**
     * Requires a fragment whose view has already been created, since the views are looked up
     * through fragment.getView(). The home adapter receives the coin balance, the loading bar is
     * hidden and the coin button shows the formatted count, so the first call turns the
     * placeholder spinner into the balance.
     */
    private void setFragmentHomeFields(Fragment fragment) {
        if (fragment.getTag().equals("com.syvator.falcibilge.fragment.FragmentHome")) {
            String coinsFormatted = Cs.removeDoublePrecision(coins);
            pbFalHakkiFragmentHome = fragment.getView().findViewById(R.id.pbLoadingFalHakki);
            bCoinsFragmentHome = fragment.getView().findViewById(R.id.bCoins);
            tvuNameSurnameFragmentHome = fragment.getView().findViewById(R.id.tvToolbarName);
            falciAdapterFragmentHome = ((FragmentHome) fragment).getAdpFalci();
            falciAdapterFragmentHome.setCoins(coins);
            pbFalHakkiFragmentHome.setVisibility(View.INVISIBLE);
            bCoinsFragmentHome.setVisibility(View.VISIBLE);
            bCoinsFragmentHome.setText(coinsFormatted);
            tvuNameSurnameFragmentHome.setText(uName + " " + uSurname);
        }
    }

    private void setupNavDrawer() {
        // The coin item is not selectable and its badge starts as Double.toString of the default
        // balance, for example "0.0", until updateDrawerCoins replaces it with the formatted
        // value.
        drawerCoins = new PrimaryDrawerItem().withName("Altın").withIcon(R.drawable.ic_coin).withBadge(Double.toString(coins)).withSelectable(false).withIdentifier(0);
        drawerHome = new PrimaryDrawerItem().withName(R.string.drawer_home).withIcon(R.drawable.ic_home);
        drawerProfile = new PrimaryDrawerItem().withName(R.string.drawer_profile).withIcon(R.drawable.ic_profile);
        drawerFallarim = new PrimaryDrawerItem().withName(R.string.drawer_fallarim).withIcon(R.drawable.ic_fallarim);
        drawerEnergyMaster = new PrimaryDrawerItem().withName(R.string.energy_master).withIcon(R.drawable.ic_energy_master);
        drawerMedyum = new PrimaryDrawerItem().withName(R.string.drawer_medyum).withIcon(R.drawable.ic_fortune_telling);
        drawerBuyCredits = new PrimaryDrawerItem().withName(R.string.drawer_credits).withIcon(R.drawable.ic_credits);
        drawerSpinningWheel = new PrimaryDrawerItem().withName(R.string.drawer_spinning_wheel).withIcon(R.drawable.ic_spinning_wheel);
        drawerLogout = new PrimaryDrawerItem().withName(R.string.drawer_logout).withIcon(R.drawable.ic_logout);

        accountHeader = new AccountHeaderBuilder().withActivity(this).withTranslucentStatusBar(true)
                .withHeaderBackground(R.color.colorSecondary)
                .withOnAccountHeaderListener((view, profile, current) -> false).build();

        // Items are added in the order that the click positions below rely on: coins, divider,
        // home, profile, fallarim, energy master, medyum, credits, spinning wheel, logout.
        navDrawer = new DrawerBuilder().withActivity(this).withToolbar(toolbar).withAccountHeader(accountHeader)
                .addDrawerItems(drawerCoins, new DividerDrawerItem(), drawerHome, drawerProfile, drawerFallarim, drawerEnergyMaster, drawerMedyum, drawerBuyCredits, drawerSpinningWheel, drawerLogout).build();
        navDrawer.setSelection(drawerHome);
        navDrawer.getDrawerLayout().setStatusBarBackgroundColor(getResources().getColor(R.color.colorPrimary));

        // position counts the items from 1 in the order they were added, so home is 3 and logout
        // is 10. Both the energy master item (6) and the medyum item (7) open
        // FragmentMedyumMessaging, and isEnergyMaster records which one was clicked.
        navDrawer.setOnDrawerItemClickListener((view, position, drawerItem) -> {

            switch (position) {
                case 3:
                    selectedFragment = new FragmentHome();
                    break;
                case 4:
                    selectedFragment = new FragmentProfile();
                    break;
                case 5:
                    selectedFragment = new FragmentFallarim();
                    break;
                case 6:
                    selectedFragment = new FragmentMedyumMessaging();
                    isEnergyMaster = true;
                    break;
                case 7:
                    selectedFragment = new FragmentMedyumMessaging();
                    isEnergyMaster = false;
                    break;
                case 8:
                    selectedFragment = new FragmentProducts();
                    break;
                case 9:
                    selectedFragment = new FragmentSpinningWheel();
                    break;
                case 10:
                    // Signing out is asynchronous; only after it succeeds does the app open
                    // RegisterActivity.
                    mGoogleSignInClient.signOut()
                            .addOnCompleteListener(task -> {
                                if (task.isSuccessful()) {
                                    startActivity(new Intent(ctx, RegisterActivity.class));
                                } else {
                                    Log.d("FalciLogs", task.getException().getMessage());
                                }
                            });
                    break;
            }
            navDrawer.closeDrawer();

            // Every drawer-opened fragment gets the email, the formatted coins and the wheel token
            // count as arguments.
            Bundle fragmentExtras = new Bundle();
            fragmentExtras.putString("email", uMail);
            fragmentExtras.putString("coins", Cs.removeDoublePrecision(coins));
            fragmentExtras.putDouble("wheelToken", uWheelToken);
            selectedFragment.setArguments(fragmentExtras);

            // The class name is used as both the fragment tag and the back-stack name, which is
            // what the FragmentHome tag checks elsewhere compare against.
            String tagName = selectedFragment.getClass().getName();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, selectedFragment, tagName);

            if (tagName.equals("com.syvator.falcibilge.fragment.FragmentHome"))
                fragmentExtras.putString("name", uName + " " + uSurname);

            // The messaging fragment always gets "medyum" false together with the user's name and
            // photo, and "energyMaster" true only when it came from position 6.
            if (tagName.equals("com.syvator.falcibilge.fragment.FragmentMedyumMessaging")) {
                fragmentExtras.putBoolean("medyum", false);
                fragmentExtras.putString("name", uName);
                fragmentExtras.putString("surname", uSurname);
                fragmentExtras.putString("ppUri", uPhotoUri);
                if (isEnergyMaster)
                    fragmentExtras.putBoolean("energyMaster", true);
            }
            transaction.addToBackStack(tagName);
            transaction.commit();
            return false;
        });
    }


    /**
     * falciPrice must be non-null because it is unboxed for the subtraction. "transactionResult"
     * is the balance left after paying, for example 50 coins minus a price of 20 gives 30.0.
     */
    public void switchToSendFalFragment(Fragment fragment, String falciID, Double falciPrice, String falciName) {
        Bundle fragmentExtras = new Bundle();
        fragmentExtras.putString("email", uMail);
        fragmentExtras.putString("falciID", falciID);
        fragmentExtras.putString("falciName", falciName);
        fragmentExtras.putDouble("transactionResult", coins - falciPrice);
        fragmentExtras.putDouble("diamonds", diamonds);
        fragmentExtras.putString("name", uName);
        fragmentExtras.putString("surname", uSurname);
        fragmentExtras.putString("ppUri", uPhotoUri);
        commitFragmentTransaction(fragment, fragmentExtras);

    }

    /**
     * Here the "email" key carries the falciEmail argument rather than uMail.
     */
    public void switchToReadFalFragment(Fragment fragment, String noteText, String falciEmail) {
        Bundle fragmentExtras = new Bundle();
        fragmentExtras.putString("falResultText", noteText);
        fragmentExtras.putString("email", falciEmail);
        commitFragmentTransaction(fragment, fragmentExtras);

    }

    /**
     * Highlights the fallarim item without firing its click handler, then shows the given fragment
     * with only the user's email.
     */
    public void switchToFallarimFragment(Fragment fragment) {
        Bundle fragmentExtras = new Bundle();
        fragmentExtras.putString("email", uMail);
        navDrawer.setSelection(drawerFallarim, false);
        commitFragmentTransaction(fragment, fragmentExtras);
    }

    public void switchToProductsFragment(Fragment fragment) {
        Bundle fragmentExtras = new Bundle();
        fragmentExtras.putString("email", uMail);
        navDrawer.setSelection(drawerBuyCredits, false);
        commitFragmentTransaction(fragment, fragmentExtras);
    }

    /**
     * The extras and the highlighted drawer item depend on the fragment's type: the spinning wheel
     * gets the balance and wheel tokens, products only a highlight, and messaging the name and
     * photo. Any other type gets just the email, which every type receives.
     */
    public void switchToSpecifiedFragment(Fragment fragment) {
        Bundle fragmentExtras = new Bundle();
        if (fragment instanceof FragmentSpinningWheel) {
            fragmentExtras.putString("coins", Cs.removeDoublePrecision(coins));
            fragmentExtras.putDouble("wheelToken", uWheelToken);
            navDrawer.setSelection(drawerSpinningWheel, false);
        } else if (fragment instanceof FragmentProducts) {
            navDrawer.setSelection(drawerBuyCredits, false);
        } else if (fragment instanceof FragmentMedyumMessaging) {
            fragmentExtras.putString("name", uName);
            fragmentExtras.putString("surname", uSurname);
            fragmentExtras.putString("ppUri", uPhotoUri);
            navDrawer.setSelection(drawerMedyum, false);
        }
        fragmentExtras.putString("email", uMail);
        commitFragmentTransaction(fragment, fragmentExtras);
    }

    /**
     * Shared by onCreate and the switchTo methods: it records the fragment as selectedFragment,
     * tags it by class name, and adds it to the back stack so Back returns to the previous screen.
     * A null bundle leaves the fragment's arguments unset.
     */
    private void commitFragmentTransaction(Fragment targetFragment, Bundle fragmentExtras) {
        selectedFragment = targetFragment;
        if (fragmentExtras != null)
            selectedFragment.setArguments(fragmentExtras);
        String tagName = selectedFragment.getClass().getName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(tagName);
        transaction.replace(R.id.fragment_container, selectedFragment, tagName);
        transaction.commit();
    }

    /**
     * Only OK results from the purchase flow are passed on to handlePurchase; cancellations and
     * other codes are just logged.
     */
    private void setupBillingClient() {
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    handlePurchase(billingResult, purchases);
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Log.d("HEHEHE", "purchase updated: " + " User cancelled.");
                } else {
                    Log.d("HEHEHE", "purchase updated: " + " " + billingResult.getResponseCode());
                }
            }
        }).build();

        acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                Log.d("HEHEHE", "Purchase acknowledged." + billingResult.getResponseCode());
            }
        };
        // Once the connection is ready, every in-app purchase still owned is consumed, which lets
        // those products be bought again. Purchases are not credited here, so a purchase owned at
        // this point is consumed without the user document being incremented in this path.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    Log.d("Billing result", "Billing setup finised OK.");
                    Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    for (Purchase purchase : purchasesResult.getPurchasesList()) {
                        Log.d("Billing result", purchase.getSku());
                        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(BillingResult billingResult, String s) {
                                Log.d("HEHEHE", "onConsumeAsyncResponse: " + billingResult.getResponseCode() + "String: " + s);
                            }
                        });
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d("Billing result: ", "billing disconnected");
            }
        });
    }

    /**
     * For each purchase in the PURCHASED state, the product document named by its SKU gives the
     * amount ("productValue") and "productID". An id containing "zumrut" increments diamonds, any
     * other increments coins. Only after the increment succeeds does the success dialog appear and
     * the transaction record get written. The acknowledgement is sent right after the product read
     * is started, so it does not wait for the credit to succeed, and it is skipped for purchases
     * already acknowledged.
     */
    private void handlePurchase(BillingResult billingResult, List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                Log.d("HEHEHE", "onPurchaseUpdated: " + " " + purchase.getSku());
                FirebaseFirestore.getInstance().collection("Products").document(purchase.getSku()).get().addOnSuccessListener(documentSnapshot -> {
                    Double productValue = documentSnapshot.getDouble("productValue");
                    String productName = documentSnapshot.getString("productID");
                    if (productName.contains("zumrut")) {
                        // FieldValue.increment adds on the server, so a concurrent change to the
                        // balance is not overwritten. The snapshot listener then brings the new
                        // value back into the diamonds field.
                        docRefUser.update("diamonds", FieldValue.increment(productValue.doubleValue())).addOnSuccessListener(aVoid -> {
                            String formattedCs = Cs.removeDoublePrecision(productValue);
                            showPurchaseSuccessDialog(formattedCs, true);
                            setTransactionToDatabase(purchase);
                        });
                    } else {
                        docRefUser.update("coins", FieldValue.increment(productValue.doubleValue())).addOnSuccessListener(aVoid -> {
                            String formattedCs = Cs.removeDoublePrecision(productValue);
                            showPurchaseSuccessDialog(formattedCs, false);
                            setTransactionToDatabase(purchase);
                        });
                    }
                });
                if (!purchase.isAcknowledged()) {
                    Log.d("HEHEHE", "Acknowledging purchase.");
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                }
            }
        }
    }

    /**
     * prize is the formatted amount placed before the string resource, and the diamond flag picks
     * both the message resource and the icon.
     */
    private void showPurchaseSuccessDialog(String prize, boolean diamond) {
        PrettyDialog pdialog = new PrettyDialog(this);
        pdialog.setTitle(getResources().getString(R.string.success_purchasing))
                .addButton(getResources().getString(R.string.ok), R.color.pdlg_color_white, R.color.pdlg_color_green, pdialog::dismiss);
        if (diamond)
            pdialog.setMessage(prize + getResources().getString(R.string.diamond_given_to_your_account))
                    .setIcon(R.drawable.ic_confetti);
        else
            pdialog.setMessage(prize + getResources().getString(R.string.purchase_given_to_your_account))
                    .setIcon(R.drawable.ic_diamond);
        pdialog.show();
}

    /**
     * Each record is stored under a document id produced by Cs.getFormattedTimeStamp; because set
     * replaces the document, a repeated id keeps only the last purchase written under it.
     */
    private void setTransactionToDatabase(Purchase purchase) {
        DocumentReference docRefTransactions = FirebaseFirestore.getInstance().collection("Transactions").document(Cs.getFormattedTimeStamp());
        Map<String, Object> transactionMap = new HashMap<>();
        transactionMap.put("email", uMail);
        transactionMap.put("unixTime", purchase.getPurchaseTime());
        transactionMap.put("orderID", purchase.getOrderId());
        transactionMap.put("productID", purchase.getSku());
        docRefTransactions.set(transactionMap);
    }

    private void initMoPubAds() {
        // The banner view comes from the activity layout, so this runs after setContentView. The
        // listener only logs the banner's lifecycle events.
        moPubView = findViewById(R.id.adBannerContainer);
        moPubView.setAdUnitId("MOPUB_AD_UNIT_ID_PLACEHOLDER");
        moPubView.loadAd();
        moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                Log.d("MoPub", banner.getAdUnitId() + "onBannerLoaded");
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                Log.d("MoPub", banner.getAdUnitId() + banner.getAdFormat() + banner.getAdSize() + "Test:" + banner.getTesting() + "onBannerFailed error Code: " + errorCode);
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                Log.d("MoPub", banner.getAdUnitId() + "onBannerClicked");
            }

            @Override
            public void onBannerExpanded(MoPubView banner) {
                Log.d("MoPub", banner.getAdUnitId() + "onBannerExpanded");
            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {
                Log.d("MoPub", banner.getAdUnitId() + "onBannerCollapsed");
            }
        });
    }

    /**
     * The banner is destroyed and the Firestore listener removed before super.onDestroy, so no
     * snapshot callback updates views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (moPubView != null)
            moPubView.destroy();
        userListener.remove();
        super.onDestroy();
    }
}
