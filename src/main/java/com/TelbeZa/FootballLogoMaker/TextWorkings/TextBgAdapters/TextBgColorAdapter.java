/*
 * Shows a list of color swatches for a text background and keeps one of them marked as chosen.
 * onBindViewHolder paints each row's image with the color resource from the matching
 * LogoColorItems entry, then compares the row's position with _position to show or hide the
 * selector frame and check mark. A tap handled in LogoColorHolder reports the position through
 * OnTextBgColorSelected, stores it in _position and redraws every row, so the mark moves to the
 * tapped swatch. When no listener was given, taps change nothing.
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
import com.TelbeZa.FootballLogoMaker.helpers.LogoColorItems;

import java.util.ArrayList;

public class TextBgColorAdapter  extends RecyclerView.Adapter<TextBgColorAdapter.LogoColorHolder> {

    ArrayList<LogoColorItems> mList;
    TextBgColorAdapter.OnTextBgColorSelected onTextBgColorSelected;
    Context context;
    ArrayList<ImageView> imageViewList = new ArrayList<>();
    /**
     * Index of the marked swatch. The start value of -1 matches no row, so nothing is marked until
     * the first tap. The field is public, but rows only show a new value when they are next bound.
     */
    public int _position = -1;

    public TextBgColorAdapter(ArrayList<LogoColorItems> mList, OnTextBgColorSelected onTextBgColorSelected, Context context) {
        this.mList = mList;
        this.onTextBgColorSelected = onTextBgColorSelected;
        this.context = context;
    }



    @NonNull
    @Override
    public LogoColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates item_layout without attaching it to the parent, because RecyclerView attaches
        // rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
        TextBgColorAdapter.LogoColorHolder holder = new LogoColorHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TextBgColorAdapter.LogoColorHolder holder, final int position) {

        // getImageColor() is passed as a resource id, not as a raw color value.
        holder.colorHolderImage.setBackgroundResource(mList.get(position).getImageColor());

        // Both branches set the frame and the check mark because holders are recycled and keep the
        // look of their previous row. For example, a holder that showed row 3 as marked must be
        // cleared when it is rebound to row 7.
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

    public class LogoColorHolder extends RecyclerView.ViewHolder{

        TextView textView;
        LinearLayout linearLayout;
        CardView cardView;
        ImageView colorHolderImage, selectedImage;


        public LogoColorHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.logoCateLinLay);
            cardView = (CardView) itemView.findViewById(R.id.cb);
            colorHolderImage = (ImageView) itemView.findViewById(R.id.image);
            selectedImage = (ImageView) itemView.findViewById(R.id.imageSelected);


            // Runs once for each created holder, not on every bind, and passes the row's
            // LinearLayout to GetDisplayMatrix.setColorsMatrix.
            GetDisplayMatrix displayMatrix = new GetDisplayMatrix(itemView.getContext());
            displayMatrix.setColorsMatrix(linearLayout);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTextBgColorSelected != null) {
                        // The listener is told first. _position is then updated, and
                        // notifyDataSetChanged rebinds all rows, which clears the old mark and
                        // draws the new one in a single pass.
                        onTextBgColorSelected.onTextBgColorSelected(getAdapterPosition());
                        _position = getAdapterPosition();
                        notifyDataSetChanged();
                    }

                }
            });

        }

    }

    /**
     * Receives the adapter position of the tapped swatch, which indexes the same mList the adapter
     * was built with.
     */
    public interface OnTextBgColorSelected {

        void onTextBgColorSelected(int position);
    }
}
