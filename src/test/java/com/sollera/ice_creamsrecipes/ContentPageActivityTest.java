/*
 * Robolectric tests that open a recipe page the way a user does: start MainActivity, tap a list
 * position, then build ContentPageActivity from the intent that tap produced. They check the title
 * and text, the backdrop image, the share chooser, the up button and the rewarded ad. Each test
 * first links the data folder so DBAdapter finds its database.
 */
package com.sollera.ice_creamsrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.sollera.ice_creamsrecipes.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentPageActivityTest {

    @Before
    public void linkDataFolder() throws Exception {
        MainActivityTest.linkDataFolder();
    }

    static ContentPageActivity open(int position) {
        // Goes through the real list click so the intent carries the same ALL_TITLE and POS extras
        // the app sends.
        Intent intent = MainActivityTest.tap(Robolectric.setupActivity(MainActivity.class), position);
        return Robolectric.buildActivity(ContentPageActivity.class, intent).setup().get();
    }

    @Test
    public void pageShowsTitleAndRecipeText() {
        // Position 3 in key order is "Grandma's Strawberry Ice Cream", as in
        // MainActivityTest.TITLES.
        ContentPageActivity page = open(3);
        assertEquals("Grandma's Strawberry Ice Cream", ((CollapsingToolbarLayout) page.findViewById(R.id.collapsing_toolbar)).getTitle());
        String text = ((TextView) page.findViewById(R.id.content)).getText().toString();
        assertTrue(text, text.startsWith("Ingredients\n2 cups strawberries\n"));
    }

    @Test
    public void pageShowsRecipeImage() throws Exception {
        ImageView backdrop = (ImageView) open(0).findViewById(R.id.backdrop);
        // The image arrives later, so this polls up to 100 times, 50 ms apart (about 5 seconds).
        // Each pass idles the main looper so posted work can run.
        for (int i = 0; i < 100 && backdrop.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(backdrop.getDrawable());
    }

    @Test
    public void shareSendsRecipeText() {
        // Position 1 is the chocolate recipe, which is why the shared text is expected to list
        // cocoa.
        ContentPageActivity page = open(1);
        page.findViewById(R.id.shareFloatButton).performClick();
        // The share button starts a chooser that wraps the send intent, so the SEND intent is read
        // from EXTRA_INTENT.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Content of Ice Cream Recipes", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Procedure for\n\nIngredients\n2 cups cream\n1 cup milk\n1/2 cup cocoa"));
    }

    @Test
    public void upButtonEndsPage() {
        ContentPageActivity page = open(2);
        // Simulates pressing the toolbar's home item.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }

    @Test
    public void everyFourthPageShowsRewardedAd() {
        // The stub hands back one shared instance whatever the context, so this is the same ad
        // object the page uses, and null is accepted.
        RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(null);
        // The counter persists across openings: the first three set it to 1, 2 and 3 with no ad
        // shown.
        for (int i = 1; i <= 3; i++) {
            open(0);
            assertEquals(i, AppPreferences.getInstance().getCount());
        }
        assertFalse(ad.isShown());
        // On the fourth opening the test expects the ad to be shown and the counter to be reset to
        // 0.
        open(0);
        assertTrue(ad.isShown());
        assertEquals(0, AppPreferences.getInstance().getCount());
    }
}
