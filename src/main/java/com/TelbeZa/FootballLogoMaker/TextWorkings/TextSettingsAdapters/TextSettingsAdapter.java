/*
 * Shows the top-level text setting options as labelled cards and highlights one of them.
 * onBindViewHolder sets each card's label from SettingItems and highlights the card whose position
 * equals the static tempPosition. A tap reports the position through OnTextSettingSelected, stores
 * it in tempPosition and calls notifyDataSetChanged, so every row is repainted from that one
 * value. When no listener was given, taps change nothing.
 */
package com.TelbeZa.FootballLogoMaker.TextWorkings.TextSettingsAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.R;
import com.TelbeZa.FootballLogoMaker.helpers.SettingItems;

import java.util.ArrayList;
import java.util.List;

public class TextSettingsAdapter extends RecyclerView.Adapter<TextSettingsAdapter.BackgroundsHolder> {

    ArrayList<SettingItems> mList = new ArrayList<>();

    OnTextSettingSelected onTextSettingSelected;
    Context context;


    List<View> itemViewList = new ArrayList<>();
    List<CardView> cardList = new ArrayList<>();
    List<TextView> textList = new ArrayList<>();

    public TextSettingsAdapter(ArrayList<SettingItems> mList, OnTextSettingSelected onTextSettingSelected, Context context) {
        this.mList = mList;
        this.onTextSettingSelected = onTextSettingSelected;
        this.context = context;
    }

    @NonNull
    @Override
    public TextSettingsAdapter.BackgroundsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates setting_items without attaching it to the parent, because RecyclerView attaches
        // rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_items, parent, false);

        TextSettingsAdapter.BackgroundsHolder holder = new BackgroundsHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TextSettingsAdapter.BackgroundsHolder holder, int position) {
        holder.textView.setText(mList.get(position).getText());

        // Both branches must run because holders are recycled. A holder that was highlighted for
        // an earlier row would otherwise stay highlighted.
        if (tempPosition == position) {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_select_color));
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_select_color));
        } else {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_unselect_color));
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_unselect_color));
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class BackgroundsHolder extends RecyclerView.ViewHolder{
        TextView textView;
        LinearLayout linearLayout;
        CardView cardView;

        public BackgroundsHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.cateNameTv);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.logoCateLinLay);
            cardView = (CardView) itemView.findViewById(R.id.cv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onTextSettingSelected != null) {
                        // The listener gets the position before tempPosition changes and before
                        // rows are redrawn, so it still sees the old highlight.
                        onTextSettingSelected.onSettingsItemsSelected(getAdapterPosition());
                        tempPosition = getAdapterPosition();
                        // Rebinding every row both removes the old highlight and paints the new
                        // one.
                        notifyDataSetChanged();
                    }

                }
            });

        }
    }

    /**
     * The callback method is named onSettingsItemsSelected; it receives the adapter position of
     * the tapped option.
     */
    public interface OnTextSettingSelected {

        void onSettingsItemsSelected(int position);
    }

    /**
     * As a static int this defaults to 0, so the first option is highlighted until a tap. Its
     * value is shared by every instance of this adapter, so a new adapter starts with the last
     * tapped index instead of 0.
     */
    static public int tempPosition;
}
