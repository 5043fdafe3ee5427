/*
 * Shows logo images in a grid and reports the tapped row through the onLogoSelected callback.
 * Binding follows the same pattern as the backgrounds grid: every sixth row hides the image card
 * and hosts a NativerecylerAdpter in an inner RecyclerView, while other rows show the card. Unlike
 * the category and colour lists, no selection is stored here and taps do not rebind the list.
 */
package com.TelbeZa.FootballLogoMaker.LogoItemsSetting;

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

public class LogosAdapter extends RecyclerView.Adapter<LogosAdapter.BackgroundsHolder> {

    ArrayList<Items> mList = new ArrayList<>();
    LogosAdapter.onLogoSelected onLogoSelected;
    Context context;
    NativerecylerAdpter nativerecylerAdpter;


    public LogosAdapter(ArrayList<Items> mList, LogosAdapter.onLogoSelected onLogoSelected, Context context) {
        this.mList = mList;
        this.onLogoSelected = onLogoSelected;
        this.context = context;
    }

    @Override
    public LogosAdapter.BackgroundsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
        return new LogosAdapter.BackgroundsHolder(view);
    }

    @Override
    public void onBindViewHolder(LogosAdapter.BackgroundsHolder holder, int position) {

        // This first load has no thumbnail. Both branches below start another load into the same
        // ImageView, and Glide cancels an earlier request for a view when a new one targets it.
        Glide.with(context).load(mList.get(position).getImage()).into(holder.imageView);

        // Positions 5, 11, 17 and so on hold ads, because (position+1)%6 is 0 only at those
        // positions.
        if(position>0 && (position+1)%6==0){

            Glide.with(context).load(mList.get(position).getImage()).thumbnail(0.5f).into(holder.imageView);
            holder.cardView.setVisibility(View.GONE);
            holder.nativeRecyclerView.setVisibility(View.VISIBLE);
            // A new ad adapter is built on every bind of an ad row, and the field keeps only the
            // latest one.
            nativerecylerAdpter = new NativerecylerAdpter(context, "");
            // The single-column grid lays the ad content out as one vertical list inside the row.
            holder.nativeRecyclerView.setLayoutManager(new GridLayoutManager(context, 1));
            holder.nativeRecyclerView.setAdapter(nativerecylerAdpter);
        }
        else {
            Glide.with(context).load(mList.get(position).getImage()).thumbnail(0.5f).into(holder.imageView);
            // Both branches set the visibility of both views, so a holder recycled from an ad row
            // shows its card again.
            holder.nativeRecyclerView.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class BackgroundsHolder extends RecyclerView.ViewHolder {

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
            nativeRecyclerView=itemView.findViewById(R.id.nativeRecyclerView);
            GetDisplayMatrix getDisplayMatrix = new GetDisplayMatrix(itemView.getContext());
            // Uses the same display-based sizing as the backgrounds grid, applied once per holder.
            getDisplayMatrix.setChooseBgMatrix(linearLayout);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onLogoSelected!=null){
                        // The value from getAdapterPosition is forwarded unchanged; it can be
                        // RecyclerView.NO_POSITION (-1) while the row is leaving the list.
                        onLogoSelected.onLogoSelected(getAdapterPosition());
                    }

                }
            });

        }
    }

    public interface onLogoSelected{
        void onLogoSelected (int pos);
    }
}
