/*
 * Drives the horizontal settings strip of the logo editor: setLogoSettingsAdapter fills a
 * RecyclerView with one item per name in categoryNames and registers this object as the adapter's
 * selection listener. manageSubLayoutVisibility stores six sub-panels and must run before the
 * first selection, because onSettingsItemsSelected calls methods on those fields and would throw
 * NullPointerException while they are null. Each handled selection shows one panel chosen by
 * position and hides the other five.
 */
package com.TelbeZa.FootballLogoMaker.logoSettingsAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TelbeZa.FootballLogoMaker.helpers.SettingItems;

import java.util.ArrayList;

public class LogoSettings extends Activity implements LogoSettingsAdapter.OnSettingsItemsSelected {


   /**
    * Order matters: index i here is the pos that onSettingsItemsSelected receives, so 0 Tools, 1
    * Size, 2 Rotate, 3 Color, 4 Opacity and 5 3D map to the tools, resize, rotate, colors, opacity
    * and 3D panels; reordering this array needs the same change in that method.
    */
   public String[] categoryNames = {"Tools","Size","Rotate","Color","Opacity","3D"};
    /**
     * The context passed to the constructor, forwarded to the adapter for resolving colors.
     */
    Context context;
    
    LinearLayout toolsLayout;
    LinearLayout resizeLayout;
    LinearLayout rotateLayout;
    LinearLayout colorsLayout;
    LinearLayout opacityLayout;
    LinearLayout threeDLayout;


    public LogoSettings(Context context)
    {
        this.context = context;
    }

    public void setLogoSettingsAdapter(RecyclerView recyclerView) {

        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);
        recyclerView.setAdapter(new LogoSettingsAdapter(logoSettingsItems(),this,context));
    }

    public void manageSubLayoutVisibility(LinearLayout toolsLayout,
                                          LinearLayout resizeLayout,
                                          LinearLayout rotateLayout,
                                          LinearLayout colorsLayout,
                                          LinearLayout opacityLayout,
                                          LinearLayout threeDLayout)
    {
        this.toolsLayout = toolsLayout;
        this.resizeLayout = resizeLayout;
        this.rotateLayout = rotateLayout;
        this.colorsLayout = colorsLayout;
        this.opacityLayout = opacityLayout;
        this.threeDLayout = threeDLayout;

        // Only the tools panel is made visible here; the other panels keep whatever visibility
        // they already had.
        toolsLayout.setVisibility(View.VISIBLE);
    }

    private ArrayList<SettingItems> logoSettingsItems()
    {
        ArrayList<SettingItems> list = new ArrayList<>();
        // One SettingItems per name, in array order, so adapter positions equal array indices.
        for (int i=0; i<categoryNames.length; i++)
        {
            list.add(new SettingItems(categoryNames[i]));
        }
        return list;
    }


    @Override
    public void onSettingsItemsSelected(int pos) {
        // Positions are checked one by one with no else, and a pos outside 0 to 5 leaves every
        // panel as it was.
        if (pos == 0)
        {
            {
                toolsLayout.setVisibility(View.VISIBLE);
                resizeLayout.setVisibility(View.GONE);
                rotateLayout.setVisibility(View.GONE);
                colorsLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
                threeDLayout.setVisibility(View.GONE);
            }
        }

        if (pos == 1)
        {
            {
                toolsLayout.setVisibility(View.GONE);
                resizeLayout.setVisibility(View.VISIBLE);
                rotateLayout.setVisibility(View.GONE);
                colorsLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
                threeDLayout.setVisibility(View.GONE);
            }
        }

        if (pos == 2)
        {
            {
                toolsLayout.setVisibility(View.GONE);
                resizeLayout.setVisibility(View.GONE);
                rotateLayout.setVisibility(View.VISIBLE);
                colorsLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
                threeDLayout.setVisibility(View.GONE);
            }
        }

        if (pos == 3)
        {
            {
                toolsLayout.setVisibility(View.GONE);
                resizeLayout.setVisibility(View.GONE);
                rotateLayout.setVisibility(View.GONE);
                colorsLayout.setVisibility(View.VISIBLE);
                opacityLayout.setVisibility(View.GONE);
                threeDLayout.setVisibility(View.GONE);
            }
        }

        if (pos == 4)
        {
            {
                toolsLayout.setVisibility(View.GONE);
                resizeLayout.setVisibility(View.GONE);
                rotateLayout.setVisibility(View.GONE);
                colorsLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.VISIBLE);
                threeDLayout.setVisibility(View.GONE);
            }
        }

        if (pos == 5)
        {
            {
                // As in the other branches, only the 3D panel ends up visible; the order of these
                // calls does not change the result.
                threeDLayout.setVisibility(View.VISIBLE);
                toolsLayout.setVisibility(View.GONE);
                resizeLayout.setVisibility(View.GONE);
                rotateLayout.setVisibility(View.GONE);
                colorsLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
            }
        }
    }
}
