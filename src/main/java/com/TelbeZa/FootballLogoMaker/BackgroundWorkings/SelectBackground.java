/*
 * Builds the background dialog's content and applies the user's choice to the StickerView in one
 * of three ways: an image or gradient from the grid, a colour from a picker, or a gallery image
 * that the host handles. setBackgroundSetting must run first, because it stores the dialog and
 * StickerView, fills the grid with images and wires the four buttons. Each tab switch swaps
 * tempBgList and installs a new adapter. The adapter reports taps back through OnBgSelected, which
 * looks the position up in tempBgList. A grid pick or a colour pick ends by dismissing the dialog.
 */
package com.TelbeZa.FootballLogoMaker.BackgroundWorkings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.R;
import com.TelbeZa.FootballLogoMaker.helpers.Items;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.StickerView;
import com.azeesoft.lib.colorpicker.ColorPickerDialog;

import java.util.ArrayList;

/**
 * Fills the background dialog. The images tab (shown first) and the gradients tab share one
 * three-column grid; a pick becomes the StickerView background. The colours button opens a colour
 * picker and the gallery button asks the host for an image with request code 12, which the host
 * crops and applies itself.
 */
public class SelectBackground implements BackgroundsAdapter.OnBgSelected {
    /**
     * The host activity: it supplies resources, the grid's layout manager and the colour picker,
     * and it starts the gallery chooser so the result comes back to that same activity.
     */
    Activity context;
    /**
     * The background dialog, stored by setBackgroundSetting and dismissed after a grid or colour
     * pick; null until then.
     */
    Dialog dialog;
    /**
     * Receives every background change; null until setBackgroundSetting runs.
     */
    StickerView stickerView;
    /**
     * The list the grid currently shows; OnBgSelected resolves a position against it.
     */
    int[] tempBgList;

    /**
     * Drawable ids for the images tab, 135 entries; grid position n shows entry n.
     */
    private final int[] bgImages = {
            R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5,
            R.drawable.bg6, R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10,
            R.drawable.bg11, R.drawable.bg12, R.drawable.bg13, R.drawable.bg14, R.drawable.bg15,
            R.drawable.bg16, R.drawable.bg17, R.drawable.bg18, R.drawable.bg19, R.drawable.bg20,
            R.drawable.bg21, R.drawable.bg22, R.drawable.bg23, R.drawable.bg24, R.drawable.bg25,
            R.drawable.bg26, R.drawable.bg27, R.drawable.bg28, R.drawable.bg29, R.drawable.bg30,
            R.drawable.bg31, R.drawable.bg32, R.drawable.bg33, R.drawable.bg34, R.drawable.bg35,
            R.drawable.bg36, R.drawable.bg37, R.drawable.bg38, R.drawable.bg39, R.drawable.bg40,
            R.drawable.bg41, R.drawable.bg42, R.drawable.bg43, R.drawable.bg44, R.drawable.bg45,
            R.drawable.bg46, R.drawable.bg47, R.drawable.bg48, R.drawable.bg49, R.drawable.bg50,
            R.drawable.bg51, R.drawable.bg52, R.drawable.bg53, R.drawable.bg54, R.drawable.bg55,
            R.drawable.bg56, R.drawable.bg57, R.drawable.bg58, R.drawable.bg59, R.drawable.bg60,
            R.drawable.bg61, R.drawable.bg62, R.drawable.bg63, R.drawable.bg64, R.drawable.bg65,
            R.drawable.bg66, R.drawable.bg67, R.drawable.bg68, R.drawable.bg69, R.drawable.bg70,
            R.drawable.bg71, R.drawable.bg72, R.drawable.bg73, R.drawable.bg74, R.drawable.bg75,
            R.drawable.bg76, R.drawable.bg77, R.drawable.bg78, R.drawable.bg79, R.drawable.bg80,
            R.drawable.bg81, R.drawable.bg82, R.drawable.bg83, R.drawable.bg84, R.drawable.bg85,
            R.drawable.bg86, R.drawable.bg87, R.drawable.bg88, R.drawable.bg89, R.drawable.bg90,
            R.drawable.bg91, R.drawable.bg92, R.drawable.bg93, R.drawable.bg94, R.drawable.bg95,
            R.drawable.bg96, R.drawable.bg97, R.drawable.bg98, R.drawable.bg99, R.drawable.bg100,
            R.drawable.bg101, R.drawable.bg102, R.drawable.bg103, R.drawable.bg104, R.drawable.bg105,
            R.drawable.bg106, R.drawable.bg107, R.drawable.bg108, R.drawable.bg109, R.drawable.bg110,
            R.drawable.bg111, R.drawable.bg112, R.drawable.bg113, R.drawable.bg114, R.drawable.bg115,
            R.drawable.bg116, R.drawable.bg117, R.drawable.bg118, R.drawable.bg119, R.drawable.bg120,
            R.drawable.bg121, R.drawable.bg122, R.drawable.bg123, R.drawable.bg124, R.drawable.bg125,
            R.drawable.bg126, R.drawable.bg127, R.drawable.bg128, R.drawable.bg129, R.drawable.bg130,
            R.drawable.bg131, R.drawable.bg132, R.drawable.bg133, R.drawable.bg134, R.drawable.bg135
    };

    /**
     * Drawable ids for the gradients tab, 130 entries; for example, a tap at position 5 on this
     * tab resolves to R.drawable.g6.
     */
    private final int[] bgGradients = {
            R.drawable.g1, R.drawable.g2, R.drawable.g3, R.drawable.g4, R.drawable.g5,
            R.drawable.g6, R.drawable.g7, R.drawable.g8, R.drawable.g9, R.drawable.g10,
            R.drawable.g11, R.drawable.g12, R.drawable.g13, R.drawable.g14, R.drawable.g15,
            R.drawable.g16, R.drawable.g17, R.drawable.g18, R.drawable.g19, R.drawable.g20,
            R.drawable.g21, R.drawable.g22, R.drawable.g23, R.drawable.g24, R.drawable.g25,
            R.drawable.g26, R.drawable.g27, R.drawable.g28, R.drawable.g29, R.drawable.g30,
            R.drawable.g31, R.drawable.g32, R.drawable.g33, R.drawable.g34, R.drawable.g35,
            R.drawable.g36, R.drawable.g37, R.drawable.g38, R.drawable.g39, R.drawable.g40,
            R.drawable.g41, R.drawable.g42, R.drawable.g43, R.drawable.g44, R.drawable.g45,
            R.drawable.g46, R.drawable.g47, R.drawable.g48, R.drawable.g49, R.drawable.g50,
            R.drawable.g51, R.drawable.g52, R.drawable.g53, R.drawable.g54, R.drawable.g55,
            R.drawable.g56, R.drawable.g57, R.drawable.g58, R.drawable.g59, R.drawable.g60,
            R.drawable.g61, R.drawable.g62, R.drawable.g63, R.drawable.g64, R.drawable.g65,
            R.drawable.g66, R.drawable.g67, R.drawable.g68, R.drawable.g69, R.drawable.g70,
            R.drawable.g71, R.drawable.g72, R.drawable.g73, R.drawable.g74, R.drawable.g75,
            R.drawable.g76, R.drawable.g77, R.drawable.g78, R.drawable.g79, R.drawable.g80,
            R.drawable.g81, R.drawable.g82, R.drawable.g83, R.drawable.g84, R.drawable.g85,
            R.drawable.g86, R.drawable.g87, R.drawable.g88, R.drawable.g89, R.drawable.g90,
            R.drawable.g91, R.drawable.g92, R.drawable.g93, R.drawable.g94, R.drawable.g95,
            R.drawable.g96, R.drawable.g97, R.drawable.g98, R.drawable.g99, R.drawable.g100,
            R.drawable.g101, R.drawable.g102, R.drawable.g103, R.drawable.g104, R.drawable.g105,
            R.drawable.g106, R.drawable.g107, R.drawable.g108, R.drawable.g109, R.drawable.g110,
            R.drawable.g111, R.drawable.g112, R.drawable.g113, R.drawable.g114, R.drawable.g115,
            R.drawable.g116, R.drawable.g117, R.drawable.g118, R.drawable.g119, R.drawable.g120,
            R.drawable.g121, R.drawable.g122, R.drawable.g123, R.drawable.g124, R.drawable.g125,
            R.drawable.g126, R.drawable.g127, R.drawable.g128, R.drawable.g129, R.drawable.g130
    };

    /**
     * Only stores the activity; OnBgSelected returns at once until setBackgroundSetting has filled
     * tempBgList through bgHolder.
     */
    public SelectBackground(Activity activity) {
        this.context = activity;
    }

    /**
     * Takes the dialog's views from the caller instead of finding them itself. backgroundImage is
     * passed on only to the colour path.
     */
    public void setBackgroundSetting(Dialog dialog, ImageView backgroundImage, RecyclerView bg_images_holder_rv, LinearLayout bg_images_btn, LinearLayout bg_gradients_btn, LinearLayout bg_colors_btn, LinearLayout bg_gallery_btn, TextView bg_images_tv, TextView bg_gradients_tv, StickerView stickerView, ImageView bg_images_iv, ImageView bg_gradients_iv) {
        // Stored before the grid is built, so a tap on the first adapter already finds the dialog
        // and StickerView.
        this.dialog = dialog;
        this.stickerView = stickerView;

        // Starting state: images listed, images tab highlighted and gradients tab dimmed, the same
        // as pressing the images button.
        bgHolder(bg_images_holder_rv, bgImages);
        setTabSelected(bg_images_btn, bg_images_tv, bg_images_iv, true);
        setTabSelected(bg_gradients_btn, bg_gradients_tv, bg_gradients_iv, false);

        // Each tab press rebuilds the grid even if that tab is already showing; the paired
        // setTabSelected calls keep exactly one of the two tabs highlighted.
        bg_images_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgHolder(bg_images_holder_rv, bgImages);
                setTabSelected(bg_images_btn, bg_images_tv, bg_images_iv, true);
                setTabSelected(bg_gradients_btn, bg_gradients_tv, bg_gradients_iv, false);
            }
        });

        // Mirror of the images tab: switching to gradients also makes later grid taps resolve
        // against bgGradients.
        bg_gradients_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgHolder(bg_images_holder_rv, bgGradients);
                setTabSelected(bg_images_btn, bg_images_tv, bg_images_iv, false);
                setTabSelected(bg_gradients_btn, bg_gradients_tv, bg_gradients_iv, true);
            }
        });

        bg_colors_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is created on each press, so no picker state carries over from one
                // press to the next.
                final ColorPickerDialog colorPickerDialog = ColorPickerDialog.createColorPickerDialog(context, ColorPickerDialog.DARK_THEME);
                colorPickerDialog.setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color, String hexVal) {
                        // The colour bitmap takes the size of the background view.
                        SelectBackground.this.stickerView.setBackgroundColor(hexVal, backgroundImage);
                        // Closes the background dialog once the colour is set; the grid path ends
                        // the same way, and the gallery path ends in the host.
                        SelectBackground.this.dialog.dismiss();
                    }
                });
                // White hex text, to stand out against the dark theme chosen above.
                colorPickerDialog.setHexaDecimalTextColor(Color.parseColor("#ffffff"));
                colorPickerDialog.show();
            }
        });

        bg_gallery_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An implicit GET_CONTENT request for any image type; the chooser lets the user
                // pick which app serves it.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // The host's onActivityResult handles request code 12 (0xc): it crops the image,
                // sets it and dismisses the dialog.
                context.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 12);
            }
        });
    }

    /**
     * Three-column grid; each call builds a new adapter over the given list.
     */
    private void bgHolder(RecyclerView rv, int[] bgList) {
        // Must be set before the new adapter goes in, so that every tap it reports is looked up in
        // the same array the grid was built from.
        tempBgList = bgList;
        // A fresh three-column manager is installed on every call, not only the first.
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        // This class is the adapter's listener, which is how grid taps reach OnBgSelected.
        rv.setAdapter(new BackgroundsAdapter(bgItems(bgList), SelectBackground.this, context));
    }

    /**
     * Wraps each drawable id in an Items in array order, so item positions equal array indices; an
     * empty array gives an empty grid.
     */
    private ArrayList<Items> bgItems(int[] bgList) {
        ArrayList<Items> itemsArr = new ArrayList<>();
        for (int i = 0; i < bgList.length; i++) {
            itemsArr.add(new Items(bgList[i]));
        }
        return itemsArr;
    }

    /**
     * Styles one tab. The button background takes the select or unselect item colour, while the
     * text and icon share one colour, with SRC_IN replacing the icon's colours but keeping its
     * shape.
     */
    private void setTabSelected(LinearLayout btn, TextView tv, ImageView iv, boolean selected) {
        btn.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.item_select_color : R.color.item_unselect_color));
        int textColor = ContextCompat.getColor(context, selected ? R.color.text_select_color : R.color.text_unselect_color);
        tv.setTextColor(textColor);
        iv.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void OnBgSelected(int pos) {
        // Ignores a tap made before any list is shown and any position outside the current list,
        // so a bad index never reaches the array.
        if (tempBgList == null || pos < 0 || pos >= tempBgList.length) {
            return;
        }
        // The drawable is turned into a bitmap because the StickerView takes its background image
        // as a bitmap.
        Bitmap bitmap = StickerView.drawableToBitmap(ContextCompat.getDrawable(context, tempBgList[pos]));
        stickerView.setBackgroundImage(bitmap);
        // Closes the dialog after the background is applied.
        dialog.dismiss();
    }
}
