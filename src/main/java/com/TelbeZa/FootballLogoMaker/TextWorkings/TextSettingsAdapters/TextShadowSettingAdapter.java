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

/**
 * Shows the setting items as cards. A click highlights the clicked card and resets every card and
 * text tracked in cardList and textList.
 */
public class TextShadowSettingAdapter extends RecyclerView.Adapter<TextShadowSettingAdapter.BackgroundsHolder> {

    ArrayList<SettingItems> mList = new ArrayList<>();
    OnTextShadowItemSelected onTextShadowItemSelected;
    Context context;
    /**
     * Every inflated row view, kept in creation order. The first element is the view of the first
     * holder ever created.
     */
    List<View> itemViewList = new ArrayList<>();
    List<CardView> cardList = new ArrayList<>();
    List<TextView> textList = new ArrayList<>();
    // The first item starts selected, as the first created view does.
    int selectedPosition = 0;

    public TextShadowSettingAdapter(ArrayList<SettingItems> mList, OnTextShadowItemSelected onShadowItemSelected, Context context) {
        this.mList = mList;
        this.onTextShadowItemSelected = onShadowItemSelected;
        this.context = context;
    }

    @NonNull
    @Override
    public BackgroundsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_items, parent, false);

        BackgroundsHolder backgroundsHolder = new TextShadowSettingAdapter.BackgroundsHolder(v1);
        // The loop leaves the colours from its last pass, and that pass always checks v1 itself.
        // So only the first inflated view starts as selected, and every later holder starts
        // unselected.
        itemViewList.add(v1);

        //set first item to be valued
        for (View item : itemViewList) {

            if (itemViewList.get(0) == item) {
                backgroundsHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_select_color));
                backgroundsHolder.textView.setTextColor(context.getResources().getColor(R.color.text_select_color));

            } else {
                backgroundsHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_unselect_color));
                backgroundsHolder.textView.setTextColor(context.getResources().getColor(R.color.text_unselect_color));
            }
        }

        return backgroundsHolder;
    }

    /**
     * Sets the label text, and the colours from the selected position, so a recycled holder shows
     * its new item's state.
     */
    @Override
    public void onBindViewHolder(@NonNull BackgroundsHolder holder, int position) {

        /**
         * set text for settings item
         */
        holder.textView.setText(mList.get(position).getText());
        if (selectedPosition == position) {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_select_color));
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_select_color));
        } else {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_unselect_color));
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_unselect_color));
        }

        // store cardviews in a list to be iterated
        if (!cardList.contains(holder.cardView)) {
            // A holder is bound again each time it is recycled. The contains check keeps each view
            // in the list once, so the lists grow only with the number of holders created.
            cardList.add(holder.cardView);
        }

        //store textviews items in list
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

        public BackgroundsHolder(View v1) {
            super(v1);

            textView = v1.findViewById(R.id.cateNameTv);
            linearLayout = v1.findViewById(R.id.logoCateLinLay);
            cardView = v1.findViewById(R.id.cv);


            v1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Without a listener, a click changes neither the callback nor any colours.
                    if (onTextShadowItemSelected != null) {
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout
                        // is pending, and that value is passed on unchanged.
                        onTextShadowItemSelected.onTextShadowItemSelected(getAdapterPosition());
                        selectedPosition = getAdapterPosition();


                        //loop through card List, and set CardViews background to the unselected color
                        for (CardView cv : cardList) {
                            // Every tracked card is reset before the clicked one is marked, so
                            // exactly one of them ends up highlighted. The selection lives in
                            // selectedPosition and the view colours, not in mList.
                            cv.setCardBackgroundColor(context.getResources().getColor(R.color.item_unselect_color));
                        }
                        //loop through text List, and set TextView color to the unselected color
                        for (TextView tv : textList) {
                            tv.setTextColor(context.getResources().getColor(R.color.text_unselect_color));
                        }

                        // then mark the clicked item as selected
                        textView.setTextColor(context.getResources().getColor(R.color.text_select_color));
                        cardView.setCardBackgroundColor(context.getResources().getColor(R.color.item_select_color));
                    }
                }
            });
        }
    }

    /**
     * Receives the adapter position of the clicked setting row.
     */
    public interface OnTextShadowItemSelected {

        void onTextShadowItemSelected(int position);
    }

}
