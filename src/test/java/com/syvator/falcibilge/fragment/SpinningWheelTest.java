/*
 * Tests the spinning-wheel fragment, opened in MainActivity for a customer with 120 coins and a
 * chosen number of wheel tokens, together with its static drawSlice. Slices are SpinningWheel
 * documents, each with a coin amount, items, and a weight, w. Spin tests press the spin button and
 * then check coins, wheelToken and the texts shown. Draw tests pass drawSlice the slice snapshots
 * and a Random whose nextDouble returns a fixed value, so each draw has a known result.
 */
package com.syvator.falcibilge.fragment;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.syvator.falcibilge.Fixtures;
import com.syvator.falcibilge.R;
import com.syvator.falcibilge.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertEquals;

/** The spinning wheel, opened from MainActivity, and its weighted draw. */
@RunWith(RobolectricTestRunner.class)
public class SpinningWheelTest {

    private static final String EMAIL = "a@b.c";

    @Before
    public void setUp() {
        Fixtures.reset();
    }

    private static MainActivity openWheel(double wheelToken) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, Fixtures.customer(EMAIL, 120.0)).setup().get();
        // The token count is written after setup and before the fragment opens, so the fragment
        // reads this value.
        Fixtures.doc("Users/" + EMAIL).update("wheelToken", wheelToken);
        Fixtures.idle();
        activity.switchToSpecifiedFragment(new FragmentSpinningWheel());
        Fixtures.idle();
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static double number(String field) {
        return ((Number) Fixtures.get("Users/" + EMAIL).get(field)).doubleValue();
    }

    private static List<DocumentSnapshot> slices() {
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection("SpinningWheel").get();
        Fixtures.idle();
        return task.getResult().getDocuments();
    }

    /**
     * Only nextDouble is overridden, so a draw is fixed only because drawSlice draws through
     * nextDouble.
     */
    private static Random fixed(double value) {
        return new Random() {
            @Override
            public double nextDouble() {
                return value;
            }
        };
    }

    @Test
    public void spinWithTokenCreditsDrawnSliceAndSpendsToken() {
        // Slice 0 has weight 0 and is never drawn, so the spin lands on slice 1, worth 20 coins.
        Fixtures.put("SpinningWheel/0", "items", 50L, "w", 0L);
        Fixtures.put("SpinningWheel/1", "items", 20L, "w", 3L);
        MainActivity activity = openWheel(2.0);

        assertEquals("Çevirme hakkı: 2", text(activity, R.id.tvWheelToken));
        ViewGroup slices = activity.findViewById(R.id.llWheelSlices);
        // Weight-zero slices are still shown on the wheel: both appear, and the first shows 50.
        assertEquals(2, slices.getChildCount());
        assertEquals("50", ((TextView) slices.getChildAt(0).findViewById(R.id.tvSliceCoins)).getText().toString());

        activity.findViewById(R.id.bSpinWheel).performClick();
        Fixtures.idle();
        // Coins go 120 + 20 = 140, and one token is spent, 2 to 1.
        assertEquals(140.0, number("coins"), 0);
        assertEquals(1.0, number("wheelToken"), 0);
        assertEquals("Tebrikler! 20 altın kazandınız.", text(activity, R.id.tvWheelResult));
        assertEquals("Çevirme hakkı: 1", text(activity, R.id.tvWheelToken));
    }

    @Test
    public void spinWithoutTokenChangesNothing() {
        Fixtures.put("SpinningWheel/0", "items", 20L, "w", 1L);
        // With zero tokens, the press must neither draw nor write anything.
        MainActivity activity = openWheel(0.0);

        activity.findViewById(R.id.bSpinWheel).performClick();
        Fixtures.idle();
        assertEquals(120.0, number("coins"), 0);
        assertEquals(0.0, number("wheelToken"), 0);
        assertEquals("Çevirme hakkınız kalmadı.", text(activity, R.id.tvWheelResult));
    }

    @Test
    public void spinLeftBeforeItsAnswerStillCreditsTheSlice() {
        Fixtures.put("SpinningWheel/0", "items", 20L, "w", 1L);
        MainActivity activity = openWheel(1.0);

        activity.findViewById(R.id.bSpinWheel).performClick();
        // Leaving right after the press: the credit and the token spend must still be written once
        // the pending work runs.
        activity.onBackPressed();
        Fixtures.idle();
        // Coins go 120 + 20 = 140, and tokens go 1 - 1 = 0.
        assertEquals(140.0, number("coins"), 0);
        assertEquals(0.0, number("wheelToken"), 0);
    }

    @Test
    public void drawSliceNeverDrawsWeightZeroAndAlwaysTheOnlyWeightedSlice() {
        Fixtures.put("SpinningWheel/0", "items", 10L, "w", 0L);
        Fixtures.put("SpinningWheel/1", "items", 20L, "w", 4L);
        Fixtures.put("SpinningWheel/2", "items", 30L, "w", 0L);
        List<DocumentSnapshot> slices = slices();
        // Draws at both ends of [0, 1) and in the middle all land on the only weighted slice, id
        // 1.
        for (double r : new double[]{0.0, 0.5, 0.999999}) {
            assertEquals("1", FragmentSpinningWheel.drawSlice(slices, fixed(r)).getId());
        }
    }

    @Test
    public void drawSliceSplitsByWeight() {
        Fixtures.put("SpinningWheel/0", "items", 10L, "w", 1L);
        Fixtures.put("SpinningWheel/1", "items", 20L, "w", 3L);
        List<DocumentSnapshot> slices = slices();
        // w / sum: the first slice takes a quarter of the draws, the second the rest.
        assertEquals("0", FragmentSpinningWheel.drawSlice(slices, fixed(0.2)).getId());
        // 0.3 is past the quarter, so it falls in slice 1's share, as does 0.99 near the top.
        assertEquals("1", FragmentSpinningWheel.drawSlice(slices, fixed(0.3)).getId());
        assertEquals("1", FragmentSpinningWheel.drawSlice(slices, fixed(0.99)).getId());
    }
}
