/*
 * Drives the shapes dialog: a horizontal category strip plus a three-column grid of that
 * category's drawables. A tap on the grid turns the shape into an image sticker on the
 * StickerView. The constructor only stores the dialog, the StickerView and four layouts;
 * setShapesCategories and setShapesToRv fill the two lists. setShapesToRv must run before category
 * taps take effect, because it records the grid. A category tap sets tempShapesList and rebuilds
 * the grid. A shape tap resolves its position in tempShapesList, makes a bitmap and hands it to a
 * freshly configured SelectLogos.
 */
package com.TelbeZa.FootballLogoMaker.ShapesWorking;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.LogoItemsSetting.SelectLogos;
import com.TelbeZa.FootballLogoMaker.R;
import com.TelbeZa.FootballLogoMaker.helpers.Items;
import com.TelbeZa.FootballLogoMaker.helpers.LogoCategoryItems;
import com.TelbeZa.FootballLogoMaker.stickerViewModule.StickerView;

import java.util.ArrayList;

/**
 * Fills the shapes dialog: a category strip and a three-column grid of the chosen category's
 * shapes. A tapped shape becomes an image sticker, added the same way SelectLogos adds a logo.
 */
public class SelectShapes implements ShapesCategoryAdapter.OnShapesCategorySelected, ShapesAdapter.OnShapeSelected {
    /**
     * The host activity; it supplies resources, the layout managers and the context for the
     * SelectLogos that each added shape goes through.
     */
    Activity context;
    /**
     * The canvas that receives each shape as a sticker.
     */
    StickerView stickerView;
    /**
     * The shapes dialog, passed on to SelectLogos along with the four layouts below.
     */
    Dialog dialog;
    /**
     * logo_settings_lay, logo_tools_lay, textSubItemsLay and bgEffectsLay are not read in this
     * class; they are only passed to SelectLogos.SetLogosSettings for each added shape.
     */
    LinearLayout logo_settings_lay;
    LinearLayout logo_tools_lay;
    LinearLayout textSubItemsLay;
    LinearLayout bgEffectsLay;
    /**
     * The grid RecyclerView recorded by setShapesToRv; while it is null, category taps are
     * ignored.
     */
    RecyclerView shapesRv;
    /**
     * The list the shapes grid currently shows; onShapeSelected resolves a position against it.
     */
    int[] tempShapesList;

    /**
     * Drawable ids for the Basic category, 50 entries; grid position n shows entry n.
     */
    private final int[] basicShapes = {
            R.drawable.basic1, R.drawable.basic2, R.drawable.basic3, R.drawable.basic4, R.drawable.basic5,
            R.drawable.basic6, R.drawable.basic7, R.drawable.basic8, R.drawable.basic9, R.drawable.basic10,
            R.drawable.basic11, R.drawable.basic12, R.drawable.basic13, R.drawable.basic14, R.drawable.basic15,
            R.drawable.basic16, R.drawable.basic17, R.drawable.basic18, R.drawable.basic19, R.drawable.basic20,
            R.drawable.basic21, R.drawable.basic22, R.drawable.basic23, R.drawable.basic24, R.drawable.basic25,
            R.drawable.basic26, R.drawable.basic27, R.drawable.basic28, R.drawable.basic29, R.drawable.basic30,
            R.drawable.basic31, R.drawable.basic32, R.drawable.basic33, R.drawable.basic34, R.drawable.basic35,
            R.drawable.basic36, R.drawable.basic37, R.drawable.basic38, R.drawable.basic39, R.drawable.basic40,
            R.drawable.basic41, R.drawable.basic42, R.drawable.basic43, R.drawable.basic44, R.drawable.basic45,
            R.drawable.basic46, R.drawable.basic47, R.drawable.basic48, R.drawable.basic49, R.drawable.basic50
    };

    /**
     * Shapes category, 23 entries, so positions 0 to 22 are valid.
     */
    private final int[] shapeShapes = {
            R.drawable.shape1, R.drawable.shape2, R.drawable.shape3, R.drawable.shape4, R.drawable.shape5,
            R.drawable.shape6, R.drawable.shape7, R.drawable.shape8, R.drawable.shape9, R.drawable.shape10,
            R.drawable.shape11, R.drawable.shape12, R.drawable.shape13, R.drawable.shape14, R.drawable.shape15,
            R.drawable.shape16, R.drawable.shape17, R.drawable.shape18, R.drawable.shape19, R.drawable.shape20,
            R.drawable.shape21, R.drawable.shape22, R.drawable.shape23
    };

    /**
     * Animals category, 151 entries; position 150 is the last valid tap.
     */
    private final int[] animalShapes = {
            R.drawable.animal1, R.drawable.animal2, R.drawable.animal3, R.drawable.animal4, R.drawable.animal5,
            R.drawable.animal6, R.drawable.animal7, R.drawable.animal8, R.drawable.animal9, R.drawable.animal10,
            R.drawable.animal11, R.drawable.animal12, R.drawable.animal13, R.drawable.animal14, R.drawable.animal15,
            R.drawable.animal16, R.drawable.animal17, R.drawable.animal18, R.drawable.animal19, R.drawable.animal20,
            R.drawable.animal21, R.drawable.animal22, R.drawable.animal23, R.drawable.animal24, R.drawable.animal25,
            R.drawable.animal26, R.drawable.animal27, R.drawable.animal28, R.drawable.animal29, R.drawable.animal30,
            R.drawable.animal31, R.drawable.animal32, R.drawable.animal33, R.drawable.animal34, R.drawable.animal35,
            R.drawable.animal36, R.drawable.animal37, R.drawable.animal38, R.drawable.animal39, R.drawable.animal40,
            R.drawable.animal41, R.drawable.animal42, R.drawable.animal43, R.drawable.animal44, R.drawable.animal45,
            R.drawable.animal46, R.drawable.animal47, R.drawable.animal48, R.drawable.animal49, R.drawable.animal50,
            R.drawable.animal51, R.drawable.animal52, R.drawable.animal53, R.drawable.animal54, R.drawable.animal55,
            R.drawable.animal56, R.drawable.animal57, R.drawable.animal58, R.drawable.animal59, R.drawable.animal60,
            R.drawable.animal61, R.drawable.animal62, R.drawable.animal63, R.drawable.animal64, R.drawable.animal65,
            R.drawable.animal66, R.drawable.animal67, R.drawable.animal68, R.drawable.animal69, R.drawable.animal70,
            R.drawable.animal71, R.drawable.animal72, R.drawable.animal73, R.drawable.animal74, R.drawable.animal75,
            R.drawable.animal76, R.drawable.animal77, R.drawable.animal78, R.drawable.animal79, R.drawable.animal80,
            R.drawable.animal81, R.drawable.animal82, R.drawable.animal83, R.drawable.animal84, R.drawable.animal85,
            R.drawable.animal86, R.drawable.animal87, R.drawable.animal88, R.drawable.animal89, R.drawable.animal90,
            R.drawable.animal91, R.drawable.animal92, R.drawable.animal93, R.drawable.animal94, R.drawable.animal95,
            R.drawable.animal96, R.drawable.animal97, R.drawable.animal98, R.drawable.animal99, R.drawable.animal100,
            R.drawable.animal101, R.drawable.animal102, R.drawable.animal103, R.drawable.animal104, R.drawable.animal105,
            R.drawable.animal106, R.drawable.animal107, R.drawable.animal108, R.drawable.animal109, R.drawable.animal110,
            R.drawable.animal111, R.drawable.animal112, R.drawable.animal113, R.drawable.animal114, R.drawable.animal115,
            R.drawable.animal116, R.drawable.animal117, R.drawable.animal118, R.drawable.animal119, R.drawable.animal120,
            R.drawable.animal121, R.drawable.animal122, R.drawable.animal123, R.drawable.animal124, R.drawable.animal125,
            R.drawable.animal126, R.drawable.animal127, R.drawable.animal128, R.drawable.animal129, R.drawable.animal130,
            R.drawable.animal131, R.drawable.animal132, R.drawable.animal133, R.drawable.animal134, R.drawable.animal135,
            R.drawable.animal136, R.drawable.animal137, R.drawable.animal138, R.drawable.animal139, R.drawable.animal140,
            R.drawable.animal141, R.drawable.animal142, R.drawable.animal143, R.drawable.animal144, R.drawable.animal145,
            R.drawable.animal146, R.drawable.animal147, R.drawable.animal148, R.drawable.animal149, R.drawable.animal150,
            R.drawable.animal151
    };

    /**
     * Objects category, 62 entries.
     */
    private final int[] objectShapes = {
            R.drawable.object1, R.drawable.object2, R.drawable.object3, R.drawable.object4, R.drawable.object5,
            R.drawable.object6, R.drawable.object7, R.drawable.object8, R.drawable.object9, R.drawable.object10,
            R.drawable.object11, R.drawable.object12, R.drawable.object13, R.drawable.object14, R.drawable.object15,
            R.drawable.object16, R.drawable.object17, R.drawable.object18, R.drawable.object19, R.drawable.object20,
            R.drawable.object21, R.drawable.object22, R.drawable.object23, R.drawable.object24, R.drawable.object25,
            R.drawable.object26, R.drawable.object27, R.drawable.object28, R.drawable.object29, R.drawable.object30,
            R.drawable.object31, R.drawable.object32, R.drawable.object33, R.drawable.object34, R.drawable.object35,
            R.drawable.object36, R.drawable.object37, R.drawable.object38, R.drawable.object39, R.drawable.object40,
            R.drawable.object41, R.drawable.object42, R.drawable.object43, R.drawable.object44, R.drawable.object45,
            R.drawable.object46, R.drawable.object47, R.drawable.object48, R.drawable.object49, R.drawable.object50,
            R.drawable.object51, R.drawable.object52, R.drawable.object53, R.drawable.object54, R.drawable.object55,
            R.drawable.object56, R.drawable.object57, R.drawable.object58, R.drawable.object59, R.drawable.object60,
            R.drawable.object61, R.drawable.object62
    };

    /**
     * Business category, 50 entries.
     */
    private final int[] businessShapes = {
            R.drawable.business1, R.drawable.business2, R.drawable.business3, R.drawable.business4, R.drawable.business5,
            R.drawable.business6, R.drawable.business7, R.drawable.business8, R.drawable.business9, R.drawable.business10,
            R.drawable.business11, R.drawable.business12, R.drawable.business13, R.drawable.business14, R.drawable.business15,
            R.drawable.business16, R.drawable.business17, R.drawable.business18, R.drawable.business19, R.drawable.business20,
            R.drawable.business21, R.drawable.business22, R.drawable.business23, R.drawable.business24, R.drawable.business25,
            R.drawable.business26, R.drawable.business27, R.drawable.business28, R.drawable.business29, R.drawable.business30,
            R.drawable.business31, R.drawable.business32, R.drawable.business33, R.drawable.business34, R.drawable.business35,
            R.drawable.business36, R.drawable.business37, R.drawable.business38, R.drawable.business39, R.drawable.business40,
            R.drawable.business41, R.drawable.business42, R.drawable.business43, R.drawable.business44, R.drawable.business45,
            R.drawable.business46, R.drawable.business47, R.drawable.business48, R.drawable.business49, R.drawable.business50
    };

    /**
     * Banners category, 50 entries.
     */
    private final int[] bannerShapes = {
            R.drawable.banner1, R.drawable.banner2, R.drawable.banner3, R.drawable.banner4, R.drawable.banner5,
            R.drawable.banner6, R.drawable.banner7, R.drawable.banner8, R.drawable.banner9, R.drawable.banner10,
            R.drawable.banner11, R.drawable.banner12, R.drawable.banner13, R.drawable.banner14, R.drawable.banner15,
            R.drawable.banner16, R.drawable.banner17, R.drawable.banner18, R.drawable.banner19, R.drawable.banner20,
            R.drawable.banner21, R.drawable.banner22, R.drawable.banner23, R.drawable.banner24, R.drawable.banner25,
            R.drawable.banner26, R.drawable.banner27, R.drawable.banner28, R.drawable.banner29, R.drawable.banner30,
            R.drawable.banner31, R.drawable.banner32, R.drawable.banner33, R.drawable.banner34, R.drawable.banner35,
            R.drawable.banner36, R.drawable.banner37, R.drawable.banner38, R.drawable.banner39, R.drawable.banner40,
            R.drawable.banner41, R.drawable.banner42, R.drawable.banner43, R.drawable.banner44, R.drawable.banner45,
            R.drawable.banner46, R.drawable.banner47, R.drawable.banner48, R.drawable.banner49, R.drawable.banner50
    };

    /**
     * Labels category, 50 entries.
     */
    private final int[] labelShapes = {
            R.drawable.lable1, R.drawable.lable2, R.drawable.lable3, R.drawable.lable4, R.drawable.lable5,
            R.drawable.lable6, R.drawable.lable7, R.drawable.lable8, R.drawable.lable9, R.drawable.lable10,
            R.drawable.lable11, R.drawable.lable12, R.drawable.lable13, R.drawable.lable14, R.drawable.lable15,
            R.drawable.lable16, R.drawable.lable17, R.drawable.lable18, R.drawable.lable19, R.drawable.lable20,
            R.drawable.lable21, R.drawable.lable22, R.drawable.lable23, R.drawable.lable24, R.drawable.lable25,
            R.drawable.lable26, R.drawable.lable27, R.drawable.lable28, R.drawable.lable29, R.drawable.lable30,
            R.drawable.lable31, R.drawable.lable32, R.drawable.lable33, R.drawable.lable34, R.drawable.lable35,
            R.drawable.lable36, R.drawable.lable37, R.drawable.lable38, R.drawable.lable39, R.drawable.lable40,
            R.drawable.lable41, R.drawable.lable42, R.drawable.lable43, R.drawable.lable44, R.drawable.lable45,
            R.drawable.lable46, R.drawable.lable47, R.drawable.lable48, R.drawable.lable49, R.drawable.lable50
    };

    /**
     * Contact category, 30 entries.
     */
    private final int[] contactShapes = {
            R.drawable.contact1, R.drawable.contact2, R.drawable.contact3, R.drawable.contact4, R.drawable.contact5,
            R.drawable.contact6, R.drawable.contact7, R.drawable.contact8, R.drawable.contact9, R.drawable.contact10,
            R.drawable.contact11, R.drawable.contact12, R.drawable.contact13, R.drawable.contact14, R.drawable.contact15,
            R.drawable.contact16, R.drawable.contact17, R.drawable.contact18, R.drawable.contact19, R.drawable.contact20,
            R.drawable.contact21, R.drawable.contact22, R.drawable.contact23, R.drawable.contact24, R.drawable.contact25,
            R.drawable.contact26, R.drawable.contact27, R.drawable.contact28, R.drawable.contact29, R.drawable.contact30
    };

    /**
     * Parallel arrays: one icon, one name and one shape set per category, in strip order.
     */
    public int[] categoryImages = {R.drawable.basic, R.drawable.shapes, R.drawable.animals, R.drawable.object,
            R.drawable.business, R.drawable.banner, R.drawable.labels, R.drawable.contact};
    /**
     * Its length sets how many categories the strip shows. categoryImages and categoryShapes need
     * at least as many entries; all three hold eight now.
     */
    public String[] categoryNames = {"Basic", "Shapes", "Animals", "Objects", "Business", "Banners", "Labels", "Contact"};
    /**
     * A strip position indexes this array directly: a tap on "Animals" (position 2) shows
     * animalShapes. It must stay below the arrays it lists, because Java rejects a forward
     * reference to them by simple name in a field initializer.
     */
    private final int[][] categoryShapes = {basicShapes, shapeShapes, animalShapes, objectShapes,
            businessShapes, bannerShapes, labelShapes, contactShapes};

    /**
     * Stores references only; nothing is shown until setShapesCategories and setShapesToRv are
     * called.
     */
    public SelectShapes(Activity activity, StickerView stickerView, Dialog dialog, LinearLayout logo_settings_lay, LinearLayout logo_tools_lay, LinearLayout textSubItemsLay, LinearLayout bgEffectsLay) {
        this.context = activity;
        this.stickerView = stickerView;
        this.dialog = dialog;
        this.logo_settings_lay = logo_settings_lay;
        this.logo_tools_lay = logo_tools_lay;
        this.textSubItemsLay = textSubItemsLay;
        this.bgEffectsLay = bgEffectsLay;
    }

    /**
     * Builds the strip from categoryNames and categoryImages. It may run before or after
     * setShapesToRv, but category taps do nothing until the grid is recorded.
     */
    public void setShapesCategories(RecyclerView rvCategory) {
        // Horizontal and not reversed, so strip order equals array order.
        rvCategory.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Each call builds a new adapter over new items, with this class as the listener for
        // category taps.
        rvCategory.setAdapter(new ShapesCategoryAdapter(shapesCategory_items(), SelectShapes.this, context));
    }

    /**
     * Default view shows the first category, which the category strip highlights at start.
     */
    public void setShapesToRv(RecyclerView rv) {
        // Recorded so that onShapesCategorySelected can rebuild this same grid later.
        shapesRv = rv;
        // Set before the grid is built, so the first tap already resolves against the Basic list.
        tempShapesList = categoryShapes[0];
        shapesHolder(rv, tempShapesList);
    }

    /**
     * Does not touch tempShapesList. Each caller in this class first sets it to the array it
     * passes; passing a different list would make taps resolve against the wrong array.
     */
    public void shapesHolder(RecyclerView rv, int[] shapesList) {
        // A fresh three-column manager on every call.
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.setAdapter(new ShapesAdapter(shapeItems(shapesList), SelectShapes.this, context));
    }

    /**
     * One Items per drawable id in array order, so grid positions equal array indices; an empty
     * array gives an empty grid.
     */
    private ArrayList<Items> shapeItems(int[] shapesList) {
        ArrayList<Items> itemsArr = new ArrayList<>();
        for (int i = 0; i < shapesList.length; i++) {
            itemsArr.add(new Items(shapesList[i]));
        }
        return itemsArr;
    }

    /**
     * Pairs icon i with name i. The loop runs over categoryNames, so a shorter categoryImages
     * would throw ArrayIndexOutOfBoundsException.
     */
    private ArrayList<LogoCategoryItems> shapesCategory_items() {
        ArrayList<LogoCategoryItems> itemsArr = new ArrayList<>();
        for (int i = 0; i < categoryNames.length; i++) {
            itemsArr.add(new LogoCategoryItems(categoryImages[i], categoryNames[i]));
        }
        return itemsArr;
    }

    @Override
    public void onShapesCategorySelected(int position) {
        // Drops positions outside the category list and taps that arrive before setShapesToRv.
        if (position < 0 || position >= categoryShapes.length || shapesRv == null) {
            return;
        }
        // Updated before the rebuild so that taps on the new grid resolve against the new
        // category; for position 3 the grid shows the 62 objectShapes.
        tempShapesList = categoryShapes[position];
        shapesHolder(shapesRv, tempShapesList);
    }

    @Override
    public void onShapeSelected(int position) {
        // Ignores taps made before any list is shown and positions outside the current list, so a
        // bad index never reaches the array.
        if (tempShapesList == null || position < 0 || position >= tempShapesList.length) {
            return;
        }
        // The drawable is turned into a bitmap, the form that addImageSticker takes.
        Bitmap bitmapImage = StickerView.drawableToBitmap(ContextCompat.getDrawable(context, tempShapesList[position]));
        addImageSticker(bitmapImage);
    }

    /**
     * Adds a shape bitmap as a new image sticker, the same way SelectLogos adds a logo, and closes
     * the shapes dialog.
     */
    public void addImageSticker(Bitmap bitmapImage) {
        // A new SelectLogos for each shape; this class keeps no sticker state of its own between
        // taps.
        SelectLogos selectLogos = new SelectLogos(context);
        // Passes on the StickerView, dialog and layouts this class was given, before the sticker
        // is added.
        selectLogos.SetLogosSettings(stickerView, dialog, logo_settings_lay, logo_tools_lay, textSubItemsLay, bgEffectsLay);
        // The sticker itself is placed by SelectLogos, so shapes and logos go through the same
        // adding code.
        selectLogos.addImageSticker(bitmapImage);
    }
}
