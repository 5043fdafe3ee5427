/*
 * Shows a grid of colour swatches and marks the one the user picked. Each row's image view gets
 * its background from the item's getImageColor value. _position holds the selected index, and
 * onBindViewHolder uses it to show the selector frame and the check image. A tap sends the row to
 * the OnLogoColorSelected callback, records it in _position and rebinds every row.
 */
package com.TelbeZa.FootballLogoMaker.LogoItemsSetting;

import android.content.Context;
import android.util.Log;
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

public class LogoColorAdapter extends RecyclerView.Adapter<LogoColorAdapter.LogoColorHolder> {

    ArrayList<LogoColorItems> mList = new ArrayList<>();
    OnLogoColorSelected onLogoColorSelected;
    Context context;
    /**
     * The value -1 matches no row, so nothing is marked until a tap. Because the field is public,
     * outside code can set or clear the mark, and the change shows on the next bind.
     */
    public int _position = -1;

    public LogoColorAdapter(ArrayList<LogoColorItems> mList, OnLogoColorSelected onLogoColorSelected, Context context) {
        this.mList = mList;
        this.onLogoColorSelected = onLogoColorSelected;
        this.context = context;
    }

    @Override
    public LogoColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
        return new LogoColorHolder(view);
    }

    @Override
    public void onBindViewHolder(LogoColorHolder holder, int position) {

        // The value is passed to setBackgroundResource, so it is used as a resource id rather than
        // as a raw colour.
        holder.colorHolderImage.setBackgroundResource(mList.get(position).getImageColor());

        // Logs the same value as eight hex digits and as a decimal; for example, a value of 255
        // prints #000000FF followed by 255.
        Log.i("TAG", "onBindViewHolder: color is : "+String.format("#%08X", (0xFFFFFFFF & mList.get(position).getImageColor())) +"    "+ mList.get(position).getImageColor());

        if (_position == position) {
            holder.cardView.setBackgroundResource(R.drawable.colors_selector);
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            // Resource 0 removes the background, which clears any selector frame a recycled holder
            // may still carry.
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
        ImageView colorHolderImage, selectedImage;

        public LogoColorHolder(View itemView) {
            super(itemView);

            linearLayout = itemView.findViewById(R.id.logoCateLinLay);
            cardView = itemView.findViewById(R.id.cb);
            colorHolderImage = itemView.findViewById(R.id.image);
            selectedImage = itemView.findViewById(R.id.imageSelected);
            GetDisplayMatrix getDisplayMatrix = new GetDisplayMatrix(itemView.getContext());
            getDisplayMatrix.setColorsMatrix(linearLayout);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLogoColorSelected != null) {
                        onLogoColorSelected.onLogoColorSelected(getAdapterPosition());
                        // The mark is stored after the callback runs. The full rebind then removes
                        // the mark from the old row and draws it on the new one.
                        _position = getAdapterPosition();
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public interface OnLogoColorSelected {
        void onLogoColorSelected(int pos);
    }
}
