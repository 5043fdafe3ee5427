/*
 * A full-screen dialog that lets the user build a two-colour gradient and hand it back through
 * OnGradientPickListener. init wires the swatches, the four direction icons and the linear/radial
 * radio group to shared fields: start and end colour, currentGradientType and orientation. Each
 * change rebuilds the preview by passing those fields to Utils.createCustomGradient. Pressing the
 * set button dismisses the dialog and reports the current values together with the target type
 * taken from the arguments. The target type decides whether radial is allowed: for text targets
 * the radial choice is undone.
 */
package com.TelbeZa.FootballLogoMaker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.azeesoft.lib.colorpicker.ColorPickerDialog;

public class CustomGradientFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle key for the target type; the three GRADIENT_TYPE_* values after it are what
     * newInstance is expected to receive.
     */
    public static final String GRADIENT_TYPE_KEY = "GRADIENT_TYPE_KEY";
    public static final String GRADIENT_TYPE_BACKGROUND = "GRADIENT_TYPE_BACKGROUND";
    public static final String GRADIENT_TYPE_LOGO = "GRADIENT_TYPE_LOGO";
    public static final String GRADIENT_TYPE_TEXT = "GRADIENT_TYPE_TEXT";
    public static final String LINEAR_GRADIENT = "LINEAR_GRADIENT";
    public static final String RADIAL_GRADIENT = "RADIAL_GRADIENT";
    public static final String SWEEP_GRADIENT = "SWEEP_GRADIENT";
    public static final String RECTANGLE = "RECTANGLE";
    /**
     * Direction codes passed as the last argument of Utils.createCustomGradient; only BOTTOM_TOP,
     * RIGHT_LEFT, BR_TL and TL_BR are reachable from the icons in this dialog.
     */
    public static final int TOP_BOTTOM = 1;
    public static final int TR_BL = 2;
    public static final int RIGHT_LEFT = 3;
    public static final int BR_TL = 4;
    public static final int BOTTOM_TOP = 5;
    public static final int BL_TR = 6;
    public static final int LEFT_RIGHT = 7;
    public static final int TL_BR = 8;
    private static final int DIALOG_ID = 0;
    /**
     * Static, so a colour picked in one dialog is still the starting colour the next time any
     * instance opens in the same process.
     */
    private static int start_Gradient_color = Color.parseColor("#03DAC5");
    private static int end_Gradient_color = Color.parseColor("#000000");
    Button set_gradient_btn;
    ImageView gradient_below, gradient_left, gradient_320, gradient_390;
    RadioGroup gradient_styles;
    RelativeLayout gradientShowLayout;
    RelativeLayout show_end_color, show_start_color;
    OnGradientPickListener onGradientPickListener;
    private Context context;
    private View rootView;
    /**
     * Stays null until init runs the linear radio check and its explicit assignment, so every
     * preview and callback sees a non-null type.
     */
    private String currentGradientType = null;
    /**
     * Selector values passed to colorPick to tell which swatch is being edited; any other value
     * leaves both colours unchanged.
     */
    private int for_start = 1;
    private int for_end = 2;
    /**
     * Stays BACKGROUND when no arguments were set; with arguments it is whatever the key holds,
     * and the radio listener calls equalsIgnoreCase on it, so it must not be null.
     */
    private String gradientType = GRADIENT_TYPE_BACKGROUND;
    /**
     * The TOP_BOTTOM default only matters until init replaces it with RIGHT_LEFT.
     */
    private int orientation = TOP_BOTTOM;
    private int for_;

    public CustomGradientFragment() {

    }


    public void setOnGradientPickListener(OnGradientPickListener onGradientPickListener) {
        this.onGradientPickListener = onGradientPickListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the toast and the colour picker; both need it, so they only work once the
        // fragment is attached.
        this.context = context;
    }

    // Creates a new instance for the given gradient type
    public static CustomGradientFragment newInstance(String gradientType) {
        // Passing the type through fragment arguments lets the framework restore it when it
        // recreates the fragment, and init reads it back from there.
        Bundle bundle = new Bundle();
        bundle.putString(GRADIENT_TYPE_KEY, gradientType);
        CustomGradientFragment fragment = new CustomGradientFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, so it is done here rather than in
        // onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Light);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window title bar, so only the inflated layout is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_custom_gradient, container, false);
        init();
        return rootView;
    }

    private void init() {
        if (getArguments() != null) {
            gradientType = getArguments().getString(GRADIENT_TYPE_KEY);
        }
        gradientShowLayout = rootView.findViewById(R.id.gradientShowLayout);
        show_end_color = rootView.findViewById(R.id.show_end_color);
        show_start_color = rootView.findViewById(R.id.show_start_color);
        set_gradient_btn = rootView.findViewById(R.id.set_gradient_btn);
        gradient_styles = rootView.findViewById(R.id.gradient_styles);
        gradient_below = rootView.findViewById(R.id.gradient_below);
        gradient_left = rootView.findViewById(R.id.gradient_left);
        gradient_320 = rootView.findViewById(R.id.gradient_320);
        gradient_390 = rootView.findViewById(R.id.gradient_390);

        // The swatches start from the static colours, so they show the last colours picked rather
        // than fixed defaults.
        show_end_color.setBackgroundColor(end_Gradient_color);
        show_start_color.setBackgroundColor(start_Gradient_color);

        rootView.findViewById(R.id.set_gradient_btn).setOnClickListener(this);
        show_start_color.setOnClickListener(this);
        show_end_color.setOnClickListener(this);


        set_gradient_btn.setOnClickListener(this);

        gradient_styles = rootView.findViewById(R.id.gradient_styles);
        gradient_below.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each direction icon sets its own direction and redraws with the current type and
                // colours; the direction is kept so later colour or type changes reuse it.
                orientation = BOTTOM_TOP;
                Drawable backGround = Utils.createCustomGradient(gradientShowLayout,
                        start_Gradient_color, end_Gradient_color, currentGradientType, orientation);
                gradientShowLayout.setBackground(backGround);
            }
        });

        gradient_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientation = RIGHT_LEFT;
                Drawable backGround = Utils.createCustomGradient(gradientShowLayout,
                        start_Gradient_color, end_Gradient_color, currentGradientType, orientation);
                gradientShowLayout.setBackground(backGround);
            }
        });

        gradient_320.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientation = BR_TL;
                Drawable backGround = Utils.createCustomGradient(gradientShowLayout,
                        start_Gradient_color, end_Gradient_color, currentGradientType, orientation);
                gradientShowLayout.setBackground(backGround);
            }
        });

        gradient_390.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientation = TL_BR;
                Drawable backGround = Utils.createCustomGradient(gradientShowLayout,
                        start_Gradient_color, end_Gradient_color, currentGradientType, orientation);
                gradientShowLayout.setBackground(backGround);
            }
        });


        gradient_styles.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Linear is tested first, so a text target can still pick linear. Any other
                // checked id on a text target falls into the next branch, which unchecks radial
                // and shows a toast. In that case currentGradientType keeps its earlier value.
                if (checkedId == R.id.linearRadioBtn) {
                    currentGradientType = LINEAR_GRADIENT;

                    Drawable backGround = Utils.createCustomGradient(gradientShowLayout,
                            start_Gradient_color, end_Gradient_color, currentGradientType, orientation);
                    gradientShowLayout.setBackground(backGround);

                } else if (gradientType.equalsIgnoreCase(GRADIENT_TYPE_TEXT)) {
                    RadioButton radialRadioBtn = rootView.findViewById(R.id.radialRadioBtn);
                    radialRadioBtn.setChecked(false);
                    Toast.makeText(context, "Radial gradient not supported on text", Toast.LENGTH_SHORT).show();
                } else if (checkedId == R.id.radialRadioBtn) {

                    currentGradientType = RADIAL_GRADIENT;

                    Drawable backGround = Utils.createCustomGradient(gradientShowLayout,
                            start_Gradient_color, end_Gradient_color, currentGradientType, orientation);
                    gradientShowLayout.setBackground(backGround);
                }
            }
        });
        ((RadioButton) rootView.findViewById(R.id.linearRadioBtn)).setChecked(true);
        currentGradientType = LINEAR_GRADIENT;
        orientation = RIGHT_LEFT;
        Drawable backGround = Utils.createCustomGradient(gradientShowLayout,
                start_Gradient_color, end_Gradient_color, LINEAR_GRADIENT, RIGHT_LEFT);
        gradientShowLayout.setBackground(backGround);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.show_start_color:
                colorPick(for_start);
                break;

            case R.id.show_end_color:
                colorPick(for_end);
                break;

            case R.id.set_gradient_btn:
                // The dialog is dismissed before the callback runs; without a listener the choice
                // is simply dropped.
                dismiss();
                if (onGradientPickListener != null)
                    onGradientPickListener.onGradientPick(start_Gradient_color, end_Gradient_color, currentGradientType, orientation, gradientType);

                break;
        }
    }

    private void colorPick(int for_) {
        // Falls back to black if the selector matches neither swatch.
        int currentColor = Color.parseColor("#000000");

        // The callback below compares the captured parameter, not this field.
        this.for_ = for_;

        if (for_ == for_start) {
            currentColor = start_Gradient_color;
        } else if (for_ == for_end) {
            currentColor = end_Gradient_color;
        }

        ColorPickerDialog colorPickerDialog = ColorPickerDialog.createColorPickerDialog(context, ColorPickerDialog.DARK_THEME);
        colorPickerDialog.setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {
            @Override
            public void onColorPicked(int color, String hexVal) {
                // Updates the matching static colour and its swatch, then redraws the preview. The
                // gradient is built against a fresh View created from the context, and the result
                // is set on gradientShowLayout.
                if (for_ == for_start) {
                    start_Gradient_color = color;
                    show_start_color.setBackgroundColor(color);
                } else if (for_ == for_end) {
                    end_Gradient_color = color;
                    show_end_color.setBackgroundColor(color);
                }
                gradientShowLayout.setBackground(Utils.createCustomGradient(new View(context),
                        start_Gradient_color, end_Gradient_color, currentGradientType, orientation));
            }
        });
        // The picker opens showing the colour being replaced.
        colorPickerDialog.setHexaDecimalTextColor(currentColor);
        colorPickerDialog.setColor(currentColor);
        colorPickerDialog.show();
    }


    /**
     * startColor and endColor are ARGB ints. gradientType is LINEAR_GRADIENT or RADIAL_GRADIENT.
     * orientation is one of the direction codes. type is the target string the dialog was created
     * with.
     */
    public interface OnGradientPickListener {
        void onGradientPick(int startColor, int endColor, String gradientType, int orientation, String type);
    }
}
