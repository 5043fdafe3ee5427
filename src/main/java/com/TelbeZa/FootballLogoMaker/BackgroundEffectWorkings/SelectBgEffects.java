/*
 * Wires the background effect panel of an editor screen to a target ImageView.
 * setBackgroundEffects has to run before any pick, since it stores that view and installs the
 * apply button, the opacity seek bar, the effect list and the tint color picker. Picking an entry
 * sets that effect drawable as the view's background and keeps it in the drawable field, which the
 * color picker then tints; entry 0 removes the effect.
 */
package com.TelbeZa.FootballLogoMaker.BackgroundEffectWorkings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.R;
import com.TelbeZa.FootballLogoMaker.helpers.Items;
import com.azeesoft.lib.colorpicker.ColorPickerDialog;

import java.util.ArrayList;

public class SelectBgEffects extends Activity implements BackgroundEffectAdapter.OnBAckgroundEffectSelected {
    ImageView imageView;
    Context context;
    Drawable drawable;
    /**
     * Position in this array is the position the adapter reports; index 0 holds ic_null and means
     * no effect, so onBAckgroundEffectSelected treats it as clear.
     */
    public int[] bgEffectsList = {R.drawable.ic_null,R.drawable.ef1,R.drawable.ef2,R.drawable.ef3,R.drawable.ef4,
           R.drawable.ef5,R.drawable.ef6,R.drawable.ef7,R.drawable.ef8,R.drawable.ef9,R.drawable.ef10,
            R.drawable.ef11,R.drawable.ef13,R.drawable.ef14,R.drawable.ef15,R.drawable.ef16,
            R.drawable.ef17,R.drawable.ef18,R.drawable.ef19,R.drawable.ef20,R.drawable.ef21,
            R.drawable.ef22,R.drawable.ef23,R.drawable.ef24,R.drawable.ef25,R.drawable.ef26,
            R.drawable.ef27,R.drawable.ef28,R.drawable.ef29,R.drawable.ef30,R.drawable.ef31,
            R.drawable.ef32,R.drawable.ef33,R.drawable.ef34,R.drawable.ef35,R.drawable.ef36,
            R.drawable.ef37,R.drawable.ef38,R.drawable.ef39,R.drawable.ef40,R.drawable.ef41,
            R.drawable.ef42,R.drawable.ef43,R.drawable.ef44,R.drawable.ef45,R.drawable.ef46,
            R.drawable.ef47,R.drawable.ef48,R.drawable.ef49,R.drawable.ef50,R.drawable.ef51,
            R.drawable.ef52,R.drawable.ef53,R.drawable.ef54,R.drawable.ef55,R.drawable.ef56,
            R.drawable.ef57,R.drawable.ef58,R.drawable.ef59,R.drawable.ef60,R.drawable.ef61,
            R.drawable.ef62,R.drawable.ef63,R.drawable.ef64,R.drawable.ef65,R.drawable.ef66,
            R.drawable.ef67,R.drawable.ef68,R.drawable.ef69,R.drawable.ef70,R.drawable.ef71,
            R.drawable.ef72,R.drawable.ef73
    };

    public SelectBgEffects(Context context) {
        this.context = context;
    }

    public void  setBackgroundEffects(Button apply_bgEffects,LinearLayout bg_effectsLay, SeekBar bgEffectsTransSeekBar,RecyclerView recyclerView,ImageView bgEffectImage,Button changeColorEffects){
        this.imageView = bgEffectImage;
        apply_bgEffects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bg_effectsLay.setVisibility(View.GONE);
            }
        });

        // A 0 to 255 range starting at 255 keeps the effect fully opaque at first; progress maps
        // linearly to alpha, e.g. 128 / 255 gives about 0.50.
        bgEffectsTransSeekBar.setMax(255);
        bgEffectsTransSeekBar.setProgress(255);
        bgEffectsTransSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float viewAlpha = (float) progress / seekBar.getMax();
                bgEffectImage.setAlpha(viewAlpha);


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets this object as its listener, so taps on the list land in
        // onBAckgroundEffectSelected.
        recyclerView.setAdapter(new BackgroundEffectAdapter(bgEffectsItems(),this,context));

        changeColorEffects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ColorPickerDialog colorPickerDialog = ColorPickerDialog.createColorPickerDialog(context,ColorPickerDialog.DARK_THEME);
                colorPickerDialog.setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color, String hexVal) {

                        // no effect chosen yet, nothing to tint
                        if (drawable != null) {
                            setTint(drawable,color);
                        }


                    }


                });
                colorPickerDialog.setHexaDecimalTextColor(Color.parseColor("#ffffffff"));
                colorPickerDialog.show();

            }
        });

    }

    /**
     * Builds a fresh list from bgEffectsList on each call, one Items per resource id in array
     * order, so list positions match array indices.
     */
    private ArrayList<Items> bgEffectsItems(){
        ArrayList<Items> itemsArrayList = new ArrayList<>();
        for (int i=0;i<bgEffectsList.length;i++){
            itemsArrayList.add(new Items(bgEffectsList[i]));

        }
        return itemsArrayList;
    }

    @Override
    public void onBAckgroundEffectSelected(int position) {
        if (position==0){
            // Position 0 clears the tint, image and background, but only if some effect was picked
            // earlier; the drawable field stays set afterwards.
            if(drawable!=null){
                imageView.clearColorFilter();
                drawable.setTintList(null);
                imageView.setImageResource(0);
                imageView.setBackground(null);
            }
        }
        else {
            // Rebuilds the whole items list just to map the position to its resource id, which
            // equals bgEffectsList[position].
            Items items = bgEffectsItems().get(position);
            drawable = context.getDrawable(items.getImage());
            // The effect is shown as the background, not the image, which is cleared first; the
            // seek bar alpha set on the view applies to it.
            imageView.setImageResource(0);
            imageView.setBackground(drawable);
        }
    }

    /**
     * Wraps d via DrawableCompat, sets color as its tint and returns the wrapped drawable.
     */
    public static Drawable setTint(Drawable d, int color) {
        Drawable wrappedDrawable = DrawableCompat.wrap(d);
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

}
