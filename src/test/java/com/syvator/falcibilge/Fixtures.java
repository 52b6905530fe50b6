package com.syvator.falcibilge;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.syvator.falcibilge.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test helpers: an empty store for each test, documents by path, and the main looper run
 * until the store's answers have arrived.
 */
public final class Fixtures {

    private Fixtures() {
    }

    /** Empties the in-memory store; call first in each test (Robolectric keeps static state). */
    public static void reset() {
        FirebaseFirestore.getInstance().clearPersistence();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The document at a path such as "Users/a@b.c/Fals/1". */
    public static DocumentReference doc(String path) {
        String[] parts = path.split("/");
        DocumentReference ref = FirebaseFirestore.getInstance().collection(parts[0]).document(parts[1]);
        for (int i = 2; i < parts.length; i += 2) {
            ref = ref.collection(parts[i]).document(parts[i + 1]);
        }
        return ref;
    }

    /** Writes a document from key, value pairs. */
    public static void put(String path, Object... keysAndValues) {
        Map<String, Object> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        doc(path).set(data);
        idle();
    }

    /** The stored fields of a document, or null when it does not exist. */
    public static Map<String, Object> get(String path) {
        Task<com.google.firebase.firestore.DocumentSnapshot> task = doc(path).get();
        idle();
        return task.getResult().getData();
    }

    /** Lays a list out as the screen would, so that its rows exist as children. */
    public static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
    }

    /** The list with this id in the activity, laid out. */
    public static RecyclerView list(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        layout(list);
        return list;
    }

    /** Clicks a drawer row as the user does (the account header is position 0). */
    public static void clickDrawerItem(MainActivity activity, int position) {
        RecyclerView drawer = activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        layout(drawer);
        drawer.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The first view under root showing this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A customer as RegisterActivity hands them to MainActivity, with a Users document. */
    public static Intent customer(String email, double coins) {
        put("Users/" + email, "email", email, "name", "Ayşe", "surname", "Yılmaz", "coins", coins, "wheelToken", 2.0);
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("email", email).putExtra("name", "Ayşe").putExtra("surname", "Yılmaz")
                .putExtra("ppUri", "https://example.invalid/p.png");
    }
}
