/*
 * Drives the text-editing toolbar of a sticker canvas. It fills horizontal RecyclerViews with menu
 * entries, color swatches, gradients, textures and fonts, and turns taps, seek-bar moves and held
 * buttons into calls on the current sticker of the shared StickerView. The host hands over its
 * layouts through setTextSettingsMenuAdapter, setSubItemsLayout and the set...Panel methods, and
 * the adapters call back into the On...Selected methods with a list position that indexes the same
 * arrays that built them. setTextSettingsMenuAdapter must run before setSubItemsLayout, whose
 * resetPositionToZero rebuilds the menu from the saved RecyclerView. Held buttons start background
 * threads that share the static buttonHeld flag.
 */
package com.TelbeZa.FootballLogoMaker.TextWorkings;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.CustomGradientFragment;
import com.TelbeZa.FootballLogoMaker.MainActivity;
import com.TelbeZa.FootballLogoMaker.R;
import com.TelbeZa.FootballLogoMaker.TextWorkings.SubTextColorAdapters.TextColorAdapter;
import com.TelbeZa.FootballLogoMaker.TextWorkings.SubTextColorAdapters.TextGradientAdapter;
import com.TelbeZa.FootballLogoMaker.TextWorkings.SubTextColorAdapters.TextTextureAdapter;
import com.TelbeZa.FootballLogoMaker.TextWorkings.TextBgAdapters.TextBgColorAdapter;
import com.TelbeZa.FootballLogoMaker.TextWorkings.TextBgAdapters.TextBgGradientAdapter;
import com.TelbeZa.FootballLogoMaker.TextWorkings.TextBgAdapters.TextBgTextureAdapter;
import com.TelbeZa.FootballLogoMaker.TextWorkings.TextSettingsAdapters.TextBackgroundSettingAdapter;
import com.TelbeZa.FootballLogoMaker.TextWorkings.TextSettingsAdapters.TextColorSettingAdapter;
import com.TelbeZa.FootballLogoMaker.TextWorkings.TextSettingsAdapters.TextSettingsAdapter;
import com.TelbeZa.FootballLogoMaker.TextWorkings.TextSettingsAdapters.TextShadowSettingAdapter;
import com.TelbeZa.FootballLogoMaker.TextWorkings.TextShaodwColorAdapters.TextShadowColorAdapter;
import com.TelbeZa.FootballLogoMaker.TextWorkings.TextStrokeAdapters.TextStrokeColorAdapter;
import com.TelbeZa.FootballLogoMaker.Utils;
import com.TelbeZa.FootballLogoMaker.helpers.Items;
import com.TelbeZa.FootballLogoMaker.helpers.LogoColorItems;
import com.TelbeZa.FootballLogoMaker.helpers.SettingItems;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.ImagerSticker;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.StickerOperationListener;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.StickerView;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.TextSticker;
import com.azeesoft.lib.colorpicker.ColorPickerDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

/**
 * The adapter callbacks below all receive a list position. The menu and tab callbacks switch which
 * layouts are visible, while the color, gradient, texture and font callbacks restyle the sticker
 * that is current when they run. The layout fields are filled by the host's setter calls, not by
 * the constructor.
 */
public class SelectText extends Activity implements TextSettingsAdapter.OnTextSettingSelected,
        TextColorSettingAdapter.OnTextColorItemSelected, TextShadowSettingAdapter.OnTextShadowItemSelected, TextBackgroundSettingAdapter.OnTextBgItemSelected,
        TextFontAdapter.OnTextFontSelected, TextColorAdapter.OnTextColorSelected, TextGradientAdapter.OnTextGradientSelected, TextTextureAdapter.OnTextTextureSelected, TextShadowColorAdapter.OnTextShadowColorSelected, TextStrokeColorAdapter.OnTextStrokeColorSelected,
        TextBgColorAdapter.OnTextBgColorSelected, TextBgGradientAdapter.OnTextBgGradientSelected, TextBgTextureAdapter.OnTextBgTextureSelected {
    /**
     * Positions in this array are the positions onSettingsItemsSelected switches on: 0 shows the
     * Edit tools, 4 the Color panel, 5 the Shadow panel, 7 the Background panel and 10 the 3D
     * bars. Inserting or reordering an entry shifts every later branch.
     */
    public String[] categoryNames = {"Edit", "Fonts", "Size", "Rotate", "Color", "Shadow", "Stroke", "Background", "Space", "Opacity", "3D"};
    /**
     * This is a static flag, so it is shared by every hold button (move, scale and rotate) and by
     * every instance. Pressing any of them starts a repeat thread, and any ACTION_UP or
     * ACTION_CANCEL stops whichever thread is running.
     */
    private static boolean buttonHeld;
    TextSticker textArt1;
    /**
     * Holds 130 drawables. text_gradient_items wraps them in order, so gradient adapter position p
     * loads textGradients_list[p]; for example, position 0 loads g1. Both the text gradient list
     * and the background gradient list are built from this array.
     */
    public int[] textGradients_list = {R.drawable.g1, R.drawable.g2, R.drawable.g3, R.drawable.g4, R.drawable.g5, R.drawable.g6, R.drawable.g7, R.drawable.g8, R.drawable.g9, R.drawable.g10,
            R.drawable.g11, R.drawable.g12, R.drawable.g13, R.drawable.g14, R.drawable.g15, R.drawable.g16, R.drawable.g17, R.drawable.g18, R.drawable.g19, R.drawable.g20,
            R.drawable.g21, R.drawable.g22, R.drawable.g23, R.drawable.g24, R.drawable.g25, R.drawable.g26, R.drawable.g27, R.drawable.g28, R.drawable.g29, R.drawable.g30,
            R.drawable.g31, R.drawable.g32, R.drawable.g33, R.drawable.g34, R.drawable.g35, R.drawable.g36, R.drawable.g37, R.drawable.g38, R.drawable.g39, R.drawable.g40,
            R.drawable.g41, R.drawable.g42, R.drawable.g43, R.drawable.g44, R.drawable.g45, R.drawable.g46, R.drawable.g47, R.drawable.g48, R.drawable.g49, R.drawable.g50,
            R.drawable.g51, R.drawable.g52, R.drawable.g53, R.drawable.g54, R.drawable.g55, R.drawable.g56, R.drawable.g57, R.drawable.g58, R.drawable.g59, R.drawable.g60,
            R.drawable.g61, R.drawable.g62, R.drawable.g63, R.drawable.g64, R.drawable.g65, R.drawable.g66, R.drawable.g67, R.drawable.g68, R.drawable.g69, R.drawable.g70,
            R.drawable.g71, R.drawable.g72, R.drawable.g73, R.drawable.g74, R.drawable.g75, R.drawable.g76, R.drawable.g77, R.drawable.g78, R.drawable.g79, R.drawable.g80,
            R.drawable.g81, R.drawable.g82, R.drawable.g83, R.drawable.g84, R.drawable.g85, R.drawable.g86, R.drawable.g87, R.drawable.g88, R.drawable.g89, R.drawable.g90,
            R.drawable.g91, R.drawable.g92, R.drawable.g93, R.drawable.g94, R.drawable.g95, R.drawable.g96, R.drawable.g97, R.drawable.g98, R.drawable.g99, R.drawable.g100,
            R.drawable.g101, R.drawable.g102, R.drawable.g103, R.drawable.g104, R.drawable.g105, R.drawable.g106, R.drawable.g107, R.drawable.g108, R.drawable.g109, R.drawable.g110,
            R.drawable.g111, R.drawable.g112, R.drawable.g113, R.drawable.g114, R.drawable.g115, R.drawable.g116, R.drawable.g117, R.drawable.g118, R.drawable.g119, R.drawable.g120,
            R.drawable.g121, R.drawable.g122, R.drawable.g123, R.drawable.g124, R.drawable.g125, R.drawable.g126, R.drawable.g127, R.drawable.g128, R.drawable.g129, R.drawable.g130};
    /**
     * Holds 86 texture drawables, used in order by both the text texture adapter and the
     * background texture adapter; position 85 loads txtr86, the last entry.
     */
    public int[] textTexture_list = {R.drawable.txtr1, R.drawable.txtr2, R.drawable.txtr3, R.drawable.txtr4, R.drawable.txtr5, R.drawable.txtr6, R.drawable.txtr7, R.drawable.txtr8, R.drawable.txtr9, R.drawable.txtr10,
            R.drawable.txtr11, R.drawable.txtr12, R.drawable.txtr13, R.drawable.txtr14, R.drawable.txtr15, R.drawable.txtr16, R.drawable.txtr17, R.drawable.txtr18, R.drawable.txtr19, R.drawable.txtr20,
            R.drawable.txtr21, R.drawable.txtr22, R.drawable.txtr23, R.drawable.txtr24, R.drawable.txtr25, R.drawable.txtr26, R.drawable.txtr27, R.drawable.txtr28, R.drawable.txtr29, R.drawable.txtr30,
            R.drawable.txtr31, R.drawable.txtr32, R.drawable.txtr33, R.drawable.txtr34, R.drawable.txtr35, R.drawable.txtr36, R.drawable.txtr37, R.drawable.txtr38, R.drawable.txtr39, R.drawable.txtr40,
            R.drawable.txtr41, R.drawable.txtr42, R.drawable.txtr43, R.drawable.txtr44, R.drawable.txtr45, R.drawable.txtr46, R.drawable.txtr47, R.drawable.txtr48, R.drawable.txtr49, R.drawable.txtr50,
            R.drawable.txtr51, R.drawable.txtr52, R.drawable.txtr53, R.drawable.txtr54, R.drawable.txtr55, R.drawable.txtr56, R.drawable.txtr57, R.drawable.txtr58, R.drawable.txtr59, R.drawable.txtr60,
            R.drawable.txtr61, R.drawable.txtr62, R.drawable.txtr63, R.drawable.txtr64, R.drawable.txtr65, R.drawable.txtr66, R.drawable.txtr67, R.drawable.txtr68, R.drawable.txtr69, R.drawable.txtr70,
            R.drawable.txtr71, R.drawable.txtr72, R.drawable.txtr73, R.drawable.txtr74, R.drawable.txtr75, R.drawable.txtr76, R.drawable.txtr77, R.drawable.txtr78, R.drawable.txtr79, R.drawable.txtr80,
            R.drawable.txtr81, R.drawable.txtr82, R.drawable.txtr83, R.drawable.txtr84, R.drawable.txtr85, R.drawable.txtr86};
    /**
     * Tab names for the color panel. onTextColorItemSelected maps positions 0, 1 and 2 to the
     * solid, gradient and texture layouts.
     */
    public String[] textColorCategoryItems = {"Solid", "Gradient", "Texture"};
    /**
     * Tab names for the background panel. onTextBgItemSelected maps positions 0 to 3 to the color,
     * gradient, texture and opacity layouts.
     */
    public String[] textBgCategoriesNames = {"Solid", "Gradient", "Effects", "Opacity"};
    /**
     * Shadow panel tabs. In onTextShadowItemSelected, position 0 shows the color list and position
     * 1 the angle bars.
     */
    public String[] textShadowCategoryItems = {"Color", "Angle"};
    /**
     * Kept from setTextSettingsMenuAdapter so the close handlers and resetPositionToZero can
     * rebuild the main menu. It stays null until that method has run.
     */
    RecyclerView _textMainCategoriesRv;
    StickerView stickerView;
    /**
     * The hosting activity, used for resources, assets, dialogs, toasts, Glide loads, new views
     * and the support fragment manager.
     */
    AppCompatActivity context;
    LinearLayout textColorLay, textGradientLay, textTextureLay;
    /**
     * Panel layouts stored by setTextColorPanel, setTextBgPanel and setTextShadowPanel. The tab
     * and menu callbacks toggle them, so each setter must run before its panel's menu entry or
     * tabs are tapped.
     */
    LinearLayout mainTextColorSettingLay, mainTextBgLay, mainTextShadowLay, textBgColorLay, textBgGradientLay, textBgTextureLay, textBgOpacityLay, textShadowLay, textShadowAngleLay;
    LinearLayout logosSubLayout, subItemsLay, bgEffectsLay;
    RelativeLayout mainTextBgCategoryLay, mainTextShadowCategoryLay;
    /**
     * The eight sub-tool layouts from setSubItemsLayout. disableViews, resetPositionToZero and
     * most menu branches set all eight, so none may be null when those run.
     */
    LinearLayout text_toolsLay, text_fontsLay, text_resizeLay, text_rotateLay, text_strokeLay, text_spaceLay, text_opacityLay, text_threeDLay;

    /**
     * Stores the shared canvas and the three host layouts that sticker taps switch between. No
     * view is touched until the setter methods are called.
     */
    public SelectText(AppCompatActivity context, StickerView stickerView, LinearLayout subItemsLay, LinearLayout logosSubLayout, LinearLayout bgEffectsLay) {
        this.context = context;
        this.stickerView = stickerView;
        this.subItemsLay = subItemsLay;
        this.logosSubLayout = logosSubLayout;
        this.bgEffectsLay = bgEffectsLay;
    }


    /**
     * Builds a fresh TextSettingsAdapter over categoryNames each time it runs, so calling it again
     * replaces the adapter. The RecyclerView is saved for later rebuilds by the close handlers and
     * resetPositionToZero.
     */
    public void setTextSettingsMenuAdapter(RecyclerView textMainCategoriesRv) {
        _textMainCategoriesRv = textMainCategoriesRv;
        textMainCategoriesRv.setLayoutManager(new LinearLayoutManager(SelectText.this, RecyclerView.HORIZONTAL, false));
        TextSettingsAdapter settingsAdapter = new TextSettingsAdapter(textSettingsItems(), SelectText.this, context);
        textMainCategoriesRv.setAdapter(settingsAdapter);
    }

    /**
     * Wraps each name of categoryNames in a SettingItems in index order, so an adapter position
     * equals the array index used by onSettingsItemsSelected.
     */
    private ArrayList<SettingItems> textSettingsItems() {
        ArrayList<SettingItems> object = new ArrayList();
        for (int i = 0; i < categoryNames.length; i++) {
            object.add(new SettingItems(categoryNames[i]));
        }
        return object;
    }

    /**
     * Stores the color panel layouts, opens the panel on the Solid tab and fills four lists: the
     * tab bar, solid swatches from the resource array, 130 gradients and 86 textures. The two
     * buttons open a custom color picker and a custom gradient builder.
     */
    public void setTextColorPanel(RelativeLayout textColorCategoryLay, RecyclerView mainTextColorSettingRv,
                                  LinearLayout mainTextColorSettingLay, LinearLayout textColorLay, LinearLayout textGradientLay, LinearLayout textTextureLay, RecyclerView textColorRv, RecyclerView textGradientRv,
                                  RecyclerView textTextureRv,
                                  Button textColorCustomColor, Button itemTextGradient) {
        this.textColorCategoryLay = textColorCategoryLay;
        this.mainTextColorSettingLay = mainTextColorSettingLay;
        this.textColorLay = textColorLay;
        this.textGradientLay = textGradientLay;
        this.textTextureLay = textTextureLay;
        // Starts on the Solid tab, matching position 0 of the tab adapter built below.
        textColorLay.setVisibility(View.VISIBLE);
        textGradientLay.setVisibility(View.GONE);
        textTextureLay.setVisibility(View.GONE);
        //text color categories
        mainTextColorSettingRv.setLayoutManager(new LinearLayoutManager(SelectText.this, RecyclerView.HORIZONTAL, false));
        TextColorSettingAdapter settingsAdapter = new TextColorSettingAdapter(textColorItems(), SelectText.this, context);
        mainTextColorSettingRv.setAdapter(settingsAdapter);
        //text color
        textColorRv.setAdapter(new TextColorAdapter(getColorsFromResources(), SelectText.this, context));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        textColorRv.setLayoutManager(linearLayoutManager);
        //text gradient
        LinearLayoutManager gradientManager = new LinearLayoutManager(this);
        gradientManager.setOrientation(RecyclerView.HORIZONTAL);
        textGradientRv.setLayoutManager(gradientManager);
        textGradientRv.setAdapter(new TextGradientAdapter(text_gradient_items(), SelectText.this, context));
        //text texture
        LinearLayoutManager textureManager = new LinearLayoutManager(this);
        textureManager.setOrientation(RecyclerView.HORIZONTAL);
        textTextureRv.setLayoutManager(textureManager);
        textTextureRv.setAdapter(new TextTextureAdapter(text_texture_items(), SelectText.this, context));

        //custom color
        textColorCustomColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new picker dialog is built on each tap. The picked color is applied only if a
                // TextSticker is current when the pick happens; with no sticker or another sticker
                // type, the canvas is left unchanged.
                ColorPickerDialog colorPickerDialog = ColorPickerDialog.createColorPickerDialog(context, ColorPickerDialog.DARK_THEME);
                colorPickerDialog.setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color, String hexVal) {
                        if (stickerView.getCurrentSticker() != null) {
                            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                                ((TextSticker) stickerView.getCurrentSticker()).setTextColor(hexVal);
                                stickerView.invalidate();
                            }
                        }
                    }
                });
                // Sets the picker's hex label to white; this does not affect the color handed to
                // the listener.
                colorPickerDialog.setHexaDecimalTextColor(Color.parseColor("#ffffff"));
                colorPickerDialog.show();
            }
        });
        //text gradient custom
        itemTextGradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment is created with the text gradient type. Its listener returns two
                // colors, a mix type and a progress value, which are turned into a bitmap here.
                CustomGradientFragment gradientFragment = CustomGradientFragment.newInstance(CustomGradientFragment.GRADIENT_TYPE_TEXT);
                gradientFragment.setOnGradientPickListener(new CustomGradientFragment.OnGradientPickListener() {
                    @Override
                    public void onGradientPick(int color1, int color2, String mixType, int progress, String Colorhex) {
                        // A bare view with a minimum size of 512 by 512 is passed to
                        // Utils.createCustomGradient with the picked values, and
                        // Utils.drawableToBitmap turns the returned drawable into the shader
                        // bitmap.
                        View v = new View(context);
                        v.setMinimumWidth(512);
                        v.setMinimumHeight(512);
                        Bitmap bitmap = Utils.drawableToBitmap(Utils.createCustomGradient(v, color1, color2, mixType, progress));
                        // The bitmap becomes the text shader and shading is switched on, the same
                        // two steps onTextGradientSelected takes for a preset gradient.
                        if (stickerView.getCurrentSticker() != null) {
                            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                                ((TextSticker) stickerView.getCurrentSticker()).setShaderBitmap(bitmap);
                                ((TextSticker) stickerView.getCurrentSticker()).setShaderEnabled(true);
                                stickerView.invalidate();
                            }
                        }
                    }
                });
                // showNow adds the fragment at once through the host's support fragment manager,
                // with no tag.
                gradientFragment.showNow(context.getSupportFragmentManager(), null);
            }
        });

    }

    /**
     * Filled by getColorsFromResources. Each call appends every id without clearing, so after the
     * text color, background, shadow and stroke panels are set up it holds the array's ids four
     * times over.
     */
    ArrayList<Integer> list = new ArrayList<>();

    /**
     * Builds the swatch list for a color adapter, one LogoColorItems per array entry in array
     * order, so swatch position p is entry p of R.array.androidcolors. The four On...ColorSelected
     * callbacks rely on that order.
     */
    ArrayList<LogoColorItems> getColorsFromResources() {
        ArrayList<LogoColorItems> androidColors = new ArrayList<>();
        String[] colors = context.getResources().getStringArray(R.array.androidcolors);
        TypedArray typedColors = context.getResources().obtainTypedArray(R.array.androidcolors);
        for (int i = 0; i < colors.length; i++) {
            // One TypedArray serves every entry. getResourceId returns 0 when an entry is not a
            // resource reference. The loop length comes from reading the same array as strings.
            int colorId = typedColors.getResourceId(i, 0);
            list.add(colorId);
            LogoColorItems object = new LogoColorItems();
            object.setImageColor(colorId);
            androidColors.add(object);
        }
        // Hands the TypedArray back to the resource system. It has to come after the loop, because
        // a recycled TypedArray can no longer be read.
        typedColors.recycle();
        return androidColors;
    }

    /**
     * Creates new Items for all 130 gradients on each call. The gradient callbacks call it again
     * on every tap only to look up one drawable id.
     */
    private ArrayList<Items> text_gradient_items() {
        ArrayList<Items> object = new ArrayList<>();
        for (int i = 0; i < textGradients_list.length; i++) {
            object.add(new Items(textGradients_list[i]));
        }
        return object;
    }

    /**
     * Does the same as text_gradient_items for the 86 textures.
     */
    private ArrayList<Items> text_texture_items() {
        ArrayList<Items> object = new ArrayList<>();
        for (int i = 0; i < textTexture_list.length; i++) {
            object.add(new Items(textTexture_list[i]));
        }
        return object;
    }

    /**
     * Builds the color panel tab entries in textColorCategoryItems order.
     */
    private ArrayList<SettingItems> textColorItems() {
        ArrayList<SettingItems> object = new ArrayList();
        for (int i = 0; i < textColorCategoryItems.length; i++) {
            object.add(new SettingItems(textColorCategoryItems[i]));
        }
        return object;
    }


    /**
     * Only installs the click handler. The layouts passed in are captured by the listener, which
     * hides them and returns the toolbar to the Edit tools.
     */
    public void closeTextColorPanel(Button closeSettingPanelView, RelativeLayout textColorCategoryLay, LinearLayout mainTextColorSettingLay) {
        closeSettingPanelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tempPosition is a static on TextSettingsAdapter. It is cleared before the menu
                // adapter is rebuilt, so the rebuilt menu starts from position 0, matching the
                // Edit tools that resetPositionToZero shows.
                TextSettingsAdapter.tempPosition = 0;
                setTextSettingsMenuAdapter(_textMainCategoriesRv);
                textColorCategoryLay.setVisibility(View.GONE);
                mainTextColorSettingLay.setVisibility(View.GONE);
                // resetPositionToZero calls setTextSettingsMenuAdapter again, so this handler
                // builds the menu adapter twice.
                resetPositionToZero();
            }
        });
    }

    /**
     * Background counterpart of setTextColorPanel, with four tabs, solid swatches, gradients,
     * textures, an opacity bar, and custom color and custom gradient buttons. Gradient and texture
     * choices go through setTextBgMask, so they fill the text background rather than the glyphs.
     */
    public void setTextBgPanel(RelativeLayout bgCategoryLayout, RecyclerView bgRv, LinearLayout bgMainLayout, LinearLayout bgColorLayout,
                               LinearLayout bgGradientLayout, LinearLayout bgTextureLayout, LinearLayout bgOpacityLayout,
                               RecyclerView bgColorRv, RecyclerView bgGradientRv, RecyclerView bgTextureRv,
                               Button bgCustomColorView, Button bgCustomGradientView, SeekBar opacitySeekBar) {
        mainTextBgCategoryLay = bgCategoryLayout;
        mainTextBgLay = bgMainLayout;
        textBgColorLay = bgColorLayout;
        textBgGradientLay = bgGradientLayout;
        textBgTextureLay = bgTextureLayout;
        textBgOpacityLay = bgOpacityLayout;
        // Opens on the Solid tab, matching position 0 in onTextBgItemSelected.
        textBgColorLay.setVisibility(View.VISIBLE);
        textBgGradientLay.setVisibility(View.GONE);
        textBgTextureLay.setVisibility(View.GONE);
        textBgOpacityLay.setVisibility(View.GONE);
        //text bg categories
        bgRv.setLayoutManager(new LinearLayoutManager(SelectText.this, RecyclerView.HORIZONTAL, false));
        TextBackgroundSettingAdapter settingsAdapter = new TextBackgroundSettingAdapter(textBgItems(), SelectText.this, context);
        bgRv.setAdapter(settingsAdapter);
        //bg color
        bgColorRv.setAdapter(new TextBgColorAdapter(getColorsFromResources(), SelectText.this, context));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        bgColorRv.setLayoutManager(linearLayoutManager);
        //bg gradient
        LinearLayoutManager gradientManager = new LinearLayoutManager(this);
        gradientManager.setOrientation(RecyclerView.HORIZONTAL);
        bgGradientRv.setLayoutManager(gradientManager);
        bgGradientRv.setAdapter(new TextBgGradientAdapter(text_gradient_items(), SelectText.this, context));
        //bg texture
        LinearLayoutManager textureManager = new LinearLayoutManager(this);
        textureManager.setOrientation(RecyclerView.HORIZONTAL);
        bgTextureRv.setLayoutManager(textureManager);
        bgTextureRv.setAdapter(new TextBgTextureAdapter(text_texture_items(), SelectText.this, context));

        //opacity
        opacitySeekBar.setMax(255);
        // The bar starts full at 255 of 255. This progress is set before the listener is attached,
        // so it does not change any sticker.
        opacitySeekBar.setProgress(255);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is scaled to a 0 to 1 fraction: 128 of 255 gives about 0.502, 0 gives
                // 0.0 and 255 gives 1.0. setMax above fixes the divisor at 255, so it is never
                // zero.
                float op = i;
                float max = seekBar.getMax();
                float opacity = op / max;
                if (stickerView.getCurrentSticker() != null) {
                    if (stickerView.getCurrentSticker() instanceof TextSticker) {
                        ((TextSticker) stickerView.getCurrentSticker()).setTextBgOpacity(opacity);
                        stickerView.invalidate();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //custom color
        bgCustomColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follows the same picker flow as the text color button, but the hex string goes
                // to setTextBgColor.
                ColorPickerDialog colorPickerDialog = ColorPickerDialog.createColorPickerDialog(context, ColorPickerDialog.DARK_THEME);
                colorPickerDialog.setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color, String hexVal) {
                        if (stickerView.getCurrentSticker() != null) {
                            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                                ((TextSticker) stickerView.getCurrentSticker()).setTextBgColor(hexVal);
                                stickerView.invalidate();
                            }
                        }
                    }
                });
                colorPickerDialog.setHexaDecimalTextColor(Color.parseColor("#ffffff"));
                colorPickerDialog.show();
            }
        });
        //gradient custom
        bgCustomGradientView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomGradientFragment gradientFragment = CustomGradientFragment.newInstance(CustomGradientFragment.GRADIENT_TYPE_TEXT);
                gradientFragment.setOnGradientPickListener(new CustomGradientFragment.OnGradientPickListener() {
                    @Override
                    public void onGradientPick(int color1, int color2, String mixType, int progress, String Colorhex) {
                        // Builds the gradient bitmap the same way as the text custom gradient,
                        // then applies it with setTextBgMask instead of as a shader.
                        View v = new View(context);
                        v.setMinimumWidth(512);
                        v.setMinimumHeight(512);
                        Bitmap bitmap = Utils.drawableToBitmap(Utils.createCustomGradient(v, color1, color2, mixType, progress));
                        if (stickerView.getCurrentSticker() != null) {
                            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                                ((TextSticker) stickerView.getCurrentSticker()).setTextBgMask(bitmap);
                                stickerView.invalidate();
                            }
                        }
                    }
                });
                gradientFragment.showNow(context.getSupportFragmentManager(), null);
            }
        });


    }

    /**
     * Builds the background tab entries in textBgCategoriesNames order.
     */
    private ArrayList<SettingItems> textBgItems() {
        ArrayList<SettingItems> object = new ArrayList();
        for (int i = 0; i < textBgCategoriesNames.length; i++) {
            object.add(new SettingItems(textBgCategoriesNames[i]));
        }
        return object;
    }

    /**
     * Closes the background panel the same way closeTextColorPanel closes the color panel.
     */
    public void closeTextBgPanel(Button closeButton, RelativeLayout categoryLay, LinearLayout mainBgLay) {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextSettingsAdapter.tempPosition = 0;
                setTextSettingsMenuAdapter(_textMainCategoriesRv);
                categoryLay.setVisibility(View.GONE);
                mainBgLay.setVisibility(View.GONE);
                resetPositionToZero();
            }
        });

    }

    /**
     * Sets up the shadow panel: two tabs, a color list, a blur bar from 0 to 25, two offset bars
     * from 0 to 10 and a custom color button. Each bar writes its raw progress into the current
     * TextSticker.
     */
    public void setTextShadowPanel(RelativeLayout shadowCategoryLayout, RecyclerView shadowSettingsRv, LinearLayout mainShadowLayout, LinearLayout shadowColorLayout,
                                   LinearLayout shadowAngleLayout, RecyclerView shadowColorRv, SeekBar blurBar, SeekBar transformXBar, SeekBar transformYBar, Button customColor) {

        mainTextShadowCategoryLay = shadowCategoryLayout;
        mainTextShadowLay = mainShadowLayout;
        textShadowLay = shadowColorLayout;
        textShadowAngleLay = shadowAngleLayout;


        // Opens on the Color tab, position 0 of onTextShadowItemSelected.
        textShadowLay.setVisibility(View.VISIBLE);
        textShadowAngleLay.setVisibility(View.GONE);
        //text shadow items
        shadowSettingsRv.setLayoutManager(new LinearLayoutManager(SelectText.this, RecyclerView.HORIZONTAL, false));
        TextShadowSettingAdapter settingsAdapter = new TextShadowSettingAdapter(textShadowItems(), SelectText.this, context);
        shadowSettingsRv.setAdapter(settingsAdapter);
        //shadow color
        shadowColorRv.setAdapter(new TextShadowColorAdapter(getColorsFromResources(), SelectText.this, context));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        shadowColorRv.setLayoutManager(linearLayoutManager);
        //Text shadow radius
        blurBar.setMax(25);
        blurBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The raw progress, 0 to 25, is passed straight through as the shadow radius.
                if (stickerView.getCurrentSticker() != null) {
                    if (stickerView.getCurrentSticker() instanceof TextSticker) {
                        ((TextSticker) stickerView.getCurrentSticker()).setShadowRadius(i);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //text shadow angle
        transformXBar.setMax(10);
        transformXBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress from 0 to 10 is passed unscaled as the horizontal shadow offset;
                // transformYBar below does the same for the vertical offset.
                if (stickerView.getCurrentSticker() != null) {
                    if (stickerView.getCurrentSticker() instanceof TextSticker) {
                        ((TextSticker) stickerView.getCurrentSticker()).setShadow_transformX(i);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        transformYBar.setMax(10);
        transformYBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (stickerView.getCurrentSticker() != null) {
                    if (stickerView.getCurrentSticker() instanceof TextSticker) {
                        ((TextSticker) stickerView.getCurrentSticker()).setShadow_transformY(i);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //text custom color
        customColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Custom shadow color. The picker's hex string goes to setShadowColor, the same
                // setter onTextShadowColorSelected uses for swatches.
                ColorPickerDialog colorPickerDialog = ColorPickerDialog.createColorPickerDialog(context, ColorPickerDialog.DARK_THEME);
                colorPickerDialog.setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color, String hexVal) {
                        if (stickerView.getCurrentSticker() != null) {
                            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                                ((TextSticker) stickerView.getCurrentSticker()).setShadowColor(hexVal);
                                stickerView.invalidate();
                            }
                        }
                    }
                });
                colorPickerDialog.setHexaDecimalTextColor(Color.parseColor("#ffffff"));
                colorPickerDialog.show();

            }
        });

    }

    /**
     * Builds the shadow tab entries in textShadowCategoryItems order.
     */
    private ArrayList<SettingItems> textShadowItems() {
        ArrayList<SettingItems> object = new ArrayList();
        for (int i = 0; i < textShadowCategoryItems.length; i++) {
            object.add(new SettingItems(textShadowCategoryItems[i]));
        }
        return object;
    }

    /**
     * Hides the shadow panel. Unlike the other two close handlers, it does not call
     * setTextSettingsMenuAdapter directly, but resetPositionToZero still rebuilds the menu.
     */
    public void closeTextShadowPanel(Button closeButton, RelativeLayout categoryLay, LinearLayout mainBgLay) {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextSettingsAdapter.tempPosition = 0;
                categoryLay.setVisibility(View.GONE);
                mainBgLay.setVisibility(View.GONE);
                resetPositionToZero();
            }
        });

    }

    /**
     * Hides all eight sub-tool layouts so that a full panel (color, shadow or background) can take
     * their place. It does not touch the panels themselves.
     */
    public void disableViews() {
        text_toolsLay.setVisibility(View.GONE);
        text_fontsLay.setVisibility(View.GONE);
        text_resizeLay.setVisibility(View.GONE);
        text_rotateLay.setVisibility(View.GONE);
        text_strokeLay.setVisibility(View.GONE);
        text_spaceLay.setVisibility(View.GONE);
        text_opacityLay.setVisibility(View.GONE);
        text_threeDLay.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the main menu adapter and shows only the Edit tools, which is the state matching
     * menu position 0. It needs both setTextSettingsMenuAdapter and setSubItemsLayout to have run,
     * because it uses the saved RecyclerView and all eight layouts.
     */
    public void resetPositionToZero() {
        setTextSettingsMenuAdapter(_textMainCategoriesRv);
        text_toolsLay.setVisibility(View.VISIBLE);
        text_fontsLay.setVisibility(View.GONE);
        text_resizeLay.setVisibility(View.GONE);
        text_rotateLay.setVisibility(View.GONE);
        text_strokeLay.setVisibility(View.GONE);
        text_spaceLay.setVisibility(View.GONE);
        text_opacityLay.setVisibility(View.GONE);
        text_threeDLay.setVisibility(View.GONE);
    }

    /**
     * Stores the eight sub-tool layouts, which correspond to the Edit, Fonts, Size, Rotate,
     * Stroke, Space, Opacity and 3D menu entries.
     */
    public void setSubItemsLayout(LinearLayout text_toolsLay, LinearLayout text_fontsLay, LinearLayout text_resizeLay, LinearLayout text_rotateLay, LinearLayout text_strokeLay, LinearLayout text_spaceLay, LinearLayout text_opacityLay, LinearLayout text_threeDLay) {
        this.text_toolsLay = text_toolsLay;
        this.text_fontsLay = text_fontsLay;
        this.text_resizeLay = text_resizeLay;
        this.text_rotateLay = text_rotateLay;
        this.text_strokeLay = text_strokeLay;
        this.text_spaceLay = text_spaceLay;
        this.text_opacityLay = text_opacityLay;
        this.text_threeDLay = text_threeDLay;
        // Applies the initial state at once, and that rebuilds the menu from
        // _textMainCategoriesRv. setTextSettingsMenuAdapter must therefore already have been
        // called, or that field is null.
        resetPositionToZero();
    }

    /**
     * Color panel tab-bar container. It is set in setTextColorPanel and shown by menu position 4.
     */
    RelativeLayout textColorCategoryLay;

    /**
     * Shows the layout for the tapped menu entry. Positions 0 to 3, 6 and 8 to 10 show exactly one
     * of the eight sub-tool layouts. Positions 4, 5 and 7 hide all eight and show a full panel
     * instead. A position outside 0 to 10 changes nothing.
     */
    @Override
    public void onSettingsItemsSelected(int position) {
        // The single-layout branches set only the eight sub-tool layouts. A color, shadow or
        // background panel that is already open stays open until its own close button is tapped.
        if (position == 0) {
            text_toolsLay.setVisibility(View.VISIBLE);
            text_fontsLay.setVisibility(View.GONE);
            text_resizeLay.setVisibility(View.GONE);
            text_rotateLay.setVisibility(View.GONE);
            text_strokeLay.setVisibility(View.GONE);
            text_spaceLay.setVisibility(View.GONE);
            text_opacityLay.setVisibility(View.GONE);
            text_threeDLay.setVisibility(View.GONE);
        }
        if (position == 1) {
            text_toolsLay.setVisibility(View.GONE);
            text_fontsLay.setVisibility(View.VISIBLE);
            text_resizeLay.setVisibility(View.GONE);
            text_rotateLay.setVisibility(View.GONE);
            text_strokeLay.setVisibility(View.GONE);
            text_spaceLay.setVisibility(View.GONE);
            text_opacityLay.setVisibility(View.GONE);
            text_threeDLay.setVisibility(View.GONE);
        }
        if (position == 2) {
            text_toolsLay.setVisibility(View.GONE);
            text_fontsLay.setVisibility(View.GONE);
            text_resizeLay.setVisibility(View.VISIBLE);
            text_rotateLay.setVisibility(View.GONE);
            text_strokeLay.setVisibility(View.GONE);
            text_spaceLay.setVisibility(View.GONE);
            text_opacityLay.setVisibility(View.GONE);
            text_threeDLay.setVisibility(View.GONE);
        }
        if (position == 3) {
            text_toolsLay.setVisibility(View.GONE);
            text_fontsLay.setVisibility(View.GONE);
            text_resizeLay.setVisibility(View.GONE);
            text_rotateLay.setVisibility(View.VISIBLE);
            text_strokeLay.setVisibility(View.GONE);
            text_spaceLay.setVisibility(View.GONE);
            text_opacityLay.setVisibility(View.GONE);
            text_threeDLay.setVisibility(View.GONE);
        }
        // Position 4, Color: the panel's tab bar and content replace the sub-tool strip.
        // setTextColorPanel must have run, or these fields are null.
        if (position == 4) {
            //visible textColor
            disableViews();
            textColorCategoryLay.setVisibility(View.VISIBLE);
            mainTextColorSettingLay.setVisibility(View.VISIBLE);
        }
        // Position 5, Shadow: needs setTextShadowPanel to have stored both layouts.
        if (position == 5) {
            //visible text shadow
            disableViews();
            mainTextShadowCategoryLay.setVisibility(View.VISIBLE);
            mainTextShadowLay.setVisibility(View.VISIBLE);
        }
        // Position 6 is Stroke. Positions 4 and 5 in between are full panels, so the sub-tool
        // layouts do not follow menu order one to one.
        if (position == 6) {
            text_toolsLay.setVisibility(View.GONE);
            text_fontsLay.setVisibility(View.GONE);
            text_resizeLay.setVisibility(View.GONE);
            text_rotateLay.setVisibility(View.GONE);
            text_strokeLay.setVisibility(View.VISIBLE);
            text_spaceLay.setVisibility(View.GONE);
            text_opacityLay.setVisibility(View.GONE);
            text_threeDLay.setVisibility(View.GONE);
        }
        // Position 7, Background: needs setTextBgPanel to have stored both layouts.
        if (position == 7) {
            //background
            disableViews();
            mainTextBgCategoryLay.setVisibility(View.VISIBLE);
            mainTextBgLay.setVisibility(View.VISIBLE);
        }
        if (position == 8) {
            text_toolsLay.setVisibility(View.GONE);
            text_fontsLay.setVisibility(View.GONE);
            text_resizeLay.setVisibility(View.GONE);
            text_rotateLay.setVisibility(View.GONE);
            text_strokeLay.setVisibility(View.GONE);
            text_spaceLay.setVisibility(View.VISIBLE);
            text_opacityLay.setVisibility(View.GONE);
            text_threeDLay.setVisibility(View.GONE);
        }
        if (position == 9) {
            text_toolsLay.setVisibility(View.GONE);
            text_fontsLay.setVisibility(View.GONE);
            text_resizeLay.setVisibility(View.GONE);
            text_rotateLay.setVisibility(View.GONE);
            text_strokeLay.setVisibility(View.GONE);
            text_spaceLay.setVisibility(View.GONE);
            text_opacityLay.setVisibility(View.VISIBLE);
            text_threeDLay.setVisibility(View.GONE);
        }
        if (position == 10) {
            text_toolsLay.setVisibility(View.GONE);
            text_fontsLay.setVisibility(View.GONE);
            text_resizeLay.setVisibility(View.GONE);
            text_rotateLay.setVisibility(View.GONE);
            text_strokeLay.setVisibility(View.GONE);
            text_spaceLay.setVisibility(View.GONE);
            text_opacityLay.setVisibility(View.GONE);
            text_threeDLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the color panel between the solid, gradient and texture lists. Any other position
     * leaves the visibility unchanged.
     */
    @Override
    public void onTextColorItemSelected(int position) {
        if (position == 0) {
            textColorLay.setVisibility(View.VISIBLE);
            textGradientLay.setVisibility(View.GONE);
            textTextureLay.setVisibility(View.GONE);
        }
        if (position == 1) {
            textColorLay.setVisibility(View.GONE);
            textGradientLay.setVisibility(View.VISIBLE);
            textTextureLay.setVisibility(View.GONE);
        }
        if (position == 2) {
            textColorLay.setVisibility(View.GONE);
            textGradientLay.setVisibility(View.GONE);
            textTextureLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the shadow panel between the color list and the angle bars.
     */
    @Override
    public void onTextShadowItemSelected(int position) {
        if (position == 0) {
            textShadowLay.setVisibility(View.VISIBLE);
            textShadowAngleLay.setVisibility(View.GONE);
        }
        if (position == 1) {
            textShadowLay.setVisibility(View.GONE);
            textShadowAngleLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the background panel among its four layouts, with one visible at a time.
     */
    @Override
    public void onTextBgItemSelected(int position) {
        if (position == 0) {
            textBgColorLay.setVisibility(View.VISIBLE);
            textBgGradientLay.setVisibility(View.GONE);
            textBgTextureLay.setVisibility(View.GONE);
            textBgOpacityLay.setVisibility(View.GONE);
        }
        if (position == 1) {
            textBgColorLay.setVisibility(View.GONE);
            textBgGradientLay.setVisibility(View.VISIBLE);
            textBgTextureLay.setVisibility(View.GONE);
            textBgOpacityLay.setVisibility(View.GONE);
        }
        if (position == 2) {
            textBgColorLay.setVisibility(View.GONE);
            textBgGradientLay.setVisibility(View.GONE);
            textBgTextureLay.setVisibility(View.VISIBLE);
            textBgOpacityLay.setVisibility(View.GONE);
        }
        if (position == 3) {
            textBgColorLay.setVisibility(View.GONE);
            textBgGradientLay.setVisibility(View.GONE);
            textBgTextureLay.setVisibility(View.GONE);
            textBgOpacityLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a full-screen text entry dialog. With newText false it edits the current TextSticker's
     * text and prefills the box with it; with newText true it creates a new sticker. If the box is
     * empty, the dialog stays open and a toast is shown.
     */
    public void AddTextToCanvas(boolean newText) {
        // The dialog uses a transparent theme from the Dexter library's resources, and its content
        // comes from R.layout.text_dialog.
        final Dialog dialog = new Dialog(context, com.karumi.dexter.R.style.Dexter_Internal_Theme_Transparent);
        dialog.setContentView(R.layout.text_dialog);

        EditText textinputET = dialog.findViewById(R.id.textInputET);

        // The box is prefilled only for an edit while a TextSticker is current; otherwise it
        // starts empty.
        if (newText == false) {
            if (stickerView.getCurrentSticker() != null) {
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    textinputET.setText((((TextSticker) stickerView.getCurrentSticker()).getText()));

                }
            }
        }

        LinearLayout cancel_text_dialog = dialog.findViewById(R.id.cancel_text_dialog);
        LinearLayout add_text_to_canvas = dialog.findViewById(R.id.add_text_to_canvas);
        cancel_text_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        add_text_to_canvas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at confirm time, so whatever the box holds when the add button
                // is tapped is what gets applied.
                String text = textinputET.getText().toString();
                if (!text.isEmpty()) {
                    // In edit mode with no current TextSticker at confirm time, no text changes,
                    // but the sub-items layout is still shown and the dialog still closes.
                    if (newText == false) {
                        if (stickerView.getCurrentSticker() != null) {
                            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                                ((TextSticker) stickerView.getCurrentSticker()).setText(text);
                                ((TextSticker) stickerView.getCurrentSticker()).invalidate();
                            }
                        }
                    } else {
                        addText(text);
                    }

                    // Both paths end with the text tool strip visible.
                    subItemsLay.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "Please Add Some Text", Toast.LENGTH_LONG).show();
                }


            }
        });
        dialog.show();
    }

    /**
     * Creates a TextSticker with the text, gives it the next id, attaches the shared operation
     * listener and adds it to the canvas after clearing focus from the existing stickers.
     */
    private void addText(String dialogTextValue) {
        TextSticker textSticker = new TextSticker(context, dialogTextValue);
        textSticker.setStickerOperationListener(textStickerOperationListener);
        // MainActivity.counter is a shared static. Incrementing it before setId gives this sticker
        // the next counter value as its view id, which disableAllFocus later uses with
        // findViewById to find the sticker again.
        MainActivity.counter++;
        textSticker.setId(MainActivity.counter);
        // Tapping the sticker later clears focus on all stickers and shows the text tools, hiding
        // the logo and background-effect layouts.
        textSticker.setOnClickListener(view -> {
            disableAllFocus();
            logosSubLayout.setVisibility(View.GONE);
            subItemsLay.setVisibility(View.VISIBLE);
            bgEffectsLay.setVisibility(View.GONE);
        });
        // Focus is cleared before addSticker, so the existing stickers lose their selection state
        // before the new one arrives.
        disableAllFocus();
        stickerView.addSticker(context, textSticker);
    }

    /**
     * Shared by every TextSticker created here, copies included. It keeps StickerView's current
     * sticker in step with close, add and select events.
     */
    StickerOperationListener textStickerOperationListener = new StickerOperationListener() {
        @Override
        public void onStickerClosed(RelativeLayout stickerView, boolean Current) {
            // The parameter hides the field, hence the qualified SelectText.this.stickerView. The
            // closed sticker is removed and no sticker is current afterwards.
            SelectText.this.stickerView.removeSticker(stickerView);
            SelectText.this.stickerView.setCurrentSticker(null);
        }

        @Override
        public void onStickerBringToFront(RelativeLayout stickerView) {

        }

        @Override
        public void onStickerAdded(RelativeLayout stickerView) {
            // Makes the last entry of StickerView's sticker list current, so after an add the tool
            // callbacks act on the newest sticker. On an empty list, get(size - 1) throws
            // IndexOutOfBoundsException.
            SelectText.this.stickerView.setCurrentSticker(SelectText.this.stickerView.getStickers().get(SelectText.this.stickerView.getStickers().size() - 1).getSticker());

        }

        @Override
        public void onStickerSelected(RelativeLayout stickerView) {
            // Selecting a sticker makes it current, which routes later color, font and slider
            // changes to it.
            SelectText.this.stickerView.setCurrentSticker(stickerView);

        }
    };

    /**
     * Walks the canvas children, calls disableAll on each TextSticker and ImagerSticker, and
     * removes any TextSticker whose text is empty. Each sticker is fetched again through
     * context.findViewById with the child's id.
     */
    public void disableAllFocus() {
        int count = stickerView.getChildCount();
        Log.e("cuongph", "count : " + count);
        for (int i = 0; i < count; i++) {
            try {
                if (stickerView.getChildAt(i) instanceof TextSticker) {
                    TextSticker textSticker = ((TextSticker) context.findViewById(stickerView.getChildAt(i).getId()));
                    textSticker.disableAll();
                    // Removing a child shifts the later children down by one, so i and count are
                    // both decremented. With children A, empty B and C and a count of 3, removing
                    // B at i 1 sets i to 0 and count to 2, and the next pass visits C at index 1.
                    if (textSticker.textViewArt.getText().toString().isEmpty()) {
                        stickerView.removeView(textSticker);
                        i--;
                        count--;
                    }
                    // hideKeyboard runs once for each TextSticker child, not once per call.
                    hideKeyboard(context);
                } else if (stickerView.getChildAt(i) instanceof ImagerSticker) {
                    ((ImagerSticker) context.findViewById(stickerView.getChildAt(i).getId())).disableAll();
                }
            } catch (ClassCastException e) {
                // A ClassCastException ends the walk, so any later children do not get disableAll.
                Log.i("TAG", "disableAllFocus: exception : " + e);
                break;
            }
        }
    }

    /**
     * Hides the soft keyboard for the view that has focus in the activity. If no view has focus,
     * getCurrentFocus returns null, and the catch swallows the resulting exception from
     * getWindowToken, so the call does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was originally shown with SHOW_FORCED.
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

    /**
     * Fills the font list with the 99 names from getFontsFromAssets. onTextFontSelected resolves a
     * tapped position against a fresh copy of the same list.
     */
    public void setTextFont(RecyclerView fontsRv) {
        fontsRv.setAdapter(new TextFontAdapter(getFontsFromAssets(), SelectText.this, context));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectText.this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        fontsRv.setLayoutManager(linearLayoutManager);
    }

    /**
     * Wires the stroke tool: swatches from R.array.androidcolors, a width bar from 0 to 15 and a
     * custom color button. All three apply only to a current TextSticker.
     */
    public void setTextStroke(RecyclerView strockColorRv, SeekBar strockWidth, Button strockColor) {
        //stroke color
        strockColorRv.setAdapter(new TextStrokeColorAdapter(getColorsFromResources(), SelectText.this, context));
        LinearLayoutManager gradientManager = new LinearLayoutManager(this);
        gradientManager.setOrientation(RecyclerView.HORIZONTAL);
        strockColorRv.setLayoutManager(gradientManager);
        //stroke width
        strockWidth.setMax(15);
        strockWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress from 0 to 15 is passed unscaled as the stroke width.
                if (stickerView.getCurrentSticker() != null) {
                    if (stickerView.getCurrentSticker() instanceof TextSticker) {
                        ((TextSticker) stickerView.getCurrentSticker()).setStroke_width(i);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //custom color
        strockColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Custom stroke color. The picker's hex string goes to setStrokeColor, the same
                // setter the swatch callback uses.
                ColorPickerDialog colorPickerDialog = ColorPickerDialog.createColorPickerDialog(context, ColorPickerDialog.DARK_THEME);
                colorPickerDialog.setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color, String hexVal) {
                        if (stickerView.getCurrentSticker() != null) {
                            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                                ((TextSticker) stickerView.getCurrentSticker()).setStrokeColor(hexVal);
                                stickerView.invalidate();
                            }
                        }
                    }
                });
                colorPickerDialog.setHexaDecimalTextColor(Color.parseColor("#ffffff"));
                colorPickerDialog.show();
            }
        });


    }

    /**
     * This wires copy, edit and the four hold-to-move buttons. The move buttons repeat while
     * pressed through buttonHeld.
     */
    public void setTextEditSettings(Button copyBtn, Button editBtn, LinearLayout moveUpLay, LinearLayout moveDownLay,
                                    LinearLayout moveRightLay, LinearLayout moveLeftLay) {
        //copy sticker
        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copy acts only on a TextSticker. The duplicate comes from getCopyInstance and
                // gets its own id, listener and click handler, like a sticker made by addText.
                if (stickerView.getCurrentSticker() != null) {
                    if (stickerView.getCurrentSticker() instanceof TextSticker) {
                        TextSticker textSticker = ((TextSticker) stickerView.getCurrentSticker()).getCopyInstance(context);
                        // Rotation, font name and font flag are read from the sticker that is
                        // current at tap time, before addStickerCopy. The lines after that call
                        // apply them through getCurrentSticker.
                        Float rotAngle = ((TextSticker) stickerView.getCurrentSticker()).getStickerRotationAngle();
                        String fontValue = ((TextSticker) stickerView.getCurrentSticker()).getFont();
                        boolean fontApplied = ((TextSticker) stickerView.getCurrentSticker()).isFontApplied();

                        textSticker.setStickerOperationListener(textStickerOperationListener);
                        // The copy takes the next counter value as its id, so it differs from the
                        // original's id for the findViewById lookups in disableAllFocus.
                        MainActivity.counter++;
                        textSticker.setId(MainActivity.counter);
                        textSticker.setOnClickListener(view1 -> {
                            disableAllFocus();
                            logosSubLayout.setVisibility(View.GONE);
                            subItemsLay.setVisibility(View.VISIBLE);
                            bgEffectsLay.setVisibility(View.GONE);
                        });
                        disableAllFocus();
                        stickerView.addStickerCopy(textSticker);
                        // The font is reloaded from the assets only when the original had one
                        // applied; otherwise the copy keeps whatever getCopyInstance gave it.
                        if (fontApplied == true) {
                            ((TextSticker) stickerView.getCurrentSticker()).setFont(context.getAssets(), fontValue);
                        }
                        ((TextSticker) stickerView.getCurrentSticker()).setStickerRotationAngle(rotAngle);
                        ((TextSticker) stickerView.getCurrentSticker()).invalidate();
                    }
                }
            }
        });

        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit reopens the text dialog in edit mode, and only when a TextSticker is
                // current.
                if (stickerView.getCurrentSticker() != null) {
                    if (stickerView.getCurrentSticker() instanceof TextSticker) {
                        AddTextToCanvas(false);
                    }

                }
            }
        });
        //MOVE UP/DOWN while pressed
        moveUpLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // ACTION_DOWN raises the flag and starts one repeat thread, while ACTION_UP and
                // ACTION_CANCEL lower it. Move and other actions match no case and change nothing.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        buttonHeld = true;
                        onStickerMoveUp();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        buttonHeld = false;
                        break;

                }
                // Returning true for ACTION_DOWN is what keeps the later events of the gesture,
                // including ACTION_UP, coming to this listener. Without it buttonHeld would never be
                // set back to false and the repeat thread would not stop.
                return true;

            }
        });
        // Follows the move-up pattern but starts onStickerMoveDown. The left, right, scale and
        // rotate listeners below follow the same pattern.
        moveDownLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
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
        //MOVE SIDE
        moveLeftLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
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
        moveRightLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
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
     * This wires the hold-to-repeat scale and rotate buttons, using the same buttonHeld flag as the
     * move buttons.
     */
    public void setTextSizeAndRotate(LinearLayout scaleUpLay, LinearLayout scaleDownLay, LinearLayout rotateAntiClockWiseLay, LinearLayout rotateClockWiseLay) {
        // Scale up starts onStickerScaleUp, which passes +10 per tick; scale down below passes
        // -10.
        scaleUpLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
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
        scaleDownLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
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
        // The clockwise button steps +3 per tick and the anticlockwise one below steps -3.
        rotateClockWiseLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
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
        rotateAntiClockWiseLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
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
     * Wires five bars. Letter spacing and line spacing apply only to a current TextSticker, while
     * opacity and the two 3D rotations call StickerView methods that act on the current sticker of
     * any type.
     */
    public void setTextSpacingOpacityAndThreeD(SeekBar
                                                       textArtLetterSpacingBar, SeekBar textArtLineSpacingBar, SeekBar textOpacityBar, SeekBar textArtRotationXBar, SeekBar textArtRotationYBar) {
        textArtLetterSpacingBar.setMax(25);
        textArtLetterSpacingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is divided by 20, so the bar's 0 to 25 range gives letter spacing from
                // 0 to 1.25; progress 10 gives 0.5.
                if (stickerView.getCurrentSticker() != null) {
                    if (stickerView.getCurrentSticker() instanceof TextSticker) {
                        ((TextSticker) stickerView.getCurrentSticker()).setLetterSpacing(i / 20F);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        textArtLineSpacingBar.setMax(25);
        textArtLineSpacingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Line spacing takes the raw progress, from 0 to 25.
                if (stickerView.getCurrentSticker() != null) {
                    if (stickerView.getCurrentSticker() instanceof TextSticker) {
                        ((TextSticker) stickerView.getCurrentSticker()).setLinespacing(i);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //opacity
        textOpacityBar.setMax(255);
        textOpacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Passes the raw progress, 0 to 255. Unlike the background opacity bar, it is not
                // turned into a 0 to 1 fraction here.
                stickerView.changeOpacityOfCurrentSticker(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //three d
        textArtRotationXBar.setMax(360);
        textArtRotationXBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Passes progress from 0 to 360 as the X rotation; the Y bar below does the same
                // for the Y rotation.
                stickerView.changeRotationXOfCurrentSticker(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        textArtRotationYBar.setMax(360);
        textArtRotationYBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                stickerView.changeRotationYOfCurrentSticker(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    //TEXT FONTS
    public static ArrayList<Items> getFontsFromAssets() {
        // Produces 99 names, f0.ttf through f98.ttf, so position p maps to fp.ttf and position 0
        // is f0.ttf. The names are generated here and are not checked against the assets folder.
        ArrayList<Items> object = new ArrayList();
        for (int i = 0; i < 99; i++) {
            Items item = new Items();
            item.setStyle("f" + i + ".ttf");
            object.add(item);
        }
        return object;
    }

    @Override
    public void onTextFontSelected(int position) {
        // Looks up the name for the position in a new font list and loads that font from the
        // assets onto the current TextSticker. A position of 99 or more falls outside that list.
        if (stickerView.getCurrentSticker() != null) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                ((TextSticker) stickerView.getCurrentSticker()).setFont(context.getAssets(), getFontsFromAssets().get(position).getStyle());
                ((TextSticker) stickerView.getCurrentSticker()).invalidate();
                stickerView.invalidate();
            }
        }
    }

    @Override
    public void onTextColorSelected(int position) {
        // A toast is shown only when no sticker is current. A current sticker that is not a
        // TextSticker is left as it is.
        if (stickerView.getCurrentSticker() == null) {
            Toast.makeText(context, "text not selected", Toast.LENGTH_SHORT).show();
        } else {
            // The position indexes R.array.androidcolors directly, matching the swatch order built
            // by getColorsFromResources. An entry that is not a color resolves to the default 0.
            TypedArray colors = context.getResources().obtainTypedArray(R.array.androidcolors);
            int color = colors.getColor(position, 0);
            colors.recycle();

            // Formats the color as eight hex digits including alpha. A negative int prints as its
            // unsigned value, so opaque red 0xFFFF0000 becomes #FFFF0000 and the default 0 becomes
            // #00000000.
            String hxcolor = String.format("#%08X", (0xFFFFFFFF & color));


            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                ((TextSticker) stickerView.getCurrentSticker()).setTextColor(hxcolor);
                stickerView.invalidate();
            }
        }
    }

    /**
     * Loads the tapped gradient drawable asynchronously with Glide. When the bitmap arrives, it
     * becomes the text shader of whichever TextSticker is current at that moment, not at tap time.
     */
    @Override
    public void onTextGradientSelected(int position) {
        Glide.with(context)
                .asBitmap()
                .load(text_gradient_items().get(position).getImage())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Gradients are stretched to 1024 by 1024 before use; textures below use
                        // 720 by 720.
                        resource = getResizedBitmap(resource, 1024, 1024);

                        if (stickerView.getCurrentSticker() != null) {
                            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                                ((TextSticker) stickerView.getCurrentSticker()).setShaderBitmap(resource);
                                ((TextSticker) stickerView.getCurrentSticker()).setShaderEnabled(true);
                                stickerView.invalidate();
                            }
                        }

                    }
                });
    }

    /**
     * Texture counterpart of onTextGradientSelected, using the 86 texture drawables.
     */
    @Override
    public void OnTextTextureSelected(int position) {
        Glide.with(context)
                .asBitmap()
                .load(text_texture_items().get(position).getImage())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        resource = getResizedBitmap(resource, 720, 720);
                        if (stickerView.getCurrentSticker() != null) {
                            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                                ((TextSticker) stickerView.getCurrentSticker()).setShaderBitmap(resource);
                                ((TextSticker) stickerView.getCurrentSticker()).setShaderEnabled(true);
                                stickerView.invalidate();
                            }
                        }
                    }
                });
    }

    /**
     * Scales the image to the requested size with a matrix, each axis on its own, so the aspect
     * ratio is not kept. For an image 256 wide and 512 high resized to 1024 by 1024, scaleWidth is
     * 4.0 and scaleHeight is 2.0. The height argument comes before the width.
     */
    public Bitmap getResizedBitmap(Bitmap image, int bitmapHeight, int bitmapWidth) {
        int width = image.getWidth();
        int height = image.getHeight();
        float scaleWidth = ((float) bitmapWidth) / width;
        float scaleHeight = ((float) bitmapHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(
                image, 0, 0, width, height, matrix, false);
        // The filter argument false turns off bilinear filtering for this scale.
        return resizedBitmap;
    }

    /**
     * Handles a shadow swatch tap. The color is resolved and formatted as in onTextColorSelected,
     * but no toast is shown when no sticker is current.
     */
    @Override
    public void onTextShadowColorSelected(int position) {
        TypedArray colors = context.getResources().obtainTypedArray(R.array.androidcolors);
        int color = colors.getColor(position, 0);
        colors.recycle();
        String hxcolor = String.format("#%08X", (0xFFFFFFFF & color));
        if (stickerView.getCurrentSticker() != null) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                ((TextSticker) stickerView.getCurrentSticker()).setShadowColor(hxcolor);
                stickerView.invalidate();
            }
        }
    }

    /**
     * Handles a stroke swatch tap with the same lookup and hex format, applied through
     * setStrokeColor.
     */
    @Override
    public void onTextStrokeColorSelected(int position) {
        TypedArray colors = context.getResources().obtainTypedArray(R.array.androidcolors);
        int color = colors.getColor(position, 0);
        colors.recycle();
        String hxcolor = String.format("#%08X", (0xFFFFFFFF & color));
        if (stickerView.getCurrentSticker() != null) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                ((TextSticker) stickerView.getCurrentSticker()).setStrokeColor(hxcolor);
                stickerView.invalidate();
            }
        }
    }

    /**
     * Handles a background swatch tap with the same lookup and hex format, applied through
     * setTextBgColor.
     */
    @Override
    public void onTextBgColorSelected(int position) {
        TypedArray colors = context.getResources().obtainTypedArray(R.array.androidcolors);
        int color = colors.getColor(position, 0);
        colors.recycle();
        String hxcolor = String.format("#%08X", (0xFFFFFFFF & color));
        if (stickerView.getCurrentSticker() != null) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                ((TextSticker) stickerView.getCurrentSticker()).setTextBgColor(hxcolor);
                stickerView.invalidate();
            }
        }
    }

    /**
     * Loads the gradient with Glide and applies it to the current TextSticker as a background
     * mask. Unlike the text gradient, it is used at its loaded size without resizing.
     */
    @Override
    public void onTextBgGradientSelected(int position) {
        Glide.with(context)
                .asBitmap()
                .load(text_gradient_items().get(position).getImage())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (stickerView.getCurrentSticker() != null) {
                            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                                ((TextSticker) stickerView.getCurrentSticker()).setTextBgMask(resource);
                                stickerView.invalidate();
                            }
                        }
                    }
                });
    }

    /**
     * Texture version of onTextBgGradientSelected, also applied without resizing through
     * setTextBgMask.
     */
    @Override
    public void OnTextBgTextureSelected(int position) {
        Glide.with(context)
                .asBitmap()
                .load(text_texture_items().get(position).getImage())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (stickerView.getCurrentSticker() != null) {
                            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                                ((TextSticker) stickerView.getCurrentSticker()).setTextBgMask(resource);
                                stickerView.invalidate();
                            }
                        }
                    }
                });
    }


    /**
     * The StickerView calls go through runOnUiThread because StickerView is a view, and Android
     * views are changed on the UI thread. The background thread only sleeps and reads the flag.
     */
    public void onStickerMoveUp() {
        new Thread(() -> {
            // The loop is a do-while, so a press always moves the sticker at least once, after a
            // 100 ms wait. After that it repeats every 100 ms while the static buttonHeld flag stays
            // true. Each tick posts one step of 2 to the UI thread, so holding for one second
            // gives about 10 steps, or 20 units. The flag is checked only after a step has been
            // posted. A release during the sleep can therefore still produce one more step.
            do {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // moveUpCurrentSticker receives 2 per tick; the other move methods below
                        // use the same step and timing.
                        stickerView.moveUpCurrentSticker(2);
                        stickerView.invalidate();

                    }
                });
            } while (buttonHeld);
        }).start();
    }

    /**
     * Runs the same loop as onStickerMoveUp with moveDownCurrentSticker(2). Holding for half a
     * second gives about 5 steps, or 10 units.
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
     * Runs the same loop, moving left by 2 on each 100 ms tick.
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
     * Runs the same loop, moving right by 2 on each 100 ms tick.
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
     * Runs the same loop with changeScaleOfCurrentSticker(10). Holding for one second gives about
     * 10 ticks, a total of 100 passed to that method, and the shortest press gives one tick of 10.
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
     * Mirror of onStickerScaleUp, passing -10 per tick.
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
     * Runs the same loop with changeRotationOfCurrentSticker(3), which adds up to about 30 for one
     * second held.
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
     * Mirror of clockwise rotation, passing -3 per tick.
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
