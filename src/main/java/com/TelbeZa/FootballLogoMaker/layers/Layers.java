/*
 * Fills and wires the layers panel. showLayers makes the container visible, takes its first child
 * as a vertical RecyclerView and then calls setStickerView, which rebuilds list from the sticker
 * view, attaches drag-to-reorder and installs a LayerAdapter over list. Row 0 is a header and
 * sticker rows run in reverse sticker order, so a drag swaps two rows here and the matching
 * stickers in the StickerView, keeping both orders in step.
 */
package com.TelbeZa.FootballLogoMaker.layers;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.stickerViewModule.ImagerSticker;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.StickerView;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.TextSticker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Layers {

    private static final String TAG = "Layers";
    /**
     * LayerAdapter receives this same list object; it is cleared and refilled on each
     * setStickerView call.
     */
    public List<LayerCons> list = new ArrayList<>();
    public LayerAdapter adapter;
    private RecyclerView recyclerView;
    private StickerView stickerView;


    private void setStickerView(StickerView stickerView) {
        this.stickerView = stickerView;
        addingDataToList();

        final ItemTouchHelper itemTouchHelper;
        // Only vertical drags are allowed; the swipe directions are 0, which is why onSwiped is
        // empty.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Row 0 is the header, so it can neither be dragged nor take another row's place.
                if (viewHolder.getAdapterPosition() != 0) {
                    if (target.getAdapterPosition() != 0) {
                        int fromPosition = viewHolder.getAdapterPosition();
                        int toPosition = target.getAdapterPosition();
                        Collections.swap(list, fromPosition, toPosition);
                        adapter.notifyItemMoved(fromPosition, toPosition);
                        // Row p maps to sticker index list.size() - p - 1 when every sticker
                        // became a row: with 3 stickers the list holds 4 rows, and dragging row 1
                        // onto row 2 calls setSticker(2, 1).
                        stickerView.setSticker(list.size() - fromPosition - 1, list.size() - toPosition - 1);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // With long-press dragging off, a drag begins only when startDrag is called on
                // this helper, which is passed to LayerAdapter.
                return false;
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // While dragging, viewHolder is non-null. In the idle state it is null, so it is not
                // touched there.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    Log.i(TAG, "onSelectedChanged: if i == 2 ");
                    viewHolder.itemView.setBackgroundColor(android.graphics.Color.GRAY);
                } else {
                    Log.i(TAG, "onSelectedChanged: else ");
                }

            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                Log.i(TAG, "clearView: ");
                // Restores the row's background after the gray it had while being dragged.
                viewHolder.itemView.setBackgroundColor(android.graphics.Color.WHITE);
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            }
        });

        itemTouchHelper.attachToRecyclerView(recyclerView);
        adapter = new LayerAdapter(list, itemTouchHelper, stickerView);
        recyclerView.setAdapter(adapter);
    }

    public void showLayers(Context context, ViewGroup layViews, StickerView stickerView) {

        layViews.setVisibility(View.VISIBLE);

        // Assumes the first child of layViews is the RecyclerView; recyclerView must be set before
        // setStickerView attaches the helper and adapter to it.
        recyclerView = (RecyclerView) layViews.getChildAt(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setStickerView(stickerView);
    }

    private void addingDataToList() {

        // Clearing first keeps repeated showLayers calls from stacking duplicate rows.
        list.clear();

        if (stickerView.getStickers().size() > 0) {
            list.add(new LayerCons(null, "", true, true, false, true, false, true));
            // Walks the stickers from last to first, so the last sticker lands in row 1 just under
            // the header; a sticker that is neither ImagerSticker nor TextSticker gets no row.
            for (int i = stickerView.getStickers().size() - 1; i >= 0; i--) {
                if (stickerView.getStickers().get(i).getSticker() instanceof ImagerSticker) {
                    list.add(new LayerCons(((ImagerSticker) stickerView.getStickers().get(i).getSticker()).getImageBitmap(), "", true, true, stickerView.getStickers().get(i).isLock(), false, false, stickerView.getStickers().get(i).isShow()));
                } else {
                    if (stickerView.getStickers().get(i).getSticker() instanceof TextSticker) {
                        list.add(new LayerCons(null, ((TextSticker) stickerView.getStickers().get(i).getSticker()).getText(), false, true, stickerView.getStickers().get(i).isLock(), false, false, stickerView.getStickers().get(i).isShow()));
                    }
                }
            }
        } else {
            // With no stickers, a single placeholder row is added, with isDrawable and showLayers
            // false.
            list.add(new LayerCons(null, "", false, false, false, false, false, true));
        }

    }
}
