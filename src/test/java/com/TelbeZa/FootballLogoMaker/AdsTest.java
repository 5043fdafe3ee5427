/*
 * Robolectric tests of the ad helpers. The editor screen should attach a banner and create an
 * interstitial. FbInterstitialAd should drop its cached interstitial on a failed load or on show,
 * and load a replacement when shown. The tests change the static unit id, so it is saved and put
 * back around each test.
 */
package com.TelbeZa.FootballLogoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.TelbeZa.FootballLogoMaker.AdsLib.FbInterstitialAd;
import com.TelbeZa.FootballLogoMaker.AdsLib.constant_value;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final String unitId = constant_value.int_admob;

    @After
    public void restoreUnitId() {
        constant_value.int_admob = unitId;
    }

    private static Object cachedAd(FbInterstitialAd ads) throws Exception {
        // Reads the private admobInterstitial field by reflection; null means no interstitial is
        // currently cached.
        Field field = FbInterstitialAd.class.getDeclaredField("admobInterstitial");
        field.setAccessible(true);
        return field.get(ads);
    }

    private static void idle() {
        // Runs the queued main-looper tasks so asynchronous load callbacks fire before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editorLoadsItsBannerAndInterstitial() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Once the looper work has run, the banner container should hold exactly one child.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adViewSA)).getChildCount());
        assertNotNull(activity.mInterstitialAd);
    }

    @Test
    public void failedLoadLeavesNoAdAndShowLoadsAgain() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        FbInterstitialAd ads = new FbInterstitialAd(activity);
        ads.loadAd();
        idle();
        assertNull(cachedAd(ads));

        // With the unit id changed and nothing cached, the show call should start a load, and this
        // time the load leaves an ad cached.
        constant_value.int_admob = "interstitial";
        ads.showLoadedInterstitial();
        idle();
        assertNotNull(cachedAd(ads));
    }

    @Test
    public void shownAdIsDismissedAndReplaced() throws Exception {
        constant_value.int_admob = "interstitial";
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        FbInterstitialAd ads = new FbInterstitialAd(activity);
        ads.loadAd();
        idle();
        Object first = cachedAd(ads);
        assertNotNull(first);

        ads.showLoadedInterstitial();
        assertNull(cachedAd(ads)); // a second show before the reload can't reuse the shown ad
        idle();
        assertNotNull(cachedAd(ads));
        // A different object shows the shown ad was replaced by a fresh load, not kept.
        assertNotSame(first, cachedAd(ads));
    }
}
