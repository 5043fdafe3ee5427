/*
 * Shows a list of texture images for a text background and keeps one of them marked as chosen.
 * onBindViewHolder loads each Items entry's image into its row with Glide, then compares the row's
 * position with _position to decide whether the selector frame and check mark are shown. A tap
 * handled in BackgroundsHolder reports the position through OnTextBgTextureSelected, stores it in
 * _position and redraws every row, so the mark moves to the tapped texture. When no listener was
 * given, taps change nothing.
 */
package com.TelbeZa.FootballLogoMaker.TextWorkings.TextBgAdapters;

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
import com.TelbeZa.FootballLogoMaker.helpers.Items;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class TextBgTextureAdapter extends RecyclerView.Adapter<TextBgTextureAdapter.BackgroundsHolder> {
    ArrayList<Items> mList;
    /**
     * The field has the same name as the interface and its method; Java tells them apart by where
     * each name is used.
     */
    TextBgTextureAdapter.OnTextBgTextureSelected OnTextBgTextureSelected;
    Context context;
    /**
     * Index of the marked texture. The start value of -1 matches no row, so nothing is marked
     * until the first tap.
     */
    int _position = -1;

    public TextBgTextureAdapter(ArrayList<Items> mList, OnTextBgTextureSelected OnTextBgTextureSelected, Context context) {
        this.mList = mList;
        this.OnTextBgTextureSelected = OnTextBgTextureSelected;
        this.context = context;
    }

    @NonNull
    @Override
    public TextBgTextureAdapter.BackgroundsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates item_layout without attaching it to the parent, because RecyclerView attaches
        // rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);

        TextBgTextureAdapter.BackgroundsHolder holder = new TextBgTextureAdapter.BackgroundsHolder(view);


        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull TextBgTextureAdapter.BackgroundsHolder holder, final int position) {
        // Glide loads the image asynchronously. Calling into() on a recycled ImageView replaces
        // any load still pending for its previous row.
        Glide.with(context).load(mList.get(position).getImage()).into(holder.imageView);

        // Both branches must run because holders are recycled and would otherwise keep a previous
        // row's frame and check mark.
        if (_position == position) {
            holder.cardView.setBackgroundResource(R.drawable.colors_selector);
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            // A resource id of 0 removes the background drawable.
            holder.cardView.setBackgroundResource(0);
            holder.selectedImage.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class BackgroundsHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout linearLayout;
        CardView cardView;
        ImageView imageView, selectedImage;

        public BackgroundsHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.logoCateLinLay);
            cardView = (CardView) itemView.findViewById(R.id.cb);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            selectedImage = (ImageView) itemView.findViewById(R.id.imageSelected);


            // Runs once for each created holder, not on every bind, and passes the row's
            // LinearLayout to GetDisplayMatrix.setColorsMatrix.
            GetDisplayMatrix displayMatrix = new GetDisplayMatrix(itemView.getContext());
            displayMatrix.setColorsMatrix(linearLayout);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (OnTextBgTextureSelected != null) {
                        // The listener is told first. _position is then updated, and
                        // notifyDataSetChanged rebinds all rows, which moves the mark in a single
                        // pass.
                        OnTextBgTextureSelected.OnTextBgTextureSelected(getAdapterPosition());
                        _position = getAdapterPosition();
                        notifyDataSetChanged();
                    }
                }
            });
        }

    }

    /**
     * Receives the adapter position of the tapped texture, which indexes the adapter's mList.
     */
    public interface OnTextBgTextureSelected {

        void OnTextBgTextureSelected(int position);
    }
}
