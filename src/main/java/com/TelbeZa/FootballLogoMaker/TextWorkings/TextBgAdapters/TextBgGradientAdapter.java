/*
 * Shows a list of gradient images for a text background and keeps one of them marked as chosen.
 * onBindViewHolder loads each Items entry's image into its row with Glide, then compares the row's
 * position with _position to show or hide the selector frame and check mark. A tap handled in
 * BackgroundsHolder reports the position through OnTextBgGradientSelected, stores it in _position
 * and redraws every row, so exactly one row carries the mark afterwards. When no listener was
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

public class TextBgGradientAdapter extends RecyclerView.Adapter<TextBgGradientAdapter.BackgroundsHolder> {

    ArrayList<Items> mList;
    TextBgGradientAdapter.OnTextBgGradientSelected onTextBgGradientSelected;
    Context context;
    /**
     * Index of the marked gradient. The start value of -1 matches no row, so nothing is marked
     * until the first tap.
     */
    int _position = -1;
    ArrayList<ImageView> imageViewList = new ArrayList<>();

    public TextBgGradientAdapter(ArrayList<Items> mList, OnTextBgGradientSelected onTextBgGradientSelected, Context context) {
        this.mList = mList;
        this.onTextBgGradientSelected = onTextBgGradientSelected;
        this.context = context;
    }


    @NonNull
    @Override
    public TextBgGradientAdapter.BackgroundsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates item_layout without attaching it to the parent, because RecyclerView attaches
        // rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);

        TextBgGradientAdapter.BackgroundsHolder holder = new BackgroundsHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TextBgGradientAdapter.BackgroundsHolder holder, final int position) {
        // Glide loads the image asynchronously using the adapter's context. Calling into() on a
        // recycled ImageView replaces any load still pending for its previous row.
        Glide.with(context).load(mList.get(position).getImage()).into(holder.imageView);

        // Both branches must run because holders are recycled. A holder that was marked for an
        // earlier row would otherwise keep its frame and check mark on a different row.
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

                    if (onTextBgGradientSelected != null) {
                        // The listener is told first. _position is then updated, and
                        // notifyDataSetChanged rebinds all rows, which clears the old mark and
                        // draws the new one in a single pass.
                        onTextBgGradientSelected.onTextBgGradientSelected(getAdapterPosition());
                        _position = getAdapterPosition();
                        notifyDataSetChanged();

                    }

                }
            });
        }
    }

    /**
     * Receives the adapter position of the tapped gradient, which indexes the adapter's mList.
     */
    public interface OnTextBgGradientSelected {

        void onTextBgGradientSelected(int position);
    }
}
