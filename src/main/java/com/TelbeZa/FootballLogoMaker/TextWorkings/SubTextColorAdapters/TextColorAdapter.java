/*
 * Shows color swatches for text in a RecyclerView and marks the one the user picked. Each row's
 * swatch background is the resource from the item's getImageColor(). A tap stores the position in
 * _position, tells the OnTextColorSelected callback and calls notifyDataSetChanged. The re-bind
 * then gives only the row matching _position the selector frame and the check image. _position
 * starts at -1, so no swatch is marked until the first tap.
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
import com.TelbeZa.FootballLogoMaker.helpers.LogoColorItems;

import java.util.ArrayList;

public class TextColorAdapter
        extends RecyclerView.Adapter<TextColorAdapter.LogoColorHolder> {
    Context context;
    /**
     * Public, so outside code can read or preset the selection. A new value shows on screen only
     * after the rows are re-bound.
     */
    public int _position;
    OnTextColorSelected onTextColorSelected;
    ArrayList<LogoColorItems> mList = new ArrayList();

    public TextColorAdapter(ArrayList<LogoColorItems> arrayList, OnTextColorSelected onTextColorSelected, Context context) {
        this._position = -1;
        this.mList = arrayList;
        this.onTextColorSelected = onTextColorSelected;
        this.context = context;
    }

    public int getItemCount() {
        return this.mList.size();
    }

    public void onBindViewHolder(LogoColorHolder logoColorHolder, final int position) {
        // The item's value is used directly as a resource id for the swatch background.
        logoColorHolder.colorHolderImage.setBackgroundResource(this.mList.get(position).getImageColor());


        if (this._position == position) {
            logoColorHolder.cardView.setBackgroundResource(R.drawable.colors_selector);
            logoColorHolder.selectedImage.setVisibility(View.VISIBLE);

        } else {
            // Resource id 0 removes the card's background, clearing a selector frame left by an
            // earlier bind of this recycled view.
            logoColorHolder.cardView.setBackgroundResource(0);
            logoColorHolder.selectedImage.setVisibility(View.GONE);

        }

    }

    public LogoColorHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new LogoColorHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout, viewGroup, false));
    }

    public class LogoColorHolder
            extends RecyclerView.ViewHolder {
        ImageView colorHolderImage, selectedImage;
        LinearLayout linearLayout;
        TextView textView;
        CardView cardView;

        public LogoColorHolder(View view) {
            super(view);
            this.linearLayout = view.findViewById(R.id.logoCateLinLay);
            this.cardView = view.findViewById(R.id.cb);
            this.colorHolderImage = view.findViewById(R.id.image);
            this.selectedImage = view.findViewById(R.id.imageSelected);
            new GetDisplayMatrix(view.getContext()).setColorsMatrix(this.linearLayout);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (TextColorAdapter.this.onTextColorSelected != null) {
                        // The listener is told first and the selection is stored afterwards. With
                        // a null listener, taps change nothing.
                        TextColorAdapter.this.onTextColorSelected.onTextColorSelected(LogoColorHolder.this.getAdapterPosition());
                        _position = LogoColorHolder.this.getAdapterPosition();
                        notifyDataSetChanged();
                    }
                }
            });

        }
    }

    public static interface OnTextColorSelected{
        public void onTextColorSelected(int position);
    }
}
