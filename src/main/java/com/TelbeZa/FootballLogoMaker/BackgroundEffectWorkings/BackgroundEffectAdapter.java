/*
 * Binds a list of image items into cards, loading each image with Glide, and marks one chosen
 * card. A click reports the tapped position to the listener, stores it as the selected position
 * and rebinds every row. onBindViewHolder then draws the selector background and check image on
 * that one card and restores the saved default background on the rest.
 */
package com.TelbeZa.FootballLogoMaker.BackgroundEffectWorkings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class BackgroundEffectAdapter extends RecyclerView.Adapter<BackgroundEffectAdapter.BackgroundsHolder> {
    OnBAckgroundEffectSelected onBAckgroundEffectSelected;
    ArrayList<Items> mList = new ArrayList<>();
    Context context;
    /**
     * Selected position; -1 matches no row, so no card shows as selected until the first click.
     */
    int _position=-1;


    public BackgroundEffectAdapter(ArrayList<Items> mList, OnBAckgroundEffectSelected onBAckgroundEffectSelected, Context context) {
        this.mList = mList;
        this.onBAckgroundEffectSelected = onBAckgroundEffectSelected;
        this.context = context;
    }

    @NonNull
    @Override
    public BackgroundsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout,parent,false);
        return new BackgroundsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundsHolder holder, int position) {
        Items tempData = mList.get(position);
        Glide.with(context).load(tempData.getImage()).into(holder.imageView);
        if(_position==position){
            holder.cardView.setBackgroundResource(R.drawable.colors_selector);
            holder.selectedImage.setVisibility(View.VISIBLE);
        }
        else {
            // Restores the background captured in the holder's constructor, since a recycled
            // holder may still carry the selector background from an earlier bind.
            holder.cardView.setBackground(holder.cardBackground);
            holder.selectedImage.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class BackgroundsHolder extends RecyclerView.ViewHolder {

        LinearLayout linearLayout;
        CardView cardView;
        ImageView imageView,selectedImage;
        Drawable cardBackground;
        TextView  textView;
        public BackgroundsHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.logoCateLinLay);
            cardView = itemView.findViewById(R.id.cb);
            // The color is set before the background is captured, so cardBackground holds this
            // gray card look and later restores return to it.
            cardView.setCardBackgroundColor(Color.parseColor("#ffb0b0b0"));
            cardBackground = cardView.getBackground();
            imageView =  itemView.findViewById(R.id.image);
            selectedImage =  itemView.findViewById(R.id.imageSelected);

            new GetDisplayMatrix(itemView.getContext()).setColorsMatrix(linearLayout);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener a click neither reports nor changes the selection.
                    if(onBAckgroundEffectSelected!=null){
                        onBAckgroundEffectSelected.onBAckgroundEffectSelected(getAdapterPosition());
                        _position = getAdapterPosition();
                        // Rebinding every row is what clears the mark from the previously selected
                        // card; notifying only the new position would leave both cards marked.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public interface  OnBAckgroundEffectSelected{
        void onBAckgroundEffectSelected(int position);
    }
}
