/*
 * Collects the string keys the app reads and writes for database collections, user fields,
 * preferences and products, plus static helpers used across screens. The mapping helpers turn UI
 * choices into the stored values: a localized gender label, and integer positions for job and
 * relationship. Other helpers build relative-time text and timestamp strings, and wrap toasts,
 * connectivity checks and keyboard hiding. The purchase path runs from showNoDiamondsDialog's
 * "yes" button into startSkuForDiamond, which casts the view's context to MainActivity and uses
 * that activity's billing client. The class keeps no mutable state; each member is either a
 * constant or a method that works only from its arguments and the clock.
 */
package com.syvator.falcibilge;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.firebase.Timestamp;
import com.syvator.falcibilge.activity.MainActivity;
import com.syvator.falcibilge.fragment.FragmentProducts;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import libs.mjn.prettydialog.PrettyDialog;

public class Cs {
    /**
     * DB_ names are collection keys and U_ names are field keys of a user record; the values are
     * the keys as stored, so renaming one means code no longer finds data already written under
     * the old string.
     */
    public static final String DB_USERS = "Users";
    public static final String U_GENDER = "gender";
    public static final String U_DISPLAYED_GENDER = "displayedGender";
    public static final String U_DISPLAYED_MARTIAL = "displayedMartial";
    public static final String U_DISPLAYED_JOB = "displayedJob";
    public static final String U_PP_URI = "ppUri";
    public static final String U_NAME = "name";
    public static final String U_SURNAME = "surname";
    public static final String U_AGE = "age";
    public static final String U_EMAIL = "email";
    public static final String U_COINS = "coins";
    public static final String U_DIAMONDS = "diamonds";
    public static final String U_JOB = "job";
    public static final String U_MARTIAL = "martialStatus";
    public static final String U_DOB = "dob";

    public static final String U_TIME_STAMP = "timeStamp";
    public static final String U_WHEEL_TOKEN = "wheelToken";
    public static final String U_DEVICE_TOKEN = "deviceToken";

    /**
     * The ARRAY_ keys and the SELECTED_ID_ keys below pair up by topic: starter, ender, symbol,
     * job and martial.
     */
    public static final String ARRAY_STARTER = "arrStarter";
    public static final String ARRAY_ENDER = "arrEnder";
    public static final String ARRAY_SYMBOL = "arrSymbol";

    //joblar
    public static final String ARRAY_JOB = "arrJob";
    public static final String ARRAY_STUDENT = "arrStudent";
    public static final String ARRAY_IN_JOB = "arrInJob";
    public static final String ARRAY_NOJOB = "arrNoJob";

    //evlilik
    public static final String ARRAY_MARTIAL = "arrMartial";
    public static final String ARRAY_INRELATION = "arrInRelation";
    public static final String ARRAY_NORELATION = "arrNoRelation";
    public static final String ARRAY_SEPERATED = "arrSeperated";

    public static final String SELECTED_ID_STARTER = "selectedStarter";
    public static final String SELECTED_ID_ENDER = "selectedEnder";
    public static final String SELECTED_ID_SYMBOL = "selectedSymbol";
    public static final String SELECTED_ID_JOB = "selectedJob";
    public static final String SELECTED_ID_MARTIAL = "selectedMartial";

    //Genders
    public static final String GENDER_FEMALE = "female";
    public static final String GENDER_MALE = "male";
    public static final String GENDER_OTHER = "otherGender";

    /**
     * getDBJob returns only JOB_INJOB, JOB_NO_JOB or JOB_STUDENT; JOB_HOUSEWIFE is not produced by
     * any method in this class.
     */
    public static final String JOB_NO_JOB = "noJob";
    public static final String JOB_INJOB = "inJob";
    public static final String JOB_STUDENT = "student";
    public static final String JOB_HOUSEWIFE = "housewife";

    //MartialStatus
    public static final String MARTIAL_IN_RELATIONSHIP = "inRelationship";
    public static final String MARTIAL_NO_RELATIONSHIP = "noRelationship";
    public static final String MARTIAL_SEPERATED = "seperated";

    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String SHOW_DIALOG = "showDialog";

    public static final String IS_LOGGED_IN_ONCE = "isLoggedInOnce";
    public static final String FIRST_LAUNCH = "isFirstLaunch";
    public static final String JOINED_FORM = "joinedForm";

    public static final String ORDER_ID = "orderID";
    public static final String PRODUCT_ID = "productID";
    public static final String PRODUCT_VALUE = "productValue";
    public static final String FROM_READ_FAL_NOTE = "fromReadFalNote";
    public static final String FROM_MEDYUM_NOTE = "fromMedyum";
    public static final String NOTE_CHANNEL_1 = "channel1";
    public static final String IS_NEW_TOKEN = "isNewToken";

    //Magazin için
    public static final String DB_PRODUCTS = "Products";
    public static final String DB_TRANSACTIONS = "Transactions";
    /**
     * startSkuForDiamond requests zumrut_3 for the regular case and zumrut_10 for the
     * energy-master case.
     */
    public static final String PRODUCT_ZUMRUT_3_ID = "zumrut_3";
    public static final String PRODUCT_ZUMRUT_10_ID = "zumrut_10";

    //falci fotoların uri, falıcı isim, id
    public static final String FALCI_PHOTO_URI = "falciPhotoRes";
    public static final String FALCI_NAME = "falciName";
    public static final String FALCI_ID = "falciID";
    public static final String FALCI_IS_EXPENSIVE = "hasExpensive";


    public static final String NAME_PLACEHOLDER = "$n";
    public static final String FALCI_PLACEHOLDER = "$f";
    public static final String FAL_RESULT_TEXT = "falResultText";
    public static final String COUNT_SYMBOL = "symbolCount";
    public static final String COUNT_STARTER = "starterCount";

    /**
     * Counters are split by gender (m/f prefix) and by job or relationship group, matching the
     * ARRAY_ groups above.
     */
    public static final String COUNT_M_STUDENT = "mStudentCount";
    public static final String COUNT_F_STUDENT = "fStudentCount";

    public static final String COUNT_M_NOJOB = "mNoJobCount";
    public static final String COUNT_F_NOJOB = "fNoJobCount";

    public static final String COUNT_M_INJOB = "mInJobCount";
    public static final String COUNT_F_INJOB = "fInJobCount";

    public static final String COUNT_M_NORELATION = "mNoRelationCount";
    public static final String COUNT_F_NORELATION = "fNoRelationCount";

    public static final String COUNT_M_INRELATION = "mInRelationCount";
    public static final String COUNT_F_INRELATION = "fInRelationCount";

    public static final String COUNT_M_SEPERATED = "mSeperatedCount";
    public static final String COUNT_F_SEPERATED = "fSeperatedCount";

    public static final String COUNT_ENDER = "enderCount";

    public static final String FAL_PARAGRAPH = "paragraph";
    public static final String DB_GENERATED_FALS = "GeneratedFals";

    //admob
    public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    public static final String ADMOB_REWARDED_ID = "YOUR_ADMOB_REWARDED_ID";

    public static final String MOPUB_INTER_ID = "YOUR_MOPUB_INTER_ID";
    public static final String MOPUB_REWARDED_VIDEO_ID = "YOUR_MOPUB_REWARDED_VIDEO_ID";
    public static final String MOPUB_BANNER_ID = "YOUR_MOPUB_BANNER_ID";

    public static final int RC_SIGN_IN = 2;

    public static final String DB_FALCIS = "Falcis";
    public static final String DB_MEDYUM_CHATS_IN_ADMIN = "MedyumChats";
    public static final String DB_MEDYUM_CHAT = "MedyumChat";
    public static final String DB_MEDYUM_WELCOME = "MedyumWelcome";
    public static final String LAST_MESSAGE = "lastMessage";

    //ChatRoom
    public static final String DB_MESSAGES = "Messages";
    public static final String CHAT_MESSAGE = "message";

    //LOGS
    public static final String LOGS = "FalciLogs";

    //Feedbacks
    public static final String DB_FEEDBACK = "Feedback";
    public static final String FEEDBACK_RESPONSE = "feedbackResponse";
    public static final String FEEDBACK_TEXT = "feedbackText";
    public static final String FEEDBACK_RATING = "feedbackRating";

    public static final String DB_ADMINS = "Admins";

    //ilişkiler
    public static final String DB_RELATIONSHIPS = "Relationships";
    public static final String DB_JOBS = "Jobs";

    public static final String IS_ADMIN = "isAdmin";

    //fal dataları
    public static final String DB_FAL_STARTER = "starter";
    public static final String DB_FAL_ENDER = "ender";
    public static final String DB_SYMBOL = "symbol";

    public static final String DB_INCOMING_FALS = "IncomingFals";

    //Last seen
    public static final String DB_LAST_SEEN = "LastSeen";

    //transaction result
    public static final String TRANSACTION_RESULT = "transactionResult";
    public static final String PURCHASE_TIME = "purchaseTime";
    public static final String PURCHASE_ACKNOWLEDGED = "acknowledged";

    //terminator
    public static final String TERMINATOR = "----BU FAL BİTMİŞ!----";

    public static final String TAG_FRAGMENT_HOME = "com.syvator.falcibilge.fragment.FragmentHome";
    public static final String TAG_FRAGMENT_MEDYUM_MESSAGING = "com.syvator.falcibilge.fragment.FragmentMedyumMessaging";

    /**
     * Reads the UTF-8 bytes as one unsigned big-endian number (signum 1) and prints it in
     * lowercase hex, zero-padded to at least 40 digits; for example "A" is the single byte 0x41,
     * so the result is 38 zeros followed by "41". Longer input gives more than 40 digits. Unlike
     * the other helpers this is an instance method, so it needs a Cs object.
     */
    public String toHex(String arg) {
        return String.format("%040x", new BigInteger(1, arg.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Compares against the current locale's labels, so the input must be a label from these same
     * resources. A null gender throws. Input that matches none of the three labels falls through to
     * GENDER_FEMALE.
     */
    public static String getDBGender(Context context, String gender) {
        Resources res = context.getResources();
        if (gender.equals(res.getString(R.string.gender_female)))
            return GENDER_FEMALE;
        else if (gender.equals(res.getString(R.string.gender_male))) {
            return GENDER_MALE;
        } else if (gender.equals(res.getString(R.string.gender_other))) {
            return GENDER_OTHER;
        }

        return GENDER_FEMALE;
    }

    /**
     * Maps a list position to a stored job value: 0–15 give inJob, 16–19 give noJob, 20 gives
     * student, and anything else, including negative positions or positions above 20, falls back
     * to noJob. For example, position 17 returns "noJob".
     */
    public static String getDBJob(int position) {
        if (position >= 0 && position <= 15)
            return JOB_INJOB;
        else if (16 <= position && position <= 19)
            return JOB_NO_JOB;

        else if (position == 20)
            return JOB_STUDENT;

        return JOB_NO_JOB;
    }

    /**
     * Positions 0–5 give inRelationship and 6–10 give noRelationship. Every other int, including
     * negatives and positions from 11 up, returns seperated, so position -1 and position 12 both
     * yield "seperated".
     */
    public static String getDBMartial(int position) {
        if (position >= 0 && position <= 5)
            return MARTIAL_IN_RELATIONSHIP;
        else if (6 <= position && position <= 10)
            return MARTIAL_NO_RELATIONSHIP;
        return MARTIAL_SEPERATED;
    }

    //stored items
    public static final String ITEMS = "items";

    public static final String ITEM_DRAWABLES = "itemDrawables";

    public static final String WEIGHT = "w";

    //Depoda falların gittiği yol
    public static final String STORAGE_FAL_IMAGES = "/fals";

    public static final String DB_COUNT = "counts";

    public static final String DB_SPINNING_WHEEL = "SpinningWheel";

    public static final String DB_FAL_PARAGRAPHS = "FalParagraphs";

    //status
    public static final String FAL_STATUS = "status";
    public static final String STATUS_WAITING = "waiting";
    public static final String STATUS_COMPLETED = "completed";
    public static final String STATUS_AUTO_COMPLETED = "autocompleted";

    public static final String IS_MEDYUM = "medyum";
    public static final String DB_FALS = "Fals";
    public static final String FAL_IMG_RES = "f1";

    public static final String IS_ENERGY_MASTER = "energyMaster";
    public static final String DB_ENERGY_MASTER_WELCOME = "EnergyMasterWelcome";
    public static final String DB_ENERGY_MASTER_CHAT = "EnergyMasterChat";
    public static final String UNIX_TIME = "unixTime";


    /**
     * Builds a two-button dialog. "Yes" starts the purchase and then dismisses; "No" only
     * dismisses.
     */
    public static void showNoDiamondsDialog(View view, boolean isEnergyMaster) {
        Resources res = view.getResources();
        PrettyDialog dialog = new PrettyDialog(view.getContext());

        dialog.setTitle(res.getString(R.string.no_diamonds_left))
                .setMessage(res.getString(R.string.do_you_want_to_buy_diamonds))
                .setIcon(R.drawable.ic_medyum)
                .addButton(res.getString(R.string.yes), R.color.pdlg_color_white, R.color.pdlg_color_green, () -> {
                    startSkuForDiamond(view, isEnergyMaster);
                    dialog.dismiss();
                })
                .addButton(res.getString(R.string.no), R.color.pdlg_color_white, R.color.pdlg_color_red, () -> {
                    dialog.dismiss();
                });

        // Sets the message and icon a second time, so the shown pair follows isEnergyMaster: the
        // energy-master text and icon, or the medyum ones. Both are set before show() is called.
        if (isEnergyMaster) {
            dialog.setMessage(res.getString(R.string.do_you_want_to_buy_energy_diamonds))
                    .setIcon(R.drawable.ic_energy_master);
        } else {
            dialog.setMessage(res.getString(R.string.do_you_want_to_buy_diamonds))
                    .setIcon(R.drawable.ic_medyum);
        }
        dialog.show();
    }

    /**
     * Asks the billing client for details of one in-app product, then launches the purchase flow
     * from the result callback. The view's context must be a MainActivity, because the cast throws
     * otherwise; the client is fetched from that activity again when the flow is launched.
     */
    public static void startSkuForDiamond(View view, boolean isEnergyMaster) {
        List<String> skuList = new ArrayList<>();

        if (!isEnergyMaster) {
            skuList.add(PRODUCT_ZUMRUT_3_ID);
        } else {
            skuList.add(PRODUCT_ZUMRUT_10_ID);
        }
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        MainActivity activity = (MainActivity) view.getContext();
        activity.getBillingClient().querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // When the query succeeds but returns no products, opens the products
                        // screen instead; the loop below then has nothing to do.
                        if (skuDetailsList.size() == 0) {
                            activity.switchToSpecifiedFragment(new FragmentProducts());
                        }
                        for (SkuDetails skuDetails : skuDetailsList) {
                            Log.d("HEHEHE", skuDetails.getTitle() + skuDetails.getPrice());
                            // Launches a flow for zumrut_3 in either case, and for zumrut_10 only
                            // when isEnergyMaster is true. Since only one SKU was requested, at
                            // most the matching one is normally present.
                            if (skuDetails.getSku().equals(Cs.PRODUCT_ZUMRUT_3_ID) || (isEnergyMaster && skuDetails.getSku().equals(Cs.PRODUCT_ZUMRUT_10_ID))) {
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
                                        .build();
                                BillingResult billingResult1 = activity.getBillingClient().launchBillingFlow((MainActivity) view.getContext(), billingFlowParams);
                                Log.d("HEHEHE", String.valueOf(billingResult1.getResponseCode()));
                            }
                        }

                    } else {
                        // On any non-OK response code the user sees a short toast, and the code is
                        // logged under the LOGS tag.
                        Toast.makeText(view.getContext(), "Satın alma hatası oluştu.", Toast.LENGTH_SHORT).show();
                        Log.d(Cs.LOGS, String.valueOf(billingResult.getResponseCode()));
                    }
                });
    }

    public static void makeToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the legacy active-network query. The method returns false when there is no active
     * network, and true only when that network reports it is connected.
     */
    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    public static Date currentDate() {
        return Calendar.getInstance().getTime();
    }

    /**
     * Passes the view's window token with flags 0, so the view must be attached to a window for
     * the keyboard to be hidden.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Returns null for a null date, a date later than the current clock, or a time at or before
     * the epoch (getTime() <= 0). Otherwise it picks a phrase by the elapsed whole minutes and
     * appends the suffix resource. The bucket bounds run contiguously from 0, so every remaining
     * value lands in exactly one branch. Integer division truncates before Math.round sees the
     * value. For example, 150 minutes gives 150/60 = 2 and the "about 2 hours" form, and 3000
     * minutes gives 3000/1440 = 2 days.
     */
    public static String getTimeAgo(Date date, Context context) {
        if (date == null) return null;

        long time = date.getTime();
        if (time > currentDate().getTime() || time <= 0) return null;

        int dim = getTimeDistanceInMinutes(time);
        String timeAgo = null;

        // Under one minute (0–59 seconds after truncation) uses the less/a/minute terms rather
        // than a number.
        if (dim == 0) {
            timeAgo = context.getResources().getString(R.string.date_util_term_less) + " " + context.getResources().getString(R.string.date_util_term_a) + " " + context.getResources().getString(R.string.date_util_unit_minute);
        } else if (dim == 1) {
            timeAgo = "1 " + context.getResources().getString(R.string.date_util_unit_minute);
        } else if (dim >= 2 && dim <= 44) {
            timeAgo = dim + " " + context.getResources().getString(R.string.date_util_unit_minutes);
        } else if (dim >= 45 && dim <= 89) {
            timeAgo = context.getResources().getString(R.string.date_util_prefix_about) + " " + context.getResources().getString(R.string.date_util_term_an) + " " + context.getResources().getString(R.string.date_util_unit_hour);
        } else if (dim >= 90 && dim <= 1439) {
            timeAgo = context.getResources().getString(R.string.date_util_prefix_about) + " " + (Math.round(dim / 60)) + " " + context.getResources().getString(R.string.date_util_unit_hours);
        } else if (dim >= 1440 && dim <= 2519) {
            timeAgo = "1 " + context.getResources().getString(R.string.date_util_unit_day);
        } else if (dim >= 2520 && dim <= 43199) {
            timeAgo = (Math.round(dim / 1440)) + " " + context.getResources().getString(R.string.date_util_unit_days);
        } else if (dim >= 43200 && dim <= 86399) {
            timeAgo = context.getResources().getString(R.string.date_util_prefix_about) + " " + context.getResources().getString(R.string.date_util_term_a) + " " + context.getResources().getString(R.string.date_util_unit_month);
        } else if (dim >= 86400 && dim <= 525599) {
            timeAgo = (Math.round(dim / 43200)) + " " + context.getResources().getString(R.string.date_util_unit_months);
        } else if (dim >= 525600 && dim <= 655199) {
            timeAgo = context.getResources().getString(R.string.date_util_prefix_about) + " " + context.getResources().getString(R.string.date_util_term_a) + " " + context.getResources().getString(R.string.date_util_unit_year);
        } else if (dim >= 655200 && dim <= 914399) {
            timeAgo = context.getResources().getString(R.string.date_util_prefix_over) + " " + context.getResources().getString(R.string.date_util_term_a) + " " + context.getResources().getString(R.string.date_util_unit_year);
        } else if (dim >= 914400 && dim <= 1051199) {
            timeAgo = context.getResources().getString(R.string.date_util_prefix_almost) + " 2 " + context.getResources().getString(R.string.date_util_unit_years);
        } else {
            timeAgo = context.getResources().getString(R.string.date_util_prefix_about) + " " + (Math.round(dim / 525600)) + " " + context.getResources().getString(R.string.date_util_unit_years);
        }

        return timeAgo + " " + context.getResources().getString(R.string.date_util_suffix);
    }

    /**
     * Returns the absolute gap to now in whole minutes, dropping leftover seconds and milliseconds
     * through long division. For example, a 119,999 ms gap gives 119 s and then 1 minute. The long
     * is widened to float for Math.round, which returns the int.
     */
    private static int getTimeDistanceInMinutes(long time) {
        long timeDistance = currentDate().getTime() - time;
        return Math.round((Math.abs(timeDistance) / 1000) / 60);
    }

    /**
     * The "###" pattern prints only the integer part with no grouping separators, rounded with
     * DecimalFormat's default half-even mode: 2.5 prints "2", 3.5 prints "4". If formatting
     * throws, the plain String.valueOf form is returned instead.
     */
    public static String removeDoublePrecision(Double value) {
        try {
            DecimalFormat df = new DecimalFormat("###");
            return df.format(value);
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }

    /**
     * Formats the current Firebase Timestamp as year-month-day, then a literal "||", then 24-hour
     * hours:minutes:seconds. German locale symbols are used, and the time is in the device's
     * default time zone.
     */
    public static String getFormattedTimeStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'||'HH:mm:ss", Locale.GERMANY);
        return sdf.format(Timestamp.now().toDate());
    }
}
