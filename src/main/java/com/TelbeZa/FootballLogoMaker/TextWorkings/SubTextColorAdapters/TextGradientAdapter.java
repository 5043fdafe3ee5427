/*
 * Shows gradient images for text in a RecyclerView and marks the picked one. Images load through
 * Glide from each item's resource id. A tap passes the position to the OnTextGradientSelected
 * callback, stores it in _position and re-binds every row with notifyDataSetChanged. After that,
 * the selector frame and check image appear only on the row whose position equals _position.
 */
package com.TelbeZa.FootballLogoMaker.TextWorkings.SubTextColorAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.R;
import com.TelbeZa.FootballLogoMaker.helpers.GetDisplayMatrix;
import com.TelbeZa.FootballLogoMaker.helpers.Items;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class TextGradientAdapter
        extends RecyclerView.Adapter<TextGradientAdapter.BackgroundsHolder> {
    Context context;
    /**
     * A bound position is never -1, so no row is marked before the first tap.
     */
    int _position = -1;
    OnTextGradientSelected onTextGradientSelected;
    ArrayList<Items> mList = new ArrayList();

    public TextGradientAdapter(ArrayList<Items> arrayList, OnTextGradientSelected onTextGradientSelected, Context context) {
        this.mList = arrayList;
        this.onTextGradientSelected = onTextGradientSelected;
        this.context = context;
    }

    public int getItemCount() {
        return this.mList.size();
    }

    public void onBindViewHolder(BackgroundsHolder backgroundsHolder, final int position) {
        // Glide loads the boxed int as a resource id; the selection state below is applied whether
        // or not the load has finished.
        Glide.with(this.context).load(Integer.valueOf(this.mList.get(position).getImage())).into(backgroundsHolder.imageView);

        if (_position == position) {
            backgroundsHolder.cardView.setBackgroundResource(R.drawable.colors_selector);
            backgroundsHolder.selectedImage.setVisibility(View.VISIBLE);

        } else {
            // Clearing the background and hiding the check on every non-matching bind is needed
            // because a recycled view may still carry the marks from the row it last showed.
            backgroundsHolder.cardView.setBackgroundResource(0);
            backgroundsHolder.selectedImage.setVisibility(View.GONE);

        }

    }

    public BackgroundsHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new BackgroundsHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout, viewGroup, false));
    }

    public class BackgroundsHolder
            extends RecyclerView.ViewHolder {
        ImageView imageView, selectedImage;
        LinearLayout linearLayout;
        TextView textView;
        CardView cardView;

        public BackgroundsHolder(View view) {
            super(view);
            this.linearLayout = view.findViewById(R.id.logoCateLinLay);
            this.cardView = view.findViewById(R.id.cb);
            this.imageView = view.findViewById(R.id.image);
            this.selectedImage = view.findViewById(R.id.imageSelected);
            new GetDisplayMatrix(view.getContext()).setColorsMatrix(this.linearLayout);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (TextGradientAdapter.this.onTextGradientSelected != null) {
                        TextGradientAdapter.this.onTextGradientSelected.onTextGradientSelected(BackgroundsHolder.this.getAdapterPosition());
                        _position = BackgroundsHolder.this.getAdapterPosition();
                        // All rows are re-bound rather than two items being updated. For example,
                        // moving from row 2 to row 5 repaints every row, which clears row 2 and
                        // marks row 5.
                        notifyDataSetChanged();

                    }
                }
            });
        }

    }

    public static interface OnTextGradientSelected {
        public void onTextGradientSelected(int position);
    }
}
