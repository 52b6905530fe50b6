/*
 * Checks that the home screen lists the Falcis documents by w, highest first, and shows the
 * balance and name from the launch intent. It also checks that a falci added while the screen runs
 * appears, and that a destroyed screen keeps its last balance.
 */
package com.syvator.falcibilge;

import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvator.falcibilge.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** The home screen lists the falcis by w, highest first, with the user's balance. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        Fixtures.reset();
    }

    @Test
    public void homeListsFalcisByWeightAndShowsBalance() {
        Fixtures.put("Falcis/a", "falciName", "Ayla", "falciID", "a", "falciCost", 50.0, "w", 1L);
        // Bora has the larger w, so it must come first even though it was written second.
        Fixtures.put("Falcis/b", "falciName", "Bora", "falciID", "b", "falciCost", 75.0, "w", 5L);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, Fixtures.customer("a@b.c", 120.0)).setup();
        MainActivity activity = main.get();
        Fixtures.idle();

        RecyclerView rv = Fixtures.list(activity, R.id.rvFalcis);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Bora", ((TextView) rv.getChildAt(0).findViewById(R.id.tvItemFalciName)).getText().toString());
        // Cost 75.0 and balance 120.0 both show without a decimal part.
        assertEquals("75", ((TextView) rv.getChildAt(0).findViewById(R.id.tvFalciCost)).getText().toString());
        assertEquals("120", ((Button) activity.findViewById(R.id.bCoins)).getText().toString());
        assertEquals("Ayşe Yılmaz", ((TextView) activity.findViewById(R.id.tvToolbarName)).getText().toString());

        Fixtures.put("Falcis/c", "falciName", "Cem", "falciID", "c", "falciCost", 10.0, "w", 9L);
        // Laying the list out again turns the changed adapter data into child views; Cem, with w
        // 9, now heads the list.
        Fixtures.layout(rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Cem", ((TextView) rv.getChildAt(0).findViewById(R.id.tvItemFalciName)).getText().toString());

        // A destroyed screen no longer follows the user's balance.
        main.pause().stop().destroy();
        Fixtures.doc("Users/a@b.c").update("coins", 999.0);
        Fixtures.idle();
        // The store now holds 999.0, but the destroyed activity's coins field must still hold the
        // 120.0 it loaded.
        assertEquals(120.0, activity.coins, 0);
    }
}
