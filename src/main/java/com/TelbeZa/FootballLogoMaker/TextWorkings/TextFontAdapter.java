/*
 * Lists font samples and marks the chosen one with a card background. Each bind builds a Typeface
 * from the asset path returned by the item's getStyle() and applies it to the row's text view; the
 * bind never sets the text itself. A tap reports the position to OnTextFontSelected, stores it in
 * _position and re-binds all rows, so only the matching card gets the selector drawable. Unlike
 * the color, gradient and texture adapters, there is no check image to show or hide.
 */
package com.TelbeZa.FootballLogoMaker.TextWorkings;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.R;
import com.TelbeZa.FootballLogoMaker.helpers.GetDisplayMatrix;
import com.TelbeZa.FootballLogoMaker.helpers.Items;

import java.util.ArrayList;

public class TextFontAdapter
extends RecyclerView.Adapter<TextFontAdapter.BackgroundsHolder> {
    Context context;
    OnTextFontSelected onTextFontSelected;
    ArrayList<Items> mList = new ArrayList();

    /**
     * -1 means no font has been chosen yet; no bound position equals it.
     */
    int _position = -1;
    public TextFontAdapter(ArrayList<Items> arrayList, OnTextFontSelected onTextFontSelected, Context context) {
        this.mList = arrayList;
        this.onTextFontSelected = onTextFontSelected;
        this.context = context;
    }

    public int getItemCount() {
        return this.mList.size();
    }

    public void onBindViewHolder(BackgroundsHolder backgroundsHolder, int position) {
        // createFromAsset reads the font file from the app assets on every bind, so scrolling back
        // to a row loads it again. A path that names no asset makes the call throw.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), this.mList.get(position).getStyle());
        backgroundsHolder.textView.setTypeface(typeface);

        if (_position==position) {
            backgroundsHolder.cardView.setBackgroundResource(R.drawable.colors_selector);

        }else {

            // Resource 0 clears a selector drawable that a recycled card may still hold from
            // another position.
            backgroundsHolder.cardView.setBackgroundResource(0);
        }
    }

    public BackgroundsHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new BackgroundsHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_font_items, viewGroup, false));
    }

    public class BackgroundsHolder
    extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        CardView cardView;
        TextView textView;

        public BackgroundsHolder(View view) {
            super(view);
            this.textView = view.findViewById(R.id.cateNameTv);
            this.linearLayout = view.findViewById(R.id.logoCateLinLay);
            this.cardView = view.findViewById(R.id.cv);
            new GetDisplayMatrix(view.getContext()).setFontMatrix(this.linearLayout);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (TextFontAdapter.this.onTextFontSelected != null) {
                        // The callback sees the tap before _position changes. The following
                        // notifyDataSetChanged then moves the card highlight to the tapped font.
                        TextFontAdapter.this.onTextFontSelected.onTextFontSelected(BackgroundsHolder.this.getAdapterPosition());
                        _position = BackgroundsHolder.this.getAdapterPosition();
                        notifyDataSetChanged();

                    }
                }
            });
        }

    }

    public static interface OnTextFontSelected {
        public void onTextFontSelected(int position);
    }

}
