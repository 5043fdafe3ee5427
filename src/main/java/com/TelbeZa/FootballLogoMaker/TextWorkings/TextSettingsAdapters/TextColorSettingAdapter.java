/*
 * Shows the text-color setting options as labelled cards and highlights the chosen one.
 * selectedPosition, which starts at 0, decides the colors painted in onBindViewHolder, and every
 * bound card and label is gathered into cardList and textList. A tap reports the position through
 * OnTextColorItemSelected and records it, then repaints the gathered views directly instead of
 * calling notify: all of them turn unselected and then the tapped one turns selected. When no
 * listener was given, taps leave both the colors and selectedPosition unchanged.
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

public class TextColorSettingAdapter extends RecyclerView.Adapter<TextColorSettingAdapter.BackgroundsHolder> {
    /**
     * This empty list is replaced by the list passed to the constructor.
     */
    ArrayList<SettingItems> mList = new ArrayList<>();
    OnTextColorItemSelected onTextColorItemSelected;
    /**
     * Grows by one entry for each holder created and is only read in onCreateViewHolder.
     */
    List<View> itemViewList = new ArrayList<>();
    /**
     * cardList and textList hold every card and label that has been bound, so a tap can reach
     * views that are not the clicked one. They are never emptied.
     */
    List<CardView> cardList = new ArrayList<>();
    List<TextView> textList = new ArrayList<>();
    // The first item starts selected, as the first created view does.
    int selectedPosition = 0;
    Context context;

    public TextColorSettingAdapter(ArrayList<SettingItems> mList, OnTextColorItemSelected onTextColorItemSelected, Context context) {
        this.mList = mList;
        this.onTextColorItemSelected = onTextColorItemSelected;
        this.context = context;
    }

    @NonNull
    @Override
    public TextColorSettingAdapter.BackgroundsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates setting_items without attaching it to the parent, because RecyclerView attaches
        // rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_items, parent, false);

        TextColorSettingAdapter.BackgroundsHolder holder = new BackgroundsHolder(view);

        // only the first created item starts out highlighted
        itemViewList.add(view);
        // Each pass overwrites the same holder's colors, and the final pass always compares
        // against the newest view. The holder therefore stays selected only if it is the first
        // view ever created. For example, on the second creation the passes over [v0, v1] run
        // selected, then unselected, so the holder ends up unselected.
        for (View view1 : itemViewList) {
            if (itemViewList.get(0) == view1) {
                holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_select_color));
                holder.textView.setTextColor(context.getResources().getColor(R.color.text_select_color));
            } else {
                holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_unselect_color));
                holder.textView.setTextColor(context.getResources().getColor(R.color.text_unselect_color));
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TextColorSettingAdapter.BackgroundsHolder holder, int position) {

        holder.textView.setText(mList.get(position).getText());
        // Binding runs after creation, so these colors win over those set in onCreateViewHolder.
        // Both branches are needed so that a recycled holder does not keep the colors of its
        // earlier row.
        if (selectedPosition == position) {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_select_color));
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_select_color));
        } else {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_unselect_color));
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_unselect_color));
        }

        // The contains checks keep a single entry per view, because a recycled holder is bound
        // many times.
        if (!cardList.contains(holder.cardView)) {
            cardList.add(holder.cardView);
        }
        if (!textList.contains(holder.textView)) {
            textList.add(holder.textView);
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

        public BackgroundsHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.cateNameTv);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.logoCateLinLay);
            cardView = (CardView) itemView.findViewById(R.id.cv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTextColorItemSelected != null) {
                        // The listener runs before selectedPosition is updated, so any code it
                        // runs sees the old value.
                        onTextColorItemSelected.onTextColorItemSelected(getAdapterPosition());
                        selectedPosition = getAdapterPosition();
                        // The clear must come before the highlight. With the steps reversed, the
                        // tapped card would be reset along with the rest.
                        for (CardView view : cardList) {
                            view.setCardBackgroundColor(context.getResources().getColor(R.color.item_unselect_color));
                        }
                        for (TextView textView1 : textList) {
                            textView1.setTextColor(context.getResources().getColor(R.color.text_unselect_color));
                        }
                        // textView and cardView here are the clicked holder's own fields, not the
                        // loop variables above.
                        textView.setTextColor(context.getResources().getColor(R.color.text_select_color));
                        cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_select_color));
                    }
                }
            });
        }
    }

    /**
     * Receives the adapter position of the tapped option, which indexes the adapter's mList.
     */
    public interface OnTextColorItemSelected {

        void onTextColorItemSelected(int position);
    }
}
