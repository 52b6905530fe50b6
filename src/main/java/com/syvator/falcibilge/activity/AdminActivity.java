/*
 * Runs the admin screen, which has a toolbar with a logout menu and a bottom navigation bar that
 * swaps one of three fragments into a single container. onCreate builds the Google sign-in client
 * that logout uses later. It also reads a scroll position from the launching intent, and fragments
 * can read it back through getIncomingFalScrollPos. refreshAdminActivity restarts the activity
 * with a new position, so the value survives the restart inside the intent. Each onStart writes
 * the current time to a shared Firestore document.
 */
package com.syvator.falcibilge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.syvator.falcibilge.R;
import com.syvator.falcibilge.fragment.FragmentAdminFals;
import com.syvator.falcibilge.fragment.FragmentFeedback;
import com.syvator.falcibilge.fragment.FragmentMedyumChats;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AdminActivity extends AppCompatActivity {

    private Context ctx;
    private Toolbar toolbar;
    private GoogleSignInClient mGoogleSignInClient;
    private BottomNavigationView bottomNav;
    /**
     * Set on each onCreate from the "ScrollPos" extra. It falls back to 0 when the extra is
     * absent, so after a plain launch it holds 0 rather than null.
     */
    private Integer incomingFalScrollPos;

    public Integer getIncomingFalScrollPos() {
        return incomingFalScrollPos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ctx = this;

        // Requests email and an ID token for the server client id resource. The resulting client
        // is the one whose signOut runs on logout.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.server_client_id))
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        Log.d("scrollpos", "intended " + getIntent().getIntExtra("ScrollPos", 0));
        incomingFalScrollPos = getIntent().getIntExtra("ScrollPos", 0);
        setContentView(R.layout.activity_admin);
        toolbar = findViewById(R.id.adminToolbar);
        setSupportActionBar(toolbar);

        bottomNav = findViewById(R.id.bottomNavAdmin);

        bottomNav.setOnNavigationItemSelectedListener(item -> {

            // This default is used only when an id matches no case. Every selection builds a new
            // fragment instance, so a tab's state is not kept between switches.
            Fragment selectedFragment = new FragmentAdminFals();
            switch (item.getItemId()) {
                case R.id.nav_inc_fals:
                    selectedFragment = new FragmentAdminFals();
                    break;
                case R.id.nav_feedback:
                    selectedFragment = new FragmentFeedback();
                    break;
                case R.id.nav_medyum_messages:
                    selectedFragment = new FragmentMedyumChats();
                    Bundle bundle = new Bundle();
                    // Only the medyum chats tab receives arguments: a "medyum" flag set to true.
                    bundle.putBoolean("medyum", true);
                    selectedFragment.setArguments(bundle);
                    break;
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.adminFragmentContainer, selectedFragment).commit();
            return true;
        });

        // Shows the incoming-fals tab on every fresh onCreate, including each restart from
        // refreshAdminActivity. After a configuration change the restored tab and its fragment
        // stay. The nav listener does not fire for this, so no tab's listener code runs first.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.adminFragmentContainer, new FragmentAdminFals()).commit();

    }


    @Override
    protected void onStart() {
        super.onStart();

        Map<String, Object> lastSeen = new HashMap<>();
        // Epoch milliseconds. Unlike set, update fails when the document does not exist, and no
        // listener is attached, so a failure goes unseen here.
        lastSeen.put("unixTime", new Date().getTime());
        FirebaseFirestore.getInstance().collection("MedyumWelcome")
                .document("LastSeen")
                .update(lastSeen);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // The instanceof check skips the AppCompat-only call when the menu is another
        // implementation, which leaves overflow icons hidden.
        if (menu instanceof MenuBuilder) {
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.itemLogOut) {
            mGoogleSignInClient.signOut()
                    .addOnCompleteListener(task -> {
                        // RegisterActivity opens only after a successful sign-out, and this
                        // activity is not finished here. On failure the exception message is only
                        // logged.
                        if (task.isSuccessful()) {
                            startActivity(new Intent(ctx, RegisterActivity.class));
                        } else {
                            Log.d("FalciLogs", task.getException().getMessage());
                        }
                    });
        }

        return super.onOptionsItemSelected(item);
    }

    public void refreshAdminActivity(Integer scrollPos) {
        Log.d("scrollpos", "adminscrollpos " + scrollPos);
        Intent intent = new Intent(this, AdminActivity.class);
        intent.putExtra("ScrollPos", scrollPos);
        // The new instance reads scrollPos in its onCreate. Because it starts with a null
        // savedInstanceState, it shows the incoming-fals tab again.
        finish();
        startActivity(intent);

    }


    public void switchToFragment(Fragment fr){
        // No back-stack entry is added, so Back does not return to the replaced fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.adminFragmentContainer, fr).commit();
    }


}
