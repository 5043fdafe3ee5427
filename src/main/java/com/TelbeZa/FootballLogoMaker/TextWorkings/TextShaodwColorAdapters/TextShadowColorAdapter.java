/*
 * Shows a row of colour swatches for the text shadow and highlights at most one of them as the
 * selected colour. A click on a row hands its adapter position to the listener, stores it in
 * _position, then calls notifyDataSetChanged so every visible row is rebound, and onBindViewHolder
 * draws the selector background and check image only where the position equals _position.
 * Selection is held only in _position, not in mList.
 */
package com.TelbeZa.FootballLogoMaker.TextWorkings.TextShaodwColorAdapters;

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

public class TextShadowColorAdapter extends RecyclerView.Adapter<TextShadowColorAdapter.LogoColorHolder> {
    ArrayList<LogoColorItems> mList = new ArrayList<>();
    OnTextShadowColorSelected onTextShadowColorSelected;

    /**
     * -1 matches no position, so nothing is highlighted until a click; a caller that writes this
     * public field must also rebind rows to see the change.
     */
    public int _position = -1;

    Context context;


    public TextShadowColorAdapter(ArrayList<LogoColorItems> mList, OnTextShadowColorSelected onTextShadowColorSelected, Context context) {
        this.mList = mList;
        this.onTextShadowColorSelected = onTextShadowColorSelected;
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

        // getImageColor() is used as a drawable or colour resource id, not as a colour value.
        holder.colorHolderImage.setBackgroundResource(mList.get(position).getImageColor());
        if (_position == position) {
            holder.cardView.setBackgroundResource(R.drawable.colors_selector);
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            // Both branches set the background and the check image because holders are recycled; a
            // resource id of 0 clears the background.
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

            new GetDisplayMatrix(v1.getContext()).setFontShadowColorsMatrix(linearLayout);


            v1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With a null listener a click does nothing, not even highlight the row.
                    if (onTextShadowColorSelected != null) {
                        onTextShadowColorSelected.onTextShadowColorSelected(getAdapterPosition());
                        // getAdapterPosition() can return RecyclerView.NO_POSITION (-1) while the
                        // data is changing; that value would clear the selection.
                        _position = getAdapterPosition();
                        notifyDataSetChanged();

                    }
                }
            });
        }
    }

    public interface OnTextShadowColorSelected {
        void onTextShadowColorSelected(int position);
    }


}
