/*
 * Shows one strength-level image per integer in the given list, mapping values into five bands of
 * width 20.
 */
package com.quanolin.handPaint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.v.magicmotion.R;

import java.util.List;

public class RhythmStrengthAdapter extends RecyclerView.Adapter<RhythmStrengthAdapter.StrengthViewHolder> {
    private static final String TAG = "RhythmStrengthAdapter";
    /**
     * Held by reference, so changes to the caller's list appear once the adapter is notified.
     */
    private List<Integer> strengths;
    private Context context;

    public RhythmStrengthAdapter(List<Integer> strengths, Context context) {
        this.strengths = strengths;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return strengths.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StrengthViewHolder holder, int position) {
        int res = 0;
        float strength = strengths.get(position);
        // Up to 20, including zero and negatives, is level 1, then 21–40, 41–60 and 61–80; e.g. 45
        // gives level 3 and 81 gives level 5.
        if (strength <= 20) {
            res = R.mipmap.strength_lv1;
        } else if (strength <= 40) {
            res = R.mipmap.strength_lv2;
        } else if (strength <= 60) {
            res = R.mipmap.strength_lv3;
        } else if (strength <= 80) {
            res = R.mipmap.strength_lv4;
        } else {
            res = R.mipmap.strength_lv5;
        }
        // 超过 100 时使用最高等级图片
        if (res != 0) {
            holder.strengthImage.setImageResource(res);
        }
    }

    @NonNull
    @Override
    public StrengthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rhythm_strength, parent, false);
        return new StrengthViewHolder(view);
    }


    class StrengthViewHolder extends RecyclerView.ViewHolder {
        private ImageView strengthImage;

        public StrengthViewHolder(@NonNull View itemView) {
            super(itemView);
            strengthImage = itemView.findViewById(R.id.rhythm_strength_img);
            // Padding is zeroed once per holder, when it is created.
            strengthImage.setPadding(0, 0, 0, 0);
        }
    }
}
