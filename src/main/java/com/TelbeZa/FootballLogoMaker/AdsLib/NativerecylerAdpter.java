package com.TelbeZa.FootballLogoMaker.AdsLib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.R;

/**
 * The ad cell of the logo and background grids: one row, the plain "Ad" slot of
 * R.layout.nativerecyler, labelled with its ad unit id when it has one.
 */
public class NativerecylerAdpter extends RecyclerView.Adapter<NativerecylerAdpter.AdHolder> {
    private Context context;
    private String adUnitId;

    public NativerecylerAdpter(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    @Override
    public AdHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.nativerecyler, parent, false);
        return new AdHolder(view);
    }

    @Override
    public void onBindViewHolder(AdHolder holder, int position) {
        holder.itemView.setContentDescription(adUnitId == null || adUnitId.isEmpty()
                ? "Ad" : "Ad " + adUnitId);
        holder.itemView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public static class AdHolder extends RecyclerView.ViewHolder {
        public AdHolder(View itemView) {
            super(itemView);
        }
    }
}
