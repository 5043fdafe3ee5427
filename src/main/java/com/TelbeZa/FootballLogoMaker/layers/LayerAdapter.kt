/*
 * Binds a list of layer rows to the stickers on a StickerView so that each row can select, lock,
 * hide or drag its sticker. A row at adapter position p works on sticker index size − p. After a
 * lock or eye click, the sticker's flag is flipped first. The sticker's touch listener or view
 * visibility is then updated, the new flag is copied back into the row's LayerCons, and only that
 * row is rebound. The row list and the sticker list are read side by side and are never resized
 * here, so they must stay aligned.
 */
package com.TelbeZa.FootballLogoMaker.layers

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.TelbeZa.FootballLogoMaker.R
import com.TelbeZa.FootballLogoMaker.stickerViewModule.ImagerSticker
import com.TelbeZa.FootballLogoMaker.stickerViewModule.StickerView
import com.TelbeZa.FootballLogoMaker.stickerViewModule.TextSticker

/**
 * The ItemTouchHelper is held only so that the drag handle can start a drag from its own touch
 * listener.
 */
class LayerAdapter(
    list: List<LayerCons>,
    var itemTouchHelper: ItemTouchHelper,
    stickerView: StickerView
) :
    RecyclerView.Adapter<LayerAdapter.LayerHolder>() {

    /**
     * Row models whose lock and visibility flags are overwritten from the matching sticker after
     * each lock or eye click.
     */
    var list: List<LayerCons> = list

    var stickerView: StickerView = stickerView

    companion object {
        private const val TAG = "LayerAdapter"
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LayerHolder {

        val view: View =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.layer_items, viewGroup, false)


        return LayerHolder(view)
    }

    /**
     * Each row takes one of three layouts. When isShowLayers is false, it shows the empty
     * placeholder. When isShowLayers is true and isLockAllLayerShow is true, it shows the lock-all
     * row with a checkbox. Otherwise, it shows a normal layer row.
     */
    override fun onBindViewHolder(layerHolder: LayerHolder, position: Int) {

        val layerCons = list.get(position)

        if (layerCons.isShowLayers()) {
            layerHolder.showLayer.visibility = View.VISIBLE
            layerHolder.noLayer.visibility = View.GONE
            layerHolder.lockAllLayer.visibility = View.GONE

            // In lock-all mode the normal row is hidden after it was made visible above. The
            // image, text, lock and eye bindings below still run.
            if (layerCons.isLockAllLayerShow()) {
                layerHolder.lockAllLayer.visibility = View.VISIBLE
                layerHolder.showLayer.visibility = View.GONE

                if (layerCons.isAllLocked()) {
                    layerHolder.checkBox.setBackgroundResource(R.drawable.ic_baseline_check_box_24)
                } else {
                    layerHolder.checkBox.setBackgroundResource(R.drawable.ic_baseline_check_box_outline_blank_24)

                }
            }

            // A layer shows either its bitmap or its text, never both. The other view is set to
            // GONE so that it takes no space.
            if (layerCons.isDrawable()) {
                layerHolder.imageView.visibility = View.VISIBLE
                layerHolder.textView.visibility = View.GONE
                layerHolder.imageView.setImageBitmap(layerCons.getDrawable())
            } else {
                layerHolder.textView.text = layerCons.getText()
                layerHolder.imageView.visibility = View.GONE
                layerHolder.textView.visibility = View.VISIBLE

            }

            // The lock and eye icons come from the row model, not from the sticker, so they can
            // change only through the write-back in onClick.
            if (layerCons.isLoacked()) {
                layerHolder.lock.setBackgroundResource(R.drawable.ic_lock)
            } else {
                layerHolder.lock.setBackgroundResource(R.drawable.ic_lock_open)
            }


            if (layerCons.isVisible()) {
                layerHolder.eye.setBackgroundResource(R.drawable.eye_open)
            } else {
                layerHolder.eye.setBackgroundResource(R.drawable.eye_closed)
            }

        } else {

            // The placeholder row hides both the normal row and the lock-all row.
            layerHolder.showLayer.visibility = View.GONE
            layerHolder.noLayer.visibility = View.VISIBLE
            layerHolder.lockAllLayer.visibility = View.GONE
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The holder registers itself as the click listener for the eye, delete, lock, checkbox, image
     * and text views, and onClick tells them apart by identity. The delete view has a listener but
     * no matching branch in onClick, so a click on it does nothing.
     */
    inner class LayerHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        var imageView: ImageView = view.findViewById(R.id.layerImageView)
        var textView: TextView = view.findViewById(R.id.layerTextView)
        var del: ImageView = view.findViewById(R.id.layerDel)
        var noLayer: RelativeLayout = view.findViewById(R.id.noLayerRelative)
        var showLayer: RelativeLayout = view.findViewById(R.id.layerSHowRelative)
        var lock: ImageView = view.findViewById(R.id.layerLocked)
        var lockAllLayer: RelativeLayout = view.findViewById(R.id.lockAllRelative)
        var checkBox: ImageView = view.findViewById(R.id.lockAllCheck)
        var moveLayer: ImageView = view.findViewById(R.id.moveLayer)
        var eye: ImageView = view.findViewById(R.id.layerEye)

        init {


            eye.setOnClickListener(this)
            del.setOnClickListener(this)
            lock.setOnClickListener(this)
            checkBox.setOnClickListener(this)
            imageView.setOnClickListener(this)
            textView.setOnClickListener(this)

            // A press on the move handle first makes the sticker current, but only when it is
            // unlocked and shown. It then starts a drag of this row whether or not the sticker was
            // selected.
            moveLayer.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {

                    // stickers are listed in reverse order of the layer list
                    val stickerIndex = stickerView.getStickers().size - getAdapterPosition()

                    // For example, with 3 stickers, the row at position 1 maps to index 2 and the
                    // row at position 3 maps to index 0.
                    if (stickerView.getStickers().get(stickerIndex) != null) {

                        var checkLock = stickerView.getStickers().get(stickerIndex)

                        if (!checkLock.isLock() && checkLock.isShow()) {

                            stickerView.setCurrentSticker(stickerIndex)
                        }

                    }

                    itemTouchHelper.startDrag(this@LayerHolder)

                }
                // Returning false leaves the touch event unconsumed, so other handlers on the
                // handle still receive it.
                false
            }


        }


        /**
         * Returns false at the first sticker that is not locked. It returns true when every
         * sticker is locked, or when the list is empty because the loop never runs.
         */
        private fun lockAll(): Boolean {


            for (i in 0 until stickerView.getStickers().size) {

                if (stickerView.getStickers().get(i) != null) {

                    var stickerItem = stickerView.getStickers().get(i)
                    if (!stickerItem.isLock()) {

                        return false


                    }

                } else if (stickerView.getStickers().get(i) != null) {

                    var stickerItem = stickerView.getStickers().get(i)
                    if (!stickerItem.isLock()) {
                        return false

                    }

                }

            }



            return true
        }


        override fun onClick(view: View) {

            // The index is computed once per click, from the position at the time of the click.
            // After a drag has moved the row, the same formula maps it to a different sticker.
            var stickerIndex = stickerView.getStickers().size - getAdapterPosition()

            if (view == imageView || view == textView) {


                if (stickerView.getStickers().get(stickerIndex) != null) {

                    var stickerItem = stickerView.getStickers().get(stickerIndex)

                    // Tapping the image or text selects the sticker only when it is shown. Unlike
                    // the drag handle, it does not check the lock.
                    if (stickerItem.isShow()) {

                        stickerView.setCurrentSticker(stickerIndex)

                    }

                }


            } else if (view == lock) {


                // Flips the sticker's lock flag. The touch listener is then switched on or off
                // through the branch that matches the concrete sticker type. A sticker that is
                // neither ImagerSticker nor TextSticker only has its flag flipped.
                if (stickerView.getStickers().get(stickerIndex).isLock()) {

                    stickerView.getStickers().get(stickerIndex).setisLock(false)



                    if (stickerView.getStickers().get(stickerIndex).getSticker() is ImagerSticker) {
                        setStickerLock(
                            null,
                            stickerView.getStickers().get(stickerIndex).getSticker() as ImagerSticker,
                            false
                        )

                    }

                    if (stickerView.getStickers().get(stickerIndex).getSticker() is TextSticker) {
                        setStickerLock(
                            stickerView.getStickers()
                                .get(stickerIndex).getSticker() as TextSticker,
                            null,
                            false
                        )

                    }

                } else {

                    stickerView.getStickers().get(stickerIndex).setisLock(true)

                    if (stickerView.getStickers().get(stickerIndex).getSticker() is ImagerSticker) {
                        setStickerLock(
                            null,
                            stickerView.getStickers().get(stickerIndex).getSticker() as ImagerSticker,
                            true
                        )

                    }

                    if (stickerView.getStickers().get(stickerIndex).getSticker() is TextSticker) {
                        setStickerLock(
                            stickerView.getStickers()
                                .get(stickerIndex).getSticker() as TextSticker,
                            null,
                            true
                        )

                    }
                }

                // Copies the sticker's new lock state into the row model and rebinds this row, so
                // the lock icon matches the sticker.
                list.get(getAdapterPosition()).setLoacked(stickerView.getStickers().get(stickerIndex).isLock())
                notifyItemChanged(getAdapterPosition())

            } else if (view == eye) {

                // Works the same way as the lock branch, but toggles the show flag and the view's
                // visibility.
                if (stickerView.getStickers().get(stickerIndex).isShow()) {

                    stickerView.getStickers().get(stickerIndex).setisShow(false)



                    if (stickerView.getStickers().get(stickerIndex).getSticker() is ImagerSticker) {
                        setStickerShow(
                            null,
                            stickerView.getStickers().get(stickerIndex).getSticker() as ImagerSticker,
                            false
                        )

                    }

                    if (stickerView.getStickers().get(stickerIndex).getSticker() is TextSticker) {
                        setStickerShow(
                            stickerView.getStickers()
                                .get(stickerIndex).getSticker() as TextSticker,
                            null,
                            false
                        )

                    }

                } else {

                    stickerView.getStickers().get(stickerIndex).setisShow(true)

                    if (stickerView.getStickers().get(stickerIndex).getSticker() is ImagerSticker) {
                        setStickerShow(
                            null,
                            stickerView.getStickers().get(stickerIndex).getSticker() as ImagerSticker,
                            true
                        )

                    }

                    if (stickerView.getStickers().get(stickerIndex).getSticker() is TextSticker) {
                        setStickerShow(
                            stickerView.getStickers()
                                .get(stickerIndex).getSticker() as TextSticker,
                            null,
                            true
                        )

                    }
                }

                // Writes the new visibility back to the row so the eye icon updates on rebind.
                list.get(getAdapterPosition()).setVisible(stickerView.getStickers().get(stickerIndex).isShow())
                notifyItemChanged(getAdapterPosition())

            }
        }
    }

    /**
     * Exactly one of the two sticker arguments is expected to be non-null; the safe calls skip the
     * null one. Locking disables the sticker's touch listener, which keeps it from being moved or
     * edited on the canvas, and unlocking enables it again.
     */
    private fun setStickerLock(
        textSticker: TextSticker?,
        imagerSticker: ImagerSticker?,
        lock: Boolean
    ) {

        when (lock) {

            true -> {

                imagerSticker?.makeTouchListenerDisable()
                textSticker?.makeTouchListenerDisable()
            }
            else -> {

                imagerSticker?.makeTouchListenerEnable()
                textSticker?.makeTouchListenerEnable()
            }
        }


    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so a hidden sticker takes no layout space. As with
     * setStickerLock, only the non-null sticker argument is changed.
     */
    private fun setStickerShow(textSticker: TextSticker?, imagerSticker: ImagerSticker?, show: Boolean) {


        when (show) {

            true -> {

                imagerSticker?.visibility = View.VISIBLE
                textSticker?.visibility = View.VISIBLE
            }

            else -> {

                imagerSticker?.visibility = View.GONE
                textSticker?.visibility = View.GONE
            }
        }

    }


}
