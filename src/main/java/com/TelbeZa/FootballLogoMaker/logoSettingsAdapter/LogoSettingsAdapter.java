/*
 * RecyclerView adapter that shows each SettingItems text on a card and highlights one selected
 * card. selectedPosition holds the selection and onBindViewHolder colors each bound row from it,
 * while cardList and textList gather every card and text view ever bound so a click can reset them
 * all and then highlight the clicked one. A click reports the position to the
 * OnSettingsItemsSelected listener before the selection is moved.
 */
package com.TelbeZa.FootballLogoMaker.logoSettingsAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.R;
import com.TelbeZa.FootballLogoMaker.helpers.SettingItems;

import java.util.ArrayList;
import java.util.List;

public class LogoSettingsAdapter extends RecyclerView.Adapter<LogoSettingsAdapter.BackgroundsHolder> {

    ArrayList<SettingItems> mList = new ArrayList<SettingItems>();
    /**
     * Every inflated item view, in creation order; onCreateViewHolder uses its first entry to tell
     * the first view created apart from the rest.
     */
    List<View> itemViewList = new ArrayList<>();
    OnSettingsItemsSelected onSettingsItemsSelected;

    /**
     * Each holder's views are added once, so a click can set unselected colors on every row bound
     * so far.
     */
    List<CardView> cardList = new ArrayList<>();
    List<TextView> textList = new ArrayList<>();
    // The first item starts selected, as the first created view does.
    int selectedPosition = 0;

    Context context;

    public LogoSettingsAdapter(ArrayList<SettingItems> mList, OnSettingsItemsSelected onSettingsItemsSelected,Context context)
    {
        this.mList = mList;
        this.onSettingsItemsSelected = onSettingsItemsSelected;
        this.context = context;
    }

    @Override
    public BackgroundsHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_items, parent, false);
        BackgroundsHolder modelsHolder = new BackgroundsHolder(itemView);

        itemViewList.add(itemView);

        // Each pass recolors the same new holder, so only the last pass counts, and there the view
        // is the new one: the very first view created gets selected colors, later ones unselected,
        // and onBindViewHolder then recolors by selectedPosition anyway.
        for(View view : itemViewList)
        {
            if(itemViewList.get(0) == view)
            {
                modelsHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_select_color));
                modelsHolder.textView.setTextColor(context.getResources().getColor(R.color.text_select_color));
            }else
            {
                modelsHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_unselect_color));
                modelsHolder.textView.setTextColor(context.getResources().getColor(R.color.text_unselect_color));
            }
        }

        return modelsHolder;
    }

    @Override
    public void onBindViewHolder(BackgroundsHolder holder, int position) {

        // The colors follow the selected position, so a recycled view shows its new item's state.
        holder.textView.setText(mList.get(position).getText());
        if (selectedPosition == position) {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_select_color));
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_select_color));
        } else {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_unselect_color));
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_unselect_color));
        }

        // The contains check keeps a rebound holder from being listed twice.
        if (!cardList.contains(holder.cardView))
        {
            cardList.add(holder.cardView);
        }

        if (!textList.contains(holder.textView))
        {
            textList.add(holder.textView);
        }
    }



    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Implemented by LogoSettings; pos is the adapter position of the clicked item.
     */
    public interface OnSettingsItemsSelected {
        void onSettingsItemsSelected(int pos);
    }

    public class BackgroundsHolder extends RecyclerView.ViewHolder {

        TextView textView;
        LinearLayout linearLayout;
        CardView cardView;


        public BackgroundsHolder(View v) {
            super(v);

            textView = v.findViewById(R.id.cateNameTv);
            linearLayout = v.findViewById(R.id.logoCateLinLay);
            cardView = v.findViewById(R.id.cv);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With no listener the click does nothing, not even a change of highlight.
                    if (onSettingsItemsSelected != null) {

                        onSettingsItemsSelected.onSettingsItemsSelected(getAdapterPosition());
                        selectedPosition = getAdapterPosition();

                        // Rows are recolored directly instead of being rebound: all tracked rows
                        // are reset first, then this holder is highlighted, so exactly one tracked
                        // row looks selected.
                        for (CardView cardV : cardList)
                        {
                            cardV.setCardBackgroundColor(context.getResources().getColor(R.color.item_unselect_color));
                        }

                        for (TextView textV : textList)
                        {
                            textV.setTextColor(context.getResources().getColor(R.color.text_unselect_color));
                        }

                        textView.setTextColor(context.getResources().getColor(R.color.text_select_color));
                        cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_select_color));

                    }
                }
            });
        }
    }
}
