/*
 * Displays each suggestion string as one text row. The list reference is fixed at construction,
 * and there is no setter for replacing it.
 */
package com.quanolin.drkegel.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanolin.drkegel.R;

import java.util.List;

public class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.SuggestViewHolder> {

    /**
     * Null is allowed; it is treated as an empty list.
     */
    private final List<String> suggestions;

    public SuggestAdapter(List<String> suggestList) {
        this.suggestions = suggestList;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so `onBindViewHolder` is never called without data.
        return suggestions == null ? 0 : suggestions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestViewHolder holder, int position) {
        holder.suggestText.setText(suggestions.get(position));
    }

    @NonNull
    @Override
    public SuggestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kegel_layout_suggest_item, parent, false);
        return new SuggestViewHolder(itemView);
    }

    /**
     * Finds the row's text view once when the holder is created.
     */
    public class SuggestViewHolder extends RecyclerView.ViewHolder {
        TextView suggestText;

        public SuggestViewHolder(@NonNull View itemView) {
            super(itemView);
            suggestText = itemView.findViewById(R.id.tvSuggest);
        }
    }
}
