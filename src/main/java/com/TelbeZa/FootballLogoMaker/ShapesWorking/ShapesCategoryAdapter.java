/*
 * Shows shape categories as cards with an icon and a label, and keeps one card highlighted as the
 * current choice. The selected index lives in tempPosition. onBindViewHolder compares each row
 * against it to choose the selected or unselected colors. The click listener reports the tap to
 * OnShapesCategorySelected, updates tempPosition and calls notifyDataSetChanged so that every
 * visible row is re-bound. Because tempPosition starts at 0, the first category is drawn as
 * selected before the user taps anything.
 */
package com.TelbeZa.FootballLogoMaker.ShapesWorking;

import android.content.Context;
import android.graphics.PorterDuff;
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

public class ShapesCategoryAdapter
extends RecyclerView.Adapter<ShapesCategoryAdapter.BackgroundsHolder> {
    List<CardView> cardList = new ArrayList<CardView>();
    Context context;
    List<View> itemViewList = new ArrayList<View>();
    ArrayList<LogoCategoryItems> mList = new ArrayList();
    OnShapesCategorySelected onShapesCategorySelected;
    /**
     * Index of the highlighted row. It defaults to 0, so with an empty list no row matches it and
     * nothing is highlighted.
     */
    int tempPosition = 0;

    public ShapesCategoryAdapter(ArrayList<LogoCategoryItems> arrayList,OnShapesCategorySelected onShapesCategorySelected,Context context) {
        this.mList = arrayList;
        this.onShapesCategorySelected = onShapesCategorySelected;
        this.context = context;
    }


    public int getItemCount() {
        return this.mList.size();
    }

    public void onBindViewHolder(BackgroundsHolder backgroundsHolder,final int position) {
        // The boxed int is loaded by Glide as a resource id, and the label comes from the same
        // item.
        Glide.with(this.context).load(Integer.valueOf(this.mList.get(position).getImage())).into(backgroundsHolder.imageView);
        backgroundsHolder.textView.setText(this.mList.get(position).getText());


        // Both branches set the card color, the text color and the icon tint because views are
        // recycled. A row once bound as selected and later reused for another position would
        // otherwise keep the selected colors.
        if (tempPosition == position){
            backgroundsHolder.cardView.setCardBackgroundColor(
                    context.getResources().getColor(R.color.item_select_color));
            backgroundsHolder.textView.setTextColor(
                    context.getResources().getColor(R.color.text_select_color));
            // SRC_IN keeps the icon's shape but replaces its pixels with the tint: white on the
            // selected card, black on the others.
            backgroundsHolder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);

        }else {
            backgroundsHolder.cardView.setCardBackgroundColor(
                    context.getResources().getColor(R.color.item_unselect_color));
            backgroundsHolder.textView.setTextColor(
                    context.getResources().getColor(R.color.text_unselect_color));
            backgroundsHolder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.black), PorterDuff.Mode.SRC_IN);


        }
    }

    public BackgroundsHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new BackgroundsHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.logo_category_items, viewGroup, false));
    }

    public class BackgroundsHolder
    extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout linearLayout;
        CardView cardView;
        TextView textView;

        public BackgroundsHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.cateImageItem);
            this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.textView = view.findViewById(R.id.cateNameTv);
            this.linearLayout = view.findViewById(R.id.logoCateLinLay);
            this.cardView = view.findViewById(R.id.cv);
            new GetDisplayMatrix(view.getContext()).set_logo_cate_Matrix(this.linearLayout);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (ShapesCategoryAdapter.this.onShapesCategorySelected != null) {
                        // The callback runs before tempPosition changes, so code inside it still
                        // sees the previous selection here. When the callback is null, a tap
                        // neither reports anything nor moves the highlight.
                        ShapesCategoryAdapter.this.onShapesCategorySelected.onShapesCategorySelected(BackgroundsHolder.this.getAdapterPosition());
                        ShapesCategoryAdapter.this.tempPosition =  BackgroundsHolder.this.getAdapterPosition();
                        // Every row is re-bound, not just the new one, and that is what clears the
                        // old highlight. For example, tapping row 3 while row 0 is selected
                        // repaints row 0 unselected and row 3 selected.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public static interface OnShapesCategorySelected {
        public void onShapesCategorySelected(int position);
    }
}
