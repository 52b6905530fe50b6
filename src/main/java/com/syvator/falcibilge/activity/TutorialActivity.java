/*
 * Shows a three-page swipeable onboarding pager and then hands the user on to MainActivity. The
 * name, surname, email and photo URI arrive as intent extras and are passed on unchanged. While
 * scrolling, the pager background blends between per-page colors. onPageSelected shows the
 * continue button on the last page and hides it on the others. Pressing the button stores
 * "isFirstLaunch" as false, the flag RegisterActivity reads to decide where later launches go.
 */
package com.syvator.falcibilge.activity;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.syvator.falcibilge.R;
import com.syvator.falcibilge.adapter.TutorialAdapter;
import com.syvator.falcibilge.model.TutorialModel;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends AppCompatActivity {

    //adapters
    TutorialAdapter tutorialAdapter;
    /**
     * Filled by populateListTutorialItems before the adapter is created; its size is the page
     * count the listeners compare against.
     */
    List<TutorialModel> listTutorialItems;


    //user data from the intent
    String uName, uSurname, uMail, uPhotoUri;


    //buttons
    Button buttonContinue;

    //tutorial pages
    ViewPager viewPagerTutorial;
    /**
     * Interpolates two packed ARGB ints by a fraction, used for the background blend during
     * scrolling.
     */
    ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * One color per page, indexed by page position, so its three entries line up with the three
     * tutorial items.
     */
    Integer[] viewColors; // this gives the colors for turorial pages

    SharedPreferences sharedPrefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        Intent i = getIntent();
        uName = i.getStringExtra("name");
        uSurname = i.getStringExtra("surname");
        uMail = i.getStringExtra("email");
        uPhotoUri = i.getStringExtra("ppUri");

        buttonContinue = findViewById(R.id.buttonContinueToApp);

        buttonContinue.setOnClickListener(v -> {

            // Same "sharedPrefs" file RegisterActivity and PersonalInfoActivity use, so the stored
            // flag is visible to them.
            sharedPrefs = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
            sharedPrefs.edit().putBoolean("isFirstLaunch", false).apply();
            //send user to Main Activity
            Intent i1 = new Intent(TutorialActivity.this, MainActivity.class);

            i1.putExtra("name", uName);
            i1.putExtra("surname", uSurname);
            i1.putExtra("email", uMail);
            i1.putExtra("ppUri", uPhotoUri);
            startActivity(i1);

        });

        listTutorialItems = new ArrayList<>();
        populateListTutorialItems();

        //create adapter
        tutorialAdapter = new TutorialAdapter(listTutorialItems, this);

        //link to viewpager
        viewPagerTutorial = findViewById(R.id.viewPager);
        viewPagerTutorial.setAdapter(tutorialAdapter);

        // Padding values are raw pixels, not density-independent units.
        viewPagerTutorial.setPadding(130, 0, 130, 0);

        //get color from colors.xml
        //link our viewColors -to-> tutorial unique colors
        viewColors = new Integer[]{
                getResources().getColor(R.color.tutorial1),
                getResources().getColor(R.color.tutorial2),
                getResources().getColor(R.color.colorPrimary),

        };

        viewPagerTutorial.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Blends from the current page color to the next by positionOffset; for example at
            // position 0 with offset 0.5 the background is halfway between tutorial1 and
            // tutorial2. Both guards keep position + 1 inside the color array and the page count.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // here, this gives the colors to viewpager
                if (position < (tutorialAdapter.getCount() - 1) && position < (viewColors.length - 1)) {
                    viewPagerTutorial.setBackgroundColor(
                            (Integer) argbEvaluator.evaluate(
                                    positionOffset,
                                    viewColors[position],
                                    viewColors[position + 1]
                            )
                    );
                } else {
                    // From the last page onward, the background is fixed at the final color, with
                    // no blend.
                    viewPagerTutorial.setBackgroundColor(viewColors[viewColors.length - 1]);
                }

            }

            @Override
            public void onPageSelected(int position) {
                // With three items the button shows only at position 2.
                if (position == tutorialAdapter.getCount() - 1) {
                    buttonContinue.setVisibility(View.VISIBLE);
                } else {
                    buttonContinue.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    /**
     * The order of adds sets the page order, and the three entries match the three colors in
     * viewColors.
     */
    private void populateListTutorialItems() {
        //add
        listTutorialItems.add(new TutorialModel(R.drawable.ob_1, getResources().getString(R.string.tutorialTitle1), getResources().getString(R.string.tutorialDesc1)));
        listTutorialItems.add(new TutorialModel(R.drawable.ob_2, getResources().getString(R.string.tutorialTitle2), getResources().getString(R.string.tutorialDesc2)));
        listTutorialItems.add(new TutorialModel(R.drawable.ob_3, getResources().getString(R.string.tutorialTitle3), getResources().getString(R.string.tutorialDesc3)));
    }

}
