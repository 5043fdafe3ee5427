/*
 * Runs the logo-picking and logo-editing controls of a sticker editor for a host activity.
 * SetLogosSettings must be called with the StickerView, dialog and panels before any picking or
 * editing handler runs, because every one of them reads those fields. The category, logo and color
 * lists are RecyclerView adapters that call back into the three selection methods here, and a
 * picked logo's drawable becomes an ImagerSticker added to the StickerView. The tool, color and
 * seekbar wiring methods act on the StickerView's current sticker. The press-and-hold buttons
 * start background threads that repeat a small step on the UI thread while one shared static flag
 * stays set.
 */
package com.TelbeZa.FootballLogoMaker.LogoItemsSetting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.MainActivity;
import com.TelbeZa.FootballLogoMaker.R;
import com.TelbeZa.FootballLogoMaker.helpers.Items;
import com.TelbeZa.FootballLogoMaker.helpers.LogoCategoryItems;
import com.TelbeZa.FootballLogoMaker.helpers.LogoColorItems;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.ImagerSticker;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.StickerOperationListener;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.StickerView;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.TextSticker;
import com.azeesoft.lib.colorpicker.ColorPickerDialog;

import java.util.ArrayList;

/**
 * Implements the callback interfaces of the category, logo and color adapters, so it passes itself
 * to each adapter as the listener that receives the tapped position.
 */
public class SelectLogos extends Activity implements LogoCategoriesAdapter.OnLogoCategorySelected, LogosAdapter.onLogoSelected, LogoColorAdapter.OnLogoColorSelected {
    /**
     * Dismissed by addImageSticker once a logo has been placed, so it must be set before any logo
     * is picked.
     */
    Dialog dialog;
    StickerView stickerView;
    /**
     * The logo grid given to setLogosToRv; onLogoCategorySelected reloads this same RecyclerView.
     */
    RecyclerView innerPagerRv;
    LinearLayout logo_settings_lay;
    LinearLayout logo_tools_lay;
    LinearLayout textSubItemsLay;
    LinearLayout bgEffectsLay;
    /**
     * The array the logo grid is currently showing; positions reported by LogosAdapter are indexes
     * into it, so it must always match the adapter that was last set.
     */
    int[] tempLogosList;
    /**
     * The host activity; resource reads, view lookups by id and the gallery request all go through
     * it.
     */
    Activity context;
    ImagerSticker imagerSticker;

    /**
     * Drawable resource ids of the football logos in grid order, so grid position 0 shows logo1,
     * position 1 shows logo2, and so on.
     */
    private final int[] footballLogos = {R.drawable.logo1, R.drawable.logo2, R.drawable.logo3, R.drawable.logo4, R.drawable.logo5, R.drawable.logo6, R.drawable.logo7,
            R.drawable.logo8, R.drawable.logo9, R.drawable.logo10, R.drawable.logo11, R.drawable.logo12,
            R.drawable.logo13, R.drawable.logo14, R.drawable.logo15, R.drawable.logo16, R.drawable.logo17,
            R.drawable.logo18, R.drawable.logo19, R.drawable.logo20, R.drawable.logo21, R.drawable.logo22,
            R.drawable.logo23, R.drawable.logo24, R.drawable.logo25, R.drawable.logo26,
            R.drawable.logo27, R.drawable.logo28, R.drawable.logo29, R.drawable.logo30, R.drawable.logo31,
            R.drawable.logo32, R.drawable.logo33, R.drawable.logo34, R.drawable.logo35, R.drawable.logo36,
            R.drawable.logo37, R.drawable.logo38, R.drawable.logo39, R.drawable.logo40, R.drawable.logo41,
            R.drawable.logo42, R.drawable.logo43, R.drawable.logo44, R.drawable.logo45, R.drawable.logo46,
            R.drawable.logo47, R.drawable.logo48, R.drawable.logo49, R.drawable.logo50, R.drawable.logo51,
            R.drawable.logo52, R.drawable.logo53, R.drawable.logo54, R.drawable.logo55, R.drawable.logo56,
            R.drawable.logo57, R.drawable.logo58, R.drawable.logo59, R.drawable.logo60, R.drawable.logo61,
            R.drawable.logo62, R.drawable.logo63, R.drawable.logo64, R.drawable.logo65, R.drawable.logo66,
            R.drawable.logo67, R.drawable.logo68, R.drawable.logo69, R.drawable.logo70, R.drawable.logo71,
            R.drawable.logo72, R.drawable.logo73, R.drawable.logo74, R.drawable.logo75, R.drawable.logo76,
            R.drawable.logo77, R.drawable.logo78, R.drawable.logo79, R.drawable.logo80, R.drawable.logo81,
            R.drawable.logo82, R.drawable.logo83, R.drawable.logo84, R.drawable.logo85, R.drawable.logo86,
            R.drawable.logo87, R.drawable.logo88, R.drawable.logo89, R.drawable.logo90, R.drawable.logo91,
            R.drawable.logo92, R.drawable.logo93, R.drawable.logo94, R.drawable.logo95, R.drawable.logo96,
            R.drawable.logo97, R.drawable.logo98, R.drawable.logo99, R.drawable.logo100, R.drawable.logo101,
            R.drawable.logo102, R.drawable.logo103, R.drawable.logo104, R.drawable.logo105, R.drawable.logo106,
            R.drawable.logo107, R.drawable.logo108, R.drawable.logo109, R.drawable.logo110, R.drawable.logo111,
            R.drawable.logo112, R.drawable.logo113, R.drawable.logo114, R.drawable.logo115, R.drawable.logo116,
            R.drawable.logo117, R.drawable.logo118, R.drawable.logo119, R.drawable.logo120, R.drawable.logo121,
            R.drawable.logo122, R.drawable.logo123, R.drawable.logo124, R.drawable.logo125, R.drawable.logo126,
            R.drawable.logo127, R.drawable.logo128, R.drawable.logo129, R.drawable.logo130, R.drawable.logo131,
            R.drawable.logo132, R.drawable.logo133, R.drawable.logo134, R.drawable.logo135, R.drawable.logo136,
            R.drawable.logo137, R.drawable.logo138, R.drawable.logo139, R.drawable.logo140, R.drawable.logo141,
            R.drawable.logo142, R.drawable.logo143, R.drawable.logo144, R.drawable.logo145, R.drawable.logo146,
            R.drawable.logo147, R.drawable.logo148, R.drawable.logo149, R.drawable.logo150, R.drawable.logo151,
            R.drawable.logo152, R.drawable.logo153, R.drawable.logo154, R.drawable.logo155, R.drawable.logo156,
            R.drawable.logo157, R.drawable.logo158, R.drawable.logo159, R.drawable.logo160, R.drawable.logo161,
            R.drawable.logo162, R.drawable.logo163, R.drawable.logo164, R.drawable.logo165, R.drawable.logo166,
            R.drawable.logo167, R.drawable.logo168, R.drawable.logo169, R.drawable.logo170, R.drawable.logo171,
            R.drawable.logo172, R.drawable.logo173, R.drawable.logo174, R.drawable.logo175, R.drawable.logo176,
            R.drawable.logo177, R.drawable.logo178, R.drawable.logo179, R.drawable.logo180, R.drawable.logo181,
            R.drawable.logo182, R.drawable.logo183, R.drawable.logo184, R.drawable.logo185, R.drawable.logo186,
            R.drawable.logo187, R.drawable.logo188, R.drawable.logo189, R.drawable.logo190, R.drawable.logo191,
            R.drawable.logo192, R.drawable.logo193, R.drawable.logo194, R.drawable.logo195, R.drawable.logo196,
            R.drawable.logo197, R.drawable.logo198, R.drawable.logo199, R.drawable.logo200, R.drawable.logo201,
            R.drawable.logo202, R.drawable.logo203, R.drawable.logo204, R.drawable.logo205, R.drawable.logo206,
            R.drawable.logo207, R.drawable.logo208, R.drawable.logo209, R.drawable.logo210, R.drawable.logo211,
            R.drawable.logo212, R.drawable.logo213, R.drawable.logo214, R.drawable.logo215, R.drawable.logo216,
            R.drawable.logo217, R.drawable.logo218, R.drawable.logo219, R.drawable.logo220, R.drawable.logo221,
            R.drawable.logo222, R.drawable.logo223, R.drawable.logo224, R.drawable.logo225, R.drawable.logo226,
            R.drawable.logo227, R.drawable.logo228, R.drawable.logo229, R.drawable.logo230, R.drawable.logo231,
            R.drawable.logo232, R.drawable.logo233, R.drawable.logo234, R.drawable.logo235, R.drawable.logo236,
            R.drawable.logo237, R.drawable.logo238, R.drawable.logo239, R.drawable.logo240, R.drawable.logo241,
            R.drawable.logo242, R.drawable.logo243, R.drawable.logo244, R.drawable.logo245, R.drawable.logo246,
            R.drawable.logo247, R.drawable.logo248, R.drawable.logo249, R.drawable.logo250, R.drawable.logo251,
            R.drawable.logo252, R.drawable.logo253, R.drawable.logo254, R.drawable.logo255, R.drawable.logo256,
            R.drawable.logo257, R.drawable.logo258, R.drawable.logo259, R.drawable.logo260, R.drawable.logo261,
            R.drawable.logo262, R.drawable.logo263, R.drawable.logo264, R.drawable.logo265, R.drawable.logo266,
            R.drawable.logo267, R.drawable.logo268, R.drawable.logo269, R.drawable.logo270, R.drawable.logo271,
            R.drawable.logo272, R.drawable.logo273, R.drawable.logo274, R.drawable.logo275, R.drawable.logo276,
            R.drawable.logo277, R.drawable.logo278, R.drawable.logo279, R.drawable.logo280, R.drawable.logo281,
            R.drawable.logo282, R.drawable.logo283, R.drawable.logo284, R.drawable.logo285, R.drawable.logo286,
            R.drawable.logo287, R.drawable.logo288, R.drawable.logo289, R.drawable.logo290, R.drawable.logo291,
            R.drawable.logo292, R.drawable.logo293, R.drawable.logo294, R.drawable.logo295, R.drawable.logo296,
            R.drawable.logo297, R.drawable.logo298, R.drawable.logo299, R.drawable.logo300, R.drawable.logo301,
            R.drawable.logo302, R.drawable.logo303, R.drawable.logo304, R.drawable.logo305, R.drawable.logo306,
            R.drawable.logo307, R.drawable.logo308, R.drawable.logo309, R.drawable.logo310, R.drawable.logo311
    };

    /**
     * Parallel to categoryNames: logoCategory_items reads both arrays with the same index, bounded
     * by categoryNames, so this array must be at least as long.
     */
    public int[] categoryImages = {R.drawable.animal1};
    /**
     * One category, which the category strip reports as position 0.
     */
    public String[] categoryNames = {"Football"};
    /**
     * getColorsFromResources appends every color resource id here on each call and never clears
     * it, so repeated calls keep growing the list.
     */
    ArrayList<Integer> list = new ArrayList<>();

    /**
     * Only stores the activity; the sticker view, dialog and panels stay null until
     * SetLogosSettings is called.
     */
    public SelectLogos(Activity activity) {
        this.context = activity;
    }

    /**
     * Must run before addImageSticker, disableAllFocus or any tool handler, since all of them
     * dereference these fields without null checks.
     */
    public void SetLogosSettings(StickerView stickerView, Dialog dialog, LinearLayout logo_settings_lay, LinearLayout logo_tools_lay, LinearLayout textSubItemsLay, LinearLayout bgEffectsLay) {
        this.stickerView = stickerView;
        this.dialog = dialog;
        this.logo_settings_lay = logo_settings_lay;
        this.logo_tools_lay = logo_tools_lay;
        this.textSubItemsLay = textSubItemsLay;
        this.bgEffectsLay = bgEffectsLay;
    }

    /**
     * Horizontal strip of categories; taps reach onLogoCategorySelected with the tapped position.
     */
    public void setLogosCategories(RecyclerView rvCategory) {
        rvCategory.setLayoutManager(new LinearLayoutManager(SelectLogos.this, RecyclerView.HORIZONTAL, false));
        rvCategory.setAdapter(new LogoCategoriesAdapter(logoCategory_items(), SelectLogos.this, context));
    }

    /**
     * Saves the grid and the current array first, because onLogoCategorySelected and
     * onLogoSelected both depend on them, then fills the grid with the football logos.
     */
    public void setLogosToRv(RecyclerView logosRv) {
        innerPagerRv = logosRv;
        tempLogosList = footballLogos;
        logosHolder(logosRv, footballLogos);
    }

    /**
     * Three-column grid; each call installs a new LogosAdapter, so the previous list and its
     * positions are replaced.
     */
    public void logosHolder(RecyclerView logosRv, int[] logosList) {
        logosRv.setLayoutManager(new GridLayoutManager(context, 3));
        logosRv.setAdapter(new LogosAdapter(logoItems(logosList), SelectLogos.this, context));
    }

    /**
     * Wraps each resource id in an Items object in the same order, so list index i holds
     * logosList[i]; an empty array gives an empty list.
     */
    private ArrayList<Items> logoItems(int[] logosList) {
        ArrayList<Items> itemsArr = new ArrayList<>();
        for (int i = 0; i < logosList.length; i++) {
            Items item = new Items(logosList[i]);
            itemsArr.add(item);
        }
        return itemsArr;
    }

    /**
     * Pairs image i with name i for every category name, keeping their order.
     */
    private ArrayList<LogoCategoryItems> logoCategory_items() {
        ArrayList<LogoCategoryItems> itemsArr = new ArrayList<>();
        for (int i = 0; i < categoryNames.length; i++) {
            LogoCategoryItems item = new LogoCategoryItems(categoryImages[i], categoryNames[i]);
            itemsArr.add(item);
        }
        return itemsArr;
    }

    /**
     * Only position 0 is handled; any other position leaves the grid and tempLogosList as they
     * were.
     */
    @Override
    public void onLogoCategorySelected(int position) {
        if (position == 0) {
            logosHolder(innerPagerRv, footballLogos);
            // Keeps tempLogosList equal to the array just shown, so the next onLogoSelected
            // position indexes the right array.
            tempLogosList = footballLogos;

        }
    }

    @Override
    public void onLogoSelected(int position) {
        // Rebuilds the item list from tempLogosList and reads the id at the tapped position, which
        // yields tempLogosList[position], e.g. position 0 in the football grid gives the bitmap of
        // logo1. The drawable must be a BitmapDrawable or the cast fails, and a position past the
        // end throws IndexOutOfBoundsException.
        Bitmap bitmapImage = ((BitmapDrawable) ContextCompat.getDrawable(context, logoItems(tempLogosList).get(position).getImage())).getBitmap();
        addImageSticker(bitmapImage);
    }

    /**
     * One listener shared by every image sticker created or cloned here, so all of them update the
     * StickerView's current sticker in the same way.
     */
    StickerOperationListener logoStickerOperationListener = new StickerOperationListener() {
        @Override
        public void onStickerAdded(RelativeLayout sticker) {
            // Makes the last entry of the StickerView's sticker list the current sticker when a
            // sticker is added.
            stickerView.setCurrentSticker(stickerView.getStickers().get(stickerView.getStickers().size() - 1).getSticker());
        }

        @Override
        public void onStickerClosed(RelativeLayout sticker, boolean isTexSticker) {
            // Clears the current sticker after removal, so the tool handlers, which check for
            // null, do nothing until another sticker is selected.
            stickerView.removeSticker(sticker);
            stickerView.setCurrentSticker(null);
        }

        @Override
        public void onStickerBringToFront(RelativeLayout sticker) {

        }

        @Override
        public void onStickerSelected(RelativeLayout sticker) {
            // Tapping a sticker makes it the target of the move, scale, rotate, color and opacity
            // tools.
            stickerView.setCurrentSticker(sticker);
        }
    };

    /**
     * Builds an image sticker from the bitmap, hooks it to the shared listener and gives it a new
     * id. Focus is cleared on the existing stickers before the new one is added, and then the
     * picker dialog is closed.
     */
    public void addImageSticker(Bitmap bitmapImage) {
        ImagerSticker sticker = new ImagerSticker(context, bitmapImage);
        sticker.setStickerOperationListener(logoStickerOperationListener);
        // Bumps the counter shared with MainActivity before using it, so each sticker gets a new
        // id; disableAllFocus later finds stickers by this id with findViewById.
        MainActivity.counter++;
        sticker.setId(MainActivity.counter);
        // Starts at full opacity, which matches the opacity seekbar's maximum and starting value
        // of 255.
        sticker.adjustOpacity(255);
        // Tapping the sticker clears focus on all stickers, shows the logo settings panel and
        // hides the text and background panels.
        sticker.setOnClickListener(view -> {
            disableAllFocus();
            logo_settings_lay.setVisibility(View.VISIBLE);
            textSubItemsLay.setVisibility(View.GONE);
            bgEffectsLay.setVisibility(View.GONE);
        });
        disableAllFocus();
        stickerView.addSticker(context, sticker);
        dialog.dismiss();
    }

    /**
     * Calls disableAll on every TextSticker and ImagerSticker child of the StickerView, removes
     * text stickers whose text is empty, and hides the keyboard for each text sticker it visits.
     * Each child is fetched again through the activity by its id, so ids must be unique in the
     * activity. If a ClassCastException is raised, the catch ends the loop and the remaining
     * children are left as they are.
     */
    public void disableAllFocus() {
        int count = stickerView.getChildCount();
        Log.e("logodev", "count : " + count);
        try {
            for (int i = 0; i < count; i++) {
                if (stickerView.getChildAt(i) instanceof TextSticker) {
                    TextSticker textSticker = context.findViewById(stickerView.getChildAt(i).getId());
                    textSticker.disableAll();
                    if (textSticker.textViewArt.getText().toString().isEmpty()) {
                        // Removing the child shifts the next one into index i, so i and count are
                        // both reduced to visit it. With count 3 and the child at index 1 removed,
                        // i goes back to 0, the loop moves to 1, and count becomes 2.
                        stickerView.removeView(textSticker);
                        i--;
                        count--;
                    }
                    hideKeyboard(context);
                } else if (stickerView.getChildAt(i) instanceof ImagerSticker) {
                    ImagerSticker imagerSticker = context.findViewById(stickerView.getChildAt(i).getId());
                    imagerSticker.disableAll();
                }
            }
        } catch (ClassCastException ex) {
            Log.i("TAG", "disableAllFocus: exception : " + ex.getMessage());
        }
    }

    /**
     * Hides the soft keyboard for the focused window. getCurrentFocus returns null when nothing
     * has focus, and the exception that follows is swallowed, so the call then does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored) {
        }
    }

    //Logo Tools Settings-----------------------------------------------------------------------------------------------------
    public void logoToolsSettings(Button logoClone, Button logoGallery, LinearLayout logoMoveUpBtn, LinearLayout logoMoveDownBtn, LinearLayout logoMoveRightBtn, LinearLayout logoMoveLeftBtn) {
        // Clones the current sticker only if it is an ImagerSticker. The copy gets the shared
        // listener, a new id and the same tap behaviour as a freshly added logo.
        logoClone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stickerView.getCurrentSticker() != null && stickerView.getCurrentSticker() instanceof ImagerSticker) {
                    ImagerSticker sticker = ((ImagerSticker) stickerView.getCurrentSticker()).getCopyInstance(context);

                    // The rotation angle is read before the copy is added, because
                    // getCurrentSticker is read again after addStickerCopy and the saved angle is
                    // applied to that sticker.
                    Float angle = ((ImagerSticker) stickerView.getCurrentSticker()).getStickerRotationAngle();
                    sticker.setStickerOperationListener(logoStickerOperationListener);
                    MainActivity.counter++;
                    sticker.setId(MainActivity.counter);
                    sticker.setOnClickListener(v -> {
                        disableAllFocus();
                        logo_settings_lay.setVisibility(View.VISIBLE);
                        textSubItemsLay.setVisibility(View.GONE);
                        bgEffectsLay.setVisibility(View.GONE);
                    });
                    disableAllFocus();
                    stickerView.addStickerCopy(sticker);

                    ((ImagerSticker) stickerView.getCurrentSticker()).canvasPreDraw(context);
                    ((ImagerSticker) stickerView.getCurrentSticker()).canvasPreDrawRotation();
                    ((ImagerSticker) stickerView.getCurrentSticker()).setStickerRotationAngle(angle);

                    ((ImagerSticker) stickerView.getCurrentSticker()).invalidate();
                    // Redraws the whole StickerView after the current sticker has been redrawn
                    // with the restored angle.
                    stickerView.invalidate();
                }
            }
        });

        // Opens the system chooser for any image. The result goes to the host activity's
        // onActivityResult with request code 11, which this class does not receive.
        logoGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                context.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 11);
            }
        });

        logoMoveUpBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN starts the repeat thread and ACTION_UP or ACTION_CANCEL stops it
                // through the shared flag. No other action is handled.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        buttonHeld = true;
                        onStickerMoveUp();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:

                        buttonHeld = false;
                        break;
                }

                // Returning true consumes ACTION_DOWN, so the later ACTION_UP or ACTION_CANCEL of
                // the same gesture is sent to this listener; without it the flag could stay set
                // and the step would keep repeating.
                return true;
            }
        });

        // Same press-and-hold pattern as the up button, repeating onStickerMoveDown while held.
        logoMoveDownBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        buttonHeld = true;
                        onStickerMoveDown();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:

                        buttonHeld = false;
                        break;
                }

                return true;
            }
        });

        // Same press-and-hold pattern, repeating onStickerMoveLeft while held.
        logoMoveLeftBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        buttonHeld = true;
                        onStickerMoveLeft();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        buttonHeld = false;
                        break;
                }

                return true;
            }
        });

        // Same press-and-hold pattern, repeating onStickerMoveRight while held.
        logoMoveRightBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        buttonHeld = true;
                        onStickerMoveRight();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        buttonHeld = false;
                        break;
                }

                return true;
            }
        });
    }

    /**
     * Wires four press-and-hold buttons with the same down/up handling as the move buttons. Each
     * tick scales the current sticker by plus or minus 10 or rotates it by plus or minus 3.
     */
    public void setLogoResizeAndRotate(LinearLayout logoScaleUp, LinearLayout logoScaleDown, LinearLayout logoRotateCw, LinearLayout logoRotateCcw) {
        logoScaleUp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        buttonHeld = true;
                        onStickerScaleUp();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        buttonHeld = false;
                        break;
                }

                return true;
            }
        });

        logoScaleDown.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        buttonHeld = true;
                        onStickerScaleDown();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        buttonHeld = false;
                        break;
                }

                return true;
            }
        });

        logoRotateCw.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        buttonHeld = true;
                        onStickerRotateClockWise();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        buttonHeld = false;
                        break;
                }

                return true;
            }
        });

        logoRotateCcw.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        buttonHeld = true;
                        onStickerRotateAntiClockWise();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        buttonHeld = false;
                        break;
                }

                return true;
            }
        });
    }

    /**
     * Two ways to recolor the current image sticker: a free color picker opened by the button, and
     * a strip of preset colors whose taps reach onLogoColorSelected.
     */
    public void setLogoColor(RecyclerView rvLogoColor, Button logoColor) {
        logoColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ColorPickerDialog colorPickerDialog = ColorPickerDialog.createColorPickerDialog(context, ColorPickerDialog.DARK_THEME);
                colorPickerDialog.setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color, String hexVal) {
                        // Text stickers and an empty selection are ignored. Setting the color is
                        // followed by clearing the filter color and the mask with null, so only
                        // the new color shows.
                        if (stickerView.getCurrentSticker() != null && stickerView.getCurrentSticker() instanceof ImagerSticker) {
                            ((ImagerSticker) stickerView.getCurrentSticker()).setBitmapColor(context, hexVal);
                            ((ImagerSticker) stickerView.getCurrentSticker()).setBitmapFilterColor(context, null);
                            ((ImagerSticker) stickerView.getCurrentSticker()).setBitmapMasking(context, null);
                            ((ImagerSticker) stickerView.getCurrentSticker()).invalidate();
                        }
                    }
                });
                // Shows the picker's hex text in white.
                colorPickerDialog.setHexaDecimalTextColor(Color.parseColor("#ffffff"));
                colorPickerDialog.show();
            }
        });

        // The adapter's positions match the order of the androidcolors array, which
        // onLogoColorSelected reads again by the same position.
        rvLogoColor.setAdapter(new LogoColorAdapter(getColorsFromResources(), SelectLogos.this, context));
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(SelectLogos.this);
        horizontalLayoutManagaer.setOrientation(RecyclerView.HORIZONTAL);
        rvLogoColor.setLayoutManager(horizontalLayoutManagaer);

    }

    /**
     * Reads the androidcolors array twice: as strings, only to get its length, and as a TypedArray
     * for each entry's resource id. getResourceId returns 0 for an entry that is not a resource
     * reference. The TypedArray is recycled after the loop.
     */
    ArrayList<LogoColorItems> getColorsFromResources() {
        ArrayList<LogoColorItems> add_imageList = new ArrayList<>();
        String[] imge_name_array = context.getResources().getStringArray(R.array.androidcolors);
        TypedArray colors = context.getResources().obtainTypedArray(R.array.androidcolors);
        for (int i = 0; i < imge_name_array.length; i++) {
            int imagesRes = colors.getResourceId(i, 0);
            list.add(imagesRes);

            LogoColorItems pictureitems = new LogoColorItems();
            pictureitems.setImageColor(imagesRes);
            add_imageList.add(pictureitems);
        }
        colors.recycle();
        return add_imageList;
    }

    @Override
    public void onLogoColorSelected(int position) {
        TypedArray colors = context.getResources().obtainTypedArray(R.array.androidcolors);
        // Reads the color value at the tapped position from the same array that built the strip,
        // with 0 as the fallback.
        int color = colors.getColor(position, 0) & 0xFFFFFFFF;
        colors.recycle();
        // Formats the color as eight hex digits with alpha first, e.g. opaque red 0xFFFF0000
        // becomes "#FFFF0000"; a negative int prints as its unsigned form.
        String colorStr = String.format("#%08X", color);
        if (stickerView.getCurrentSticker() != null && stickerView.getCurrentSticker() instanceof ImagerSticker) {
            ((ImagerSticker) stickerView.getCurrentSticker()).setBitmapColor(context, colorStr);
            ((ImagerSticker) stickerView.getCurrentSticker()).setBitmapFilterColor(context, null);
            ((ImagerSticker) stickerView.getCurrentSticker()).setBitmapMasking(context, null);
            ((ImagerSticker) stickerView.getCurrentSticker()).invalidate();
        }
    }

    /**
     * The opacity bar runs from 0 to 255 and starts full. setProgress runs before the listener is
     * attached, so setting it does not touch any sticker.
     */
    public void setLogoOpacityAndThreeDSettings(SeekBar logoOpacity, SeekBar logoRoateX, SeekBar logoRotateY) {
        logoOpacity.setMax(255);
        logoOpacity.setProgress(255);
        logoOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for both user and programmatic changes, and each value goes straight to
                // the StickerView's current sticker.
                stickerView.changeOpacityOfCurrentSticker(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The X and Y tilt bars both run from 0 to 360, and each progress value is passed to the
        // StickerView unchanged.
        logoRoateX.setMax(360);
        logoRoateX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                stickerView.changeRotationXOfCurrentSticker(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        logoRotateY.setMax(360);
        logoRotateY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                stickerView.changeRotationYOfCurrentSticker(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Shared press-and-hold flag for every move, scale and rotate button. ACTION_DOWN sets it and
     * ACTION_UP or ACTION_CANCEL clears it, and each worker loop repeats while it is true. Because
     * it is static, all buttons and all instances share one flag.
     */
    private static boolean buttonHeld;

    /**
     * Starts a background thread that waits 100 ms, then posts a 2-unit upward move to the UI
     * thread, where view changes must run. The do-while means a quick tap still moves once, and
     * the flag is checked only after posting, so release gives one last step. Holding for about
     * one second gives around 10 steps, or 20 units. An interrupt is printed and the loop goes on.
     */
    public void onStickerMoveUp() {
        new Thread(() -> {
            do {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stickerView.moveUpCurrentSticker(2);
                        stickerView.invalidate();
                    }
                });
            } while (buttonHeld);
        }).start();
    }

    /**
     * Same repeat loop as onStickerMoveUp, moving the current sticker down 2 units every 100 ms
     * while the flag is set.
     */
    public void onStickerMoveDown() {
        new Thread(() -> {
            do {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stickerView.moveDownCurrentSticker(2);
                        stickerView.invalidate();
                    }
                });
            } while (buttonHeld);
        }).start();
    }

    /**
     * Same repeat loop, moving the current sticker left 2 units per tick.
     */
    public void onStickerMoveLeft() {
        new Thread(() -> {
            do {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stickerView.moveLeftCurrentSticker(2);
                        stickerView.invalidate();
                    }
                });
            } while (buttonHeld);
        }).start();
    }

    /**
     * Same repeat loop, moving the current sticker right 2 units per tick.
     */
    public void onStickerMoveRight() {
        new Thread(() -> {
            do {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stickerView.moveRightCurrentSticker(2);
                        stickerView.invalidate();
                    }
                });
            } while (buttonHeld);
        }).start();
    }

    /**
     * Same repeat loop, raising the current sticker's scale by 10 per tick, so about one second of
     * holding adds around 100.
     */
    public void onStickerScaleUp() {
        new Thread(() -> {
            do {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stickerView.changeScaleOfCurrentSticker(10);
                        stickerView.invalidate();
                    }
                });
            } while (buttonHeld);
        }).start();
    }

    /**
     * Same repeat loop, lowering the scale by 10 per tick.
     */
    public void onStickerScaleDown() {
        new Thread(() -> {
            do {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stickerView.changeScaleOfCurrentSticker(-10);
                        stickerView.invalidate();
                    }
                });
            } while (buttonHeld);
        }).start();
    }

    /**
     * Same repeat loop, rotating by 3 per tick, so about one second of holding turns the sticker
     * around 30.
     */
    public void onStickerRotateClockWise() {
        new Thread(() -> {
            do {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stickerView.changeRotationOfCurrentSticker(3);
                        stickerView.invalidate();
                    }
                });
            } while (buttonHeld);
        }).start();
    }

    /**
     * Same repeat loop, rotating by minus 3 per tick, the opposite direction to
     * onStickerRotateClockWise.
     */
    public void onStickerRotateAntiClockWise() {
        new Thread(() -> {
            do {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stickerView.changeRotationOfCurrentSticker(-3);
                        stickerView.invalidate();
                    }
                });
            } while (buttonHeld);
        }).start();
    }


}
