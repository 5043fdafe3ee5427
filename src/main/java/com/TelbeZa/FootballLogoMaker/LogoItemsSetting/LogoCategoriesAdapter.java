/*
 * Lists logo categories, each with an icon and a name, and highlights the one the user last
 * picked. The selected index is kept in tempPosition, and onBindViewHolder compares each row
 * against it to pick the selected or unselected card, text and icon colours. A tap reports the row
 * to the OnLogoCategorySelected callback and stores it as the new selection. Every row is then
 * rebound, so the old highlight is cleared and the new one drawn.
 */
package com.TelbeZa.FootballLogoMaker.LogoItemsSetting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.R;
import com.TelbeZa.FootballLogoMaker.helpers.GetDisplayMatrix;
import com.TelbeZa.FootballLogoMaker.helpers.LogoCategoryItems;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class LogoCategoriesAdapter extends RecyclerView.Adapter<LogoCategoriesAdapter.BackgroundsHolder> {

    ArrayList<LogoCategoryItems> mList = new ArrayList<>();
    List<View> itemViewList = new ArrayList<>();
    List<CardView> cardList = new ArrayList<>();
    LogoCategoriesAdapter.OnLogoCategorySelected onLogoCategorySelected;
    Context context;
    Bitmap bitmap;
    Drawable drawable;
    /**
     * Starts at 0, so the first category is shown as selected before any tap; only the click
     * handler changes it.
     */
    int tempPosition = 0;

    public LogoCategoriesAdapter(ArrayList<LogoCategoryItems> mList, OnLogoCategorySelected onLogoCategorySelected, Context context) {
        this.mList = mList;
        this.onLogoCategorySelected = onLogoCategorySelected;
        this.context = context;
    }


    @Override
    public BackgroundsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logo_category_items, parent, false);
        return new BackgroundsHolder(view);
    }

    @Override
    public void onBindViewHolder(BackgroundsHolder holder, int position) {
        Glide.with(context).load(mList.get(position).getImage()).into(holder.imageView);
        holder.textView.setText(mList.get(position).getText());
        // At most one row matches tempPosition, so at most one row is drawn selected. Every other
        // row goes through the else branch, which also undoes the selected styling on recycled
        // holders.
        if (tempPosition == position) {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_select_color));
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_select_color));
            // SRC_IN keeps the icon's shape but fills its pixels with white so it stands out on
            // the selected card colour; unselected rows use black the same way.
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);

        }
        else {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_unselect_color));
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_unselect_color));
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class BackgroundsHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;
        LinearLayout linearLayout;
        CardView cardView;

        public BackgroundsHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.cateImageItem);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            textView = itemView.findViewById(R.id.cateNameTv);
            linearLayout = itemView.findViewById(R.id.logoCateLinLay);
            cardView=itemView.findViewById(R.id.cv);
            GetDisplayMatrix getDisplayMatrix = new GetDisplayMatrix(itemView.getContext());
            // The row's layout is sized from the display once, when the holder is created.
            getDisplayMatrix.set_logo_cate_Matrix(linearLayout);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onLogoCategorySelected!=null){
                        // The callback runs before tempPosition is updated, so during the callback
                        // the adapter still holds the previous selection.
                        onLogoCategorySelected.onLogoCategorySelected(getAdapterPosition());
                         tempPosition = getAdapterPosition();
                        // A full rebind is needed because both the old and the new selected rows
                        // must be redrawn.
                        notifyDataSetChanged();
                    }
                }
            });

        }
    }

    public interface OnLogoCategorySelected {
        void onLogoCategorySelected(int pos);
    }
}
