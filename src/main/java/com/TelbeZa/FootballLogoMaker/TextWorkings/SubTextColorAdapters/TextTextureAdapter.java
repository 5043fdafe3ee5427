/*
 * Shows texture images for text in a RecyclerView and marks the chosen one. Each row loads its
 * item's image resource through Glide. A tap calls the OnTextTextureSelected callback with the
 * position, saves that position in _position and calls notifyDataSetChanged. During the re-bind,
 * the matching row gets the selector frame and visible check image, and every other row is reset.
 * Starting at -1, _position matches no row, so nothing is marked initially.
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

public class TextTextureAdapter
        extends RecyclerView.Adapter<TextTextureAdapter.BackgroundsHolder> {
    Context context;
    /**
     * Holds the last tapped position, or -1 before any tap.
     */
    int _position = -1;

    ArrayList<Items> mList = new ArrayList();
    /**
     * This field has the same name as the nested interface and its method. In the call inside
     * onClick, the first OnTextTextureSelected is this field and the second is the interface
     * method.
     */
    TextTextureAdapter.OnTextTextureSelected OnTextTextureSelected;

    public TextTextureAdapter(ArrayList<Items> arrayList, TextTextureAdapter.OnTextTextureSelected onTextTextureSelected, Context context) {
        this.mList = arrayList;
        this.OnTextTextureSelected = onTextTextureSelected;
        this.context = context;
    }

    public int getItemCount() {
        return this.mList.size();
    }

    public void onBindViewHolder(TextTextureAdapter.BackgroundsHolder backgroundsHolder, final int position) {
        // The image id is boxed so Glide resolves it as an Android resource.
        Glide.with(this.context).load(Integer.valueOf(this.mList.get(position).getImage())).into(backgroundsHolder.imageView);

        // Only one row can match because _position holds a single index. The else branch resets
        // recycled views that were marked at their previous position.
        if (_position == position) {
            backgroundsHolder.cardView.setBackgroundResource(R.drawable.colors_selector);
            backgroundsHolder.selectedImage.setVisibility(View.VISIBLE);

        } else {
            backgroundsHolder.cardView.setBackgroundResource(0);
            backgroundsHolder.selectedImage.setVisibility(View.GONE);

        }
    }

    public TextTextureAdapter.BackgroundsHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TextTextureAdapter.BackgroundsHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout, viewGroup, false));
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
                    if (TextTextureAdapter.this.OnTextTextureSelected != null) {
                        // A null callback skips both the report and the selection update, so the
                        // highlight stays where it was.
                        TextTextureAdapter.this.OnTextTextureSelected.OnTextTextureSelected(TextTextureAdapter.BackgroundsHolder.this.getAdapterPosition());
                        _position = BackgroundsHolder.this.getAdapterPosition();
                        notifyDataSetChanged();

                    }
                }
            });
        }

    }

    public static interface OnTextTextureSelected {
        public void OnTextTextureSelected(int position);
    }

}
