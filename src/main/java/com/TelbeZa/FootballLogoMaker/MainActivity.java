/*
 * Runs the logo editor screen: a square canvas made of a background image, an effect overlay and a
 * StickerView of text and image stickers, plus the panels and dialogs that edit them. onCreate
 * sizes the canvas to the screen width, loads ads and hands views to helper objects that own the
 * editing behaviour. Saving renders the canvas to one bitmap and writes each ticked format in turn
 * through saveLogoInMultiFormat, which may open ShareActivity and then finishes this activity.
 * Gallery picks and background crops come back through onActivityResult. disableAllFocus is the
 * shared reset that deselects stickers and hides every panel.
 */
package com.TelbeZa.FootballLogoMaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.AdsLib.AdmobAdsConfiguration;
import com.TelbeZa.FootballLogoMaker.BackgroundEffectWorkings.SelectBgEffects;
import com.TelbeZa.FootballLogoMaker.BackgroundWorkings.SelectBackground;
import com.TelbeZa.FootballLogoMaker.LogoItemsSetting.SelectLogos;
import com.TelbeZa.FootballLogoMaker.ShapesWorking.SelectShapes;
import com.TelbeZa.FootballLogoMaker.TextWorkings.SelectText;
import com.TelbeZa.FootballLogoMaker.TextWorkings.TextSettingsAdapters.TextSettingsAdapter;
import com.TelbeZa.FootballLogoMaker.layers.Layers;
import com.TelbeZa.FootballLogoMaker.logoSettingsAdapter.LogoSettings;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.ImagerSticker;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.StickerItem;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.StickerView;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.TextSticker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * The sticker layer. onCreate hands it both background ImageViews, onActivityResult later
     * passes cropped bitmaps to its setBackgroundImage, and disableAllFocus walks its children.
     */
    StickerView stickerView;
    /**
     * drawingParent is the square container that is rendered to a bitmap on save. currentSticker
     * holds the sticker last chosen from the layers list.
     */
    RelativeLayout drawingParent, currentSticker;
    ImageView backgroundImage, backgroundEffectImage;
    /**
     * Content URI string of the last gallery image picked for the background (request code 0xc).
     * It is static, so every instance of this activity shares it and it outlives the activity.
     */
    public static String backgroundImageUrl;
    public static int counter;
    /**
     * Full-screen background picker. It is kept in a field so that a successful crop result can
     * dismiss it, and it is null until showBgsDialog first runs.
     */
    Dialog bgDialog;
    /**
     * Requested before saving on devices below API 33. isPermissionsGranted checks only the write
     * permission from this pair.
     */
    public static String[] storage_permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * On API 33 and above, the media-images read permission is the only one requested and checked.
     */
    public static String[] storage_permissions_33 = {
            Manifest.permission.READ_MEDIA_IMAGES,
    };
    LinearLayout logo_settings_lay, text_setting_lay;
    /**
     * Stays null until the interstitial finishes loading, and is set back to null if loading
     * fails. The save handler checks it before showing the ad.
     */
    InterstitialAd mInterstitialAd;

    SelectText selectText;
    TextSticker textSticker;
    /**
     * Format tags that are added to saveCheckList and matched in saveLogoInMultiFormat's switch.
     * They must stay compile-time constants to be usable as case labels.
     */
    private final static String saveCheckJpg = "_jpg";
    private final static String saveCheckPng = "_png";
    private final static String saveCheckPdf = "_pdf";
    private final static String saveCheckWebp = "_webp";
    /**
     * Position in saveCheckList of the next format to write. It is static, so the save handler
     * resets it to zero at the start of every save instead of relying on a fresh instance.
     */
    private static int saveCheckIndex = 0;
    /**
     * Formats ticked in the save dialog. They are always stored in the fixed order png, jpg, pdf,
     * webp, whatever order the boxes were ticked in.
     */
    private List<String> saveCheckList = new ArrayList<>();


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //ads start
        AdmobAdsConfiguration admobAdsConfiguration = new AdmobAdsConfiguration(MainActivity.this);
        // The banner is loaded through AdmobAdsConfiguration. The interstitial below is loaded
        // separately so it can be shown after a save.
        AdView adView = findViewById(R.id.adViewSA);
        admobAdsConfiguration.loadBannerAd(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous. Until onAdLoaded fires, mInterstitialAd stays null and a save
        // simply skips the ad.
        InterstitialAd.load(this, getResources().getString(R.string.adMobInterstitialAd), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
        //ads end

        //stickerViewWorkings
        stickerView = findViewById(R.id.sticker_view);
        drawingParent = findViewById(R.id.drawingParent);
        backgroundImage = findViewById(R.id.backgroundImage);
        backgroundEffectImage = findViewById(R.id.backgroundEffectImage);
        // Both background views are handed to the sticker view. Tapping either one clears every
        // sticker selection and hides any open panels.
        stickerView.setBackgroundImageView(backgroundImage);
        stickerView.setBackgroundEffectImageView(backgroundEffectImage);
        backgroundImage.setOnClickListener(view -> disableAllFocus());
        backgroundEffectImage.setOnClickListener(view -> disableAllFocus());

        // A launching intent can ask for the background picker to open at once through the boolean
        // extra showTemplates, which defaults to false.
        if(getIntent() != null){
            boolean openBg = getIntent().getBooleanExtra("showTemplates",false);
            if(openBg == true){
                showBgsDialog();
            }
        }


        // These must run before any call to disableAllFocus, because that method uses the
        // selectText field assigned in textSettingWorkings.
        textSettingWorkings();
        logoSettingsWorking();
        mainButtonsWorkings();
        backgroundEffectsWorkings();


        //end stickerViewWorkings
        findViewById(R.id.homeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog();
            }
        });
        // Handles a selection from the layers list. All stickers are deselected first and then the
        // chosen one is enabled; reversing the order would disable the new selection as well.
        stickerView.setLayersListener(new StickerView.StickerLayersListener() {
            @Override
            public void onStickerCurrentSelectedCall(int index) {
                // The sticker is fetched before disableAllFocus runs, because that call can remove
                // empty text stickers from the sticker view.
                final StickerItem sticker = stickerView.getStickers().get(index);
                final RelativeLayout iconView = sticker.getSticker();
                disableAllFocus();
                currentSticker = iconView;
                // Only an ImagerSticker or a TextSticker is re-enabled; a sticker of any other
                // type stays deselected.
                if (currentSticker instanceof ImagerSticker) ((ImagerSticker) currentSticker).enableAll();
                if (currentSticker instanceof TextSticker) ((TextSticker) currentSticker).enableAll();
            }


            @Override
            public void onStickerSwapCall(int index1, int index2) {
            }
        });

        // Toggles the layers panel. If it is showing it is hidden; otherwise a new Layers object
        // is built and asked to show the list for the current stickers.
        findViewById(R.id.layersBtn).setOnClickListener(view -> {
            if (findViewById(R.id.layersView).getVisibility() == View.VISIBLE) {
                findViewById(R.id.layersView).setVisibility(View.GONE);
            } else {
                Layers layers = new Layers();
                layers.showLayers(MainActivity.this, findViewById(R.id.layersView), stickerView);
            }
        });
        findViewById(R.id.saveBtn).setOnClickListener(view -> {
            // One-element arrays let the anonymous checkbox listeners record the ticked state,
            // because captured locals must be effectively final.
            final boolean[] pngAvlChecked = {false};
            final boolean[] jpgAvlChecked = {false};
            final boolean[] pdfAvlChecked = {false};
            final boolean[] webpAvlChecked = {false};

            Dialog dialog = new Dialog(MainActivity.this);
            dialog.setContentView(R.layout.save_dialog_layout);
            CheckBox png_check = dialog.findViewById(R.id.png_save_check);
            CheckBox jpg_check = dialog.findViewById(R.id.jpg_save_check);
            CheckBox pdf_check = dialog.findViewById(R.id.pdf_save_check);
            CheckBox webp_check = dialog.findViewById(R.id.webp_save_check);
            png_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    pngAvlChecked[0] = b;
                }
            });
            jpg_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    jpgAvlChecked[0] = b;

                }
            });
            pdf_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    pdfAvlChecked[0] = b;
                }
            });

            webp_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    webpAvlChecked[0] = b;
                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                    // If nothing is ticked, a toast asks for a format and no file is written.
                    if(!pngAvlChecked[0] && !jpgAvlChecked[0] && !pdfAvlChecked[0] && !webpAvlChecked[0]){
                        Toast.makeText(MainActivity.this, "please select one format first", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Without storage or media permission, the system prompt is shown with request
                    // code 778 and this click writes nothing.
                    if (!isPermissionsGranted()) {
                        ActivityCompat.requestPermissions(MainActivity.this, permissions(), 778);
                        dialog.dismiss();
                    } else {
                        // Borders and control icons are hidden and every sticker is deselected
                        // before the canvas is drawn, so handles and panels do not appear in the
                        // exported image.
                        stickerView.showBorder = false;
                        stickerView.showIcons = false;
                        stickerView.invalidate();
                        disableAllFocus();
                        // Example: on a 1080-pixel-wide screen the canvas is 1080 by 1080. That
                        // gives an ARGB_8888 bitmap of 1080 × 1080 × 4 = 4,665,600 bytes, and
                        // every chosen format is written from this one bitmap.
                        Bitmap bitmap = loadBitmapFromView(drawingParent);

                            // Share state from any earlier save is cleared so that the chain
                            // starts at the first chosen format with no leftover files.
                            saveCheckIndex = 0;
                            saveCheckList.clear();
                            fileSavedForShare = null;
                            fileSavedForSharePdf = null;
                            if (pngAvlChecked[0]) {
                                saveCheckList.add(saveCheckPng);
                            }
                            if (jpgAvlChecked[0]) {
                                saveCheckList.add(saveCheckJpg);
                            }
                            if (pdfAvlChecked[0]) {
                                saveCheckList.add(saveCheckPdf);
                            }
                            if (webpAvlChecked[0]) {
                                saveCheckList.add(saveCheckWebp);
                            }


                        // The share target passed here is always the PDF tag, so ShareActivity
                        // opens only when PDF was among the ticked formats. With png alone, for
                        // example, the files are written and the activity just finishes.
                        saveLogoInMultiFormat(bitmap,saveCheckPdf);

                        // This runs only after the whole save chain, including its call to
                        // finish(), has returned.
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(MainActivity.this);
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }


                    }
                }
            });
            dialog.show();

        });
        // The drawing area is forced to a square at the screen's pixel width. loadBitmapFromView
        // reads these explicit sizes, and a width or height of zero or less there would make
        // Bitmap.createBitmap throw.
        Display display = MainActivity.this.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        ViewGroup.LayoutParams params = drawingParent.getLayoutParams();
        params.height = displayMetrics.widthPixels;
        params.width = displayMetrics.widthPixels;
        drawingParent.setLayoutParams(params);


    }
    /**
     * Files handed to the share screen: the image copy, plus the PDF itself when PDF is the share
     * format. Both stay null when the chosen share format was not saved.
     */
    private File fileSavedForShare = null;
    private File fileSavedForSharePdf = null;

    /**
     * Writes one format per call and recurses through saveCheckLooper, so the list is processed in
     * order on the calling thread. Trace with png and pdf ticked: the list is [_png, _pdf]. Index
     * 0 writes the PNG; index 1 writes the PDF and its JPEG copy and records both as share files.
     * Index 2 equals the size, so ShareActivity opens with isPdf set and this activity finishes.
     */
    private void saveLogoInMultiFormat(Bitmap bitmap, String shareFormat ){
        // An empty list means there is nothing to save, and the activity stays open.
        if(saveCheckList.isEmpty()){
            return;
        }

        // End of the chain. This branch always ends in finish(), whether or not a share screen was
        // started.
        if(saveCheckIndex == saveCheckList.size()){
            if(fileSavedForShare != null){
                // Image formats pass a single file URI. The PDF case adds the PDF URI and the
                // isPdf flag so the share screen receives both files.
                switch (shareFormat){
                    case saveCheckPng:
                    case saveCheckJpg:
                    case saveCheckWebp:
                        Intent fileintent = new Intent(MainActivity.this, ShareActivity.class);
                        fileintent.putExtra("fileuri", (Uri.fromFile(fileSavedForShare)).toString());
                        startActivity(fileintent);
                        break;
                    case saveCheckPdf:
                        fileintent = new Intent(MainActivity.this, ShareActivity.class);
                        fileintent.putExtra("fileuri", (Uri.fromFile(fileSavedForShare)).toString());
                        fileintent.putExtra("fileuriPdf", (Uri.fromFile(fileSavedForSharePdf)).toString());
                        fileintent.putExtra("isPdf", true);
                        startActivity(fileintent);
                        break;
                }
            }
            finish();
            return;
        }

        switch (saveCheckList.get(saveCheckIndex)){


            case saveCheckJpg:
                // Timestamps have one-second resolution, so two JPEG saves within the same second
                // get the same IMG_ name and the later one replaces the earlier.
                String datetime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());

                File jpgDir = new File(getFilesDir(), "FootballLogoMaker");

                // have the object build the directory structure, if needed.
                if (!jpgDir.exists()) {
                    jpgDir.mkdir();
                }

                // A second copy is written through Utils.saveImage under a millisecond-based name.
                // A failure there is only printed, and the internal-file copy below is still
                // written.
                try {
                    Utils.saveImage(MainActivity.this, bitmap,"FootballLogoMaker", System.currentTimeMillis() + "logo.jpg");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // This app-internal JPEG is the file that can be handed to the share screen.
                File fileSavedJpg = saveBitmapFile(jpgDir, bitmap, datetime, true, false);
                Toast.makeText(this, "work saved in jpg format", Toast.LENGTH_SHORT).show();

                if(shareFormat.equalsIgnoreCase(saveCheckJpg)){
                    fileSavedForShare = fileSavedJpg;
                }

                saveCheckLooper(bitmap, shareFormat);
                break;


            case saveCheckPdf:
                File dir = new File(getFilesDir(), "FootballLogoMakerPdf");

                // have the object build the directory structure, if needed.
                if (!dir.exists()) {
                    dir.mkdir();
                }
                // One millisecond timestamp names both the PDF and its JPEG preview, so the pair
                // can be matched by name.
                String datetime1 = System.currentTimeMillis() + "";
                String date1 = datetime1 + "logo";
                String dateForName = "pdf_" + datetime1 + "logo" + ".pdf";

                Utils.createPdf(this, bitmap, "FootballLogoMakerPdf", dateForName);


                // The JPEG preview is written to the PDF folder as IMG_<millis>logo.jpg, next to
                // the PDF written on the following line.
                File fileSavedJpgFromPdf = saveBitmapFile(dir, bitmap, date1, true, false);
                File fileSavedPdf = saveBitmapPdfFile(dir, bitmap, dateForName);
                Toast.makeText(this, "work saved in pdf format", Toast.LENGTH_SHORT).show();

                if(shareFormat.equalsIgnoreCase(saveCheckPdf)){
                    fileSavedForShare = fileSavedJpgFromPdf;
                    fileSavedForSharePdf = fileSavedPdf;

                }


                saveCheckLooper(bitmap, shareFormat);
                break;


            case saveCheckPng:
                Toast.makeText(this, "work saved in png format", Toast.LENGTH_SHORT).show();

                String datetime2 = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());

                File pngDir = new File(getFilesDir(), "FootballLogoMaker");

                // have the object build the directory structure, if needed.
                if (!pngDir.exists()) {
                    pngDir.mkdir();
                }

                try {
                    Utils.saveImage(MainActivity.this, bitmap,"FootballLogoMaker", System.currentTimeMillis() + "logo.png");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Passing isPng as true makes saveBitmapFile write PNG data with a .png extension,
                // in the same folder as the JPEG files.
                File filesavedpng = saveBitmapFile(pngDir, bitmap, datetime2, true, true);

                if(shareFormat.equalsIgnoreCase(saveCheckPng)){
                    fileSavedForShare = filesavedpng;
                }

                saveCheckLooper(bitmap, shareFormat);
                break;

            case saveCheckWebp:


                String datetime13 = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());

                File dirWebp = new File(getFilesDir(), "FootballLogoMaker");

                // have the object build the directory structure, if needed.
                if (!dirWebp.exists()) {
                    dirWebp.mkdir();
                }
                try {
                    // Utils.saveImageWebp writes a webp copy under a millisecond name, while the
                    // internal copy below uses the second-resolution timestamp.
                    Utils.saveImageWebp(MainActivity.this, bitmap,"FootballLogoMaker", System.currentTimeMillis() + "logo.webp");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                File fileSavedWebp = saveBitmapWebpFile(dirWebp, bitmap, datetime13);
                Toast.makeText(this, "work saved in webp format", Toast.LENGTH_SHORT).show();

                if(shareFormat.equalsIgnoreCase(saveCheckWebp)){
                    fileSavedForShare = fileSavedWebp;
                }

                saveCheckLooper(bitmap, shareFormat);

                break;
        }
    }

    /**
     * Advances to the next format and re-enters the save routine. The call depth grows by one step
     * per format, and there are at most four formats.
     */
    private void saveCheckLooper(Bitmap bitmap,String shareFormat){
        saveCheckIndex = saveCheckIndex + 1;
        saveLogoInMultiFormat(bitmap, shareFormat );
    }

    /**
     * Single-format webp save. It writes both webp copies, closes the given dialog and shows a
     * toast, but starts no share screen and leaves this activity open.
     */
    private void saveAsWebp(Dialog dialog, Bitmap bitmap){
        // SAVING THE WORK IN WEBP FORMAT
        String datetime13 = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());

        File dirWebp = new File(getFilesDir(), "FootballLogoMaker");

        // have the object build the directory structure, if needed.
        if (!dirWebp.exists()) {
            dirWebp.mkdir();
        }
        try {
            Utils.saveImageWebp(MainActivity.this, bitmap,"FootballLogoMaker", System.currentTimeMillis() + "logo.webp");
        } catch (IOException e) {
            e.printStackTrace();
        }
        saveBitmapWebpFile(dirWebp, bitmap, datetime13);
        dialog.dismiss();
        Toast.makeText(MainActivity.this, "work saved in webp format", Toast.LENGTH_SHORT).show();
    }


    /**
     * Single-format PDF save. It writes the PDF through Utils, then writes it again into the
     * internal PDF folder alongside a JPEG preview. It then opens ShareActivity with both URIs and
     * the isPdf flag, and finishes this activity.
     */
    private void saveAsPDF(Dialog dialog,Bitmap bitmap){
        File dir = new File(getFilesDir(), "FootballLogoMakerPdf");


        // have the object build the directory structure, if needed.
        if (!dir.exists()) {
            dir.mkdir();
        }
        String datetime = System.currentTimeMillis() + "";
        String date = datetime + "logo";
        String dateForName = "pdf_" + datetime + "logo" + ".pdf";

        Utils.createPdf(this, bitmap, "FootballLogoMakerPdf", dateForName);


        File file = saveBitmapFile(dir, bitmap, date, true,false);
        File file2 = saveBitmapPdfFile(dir, bitmap, dateForName);
        dialog.dismiss();
        Toast.makeText(this, "work saved in pdf format", Toast.LENGTH_SHORT).show();
        Intent fileintent = new Intent(MainActivity.this, ShareActivity.class);
        fileintent.putExtra("fileuri", (Uri.fromFile(file)).toString());
        fileintent.putExtra("fileuriPdf", (Uri.fromFile(file2)).toString());
        fileintent.putExtra("isPdf", true);
        startActivity(fileintent);
        finish();

    }

    /**
     * Single-format JPEG save. It does the same two writes as the jpg branch of
     * saveLogoInMultiFormat, then shares the internal copy and finishes.
     */
    private void saveAsJpg(Dialog dialog,Bitmap bitmap){
        // SAVING THE WORK IN JPG FORMAT
        String datetime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());


        File dir = new File(getFilesDir(), "FootballLogoMaker");


        // have the object build the directory structure, if needed.
        if (!dir.exists()) {
            dir.mkdir();
        }

        try {
            Utils.saveImage(MainActivity.this, bitmap,"FootballLogoMaker", System.currentTimeMillis() + "logo.jpg");
        } catch (IOException e) {
            e.printStackTrace();
        }

        File file = saveBitmapFile(dir, bitmap, datetime, true, false);
        dialog.dismiss();
        Toast.makeText(this, "work saved in jpg format", Toast.LENGTH_SHORT).show();
        Intent fileintent1 = new Intent(MainActivity.this, ShareActivity.class);
        fileintent1.putExtra("fileuri", (Uri.fromFile(file)).toString());
        startActivity(fileintent1);
        finish();
    }




    /**
     * Single-format PNG save. Unlike the other saveAs methods it takes the bitmap first and the
     * dialog second, and it shows its toast before writing.
     */
    private void saveAsPng(Bitmap bitmap,Dialog dialog){
        // SAVING THE WORK IN PNG FORMAT
        Toast.makeText(this, "work saved in png format", Toast.LENGTH_SHORT).show();
        String datetime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());
        File dir = new File(getFilesDir(), "FootballLogoMaker");
        // have the object build the directory structure, if needed.
        if (!dir.exists()) {
            dir.mkdir();
        }

        try {
            Utils.saveImage(MainActivity.this, bitmap,"FootballLogoMaker", System.currentTimeMillis() + "logo.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        File file = saveBitmapFile(dir, bitmap, datetime, true, true);
        dialog.dismiss();
        Intent fileintent = new Intent(MainActivity.this, ShareActivity.class);
        fileintent.putExtra("fileuri", (Uri.fromFile(file)).toString());
        startActivity(fileintent);
        finish();
    }


    /**
     * Hands the effects panel, its close and colour-picker buttons, seek bar, list and the effect
     * overlay image to SelectBgEffects, which sets up their behaviour. The helper object itself is
     * not kept.
     */
    private void backgroundEffectsWorkings() {
        new SelectBgEffects(this).setBackgroundEffects(
                (Button) findViewById(R.id.bgEffects_panel_close),
                (LinearLayout) findViewById(R.id.bgEffectsLay),
                (SeekBar) findViewById(R.id.sb_bgEffects),
                (RecyclerView) findViewById(R.id.bg_effectHolderRv),
                (ImageView) findViewById(R.id.backgroundEffectImage),
                (Button) findViewById(R.id.btn_effect_cp)
        );
    }

    /**
     * Draws the view into a new bitmap sized from its layout params rather than its measured size,
     * so it depends on onCreate having set both params to the screen width. layout() is re-applied
     * with the current bounds before drawing.
     */
    private Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }

    /**
     * Writes the bitmap at quality 100 as PNG or JPEG to <folder>/IMG_<filename>.<ext>, replacing
     * any file with that name. The File is returned even if opening or writing failed, in which
     * case it may not exist; errors are only printed.
     */
    private File saveBitmapFile(File fileBuilder, Bitmap bitmap, String filename, boolean show, boolean isPng) {
        if (!fileBuilder.exists())
            fileBuilder.mkdirs();

        String mFileName = "";
        if (isPng){
            mFileName = fileBuilder.getPath() + File.separator
                    + "IMG_" + filename + ".png";
        }else{
            mFileName = fileBuilder.getPath() + File.separator
                    + "IMG_" + filename + ".jpg";
        }

        File imageFile = new File(mFileName);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            // PNG is lossless and ignores the quality value, while JPEG at 100 applies the least
            // lossy compression.
            bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException error) {
            error.printStackTrace();
        } catch (IOException error) {
            error.printStackTrace();
        }
        return imageFile;
    }

    /**
     * Builds a one-page PDF whose page size in points equals the bitmap's size in pixels; for
     * example, a 1080 by 1080 bitmap gives a 1080 by 1080 page. The page is filled white, the
     * bitmap is drawn at the origin, and the result is written to <folder>/<filename>.
     */
    private File saveBitmapPdfFile(File fileBuilder, Bitmap bitmap, String filename) {
        if (!fileBuilder.exists())
            fileBuilder.mkdirs();

        PdfDocument pdfDocument = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);

        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        // The white fill sits underneath the bitmap, so any transparent pixels in the logo appear
        // white on the page.
        canvas.drawPaint(paint);

        // Scaling to its own width and height produces a same-size copy, so what is drawn on the
        // page is unchanged.
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);

        paint.setColor(Color.BLUE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        pdfDocument.finishPage(page);

        File file = new File(fileBuilder, filename);

        // The try-with-resources closes the stream even if writing fails, and the document is
        // closed after the try, so both paths release its resources.
        try (FileOutputStream out = new FileOutputStream(file)) {
            pdfDocument.writeTo(out);
            Log.i("TAG", "saveBitmapPdfFile: saved");
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("TAG", "saveBitmapPdfFile: exception : " + e.getMessage());
        }
        pdfDocument.close();

        return file;
    }

    /**
     * Writes <folder>/IMG_<filename>.webp at quality 100 and returns the File whether or not the
     * write succeeded.
     */
    private File saveBitmapWebpFile(File fileBuilder, Bitmap bitmap, String filename) {
        if (!fileBuilder.exists())
            fileBuilder.mkdirs();

        String mFileName = "";


            mFileName = fileBuilder.getPath() + File.separator
                    + "IMG_" + filename + ".webp";


        File imageFile = new File(mFileName);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            // API 30 and above use lossless WebP. Older releases use the general WEBP format at
            // quality 100.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSLESS, 100, fileOutputStream);
            }else {
                bitmap.compress(Bitmap.CompressFormat.WEBP, 100, fileOutputStream);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException error) {
            error.printStackTrace();
        } catch (IOException error) {
            error.printStackTrace();
        }
        return imageFile;
    }

    /**
     * Handles three results: a gallery image for a logo sticker (0xb), a gallery image for the
     * background (0xc) and a finished UCrop crop. Glide decodes each URI in the background and
     * delivers the bitmap to the target callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == (0xb) && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Uri imageUri = data.getData();
            Glide.with(this)
                    .asBitmap()
                    .load(imageUri)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // selectLogos is set only after the logos or shapes dialog has been
                            // opened, so before that the decoded image is dropped. Otherwise the
                            // image goes to the most recently created SelectLogos.
                            if (selectLogos != null) {
                                selectLogos.addImageSticker(resource);
                            }
                        }
                    });
        }
        if (requestCode == (0xc) && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // The URI is stored in the static field before decoding. The decoded bitmap then goes
            // through a square crop instead of being set directly as the background.
            backgroundImageUrl = data.getData().toString();
            Uri imageUri = data.getData();
            Glide.with(this)
                    .asBitmap()
                    .load(imageUri)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Toast.makeText(MainActivity.this, "background image selected", Toast.LENGTH_SHORT).show();
                            makeBackgroundImageCrop(resource);
                        }
                    });
        }
        // A successful crop becomes the sticker view's background and closes the background dialog
        // if one exists. When this branch does not match, a RESULT_ERROR from any request reaches
        // the else branch, which only shows a toast.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            final Uri resultUri = UCrop.getOutput(data);
            Glide.with(this)
                    .asBitmap()
                    .load(resultUri)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            stickerView.setBackgroundImage(resource);
                            if (bgDialog != null) {
                                bgDialog.dismiss();
                            }
                        }
                    });


        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Toast.makeText(this, "background crop failed", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Writes the bitmap as a PNG in files/back_crop so UCrop has a file URI to read, then starts
     * UCrop with a 1:1 aspect ratio to match the square canvas. The cropped PNG goes to the cache
     * directory as file_<millis>.png and comes back through onActivityResult with
     * UCrop.REQUEST_CROP.
     */
    private void makeBackgroundImageCrop(Bitmap bitmap) {
        String datetime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());
        File dir = new File(getFilesDir(), "back_crop");

        // have the object build the directory structure, if needed.
        if (!dir.exists()) {
            dir.mkdir();
        }

        String mFileName = dir.getPath() + File.separator
                + "IMG_" + datetime + ".png";

        File file = new File(mFileName);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String destinationFileName = "file_" + System.currentTimeMillis() + ".png";

        Uri sourceUri = Uri.fromFile(file);
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), destinationFileName));

        UCrop uCrop = UCrop.of(sourceUri, destinationUri);
        uCrop.withAspectRatio(1, 1);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        uCrop.withOptions(options);

        uCrop.start(MainActivity.this);
    }

    /**
     * Creates the long-lived SelectText held in selectText and hands it every text panel,
     * sub-layout, colour, shadow and background sub-panel, seek bar and button. SelectText owns
     * the behaviour of these views, while the close button here only hides the text settings
     * panel.
     */
    private void textSettingWorkings() {
        text_setting_lay = findViewById(R.id.textSettingsLay);
        findViewById(R.id.text_panel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text_setting_lay.setVisibility(View.GONE);
            }
        });


        // This is the instance that disableAllFocus resets. Text added from the main text button
        // uses separate SelectText objects.
        selectText = new SelectText(
                MainActivity.this,
                stickerView,
                (LinearLayout) findViewById(R.id.textSettingsLay),
                (LinearLayout) findViewById(R.id.logoSettingsLay),
                (LinearLayout) findViewById(R.id.bgEffectsLay));
        selectText.setTextSettingsMenuAdapter((RecyclerView) findViewById(R.id.textSettingsRv));
        selectText.setSubItemsLayout(
                (LinearLayout) findViewById(R.id.text_tools_lay),
                (LinearLayout) findViewById(R.id.text_fonts_lay),
                (LinearLayout) findViewById(R.id.text_size_lay),
                (LinearLayout) findViewById(R.id.text_rotate_lay),
                (LinearLayout) findViewById(R.id.text_stroke_lay),
                (LinearLayout) findViewById(R.id.text_spacing_lay),
                (LinearLayout) findViewById(R.id.text_opacity_lay),
                (LinearLayout) findViewById(R.id.text_threed_lay)
        );
        selectText.setTextColorPanel(
                (RelativeLayout) findViewById(R.id.textColorSettingRL),
                (RecyclerView) findViewById(R.id.textColorSettingRv),
                (LinearLayout) findViewById(R.id.mainTextColorSettingsLay),
                (LinearLayout) findViewById(R.id.text_colors_lay),
                (LinearLayout) findViewById(R.id.text_gradient_lay),
                (LinearLayout) findViewById(R.id.text_texture_lay),
                (RecyclerView) findViewById(R.id.textColorHolderRv),
                (RecyclerView) findViewById(R.id.textGradientHolderRv),
                (RecyclerView) findViewById(R.id.textTextureHolderRv),
                (Button) findViewById(R.id.btnTextColorPicker),
                (Button) findViewById(R.id.btnTextGradient));
        selectText.closeTextColorPanel(
                (Button) findViewById(R.id.text_color_panel_close),
                (RelativeLayout) findViewById(R.id.textColorSettingRL),
                (LinearLayout) findViewById(R.id.mainTextColorSettingsLay));


        selectText.setTextShadowPanel(
                (RelativeLayout) findViewById(R.id.textShadowSettingRl),
                (RecyclerView) findViewById(R.id.textShadowSettingsRv),
                (LinearLayout) findViewById(R.id.mainTextShadowSettingsLay),
                (LinearLayout) findViewById(R.id.text_shadow_lay),
                (LinearLayout) findViewById(R.id.text_shadow_angle_lay),
                (RecyclerView) findViewById(R.id.textShadowColorHolderRv),
                (SeekBar) findViewById(R.id.textShadowRadiusSb),
                (SeekBar) findViewById(R.id.shadowAngleX_sb),
                (SeekBar) findViewById(R.id.shadowAngleY_sb),
                (Button) findViewById(R.id.btnTextShadowCp)

        );
        selectText.closeTextShadowPanel(
                (Button) findViewById(R.id.text_shadow_panel_close),
                (RelativeLayout) findViewById(R.id.textShadowSettingRl),
                (LinearLayout) findViewById(R.id.mainTextShadowSettingsLay)
        );


        selectText.setTextBgPanel(
                (RelativeLayout) findViewById(R.id.textBgSettingsRl),
                (RecyclerView) findViewById(R.id.texBgSettingsRv),
                (LinearLayout) findViewById(R.id.mainTextBackgroundSettingsLay),
                (LinearLayout) findViewById(R.id.text_bg_colors_lay),
                (LinearLayout) findViewById(R.id.text_Bg_gradient_lay),
                (LinearLayout) findViewById(R.id.text_bg_texture_lay),
                (LinearLayout) findViewById(R.id.text_Bg_opacity_lay),
                (RecyclerView) findViewById(R.id.textBgColorHolderRv),
                (RecyclerView) findViewById(R.id.textBgGradientHolderRv),
                (RecyclerView) findViewById(R.id.textBgTextureHolderRv),
                (Button) findViewById(R.id.btnTextBgColorPicker),
                (Button) findViewById(R.id.btnTexBgtGradient),
                (SeekBar) findViewById(R.id.textBgOpacity_sb)

        );
        selectText.closeTextBgPanel(
                (Button) findViewById(R.id.text_bg_panel_close),
                (RelativeLayout) findViewById(R.id.textBgSettingsRl),
                (LinearLayout) findViewById(R.id.mainTextBackgroundSettingsLay)
        );


        selectText.setTextFont(
                (RecyclerView) findViewById(R.id.fontsHolderRv)
        );


        selectText.setTextStroke(
                (RecyclerView) findViewById(R.id.textStrokeColorHolderRv),
                (SeekBar) findViewById(R.id.textStrokeSb),
                (Button) findViewById(R.id.btnTextStrokeCp)
        );


        selectText.setTextEditSettings(
                (Button) findViewById(R.id.btn_text_duplicate),
                (Button) findViewById(R.id.btn_text_edit),
                (LinearLayout) findViewById(R.id.moveTextUpBtn),
                (LinearLayout) findViewById(R.id.moveTextDownBtn),
                (LinearLayout) findViewById(R.id.moveTextRightBtn),
                (LinearLayout) findViewById(R.id.moveTextLeftBtn)


        );

        selectText.setTextSizeAndRotate(

                (LinearLayout) findViewById(R.id.increaseTextSize),
                (LinearLayout) findViewById(R.id.decreaseTextSize),
                (LinearLayout) findViewById(R.id.rotateTextNegative),
                (LinearLayout) findViewById(R.id.rotateTextPositive)
        );

        selectText.setTextSpacingOpacityAndThreeD(
                (SeekBar) findViewById(R.id.textLetterSpacing_sb),
                (SeekBar) findViewById(R.id.textLineSpacing_sb),
                (SeekBar) findViewById(R.id.textOpacitySB),
                (SeekBar) findViewById(R.id.rotateTextX_sb),
                (SeekBar) findViewById(R.id.rotateTextY_sb)
        );

    }

    /**
     * Replaced each time the logos or shapes dialog opens, and read by onActivityResult to add
     * gallery images as stickers.
     */
    SelectLogos selectLogos = null;

    /**
     * Builds the logo settings menu list, hands its sub-layouts to LogoSettings to manage their
     * visibility, and sets the close button to hide the panel.
     */
    private void logoSettingsWorking() {
        logo_settings_lay = findViewById(R.id.logoSettingsLay);
        LogoSettings logoSettings = new LogoSettings(MainActivity.this);
        logoSettings.setLogoSettingsAdapter((RecyclerView) findViewById(R.id.logoSettingsRv));
        logoSettings.manageSubLayoutVisibility(
                (LinearLayout) findViewById(R.id.logos_tools_lay),
                (LinearLayout) findViewById(R.id.logo_size_lay),
                (LinearLayout) findViewById(R.id.logo_rotate_lay),
                (LinearLayout) findViewById(R.id.logo_colors_lay),
                (LinearLayout) findViewById(R.id.logo_opacity_lay),
                (LinearLayout) findViewById(R.id.logo_threed_lay)
        );
        findViewById(R.id.logo_panel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logo_settings_lay.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds the five main toolbar buttons: logos, shapes, text, background and effects.
     */
    private void mainButtonsWorkings() {
        findViewById(R.id.main_logos_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainLogosBtnWorkings();
            }

            private void mainLogosBtnWorkings() {
                // Each click builds a new full-screen dialog and a new SelectLogos, replacing the
                // field. It then binds the shared logo tool views in the activity layout and the
                // dialog's category and logo lists.
                Dialog logos_dialog = new Dialog(MainActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                logos_dialog.setContentView(R.layout.logos_dialog);
                selectLogos = new SelectLogos(MainActivity.this);
                selectLogos.SetLogosSettings(stickerView, logos_dialog,
                        (LinearLayout) findViewById(R.id.logoSettingsLay),
                        (LinearLayout) findViewById(R.id.logos_tools_lay),
                        (LinearLayout) findViewById(R.id.textSettingsLay),
                        (LinearLayout) findViewById(R.id.bgEffectsLay)
                );
                selectLogos.logoToolsSettings(
                        (Button) findViewById(R.id.btn_logo_duplicate),
                        (Button) findViewById(R.id.btn_logo_gallery),
                        (LinearLayout) findViewById(R.id.moveLogoUpBtn),
                        (LinearLayout) findViewById(R.id.moveLogoDownBtn),
                        (LinearLayout) findViewById(R.id.moveLogoRightBtn),
                        (LinearLayout) findViewById(R.id.moveLogoLeftBtn)
                );
                selectLogos.setLogoResizeAndRotate(
                        (LinearLayout) findViewById(R.id.increase_logo_size),
                        (LinearLayout) findViewById(R.id.decrease_logo_size),
                        (LinearLayout) findViewById(R.id.rotate_logo_positive),
                        (LinearLayout) findViewById(R.id.rotate_logo_negative)
                );
                selectLogos.setLogoColor(
                        (RecyclerView) findViewById(R.id.logosColorHolderRv),
                        (Button) findViewById(R.id.btnLogoColorPicker)
                );
                selectLogos.setLogoOpacityAndThreeDSettings(
                        (SeekBar) findViewById(R.id.logoOpacitySB),
                        (SeekBar) findViewById(R.id.rotateLogoX_sb),
                        (SeekBar) findViewById(R.id.rotateLogoY_sb)
                );
                selectLogos.setLogosCategories(
                        (RecyclerView) logos_dialog.findViewById(R.id.logosCategoryRv));
                selectLogos.setLogosToRv((RecyclerView) logos_dialog.findViewById(R.id.logosHolderRv));
                logos_dialog.show();
            }
        });

        findViewById(R.id.main_shapes_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainShapesWorkings();
            }

            private void mainShapesWorkings() {

                Dialog shapes_dialog = new Dialog(MainActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                shapes_dialog.setContentView(R.layout.shapes_dialog);
                // Shapes use a SelectShapes for the dialog's lists plus a fresh SelectLogos bound
                // to the same dialog. The logo tool buttons are therefore bound again, and later
                // gallery results go to this SelectLogos.
                SelectShapes selectShapes = new SelectShapes(MainActivity.this,
                        stickerView,
                        shapes_dialog,
                        (LinearLayout) findViewById(R.id.logoSettingsLay),
                        (LinearLayout) findViewById(R.id.logos_tools_lay),
                        (LinearLayout) findViewById(R.id.textSettingsLay),
                        (LinearLayout) findViewById(R.id.bgEffectsLay)
                );


                selectLogos = new SelectLogos(MainActivity.this);
                selectLogos.SetLogosSettings(stickerView, shapes_dialog,
                        (LinearLayout) findViewById(R.id.logoSettingsLay),
                        (LinearLayout) findViewById(R.id.logos_tools_lay),
                        (LinearLayout) findViewById(R.id.textSettingsLay),
                        (LinearLayout) findViewById(R.id.bgEffectsLay)
                );
                selectLogos.logoToolsSettings(
                        (Button) findViewById(R.id.btn_logo_duplicate),
                        (Button) findViewById(R.id.btn_logo_gallery),
                        (LinearLayout) findViewById(R.id.moveLogoUpBtn),
                        (LinearLayout) findViewById(R.id.moveLogoDownBtn),
                        (LinearLayout) findViewById(R.id.moveLogoRightBtn),
                        (LinearLayout) findViewById(R.id.moveLogoLeftBtn)
                );
                selectLogos.setLogoResizeAndRotate(
                        (LinearLayout) findViewById(R.id.increase_logo_size),
                        (LinearLayout) findViewById(R.id.decrease_logo_size),
                        (LinearLayout) findViewById(R.id.rotate_logo_positive),
                        (LinearLayout) findViewById(R.id.rotate_logo_negative)
                );
                selectLogos.setLogoColor(
                        (RecyclerView) findViewById(R.id.logosColorHolderRv),
                        (Button) findViewById(R.id.btnLogoColorPicker)
                );
                selectLogos.setLogoOpacityAndThreeDSettings(
                        (SeekBar) findViewById(R.id.logoOpacitySB),
                        (SeekBar) findViewById(R.id.rotateLogoX_sb),
                        (SeekBar) findViewById(R.id.rotateLogoY_sb)
                );

                selectShapes.setShapesCategories((RecyclerView) shapes_dialog.findViewById(R.id.shapesCategoryRv));
                selectShapes.setShapesToRv((RecyclerView) shapes_dialog.findViewById(R.id.shapesHolderRv));
                shapes_dialog.show();
            }
        });

        findViewById(R.id.main_text_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new SelectText is created on each click just to add a text sticker, and the
                // selectText field used elsewhere is left unchanged.
                new SelectText(
                        MainActivity.this,
                        stickerView,
                        (LinearLayout) findViewById(R.id.textSettingsLay),
                        (LinearLayout) findViewById(R.id.logoSettingsLay),
                        (LinearLayout) findViewById(R.id.bgEffectsLay))
                        .AddTextToCanvas(true);
            }
        });

        findViewById(R.id.main_bg_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBgsDialog();

            }
        });

        findViewById(R.id.main_effects_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only shows the effects panel; its controls were bound once in
                // backgroundEffectsWorkings.
                findViewById(R.id.bgEffectsLay).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a new full-screen background picker on each call and stores it in bgDialog, so
     * onActivityResult dismisses the latest one after a crop.
     */
    private void showBgsDialog() {
        bgDialog = new Dialog(MainActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        bgDialog.setContentView(R.layout.background_settings_dialog);


        bgDialog.findViewById(R.id.dismissBgDialogBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgDialog.dismiss();
            }
        });
        SelectBackground selectBackground = new SelectBackground(MainActivity.this);
        selectBackground.setBackgroundSetting(

                bgDialog,
                (ImageView) findViewById(R.id.backgroundImage),
                (RecyclerView) bgDialog.findViewById(R.id.bg_images_holder_rv),
                (LinearLayout) bgDialog.findViewById(R.id.bg_images_btn),
                (LinearLayout) bgDialog.findViewById(R.id.bg_gradients_btn),
                (LinearLayout) bgDialog.findViewById(R.id.bg_colors_btn),
                (LinearLayout) bgDialog.findViewById(R.id.bg_gallery_btn),
                (TextView) bgDialog.findViewById(R.id.bg_images_tv),
                (TextView) bgDialog.findViewById(R.id.bg_gradients_tv),
                (StickerView) findViewById(R.id.sticker_view),
                (ImageView) bgDialog.findViewById(R.id.bg_images_iv),
                (ImageView) bgDialog.findViewById(R.id.bg_gradients_iv)

        );
        bgDialog.show();

    }


    /**
     * Deselects every sticker, removes text stickers whose text is empty, hides the keyboard and
     * closes every settings panel. Trace with children [empty text, image]: at i=0 the empty text
     * is removed and i and count drop to -1 and 1; i++ returns to 0, now the image, which is
     * disabled. Then i=1 equals count and the loop ends.
     */
    public void disableAllFocus() {
        int count = stickerView.getChildCount();
        int i = 0;
        Log.e("janedoe", "count : " + count);
        while (true) {
            if (i >= count) {
                break;
            } else {
                try {
                    if (stickerView.getChildAt(i) instanceof TextSticker) {
                        // The sticker is looked up again by its view id. If that lookup returns a
                        // view of another type, the resulting ClassCastException ends the loop
                        // early and the remaining children are skipped.
                        TextSticker textSticker = (TextSticker) findViewById(stickerView.getChildAt(i).getId());
                        textSticker.disableAll();
                        if (textSticker.textViewArt.getText().toString().isEmpty()) {
                            stickerView.removeView(textSticker);
                            // Stepping i and count back makes the next child, which has shifted
                            // into this slot, get examined instead of skipped.
                            i--;
                            count--;
                        }
                        hideKeyboard();

                    } else if (stickerView.getChildAt(i) instanceof ImagerSticker) {
                        ImagerSticker iconSticker = (ImagerSticker) findViewById(stickerView.getChildAt(i).getId());
                        iconSticker.disableAll();
                    }
                    i++;
                } catch (ClassCastException e) {
                    Log.i("TAG", "disableAllFocus: exception : " + e.getMessage());
                    break;
                }
            }
        }
        // Resets the static position in TextSettingsAdapter and the selection in selectText, which
        // must already be non-null at this point.
        TextSettingsAdapter.tempPosition = 0;
        selectText.resetPositionToZero();
        findViewById(R.id.logoSettingsLay).setVisibility(View.GONE);
        findViewById(R.id.textSettingsLay).setVisibility(View.GONE);
        findViewById(R.id.mainTextColorSettingsLay).setVisibility(View.GONE);
        findViewById(R.id.mainTextBackgroundSettingsLay).setVisibility(View.GONE);
        findViewById(R.id.mainTextShadowSettingsLay).setVisibility(View.GONE);

        findViewById(R.id.textColorSettingRL).setVisibility(View.GONE);
        findViewById(R.id.textBgSettingsRl).setVisibility(View.GONE);
        findViewById(R.id.textShadowSettingRl).setVisibility(View.GONE);

        findViewById(R.id.bgEffectsLay).setVisibility(View.GONE);
    }

    /**
     * Called from disableAllFocus once for each text sticker it examines, so several calls in one
     * pass are normal.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) MainActivity.this.getSystemService(INPUT_METHOD_SERVICE);
            // getCurrentFocus() returns null when nothing has focus; the resulting exception is
            // swallowed, so the call then does nothing.
            inputMethodManager.hideSoftInputFromWindow(MainActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored) {
        }
    }

    public void sample() {
    }

    /**
     * Chooses the permission set passed to the request prompt: the media-images array on API 33
     * and above, and the two storage permissions below it.
     */
    public String[] permissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return storage_permissions_33;
        } else {
            return storage_permissions;
        }
    }


    /**
     * On API 33 and above only READ_MEDIA_IMAGES counts. Below that only WRITE_EXTERNAL_STORAGE is
     * checked, although both storage permissions are requested.
     */
    public boolean isPermissionsGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int permission1 = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_MEDIA_IMAGES);
            return (permission1 == PackageManager.PERMISSION_GRANTED);
        } else {
            int permission1 = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return (permission1 == PackageManager.PERMISSION_GRANTED);
        }
    }

    /**
     * The back press and the home button both go through the exit confirmation instead of leaving
     * at once.
     */
    @Override
    public void onBackPressed() {
        exitDialog();
    }

    /**
     * Choosing yes runs the activity's default back handling through super.onBackPressed, which
     * bypasses this class's override. Choosing no only closes the dialog.
     */
    private void exitDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Warning");
        alertDialog.setMessage("Unsaved Work Will Be Lost. Are You Sure You Want To Exit?");
        alertDialog.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                MainActivity.super.onBackPressed();
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        alertDialog.show();

    }



}
