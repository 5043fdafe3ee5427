// Stand-in for azeesoft's ColorPickerDialog (com.github.azeesoft:AndroidColorPicker, not served
// here): a dialog built in code with alpha, red, green and blue SeekBars (tags "alpha", "red",
// "green", "blue"), a preview (tag "preview"), the hex value (tag "hex"), and "Cancel"/"Pick"
// buttons (tags "cancel", "pick"). Pick hands the colour and "#AARRGGBB" to the listener and
// dismisses. setColor(int) moves the bars, as a user would.
package com.azeesoft.lib.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The colour lives only in the four SeekBars, each ranging 0–255 and starting at 255, so a new
 * dialog shows opaque white. getColor packs the bars with Color.argb. Every progress change,
 * whether from the user or from setColor, repaints the preview and hex text through showColor. For
 * example, setColor(0x80FF0000) sets the bars to 128, 255, 0, 0, and the hex then reads #80FF0000.
 */
public class ColorPickerDialog extends Dialog {
    public static final int LIGHT_THEME = 0;
    public static final int DARK_THEME = 1;

    public interface OnColorPickedListener {
        void onColorPicked(int color, String hexVal);
    }

    private final SeekBar[] bars = new SeekBar[4]; // alpha, red, green, blue
    private final View preview;
    private final TextView hexText;
    private OnColorPickedListener onColorPickedListener;

    private ColorPickerDialog(Context context, int theme) {
        super(context, theme == DARK_THEME ? android.R.style.Theme_Material_Dialog
                : android.R.style.Theme_Material_Light_Dialog);
        context = getContext(); // the dialog's themed context, so labels follow its dark/light theme
        setTitle("Pick a color");
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * dp);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        preview = new View(context);
        preview.setTag("preview");
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.round(48 * dp)));

        hexText = new TextView(context);
        hexText.setTag("hex");
        hexText.setGravity(Gravity.CENTER);
        root.addView(hexText);

        String[] names = {"alpha", "red", "green", "blue"};
        for (int i = 0; i < 4; i++) {
            TextView label = new TextView(context);
            label.setText(names[i]);
            root.addView(label);
            SeekBar bar = new SeekBar(context);
            bar.setTag(names[i]);
            bar.setMax(255);
            bar.setProgress(255);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    showColor();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bars[i] = bar;
            root.addView(bar);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setTag("cancel");
        cancel.setOnClickListener(v -> dismiss());
        Button pick = new Button(context);
        pick.setText("Pick");
        pick.setTag("pick");
        pick.setOnClickListener(v -> {
            int color = getColor();
            if (onColorPickedListener != null) {
                onColorPickedListener.onColorPicked(color, String.format("#%08X", color));
            }
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(pick);
        root.addView(buttons);

        setContentView(root);
        showColor();
    }

    public static ColorPickerDialog createColorPickerDialog(Context context, int theme) {
        return new ColorPickerDialog(context, theme);
    }

    public void setOnColorPickedListener(OnColorPickedListener onColorPickedListener) {
        this.onColorPickedListener = onColorPickedListener;
    }

    public void setHexaDecimalTextColor(int color) {
        hexText.setTextColor(color);
    }

    public void setColor(int color) {
        bars[0].setProgress(Color.alpha(color));
        bars[1].setProgress(Color.red(color));
        bars[2].setProgress(Color.green(color));
        bars[3].setProgress(Color.blue(color));
    }

    public int getColor() {
        return Color.argb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress(),
                bars[3].getProgress());
    }

    private void showColor() {
        int color = getColor();
        preview.setBackgroundColor(color);
        hexText.setText(String.format("#%08X", color));
    }
}
