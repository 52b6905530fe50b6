/*
 * Loads every wheel slice once and lists each with its coin amount and picture, then spins on tap.
 * spin checks the local token count and picks a slice through drawSlice. One update then adds the
 * prize to the user's coins and takes one token. The shown count and result change only after that
 * update succeeds, and the button stays disabled until then.
 */
package com.syvator.falcibilge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.syvator.falcibilge.Cs;
import com.syvator.falcibilge.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The wheel of fortune. Each SpinningWheel document is a slice: items is the coins it gives,
 * itemDrawables its picture and w its weight. A spin costs one wheel token and draws a slice with
 * probability w / sum of all w.
 */
public class FragmentSpinningWheel extends Fragment {

    private final Random random = new Random();
    /**
     * Empty until the slice query returns. A spin before that finds a zero sum in drawSlice and
     * does nothing.
     */
    private List<DocumentSnapshot> slices = new ArrayList<>();
    private DocumentReference docRefUser;
    /**
     * A local copy of the token count from the arguments. It drops by one per confirmed spin, so
     * the check in spin follows the stored value.
     */
    private double wheelToken;
    private TextView tvWheelToken, tvWheelResult;
    private Button bSpinWheel;
    private View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_spinning_wheel, container, false);
        docRefUser = FirebaseFirestore.getInstance().collection(Cs.DB_USERS).document(getArguments().getString(Cs.U_EMAIL));
        wheelToken = getArguments().getDouble(Cs.U_WHEEL_TOKEN);
        tvWheelToken = v.findViewById(R.id.tvWheelToken);
        tvWheelResult = v.findViewById(R.id.tvWheelResult);
        bSpinWheel = v.findViewById(R.id.bSpinWheel);
        LinearLayout llWheelSlices = v.findViewById(R.id.llWheelSlices);
        showWheelToken();

        FirebaseFirestore.getInstance().collection(Cs.DB_SPINNING_WHEEL).get().addOnSuccessListener(snapshots -> {
            slices = snapshots.getDocuments();
            for (DocumentSnapshot slice : slices) {
                View item = inflater.inflate(R.layout.item_wheel_slice, llWheelSlices, false);
                ((TextView) item.findViewById(R.id.tvSliceCoins)).setText(Cs.removeDoublePrecision(slice.getDouble(Cs.ITEMS)));
                Glide.with(v.getContext()).load(slice.getString(Cs.ITEM_DRAWABLES)).into((ImageView) item.findViewById(R.id.ivSlice));
                llWheelSlices.addView(item);
            }
        });
        bSpinWheel.setOnClickListener(c -> spin());
        return v;
    }

    private void showWheelToken() {
        tvWheelToken.setText(v.getContext().getString(R.string.wheel_tokens, Cs.removeDoublePrecision(wheelToken)));
    }

    private void spin() {
        if (wheelToken < 1) {
            tvWheelResult.setText(R.string.no_wheel_token);
            return;
        }
        DocumentSnapshot prize = drawSlice(slices, random);
        if (prize == null) return;
        bSpinWheel.setEnabled(false);
        double coinsWon = prize.getDouble(Cs.ITEMS);
        // FieldValue.increment changes the stored values relative to what they hold when the write
        // lands. The prize is therefore added to the current balance, not to a local copy.
        docRefUser.update(Cs.U_COINS, FieldValue.increment(coinsWon), Cs.U_WHEEL_TOKEN, FieldValue.increment(-1))
                .addOnSuccessListener(aVoid -> {
                    wheelToken--;
                    showWheelToken();
                    tvWheelResult.setText(v.getContext().getString(R.string.wheel_won, Cs.removeDoublePrecision(coinsWon)));
                    bSpinWheel.setEnabled(true);
                });
    }

    /**
     * Draws one slice with probability w / sum of all w; null when no slice has weight.
     */
    static DocumentSnapshot drawSlice(List<DocumentSnapshot> slices, Random random) {
        double sum = 0;
        for (DocumentSnapshot slice : slices) sum += slice.getDouble(Cs.WEIGHT);
        // r falls in [0, sum), and the loop walks the cumulative weights. With weights 1 and 3 the
        // sum is 4, and nextDouble 0.5 gives r = 2. The first slice fails 2 < 1 and leaves r = 1,
        // and the second slice takes it since 1 < 3.
        double r = random.nextDouble() * sum;
        for (DocumentSnapshot slice : slices) {
            double w = slice.getDouble(Cs.WEIGHT);
            // The w > 0 test skips zero-weight slices. When every weight is 0, sum and r are 0 and
            // the loop ends with null.
            if (w > 0 && r < w) return slice;
            r -= w;
        }
        return null;
    }
}
