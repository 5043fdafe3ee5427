/*
 * Shows a grid of background images in a RecyclerView and reports which row the user taps. Each
 * row is inflated from item_layout and bound by onBindViewHolder. Most rows show the image card,
 * but every sixth row hides the card and fills an inner RecyclerView with a NativerecylerAdpter
 * instead. Taps go from the holder's click listener to the OnBgSelected callback given to the
 * constructor, and then every row is rebound.
 */
package com.TelbeZa.FootballLogoMaker.BackgroundWorkings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.AdsLib.NativerecylerAdpter;
import com.TelbeZa.FootballLogoMaker.R;
import com.TelbeZa.FootballLogoMaker.helpers.GetDisplayMatrix;
import com.TelbeZa.FootballLogoMaker.helpers.Items;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BackgroundsAdapter extends RecyclerView.Adapter<BackgroundsAdapter.BackgroundsHolder> {

    /**
     * Holds the same list object the constructor receives, so changes the caller makes to it
     * appear on the next bind; the empty default is replaced at construction.
     */
    ArrayList<Items> mList = new ArrayList<>();
    OnBgSelected OnBgSelected;
    Context context;
    /**
     * A fresh adapter is assigned here each time an ad row is bound, so the field only refers to
     * the most recently bound ad row.
     */
    NativerecylerAdpter nativerecylerAdpter;

    public BackgroundsAdapter(ArrayList<Items> mList, BackgroundsAdapter.OnBgSelected onBgSelected, Context context) {
        this.mList = mList;
        this.OnBgSelected = onBgSelected;
        this.context = context;
    }


    @Override
    public BackgroundsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
        return new BackgroundsHolder(view);
    }

    @Override
    public void onBindViewHolder(BackgroundsHolder holder, int position) {

        // Rows whose one-based index is a multiple of six become ad rows, which gives positions 5,
        // 11, 17 and so on, since (5+1)%6 is 0. The image is still loaded even though the card
        // holding it is hidden.
        if(position>0 && (position+1)%6==0){

            Glide.with(context).load(mList.get(position).getImage()).thumbnail(0.5f).into(holder.imageView);
            holder.cardView.setVisibility(View.GONE);
            holder.nativeRecyclerView.setVisibility(View.VISIBLE);
            nativerecylerAdpter = new NativerecylerAdpter(context, "");
            // A one-column grid stacks the ad content vertically inside the row.
            holder.nativeRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
            holder.nativeRecyclerView.setAdapter(nativerecylerAdpter);
        }
        else {
            Glide.with(context).load(mList.get(position).getImage()).thumbnail(0.5f).into(holder.imageView);
            // Visibility is set in both branches because holders are recycled; a holder last used
            // as an ad row would otherwise keep its card hidden.
            holder.nativeRecyclerView.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.VISIBLE);
        }



    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class BackgroundsHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        LinearLayout linearLayout;
        CardView cardView;
        RecyclerView nativeRecyclerView;

        public BackgroundsHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            linearLayout = itemView.findViewById(R.id.logoCateLinLay);
            cardView=itemView.findViewById(R.id.cb);
            nativeRecyclerView = itemView.findViewById(R.id.nativeRecyclerView);
            // Row size is set from the display through GetDisplayMatrix once per holder, not on
            // every bind.
            GetDisplayMatrix getDisplayMatrix = new GetDisplayMatrix(itemView.getContext());
            getDisplayMatrix.setChooseBgMatrix(linearLayout);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(BackgroundsAdapter.this.OnBgSelected!=null){
                        // getAdapterPosition gives the row's current position, or
                        // RecyclerView.NO_POSITION (-1) if the row is no longer bound, and that
                        // value is passed on as is. No selection is stored in this adapter, so the
                        // rebind that follows only redraws the rows.
                        BackgroundsAdapter.this.OnBgSelected.OnBgSelected(getAdapterPosition());
                        notifyDataSetChanged();
                    }

                }
            });

        }
    }

    public interface OnBgSelected{
        void OnBgSelected (int pos);
    }
}
