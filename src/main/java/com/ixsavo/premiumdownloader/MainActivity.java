/*
 * Builds the app's home screen: a list of downloader entries and matching toolbar menu items, both
 * switched on or off per service by string resources. A navigation drawer opens the other screens,
 * store pages and contact links. The ads resource picks one ad network; that choice sets both the
 * banner in onCreate and which static interstitial object gets loaded. The first launch seeds
 * default preferences. A URL left in sharedFile.url by another screen is consumed in onCreate or
 * onResume and routed to the matching downloader activity by host name.
 */
package com.ixsavo.premiumdownloader;

import app.media.MediaUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import ads.AdBanner;
import ads.AdConfig;
import ads.StartAppConfig;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static so other classes can read it without an instance; it is true between onStart and
     * onStop and false otherwise.
     */
    static boolean active;
    FirebaseAnalytics mFirebaseAnalytics;

    public static ArrayList<Long> downloadid = new ArrayList<Long>();
    /**
     * Static and only assigned in onCreate when the ads resource is "1", so requestNewInterstitial
     * must not run before that assignment.
     */
    static com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Only created when the ads resource is "2"; onBackPressed relies on the same check before
     * touching it.
     */
    static StartAppAd startAppAd;
    /**
     * Only created and loaded when the ads resource is "3".
     */
    static InterstitialAd interstitialAdFB;
    static int counter = 5;
    static int adsInterDisplay=5;
    /**
     * Assigned in onCreate before any read in this class; static, so it holds the file opened by
     * the most recent onCreate.
     */
    static SharedPreferences sharedPref;

    private RecyclerView mRecyclerView;

    /**
     * Builds a fresh request each time; it is called once after setup and again from onAdClosed,
     * so a new ad is loading as soon as the shown one is dismissed.
     */
    static void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Rebuilds the whole list on each call, adding an entry only when its service resource,
     * lower-cased, equals "on", so "ON" or "On" also enable it.
     */
    void loadMedia(){

        ArrayList<subLayoutMap> maps = new ArrayList<>();

        // Each entry keeps a fixed id from 0 to 11 whatever the others are set to, so ids and list
        // positions can differ: with Facebook off, the first row has id 1, not 0.
        if(getResources().getString(R.string.service_facebook).toLowerCase().equals("on"))
            maps.add(new subLayoutMap(0,ContextCompat.getDrawable(this,R.drawable.ic_file_download_white_24dp),"Facebook Downloader",ContextCompat.getColor(this,R.color.face)));
        if(getResources().getString(R.string.service_whatsapp).toLowerCase().equals("on"))
            maps.add(new subLayoutMap(1,ContextCompat.getDrawable(this,R.drawable.ic_file_download_white_24dp),"Whatsapp Downloader",ContextCompat.getColor(this,R.color.whatsapp)));
        if(getResources().getString(R.string.service_instagram).toLowerCase().equals("on"))
            maps.add(new subLayoutMap(2,ContextCompat.getDrawable(this,R.drawable.ic_file_download_white_24dp),"Instagram Downloader",ContextCompat.getColor(this,R.color.insta)));
        if(getResources().getString(R.string.service_instagramstory).toLowerCase().equals("on"))
            maps.add(new subLayoutMap(3,ContextCompat.getDrawable(this,R.drawable.ic_file_download_white_24dp),"Instagram Story Downloader",ContextCompat.getColor(this,R.color.insta)));
        if(getResources().getString(R.string.service_instagramrepost).toLowerCase().equals("on"))
            maps.add(new subLayoutMap(4,ContextCompat.getDrawable(this,R.drawable.ic_file_download_white_24dp),"Instagram Repost",ContextCompat.getColor(this,R.color.insta)));
        if(getResources().getString(R.string.service_twitter).toLowerCase().equals("on"))
            maps.add(new subLayoutMap(5,ContextCompat.getDrawable(this,R.drawable.ic_file_download_white_24dp),"Twitter Downloader",ContextCompat.getColor(this,R.color.tweet)));
        if(getResources().getString(R.string.service_pinterest).toLowerCase().equals("on"))
            maps.add(new subLayoutMap(6,ContextCompat.getDrawable(this,R.drawable.ic_file_download_white_24dp),"Pinterest Downloader",ContextCompat.getColor(this,R.color.pin)));
        if(getResources().getString(R.string.service_dailymotion).toLowerCase().equals("on"))
            maps.add(new subLayoutMap(7,ContextCompat.getDrawable(this,R.drawable.ic_file_download_white_24dp),"Dailymotion Downloader",ContextCompat.getColor(this,R.color.daily)));
        if(getResources().getString(R.string.service_tumblr).toLowerCase().equals("on"))
            maps.add(new subLayoutMap(8,ContextCompat.getDrawable(this,R.drawable.ic_file_download_white_24dp),"Tumblr Downloader",ContextCompat.getColor(this,R.color.tumb)));
        if(getResources().getString(R.string.service_vimeo).toLowerCase().equals("on"))
            maps.add(new subLayoutMap(9,ContextCompat.getDrawable(this,R.drawable.ic_file_download_white_24dp),"Vimeo Downloader",ContextCompat.getColor(this,R.color.vim)));
        if(getResources().getString(R.string.service_vine).toLowerCase().equals("on"))
            maps.add(new subLayoutMap(10,ContextCompat.getDrawable(this,R.drawable.ic_file_download_white_24dp),"Vine Downloader",ContextCompat.getColor(this,R.color.vin)));
        if(getResources().getString(R.string.service_keek).toLowerCase().equals("on"))
            maps.add(new subLayoutMap(11,ContextCompat.getDrawable(this,R.drawable.ic_file_download_white_24dp),"Keek Downloader",ContextCompat.getColor(this,R.color.k)));

        // A new adapter replaces any previous one, so the RecyclerView must already have been
        // looked up; onCreate does that before calling here.
        RecyclerView.Adapter<subLayoutClass.ViewHolder> mAdapter = new subLayoutClass(this,maps);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public void onBackPressed() {
        // An open drawer takes the back press, so the first press only closes it and the activity
        // stays.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Uses the same ads check as onCreate, so startAppAd has been created whenever this
            // branch runs; the StartApp call comes before super so it still runs before the
            // activity finishes.
            if(getResources().getString(R.string.ads).toLowerCase().equals("2")){
                startAppAd.onBackPressed();
            }
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The ads resource chooses one banner network: "1" AdBanner, "2" StartApp, "3" the
        // Facebook AdView; any other value shows no banner.
        if (getResources().getString(R.string.ads).toLowerCase().equals("1")) {
            try {
                /**           Fail-Switch Ads      **/
                Random random = new Random();
                // nextInt(2) returns only 0 or 1, so each launch has about an even chance of the
                // plain banner or the size check below.
                switch (random.nextInt(2)) {
                    case 0:
                        AdBanner.show(this,(LinearLayout) findViewById(R.id.unitads));
                        break;
                    case 1:
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int widthPixels = displayMetrics.widthPixels;

                        /** Admob Native size if allowed and the screen is wide enough **/

                        if (getResources().getString(R.string.admobNative).toLowerCase().equals("on")){
                            // 70 is taken off the pxToDp result before comparing with 280: a
                            // result of 360 gives 290, so the 280x150 size is used; a result of
                            // 320 gives 250 and falls back to the default banner.
                            if (MediaUtils.pxToDp(widthPixels,this)-70>=280) {
                                AdBanner.show(this, (LinearLayout) findViewById(R.id.unitads),new AdSize(280,150));
                            }else{
                                AdBanner.show(this, (LinearLayout) findViewById(R.id.unitads));
                            }
                        }else{
                            AdBanner.show(this, (LinearLayout) findViewById(R.id.unitads));
                        }
                        break;
                }
            }catch (Exception e){
                // Any exception in the random branch, including a failed sized banner, ends up
                // here and one plain banner is tried again; a second failure is caught so startup
                // goes on.
                try{
                    //Fall back to the default banner
                    AdBanner.show(this, (LinearLayout) findViewById(R.id.unitads));
                }catch (Exception ex){
                    ex.getStackTrace();
                }
            }
        }else if(getResources().getString(R.string.ads).toLowerCase().equals("2")){
            try {
                // The SDK is initialised before the Banner is built, since the banner is made
                // right after in the same try.
                StartAppSDK.init(this, StartAppConfig.APP_ID, true);
                Banner startAppBanner = new Banner(this);
                ((LinearLayout) findViewById(R.id.unitads)).addView(startAppBanner);
            }catch (Exception e){
                e.getStackTrace();
            }
        }else if(getResources().getString(R.string.ads).toLowerCase().equals("3")){
            try {
                LinearLayout adContainer = (LinearLayout)findViewById(R.id.unitads);
                // The view is added to the container before loadAd, so the ad fills a view already
                // on screen.
                AdView adView = new AdView(this, AdConfig.BANNER_ID, com.facebook.ads.AdSize.BANNER_320_50);
                adContainer.addView(adView);
                adView.loadAd();
            }catch (Exception e){
                e.getStackTrace();
            }
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // All preference reads and writes in this class go through this private file, whose name
        // comes from a resource.
        sharedPref = getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);

        // Missing key defaults to true, so a new install enters this block; the false written
        // below keeps it from running again until the app data is cleared.
        if(sharedPref.getBoolean("isFistTime",true)){
            String folderName = getResources().getString(R.string.foldername);
            SharedPreferences.Editor editor = sharedPref.edit();
            // The folder is only made and pref_dir only written on API 23 and up; on older
            // versions this block leaves pref_dir unset.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                try {
                    // mkdir makes only the last folder, directly under the external storage root;
                    // if it fails the path is still stored.
                    String path = Environment.getExternalStorageDirectory() + File.separator + folderName; //Create the download folder if it does not exist
                    if (!new File(path).exists()) {
                        new File(path).mkdir();
                    }
                    editor.putString(getResources().getString(R.string.pref_dir),path);
                }catch (Exception s){
                    s.getMessage();
                }
            }
            // Seeds defaults in one editor: the general notification off, the downloader
            // notification on, and the session and login keys set to empty strings so later reads
            // find a value.
            editor.putBoolean("isFistTime",false)
                    .putBoolean(getResources().getString(R.string.pref_notification),false)
                    .putBoolean(getResources().getString(R.string.pref_notificationdownloader),true)
                    .putString("user_id","")
                    .putString("sessionID","")
                    .putString("cookies","")
                    .putString("csrf","")
                    .putString("uname","")
                    .putString("passwd","")
                    .putBoolean("intro",false)
                    .putBoolean(getResources().getString(R.string.pref_usernamesaved),false);

            // apply writes in the background, but the in-memory values are visible at once, so the
            // notification check below already reads false on the first launch.
            editor.apply();
        }

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState aligns the toolbar icon with the drawer's current state after the listener is
        // added.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Same network choice as the banner, so only one of the three interstitial fields is set
        // in a given run and the others keep any earlier value.
        if(getResources().getString(R.string.ads).toLowerCase().equals("1")) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
            mInterstitialAd.setAdUnitId(AdBanner.AD_UNIT_ID);
            // Reloading on close keeps one ad loading after each display instead of a single load
            // per launch.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                }
            });
            requestNewInterstitial();
        }else if(getResources().getString(R.string.ads).toLowerCase().equals("2")){
            startAppAd = new StartAppAd(getApplicationContext());
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
        }else if(getResources().getString(R.string.ads).toLowerCase().equals("3")){
            interstitialAdFB = new InterstitialAd(getApplicationContext(),AdConfig.INTERSTITIAL_ID);
            interstitialAdFB.loadAd();
        }

        //Notification Handler
        if(sharedPref.getBoolean(getResources().getString(R.string.pref_notification),true)) {
            try{
                MediaUtils.showNotification(getResources().getString(R.string.app_name), "Click here to start download video!", R.mipmap.ic_launcher, this, MainActivity.class);
            }catch(Exception e) {
                e.getStackTrace();
            }
        }

        //retrieve url get from Others Intent
        try {
            // sharedFile.url is static and shared with other screens; it is copied and cleared
            // before routing, so the later onResume check finds it empty and the same link is not
            // opened twice.
            if (!sharedFile.url.isEmpty()) {
                String url = sharedFile.url;
                sharedFile.url = "";
                sharedURLTransfer(url);
            }
        }catch (Exception e){
            e.getStackTrace();
        }
        // Must be set before loadMedia, which sets the adapter on this field; fixed size is
        // allowed because the list changes only by full rebuilds.
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadMedia();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Uses the same resources and "on" test as loadMedia, so the menu and the list always show
        // the same services; gohelp has no check and stays visible.
        if(!getResources().getString(R.string.service_facebook).toLowerCase().equals("on")){
            menu.findItem(R.id.gofacebook).setVisible(false);
        }
        if(!getResources().getString(R.string.service_whatsapp).toLowerCase().equals("on")){
            menu.findItem(R.id.gowhatsapp).setVisible(false);
        }
        if(!getResources().getString(R.string.service_instagram).toLowerCase().equals("on")){
            menu.findItem(R.id.goinstagram).setVisible(false);
        }
        if(!getResources().getString(R.string.service_instagramstory).toLowerCase().equals("on")){
            menu.findItem(R.id.goinstagrams).setVisible(false);
        }
        if(!getResources().getString(R.string.service_instagramrepost).toLowerCase().equals("on")){
            menu.findItem(R.id.goinstagramr).setVisible(false);
        }
        if(!getResources().getString(R.string.service_twitter).toLowerCase().equals("on")){
            menu.findItem(R.id.gotwitter).setVisible(false);
        }
        if(!getResources().getString(R.string.service_pinterest).toLowerCase().equals("on")){
            menu.findItem(R.id.gopinterest).setVisible(false);
        }
        if(!getResources().getString(R.string.service_dailymotion).toLowerCase().equals("on")){
            menu.findItem(R.id.godailymotion).setVisible(false);
        }
        if(!getResources().getString(R.string.service_tumblr).toLowerCase().equals("on")){
            menu.findItem(R.id.gotumblr).setVisible(false);
        }
        if(!getResources().getString(R.string.service_vimeo).toLowerCase().equals("on")){
            menu.findItem(R.id.govimeo).setVisible(false);
        }
        if(!getResources().getString(R.string.service_vine).toLowerCase().equals("on")){
            menu.findItem(R.id.govine).setVisible(false);
        }
        if(!getResources().getString(R.string.service_keek).toLowerCase().equals("on")){
            menu.findItem(R.id.gokeek).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch handles one drawer id; ids not listed fall through to closing the drawer and
        // returning true.
        if (id == R.id.queue) {
            Intent intent = new Intent(this,queue.class);
            startActivity(intent);
        } else if (id == R.id.myvideo) {
            Intent intent = new Intent(this, recyclerview.class);
            startActivity(intent);
        } else if (id == R.id.settings) {
            Intent intent = new Intent(this,SettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.help) {
            Intent intent = new Intent(this,guideapp.class);
            startActivity(intent);
        } else if (id == R.id.rateus) {
            // The market scheme opens the Play Store app; when no activity handles it, the web
            // address of the same page is opened instead.
            try{
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
            }catch (ActivityNotFoundException anfe){
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+this.getPackageName())));
            }
        } else if (id == R.id.sharethisapp) {
            // The share text is built from the package name, so the link follows the installed
            // package.
            MediaUtils.shareText("best downloader for #androidapps #facebook \n https://play.google.com/store/apps/details?id=" + this.getPackageName() + " \n", this);
        } else if (id == R.id.moreapp) {
            try{
                // Searches the store for the publisher named in the developer resource, with the
                // same app-then-web fallback as rating.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:"+getResources().getString(R.string.developer))));
            }catch (ActivityNotFoundException anfe){
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:"+getResources().getString(R.string.developer))));
            }
        } else if (id == R.id.quit) {
            // finish closes this screen and System.exit then ends the whole process, including any
            // other open activities.
            finish();System.exit(0);
        } else if (id == R.id.privacy) {
            try{
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setData(Uri.parse("https://apps-site.example/privacy"));
                startActivity(myIntent);
            }catch (Exception e){
                e.getStackTrace();
            }
        } else if (id == R.id.feedback) {
            // ACTION_SENDTO with a mailto URI limits the chooser to email apps; the package name
            // is URI-encoded into the subject, and a missing mail app is caught here.
            try {
                Intent Email = new Intent(Intent.ACTION_SENDTO);
                Email.setData(Uri.parse("mailto:feedback@apps-site.example?subject="
                        + Uri.encode(this.getPackageName())));
                this.startActivity(Email);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

        // Runs after every item, including ones that started another activity, so the drawer is
        // closed on return.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        // Each service id maps to its downloader activity and shares the one startActivity below;
        // unknown ids, such as the drawer toggle, go to super.
        switch (item.getItemId()) {
            case R.id.godailymotion:
                i = new Intent(this, dailymotion.class);
                break;
            case R.id.gofacebook:
                i = new Intent(this, faceapi.class);
                break;
            case R.id.gohelp:
                i = new Intent(this, guideapp.class);
                break;
            case R.id.goinstagram:
                i = new Intent(this, instaapi.class);
                break;
            case R.id.goinstagramr:
                i = new Intent(this, instarepost_1.class);
                break;
            case R.id.goinstagrams:
                i = new Intent(this, getaway.class);
                break;
            case R.id.gokeek:
                i = new Intent(this, keek.class);
                break;
            case R.id.gopinterest:
                i = new Intent(this, pinterest.class);
                break;
            case R.id.gotumblr:
                i = new Intent(this, tumblr.class);
                break;
            case R.id.gotwitter:
                i = new Intent(this, tweetapi.class);
                break;
            case R.id.govimeo:
                i = new Intent(this, vimeo.class);
                break;
            case R.id.govine:
                i = new Intent(this, vine.class);
                break;
            case R.id.gowhatsapp:
                i = new Intent(this, whatsappapi.class);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(i);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume(){
        super.onResume();

        //retrieve url get from Others Intent
        try {
            // Same consume-then-clear steps as onCreate, so a URL set while this activity was in
            // the background is handled when it comes back.
            if (!sharedFile.url.isEmpty()) {
                String url = sharedFile.url;
                sharedFile.url = "";
                sharedURLTransfer(url);
            }
        }catch (Exception e){
            e.getStackTrace();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        active = true;
    }
    @Override
    protected void onStop() {
        super.onStop();
        active = false;
    }

    void sharedURLTransfer(String url){
        Intent intent;
        // Matching is by substring anywhere, so a link whose query contains "twitter.com" is sent
        // to the Twitter screen even if its host is a different service.
        if(url.toLowerCase().contains("twitter.com")){
            intent = new Intent(this, tweetapi.class);
        }else if(url.toLowerCase().contains("instagram.com")){
            intent=new Intent(this, instaapi.class);
        }else if(url.toLowerCase().contains("pinterest.com") || url.toLowerCase().contains("pin.it")){
            intent=new Intent(this, pinterest.class);
        }else if(url.toLowerCase().contains("dailymotion.com") || url.toLowerCase().contains("dai.ly")){
            intent=new Intent(this, dailymotion.class);
        }else if(url.toLowerCase().contains("keek.com") || url.toLowerCase().contains("www.k.to")){
            intent=new Intent(this, keek.class);
        }else if(url.toLowerCase().contains("tumblr.com")){
            intent=new Intent(this, tumblr.class);
        }else if(url.toLowerCase().contains("vimeo.com")){
            intent=new Intent(this, vimeo.class);
        }else if(url.toLowerCase().contains("vine.co")) {
            intent = new Intent(this, vine.class);
        }else{
            // Links that match none of the hosts, including Facebook and WhatsApp ones, are
            // dropped with no message and sharedFile.url has already been cleared.
            return;
        }
        // The target screen gets the original URL, not the lower-cased copy, under the "sharedurl"
        // key.
        intent.putExtra("sharedurl",url);
        startActivity(intent);

    }
}
