/*
 * Feeds a ViewPager with one tutorial page per model, showing an image, a title and a description.
 * Each page is inflated when the pager asks for it, added to the container, and returned as its
 * own key object. That is why isViewFromObject compares the view with the object, and why
 * destroyItem can cast the object back to a View to remove it.
 */
package com.syvator.falcibilge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.syvator.falcibilge.R;
import com.syvator.falcibilge.model.TutorialModel;

import java.util.List;

public class TutorialAdapter extends PagerAdapter {

    private List<TutorialModel> modelsList;
    private Context context;
    /**
     * Only the most recently built page; earlier pages are reached through the container.
     */
    private View pageView;


    public TutorialAdapter(List<TutorialModel> modelsList, Context context) {
        this.modelsList = modelsList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return modelsList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the page view itself, so an equality check is
        // enough.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        pageView = LayoutInflater.from(context).inflate(R.layout.item_tutorial,container, false);
        ImageView imageViewTutorial = pageView.findViewById(R.id.imageViewTutorialImage);
        imageViewTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView mTitle = pageView.findViewById(R.id.textViewTutorialTitle);
        TextView mDesc = pageView.findViewById(R.id.textViewTutorialDesc);

        // The position comes from the pager and is below getCount, so each list lookup is in
        // range.
        imageViewTutorial.setImageResource(modelsList.get(position).getImage());
        mTitle.setText(modelsList.get(position).getTitle());
        mDesc.setText(modelsList.get(position).getDesc());

        // The page must be added to the container before it is returned, or the pager has nothing
        // to display for it.
        container.addView(pageView,0);
        return pageView;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
