/*
 * Checks how FalGenerator builds a reading from stored paragraphs and records which ones were
 * used. Each test empties the store, writes per-section counts and three numbered paragraphs per
 * section, and creates a user whose histories list paragraph ids already sent. It then runs
 * generateFal and waits on the main looper for the listener's text. The expected text joins the
 * starter, job, symbol, relationship and ender sections with newlines, in that order, and any
 * section with no unused id gives the terminator.
 */
package com.syvator.falcibilge;

import com.google.firebase.firestore.DocumentReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The rules of FalGenerator, which builds the readings that the admin sends. */
@RunWith(RobolectricTestRunner.class)
public class FalGeneratorTest {

    /**
     * The marker that stands in for a section that has run out; expected strings are built from
     * it, not from its literal text.
     */
    private static final String T = Cs.TERMINATOR;

    @Before
    public void setUp() {
        // Without this, counts, paragraphs and histories written by an earlier test would still be
        // in the store.
        Fixtures.reset();
    }

    /** GeneratedFals/counts with every count 1, then the given overrides. */
    static void counts(Object... overrides) {
        Map<String, Object> counts = new HashMap<>();
        for (String name : new String[]{"starterCount", "enderCount", "symbolCount", "mInJobCount", "mNoJobCount",
                "mStudentCount", "mInRelationCount", "mNoRelationCount", "mSeperatedCount", "fInJobCount",
                "fNoJobCount", "fStudentCount", "fInRelationCount", "fNoRelationCount", "fSeperatedCount"}) {
            counts.put(name, 1L);
        }
        // Overrides come as name, value pairs and replace the defaults; an odd-length array throws
        // ArrayIndexOutOfBoundsException at its last name.
        for (int i = 0; i < overrides.length; i += 2) {
            counts.put((String) overrides[i], overrides[i + 1]);
        }
        Fixtures.doc("GeneratedFals/counts").set(counts);
        Fixtures.idle();
    }

    /** Paragraphs 1-3 of each section: S, Y, E (starter, symbol, ender), MJ/MR and FJ/FR (job, relationship by gender). */
    static void paragraphs() {
        for (int n = 1; n <= 3; n++) {
            Fixtures.put("GeneratedFals/starter/FalParagraphs/" + n, "paragraph", "S" + n);
            Fixtures.put("GeneratedFals/symbol/FalParagraphs/" + n, "paragraph", "Y" + n);
            Fixtures.put("GeneratedFals/ender/FalParagraphs/" + n, "paragraph", "E" + n);
            // Only the inJob and inRelationship branches get paragraphs, which matches the job and
            // martialStatus that generator writes for every user.
            Fixtures.put("GeneratedFals/male/Jobs/inJob/FalParagraphs/" + n, "paragraph", "MJ" + n);
            Fixtures.put("GeneratedFals/male/Relationships/inRelationship/FalParagraphs/" + n, "paragraph", "MR" + n);
            Fixtures.put("GeneratedFals/female/Jobs/inJob/FalParagraphs/" + n, "paragraph", "FJ" + n);
            Fixtures.put("GeneratedFals/female/Relationships/inRelationship/FalParagraphs/" + n, "paragraph", "FR" + n);
        }
    }

    /** A user in a job and a relationship with the given histories (starter, ender, symbol, job, relationship) and a waiting fal t1. */
    private static FalGenerator generator(String email, String gender, String starter, String ender, String symbol,
                                          String job, String relation) {
        Fixtures.put("Users/" + email, "email", email, "name", "Can", "surname", "Ak", "age", 25L, "gender", gender,
                "job", "inJob", "martialStatus", "inRelationship", "arrStarter", starter, "arrEnder", ender,
                "arrSymbol", symbol, "arrInJob", job, "arrInRelation", relation);
        Fixtures.put("IncomingFals/t1", "status", "waiting", "email", email);
        Fixtures.put("Users/" + email + "/Fals/t1", "status", "waiting", "email", email);
        DocumentReference user = Fixtures.doc("Users/" + email);
        FalGenerator generator = new FalGenerator(RuntimeEnvironment.getApplication(), user, "t1", "f1", "Ayla", false);
        Fixtures.idle();
        return generator;
    }

    private static String generate(FalGenerator generator) {
        // A one-element array, because the lambda can only capture an effectively final local; it
        // stays null if the listener has not fired by the time idle returns.
        String[] text = {null};
        generator.setFalGeneratedListener(generated -> text[0] = generated);
        generator.generateFal();
        Fixtures.idle();
        return text[0];
    }

    @Test
    public void usedIdsAreSkippedAndExhaustedSectionGivesTerminator() {
        counts("starterCount", 3L, "symbolCount", 2L);
        paragraphs();
        FalGenerator generator = generator("a@b.c", "female", "1;;3", "", "1;;2", "", "");

        // Starter ids 1 and 3 are used and the count is 3, which leaves S2. Symbol ids 1 and 2 are
        // both used and the count is 2, so that section becomes the terminator.
        assertEquals("S2\nFJ1\n" + T + "\nFR1\nE1", generate(generator));
    }

    @Test
    public void maleAndFemaleUsersReadTheirOwnCountsAndPaths() {
        counts("mInJobCount", 2L, "mInRelationCount", 2L);
        paragraphs();

        assertEquals("S1\nMJ2\nY1\nMR2\nE1", generate(generator("m@b.c", "male", "", "", "", "1;", "1;")));
        // With history "1;" and fInJobCount still 1, the female job section is exhausted. The male
        // generator above moves on to MJ2 because it reads mInJobCount 2.
        assertEquals("S1\n" + T + "\nY1\nFR1\nE1", generate(generator("f@b.c", "female", "", "", "", "1;", "")));
    }

    @Test
    public void historyGrowsAndSentTextLosesTerminatorAndNull() {
        counts("enderCount", 2L);
        paragraphs();
        FalGenerator generator = generator("a@b.c", "female", "", "1;", "", "", "");
        generate(generator);
        generator.setFinalResult(true, false, null);
        Fixtures.idle();

        Map<String, Object> user = Fixtures.get("Users/a@b.c");
        assertEquals("1;", user.get("arrStarter"));
        // Each history grows by the id just used: the empty starter and job histories become "1;",
        // and ender "1;" becomes "1;;2" after E2.
        assertEquals("1;;2", user.get("arrEnder"));
        assertEquals("1;", user.get("arrInJob"));
        assertEquals("S1\nFJ1\nY1\nFR1\nE2", Fixtures.get("IncomingFals/t1").get("falResultText"));

        generator.setFinalResult(false, false, "Kahve null falı" + T);
        Fixtures.idle();
        // Both the word null and the terminator are removed, which leaves two spaces where null
        // stood.
        assertEquals("Kahve  falı", Fixtures.get("IncomingFals/t1").get("falResultText"));
        assertEquals("Kahve  falı", Fixtures.get("Users/a@b.c/Fals/t1").get("falResultText"));
    }
}
