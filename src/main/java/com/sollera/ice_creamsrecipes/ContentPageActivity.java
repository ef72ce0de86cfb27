/*
 * Shows one recipe page chosen from the titles array and position passed by the launching intent,
 * using the database adapter shared by MainActivity. The text and image come from rows whose
 * MainPage matches the title; the page text is also kept for the share button. Each visit adds one
 * to a persisted counter, and when it reaches 4 the counter resets and a rewarded video is
 * requested and shown once it loads. A banner ad is requested on every visit. displayContentPage
 * must run before sharing, because it fills sharedBodyText and currentImage.
 */
package com.sollera.ice_creamsrecipes;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sollera.ice_creamsrecipes.prefs.AppPreferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Vector;

public class ContentPageActivity extends AppCompatActivity implements AppStringConstant, RewardedVideoAdListener{

    private DBAdapter myDbAdapter;
    TextView contentTextView;
    ImageView imageView;
    private int curpos;
    String currentKey = null;
    String currentImage = null;
    Cursor c = null;
    String[] titlesArray;
    private RewardedVideoAd mRewardedVideoAd;
    private FloatingActionButton mShareFloatingButton;
    private String sharedBodyText = "";
    private AdView mAdView;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_page);
        // Counts this visit in shared preferences, so the tally carries across activity instances
        // and app restarts.
        AppPreferences.getInstance().setSaveCount(AppPreferences.getInstance().getCount()+1);



        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, BANNER_ADS_ID);

        mAdView = (AdView) findViewById(R.id.ad_view);

        AdRequest adRequest = new AdRequest.Builder().build();

             mAdView.loadAd(adRequest);

        // Runs every fourth visit: for example, the counter goes from 3 to 4 above, this branch
        // resets it to 0, and the next page visit brings it to 1.
        if (AppPreferences.getInstance().getCount() == 4) {
            AppPreferences.getInstance().setSaveCount(0);
            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(this, REWARDED_ADS_ID);
            // Use an activity context to get the rewarded video instance.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
            // Loading is asynchronous, so this shows only an ad that is already loaded; otherwise
            // onRewardedVideoAdLoaded shows it when loading finishes.
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            }
        }
        mShareFloatingButton = (FloatingActionButton) findViewById(R.id.shareFloatButton);
        mShareFloatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareIt();
            }
        });
        // Reuses MainActivity's adapter, whose database must already be open because
        // getSelectedContent queries it directly.
        myDbAdapter = MainActivity.myDbAdapter;
        // The caller must supply ALL_TITLE and POS, since titlesArray[curpos] is read below.
        if(getIntent().getExtras()!=null)
        {
            titlesArray = getIntent().getExtras().getStringArray("ALL_TITLE");
            curpos = getIntent().getExtras().getInt("POS");
        }

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        imageView = (ImageView) findViewById(R.id.backdrop);
        contentTextView = (TextView) findViewById(R.id.content);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CollapsingToolbarLayout collapsingtoolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        collapsingtoolbar.setTitle(titlesArray[curpos]);
        displayContentPage(curpos);
    }

    /**
     * Skips the request when an ad is already loaded, so a ready ad is not requested again.
     */
    private void loadRewardedVideoAd() {
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd(REWARDED_ADS_ID, new AdRequest.Builder().build());
        }
    }

    /**
     * If several distinct rows match, only the first Data value is shown, while the image is the
     * last row's Image. An empty result makes firstElement throw NoSuchElementException.
     */
    private void displayContentPage(int curpos) {
        Vector<String> tempVec = showDisplayContent(curpos);
        String currentContent = tempVec.firstElement();
        // Html.fromHtml removes the markup, and String.valueOf turns the result into plain text
        // for the share body.
        sharedBodyText = "Procedure for\n\n"+String.valueOf(Html.fromHtml(currentContent));
        contentTextView.setText( String.valueOf(Html.fromHtml(currentContent)));
        // getDrawableId yields 0 when no drawable has that name.
        Glide.with(this).load( getDrawableId(this,currentImage)).into(imageView);
    }

    /**
     * Looks up a drawable resource by name at runtime and returns 0 when none matches.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public Vector<String> showDisplayContent(int pos)
    {
        String linkClicked = titlesArray[pos];
        Vector<String> tempVector = new Vector<String>();
        // getSelectedContent pastes this value into its WHERE clause, so it is wrapped as an SQL
        // string literal with inner quotes doubled: It's Cold becomes 'It''s Cold'.
        linkClicked = "'"+linkClicked.replaceAll("'", "''")+"'";
        // getSelectedContent returns null if the query throws.
        c = myDbAdapter.getSelectedContent(linkClicked);
        // The columns are read by index in SELECT order: 0 is Key, 1 is Data, 2 is Image.
        // currentKey and currentImage keep the last row's values.
        if (c.moveToFirst()) {
            do {
                currentKey = c.getString(0);

                tempVector.addElement(c.getString(1));
                currentImage = c.getString(2);
            } while (c.moveToNext());
        }
        // The caller gets only the copied strings, so the cursor is closed here.
        c.close();

        return tempVector;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dummy_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * Offers a chooser of apps that accept plain text; the body is empty until displayContentPage
     * has run.
     */
    private void shareIt() {
        Intent  sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Content of "+getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, sharedBodyText);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the ad as soon as loading completes, covering the case where show() in onCreate
        // found nothing loaded.
        AppPreferences.getInstance().setSaveCount(0);
        if (mRewardedVideoAd != null) {
            AppPreferences.getInstance().setSaveCount(0);
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
    @Override
    public void onPause()
    {
        super.onPause();
        // The rewarded ad exists only on a fourth-visit page; on other visits the field is null
        // and there is nothing to pause or resume.
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.pause(this);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onResume()
    {   super.onResume();
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.resume(this);
        }
    }
}
