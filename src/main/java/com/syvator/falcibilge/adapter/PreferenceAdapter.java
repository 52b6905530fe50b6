/*
 * Shows each string of the given list in one text row. The list is held by reference, so later
 * changes to it appear only after the caller notifies the adapter.
 */
package com.syvator.falcibilge.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvator.falcibilge.R;

import java.util.List;

//SPİNNER ÖZEL ALAN İÇİN
public class PreferenceAdapter extends RecyclerView.Adapter<PreferenceAdapter.PreferenceViewHolder> {
    private List<String> preferenceList;

    public PreferenceAdapter(List<String> preferenceList) {
        this.preferenceList = preferenceList;
    }

    @NonNull
    @Override
    public PreferenceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_preference, parent, false);
        return new PreferenceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, so the get is in range.
        String preference = preferenceList.get(position);
        holder.tvPreference.setText(preference);
    }
    @Override
    public int getItemCount() {
        return preferenceList.size();
    }

    /**
     * Caches the single text view so binds only set its text.
     */
    public static class PreferenceViewHolder extends RecyclerView.ViewHolder {
        public TextView tvPreference;

        public PreferenceViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPreference = itemView.findViewById(R.id.tvSpinnerPreference);
        }
    }
}
