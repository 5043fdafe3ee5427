/*
 * Lists colour swatches for the text stroke and highlights one chosen colour. Tapping a row passes
 * its adapter position to the listener first, then saves it in _position and rebinds the whole
 * list. During binding, the row whose position equals _position gets the selector background and
 * visible check image; all other rows are reset. The chosen colour is remembered only by that
 * index.
 */
package com.TelbeZa.FootballLogoMaker.TextWorkings.TextStrokeAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.R;
import com.TelbeZa.FootballLogoMaker.helpers.GetDisplayMatrix;
import com.TelbeZa.FootballLogoMaker.helpers.LogoColorItems;

import java.util.ArrayList;

public class TextStrokeColorAdapter extends RecyclerView.Adapter<TextStrokeColorAdapter.LogoColorHolder> {
    ArrayList<LogoColorItems> mList = new ArrayList<>();
    OnTextStrokeColorSelected onTextStrokeColorSelected;

    /**
     * Starts at -1, which equals no row, so the list opens with no stroke colour marked.
     */
    public int _position = -1;

    Context context;


    public TextStrokeColorAdapter(ArrayList<LogoColorItems> mList, OnTextStrokeColorSelected onTextStrokeColorSelected, Context context) {
        this.mList = mList;
        this.onTextStrokeColorSelected = onTextStrokeColorSelected;
        this.context = context;

    }

    @NonNull
    @Override
    public LogoColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
        return new LogoColorHolder(v1);
    }

    @Override
    public void onBindViewHolder(@NonNull LogoColorHolder holder, int position) {

        // The item's getImageColor() value is applied as a background resource id.
        holder.colorHolderImage.setBackgroundResource(mList.get(position).getImageColor());
        if (_position == position) {
            holder.cardView.setBackgroundResource(R.drawable.colors_selector);
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            // Resetting here matters because a recycled holder may still show the previous
            // selection; 0 removes the background.
            holder.cardView.setBackgroundResource(0);
            holder.selectedImage.setVisibility(View.GONE);


        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class LogoColorHolder extends RecyclerView.ViewHolder {

        TextView textView;
        LinearLayout linearLayout;
        CardView cardView;
        ImageView colorHolderImage;
        ImageView selectedImage;

        public LogoColorHolder(View v1) {
            super(v1);
            linearLayout = v1.findViewById(R.id.logoCateLinLay);
            cardView = v1.findViewById(R.id.cb);
            colorHolderImage = v1.findViewById(R.id.image);
            selectedImage = v1.findViewById(R.id.imageSelected);

            // Applied once when the holder is created, not on each bind.
            new GetDisplayMatrix(v1.getContext()).setFontShadowColorsMatrix(linearLayout);


            v1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onTextStrokeColorSelected != null) {
                        onTextStrokeColorSelected.onTextStrokeColorSelected(getAdapterPosition());
                        _position = getAdapterPosition();
                        // A full rebind clears the old highlight wherever it was without tracking
                        // the previous index.
                        notifyDataSetChanged();

                    }
                }
            });
        }
    }

    public interface OnTextStrokeColorSelected {
        void onTextStrokeColorSelected(int position);
    }


}
