/*
 * Shows a list of shape images in a RecyclerView and reports which one was tapped, by position.
 * The adapter keeps the caller's list rather than a copy. Each bind loads the item's image through
 * Glide as a resource id. A click listener, set once per holder, passes the tapped position to the
 * OnShapeSelected callback. There is no selection highlight, so a tap never re-binds the list.
 */
package com.TelbeZa.FootballLogoMaker.ShapesWorking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.R;
import com.TelbeZa.FootballLogoMaker.helpers.GetDisplayMatrix;
import com.TelbeZa.FootballLogoMaker.helpers.Items;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ShapesAdapter
extends RecyclerView.Adapter<ShapesAdapter.BackgroundsHolder> {
    Context context;
    OnShapeSelected onShapeSelected;
    /**
     * The constructor replaces this empty default with the caller's list, so later changes to that
     * list appear here once the adapter is notified.
     */
    ArrayList<Items> mList = new ArrayList();

    public ShapesAdapter(ArrayList<Items> arrayList, OnShapeSelected onShapeSelected, Context context) {
        this.mList = arrayList;
        this.onShapeSelected = onShapeSelected;
        this.context = context;
    }

    public int getItemCount() {
        return this.mList.size();
    }

    public void onBindViewHolder(BackgroundsHolder backgroundsHolder, int position) {

        // getImage() is boxed into an Integer so Glide treats it as an Android resource id rather
        // than as a path or URI.
        Glide.with(this.context).load(Integer.valueOf(this.mList.get(position).getImage())).into(backgroundsHolder.imageView);
    }

    public BackgroundsHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new BackgroundsHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout, viewGroup, false));
    }

    public class BackgroundsHolder
    extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout linearLayout;

        public BackgroundsHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.image);
            this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.linearLayout = view.findViewById(R.id.logoCateLinLay);
            // This runs once when the holder is created, not on every bind, so a recycled row
            // keeps whatever GetDisplayMatrix applied to its layout.
            new GetDisplayMatrix(view.getContext()).setChooseBgMatrix(this.linearLayout);
            view.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    // With a null callback a tap does nothing. The position is read at tap time,
                    // so it reflects where the item sits now, not where it was when bound.
                    if (ShapesAdapter.this.onShapeSelected != null) {
                        ShapesAdapter.this.onShapeSelected.onShapeSelected(BackgroundsHolder.this.getAdapterPosition());
                    }
                }
            });
        }

    }

    public static interface OnShapeSelected {
        public void onShapeSelected(int position);
    }

}
