/*
 * Shows the text-background setting options as labelled cards and highlights the chosen one.
 * selectedPosition, which starts at 0, drives the colors painted in onBindViewHolder. Each bound
 * card and label is also collected into cardList and textList. A tap reports the position through
 * OnTextBgItemSelected and stores it in selectedPosition, then repaints the collected views
 * directly without calling notify, so the tapped card turns selected and every other collected
 * card turns unselected. When no listener was given, taps change neither the colors nor
 * selectedPosition.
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

public class TextBackgroundSettingAdapter extends RecyclerView.Adapter<TextBackgroundSettingAdapter.BackgroundsHolder> {
    /**
     * This empty list is replaced by the list passed to the constructor.
     */
    ArrayList<SettingItems> mList = new ArrayList<>();
    OnTextBgItemSelected onTextBgItemSelected;
    /**
     * Grows by one entry for each holder created and is only read in onCreateViewHolder.
     */
    List<View> itemViewList = new ArrayList<>();
    /**
     * cardList and textList hold every card and label that has been bound, so a tap can clear them
     * all. They only grow and never shrink.
     */
    List<CardView> cardList = new ArrayList<>();
    List<TextView> textList = new ArrayList<>();
    // The first item starts selected, as the first created view does.
    int selectedPosition = 0;
    Context context;

    public TextBackgroundSettingAdapter(ArrayList<SettingItems> mList, OnTextBgItemSelected onTextBgItemSelected, Context context) {
        this.mList = mList;
        this.onTextBgItemSelected = onTextBgItemSelected;
        this.context = context;
    }


    @NonNull
    @Override
    public TextBackgroundSettingAdapter.BackgroundsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates setting_items without attaching it to the parent, because RecyclerView attaches
        // rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_items, parent, false);

        TextBackgroundSettingAdapter.BackgroundsHolder holder = new BackgroundsHolder(view);

        // only the first created item starts out highlighted
        itemViewList.add(view);
        // Each pass overwrites the holder's colors, so only the last pass counts, and that pass
        // always compares against the newest view. The holder therefore ends up selected only when
        // it is the first view created. For example, on the third creation the list is [v0, v1,
        // v2] and the passes run selected, unselected, unselected, so the holder ends up
        // unselected.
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
    public void onBindViewHolder(@NonNull TextBackgroundSettingAdapter.BackgroundsHolder holder, int position) {

        holder.textView.setText(mList.get(position).getText());
        // The colors set here replace those from onCreateViewHolder, because binding follows
        // creation. Both branches must run so that a recycled holder does not keep its old look.
        if (selectedPosition == position) {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_select_color));
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_select_color));
        } else {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_unselect_color));
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_unselect_color));
        }

        // The contains checks keep one entry per view even though a recycled holder is bound many
        // times.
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

    public class BackgroundsHolder extends RecyclerView.ViewHolder {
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
                    if (onTextBgItemSelected != null) {
                        // The listener is told before selectedPosition changes, so any code it
                        // runs still sees the previous selection.
                        onTextBgItemSelected.onTextBgItemSelected(getAdapterPosition());
                        selectedPosition = getAdapterPosition();
                        // Everything is cleared first and the tapped holder is painted last.
                        // Reversing the order would leave no card highlighted.
                        for (CardView view : cardList) {
                            view.setCardBackgroundColor(context.getResources().getColor(R.color.item_unselect_color));
                        }
                        for (TextView textView1 : textList) {
                            textView1.setTextColor(context.getResources().getColor(R.color.text_unselect_color));
                        }
                        // textView and cardView here are the clicked holder's own fields, not the
                        // loop variables.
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
    public interface OnTextBgItemSelected {

        void onTextBgItemSelected(int position);
    }
}
