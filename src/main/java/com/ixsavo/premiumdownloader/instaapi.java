/*
 * Lets the user type, paste or share a post link, fetches that page in the background, pulls video
 * and image links and a caption out of it, and opens a download dialog listing them. Every button,
 * editor action or shared link runs asynReadyToRun, which clears the previous results, reduces the
 * input to its first http(s) link and starts FetchPageTask. onPostExecute fills the shared lists
 * and either shows the dialog at once or, when the activity is stopped, sets mDialog so that
 * onResume shows it later. The static active flag, set in onStart and cleared in onStop, picks
 * between these two paths. onCreate also places a banner and counts toward an interstitial, chosen
 * by R.string.ads.
 */
package com.ixsavo.premiumdownloader;

import app.media.FileNameUtils;
import app.media.MediaUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdBanner;
import ads.AdConfig;
import ads.StartAppConfig;

import com.google.android.gms.ads.AdSize;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class instaapi extends AppCompatActivity {


    /**
     * Within this class only onPostExecute changes it, adding one unless it equals 5; from its
     * starting value of 5 it therefore stays at 5.
     */
    static int counter = 5;
    TextView example;
    EditText textField;
    Button btnshow;
    /**
     * html keeps the text of the last fetched page; desc keeps the caption found in it, cut to 200
     * characters before it reaches the dialog.
     */
    String html = "", desc = "";
    /**
     * Set when a fetch finishes while the activity is stopped; onResume clears it and shows the
     * dialog it stands for.
     */
    static boolean mDialog;
    /**
     * True between onStart and onStop; being static, it is shared by every instance of this
     * activity.
     */
    static boolean active;
    /**
     * Shared by both buttons, so a click on either one blocks the other for the same 2000 ms.
     */
    private long mLastClickTime = 0;
    Button past;
    ProgressDialog prgDialog;
    String url = "";
    /**
     * Results of the last fetch; onPostExecute and showDownloadDialog assign fresh lists to these
     * fields, so a reference kept elsewhere goes stale after each fetch.
     */
    ArrayList<String> videolist = new ArrayList<>();
    ArrayList<String> imagelist = new ArrayList<>();
    ArrayList<String> m3u8list = new ArrayList<>();
    /**
     * params[0] is the URL, params[1] the method name in any case, params[2] the body, used only
     * for POST. The result is the page text, an empty string when reading the body fails, or null
     * when the connection itself fails.
     */
    private class FetchPageTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // doInBackground runs on a worker thread; this relaxes the StrictMode policy of that
            // thread only.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            HttpURLConnection urlConnection = null;
            StringBuilder result = new StringBuilder("");

            try {
                // This local url shadows the activity's url field, which this task never changes.
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();

                // setRequestMethod expects an upper-case name such as GET, so "get" from
                // asynReadyToRun is converted here.
                urlConnection.setRequestMethod(params[1].toUpperCase());
                urlConnection.setReadTimeout(5500);
                urlConnection.setConnectTimeout(5500);
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                urlConnection.setUseCaches(false);
                urlConnection.setInstanceFollowRedirects(true);
                HttpURLConnection.setFollowRedirects(true);
                // getResponseCode sends the request; HttpURLConnection does not follow a redirect
                // that switches between http and https, so such a response arrives here as 301,
                // 302 or 303 and is followed by hand below.
                int status = urlConnection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    if (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_SEE_OTHER) {
                        String newUrl = urlConnection.getHeaderField("Location");
                        urlConnection.disconnect();
                        // Only one hop is followed by hand; the new connection is opened lazily
                        // when its input stream is read further down.
                        url = new URL(newUrl);
                        urlConnection = (HttpURLConnection) url.openConnection();
                        urlConnection.setRequestMethod(params[1].toUpperCase());
                        urlConnection.setReadTimeout(5500);
                        urlConnection.setConnectTimeout(5500);
                        urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                        urlConnection.setUseCaches(false);
                        urlConnection.setInstanceFollowRedirects(true);
                        HttpURLConnection.setFollowRedirects(true);

                    }
                }
                // Compared in lower case, so "POST" and "post" both take this branch; the body is
                // written with writeBytes, which keeps only the low byte of each char. POST lines
                // are joined without separators, GET lines keep a "\n" after each.
                if (params[1].toLowerCase().equals("post")) {
                    try {
                        urlConnection.setDoOutput(true);
                        DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                        wr.writeBytes(params[2]);
                        wr.flush();
                        wr.close();
                        BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        String line;
                        while ((line = in.readLine()) != null) {
                            result.append(line);
                        }
                        in.close();
                    } catch (Exception e) {
                        // Returning an empty string rather than null makes onPostExecute treat it
                        // as a page with no matches, so the user sees the no-result toast instead
                        // of the connection toast.
                        return "";
                    } finally {
                        urlConnection.disconnect();
                    }

                } else {
                    try {
                        BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        String line;
                        while ((line = in.readLine()) != null) {
                            result.append(line);
                            result.append("\n");
                        }
                        in.close();
                    } catch (Exception e) {
                        return "";
                    } finally {
                        urlConnection.disconnect();
                    }
                }
            } catch (IOException e) {
                // A failure to open the connection or read the status ends up here, and the null
                // result makes onPostExecute show the connection toast.
                e.printStackTrace();
                return null;
            }
            return result.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread, so the fields and views below can be touched directly.
            super.onPostExecute(result);
            // null: the page could not be reached
            if (result == null) {
                if (prgDialog != null && prgDialog.isShowing())
                    prgDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Please check your internet connection and try again!", Toast.LENGTH_LONG).show();
                return;
            }

            html = result;

            // Each pattern captures the content attribute of a meta tag, up to the next double
            // quote, and only matches when property comes right before content with one space
            // between them.
            videolist = MediaUtils.findRegexMatches(html, "property=\"og:video\" content=\"([^\"]+)\"");
            imagelist = MediaUtils.findRegexMatches(html, "property=\"og:image\" content=\"([^\"]+)\"");
            // The caption is the value of a "caption": "..." pair, captured up to its first double
            // quote.
            desc = MediaUtils.extractRegexGroup(html, "\"caption\": \"([^\"]+)\"");

            // Showing a fragment after the activity has stopped can fail, so a stopped activity
            // only records the pending dialog for onResume.
            if (active) {
                if (counter != 5) {
                    counter += 1;
                }
                showDownloadDialog();
            } else {
                mDialog = true;
            }
        }
    }

    /**
     * Reads the URL again from textField, so any value callers put in the url field beforehand is
     * overwritten on the next line. The progress dialog opened by the caller is closed here on
     * invalid input, or later by onPostExecute or showDownloadDialog.
     */
    void asynReadyToRun() {
        videolist.clear();
        imagelist.clear();
        m3u8list.clear();
        desc = "";
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        url = FileNameUtils.cleanUrl(textField.getText().toString());
        if (MediaUtils.extractRegexGroup(url, "(http(s)?:\\/\\/[^\\s\"']+)").isEmpty()) {
            if (prgDialog != null && prgDialog.isShowing())
                prgDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Please Check Url. if correct!", Toast.LENGTH_LONG).show();
        } else {
            url = MediaUtils.extractRegexGroup(url, "(http(s)?:\\/\\/[^\\s\"']+)");
            // Always fetched with GET and an empty body.
            new FetchPageTask().execute(new String[]{url, "get", ""});
        }


    }


    /**
     * Filters the three result lists, closes the progress dialog and then opens the download
     * dialog, or shows a toast when nothing is left.
     */
    void showDownloadDialog() {


        // Arrays.asList("", null) makes removeAll drop every empty and every null entry in one
        // call.
        imagelist.removeAll(Arrays.asList("", null));
        videolist.removeAll(Arrays.asList("", null));
        m3u8list.removeAll(Arrays.asList("", null));

        ArrayList<String> imagefix = new ArrayList<>();
        if (imagelist.size() > 0) {
            for (int i = 0; i < imagelist.size(); ++i) {
                // Only entries starting with http, in any letter case, are kept; image links also
                // pass through unescapeHtml, video and m3u8 links do not.
                if (imagelist.get(i).toLowerCase().startsWith("http")) {
                    imagefix.add(MediaUtils.unescapeHtml(imagelist.get(i)));
                }
            }
        }
        imagelist = imagefix;

        ArrayList<String> videofix = new ArrayList<>();
        for (int i = 0; i < videolist.size(); ++i) {
            if (videolist.get(i).toLowerCase().startsWith("http")) {
                videofix.add(videolist.get(i));
            }
        }
        videolist = videofix;

        ArrayList<String> m3u8fix = new ArrayList<>();
        for (int i = 0; i < m3u8list.size(); ++i) {
            if (m3u8list.get(i).toLowerCase().startsWith("http")) {
                m3u8fix.add(m3u8list.get(i));
            }
        }
        m3u8list = m3u8fix;


        // The progress dialog is not cancelable, so it must be dismissed here before either
        // outcome.
        if (prgDialog != null && prgDialog.isShowing())
            prgDialog.dismiss();
        if (videolist.size() > 0 || imagelist.size() > 0 || m3u8list.size() > 0) {


            FragmentManager ft = this.getSupportFragmentManager();
            newDownloadDialog newFragment = new newDownloadDialog();
            Bundle args = new Bundle();
            args.putStringArrayList("imagelist", imagelist);
            args.putStringArrayList("videolist", videolist);
            args.putStringArrayList("m3u8list", m3u8list);
            // For example, a 250-character caption keeps only its first 200 characters, indices 0
            // to 199.
            if (desc.length() > 200) {
                desc = desc.substring(0, 200);
            }
            args.putString("desc", desc);


            // The dialog receives all its data through these argument keys.
            newFragment.setArguments(args);
            try {
                // show commits normally and throws once the activity state has been saved; the
                // fallback commits with state loss allowed, and a second failure only shows a
                // toast.
                newFragment.show(ft, "fragment_info");
            } catch (Exception e) {
                try {
                    ft.beginTransaction().add(newFragment, "fragment_info").commitAllowingStateLoss();
                } catch (Exception ex) {
                    Toast.makeText(this, "something going wrong. please try again!", Toast.LENGTH_LONG).show();
                }
            }

        } else
            Toast.makeText(getApplicationContext(), "There is No result to show. please try Other Link!", Toast.LENGTH_LONG).show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insta);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.mn_instaapi));
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(instaapi.this, R.color.insta)));
        }

        // With "1" a random choice picks between two layouts; the 280x150 size is used only when
        // the native setting is "on" and the screen width in dp minus 70 is at least 280. For
        // example, 360 dp gives 290 and uses 280x150, while 320 dp gives 250 and falls back to the
        // default banner.
        if (getResources().getString(R.string.ads).toLowerCase().equals("1")) {
            try {
                switch (new Random().nextInt(2)) {
                    case 0:
                        AdBanner.show(this, (LinearLayout) findViewById(R.id.unitads));
                        break;
                    case 1:
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        Display display = getWindowManager().getDefaultDisplay();
                        display.getMetrics(outMetrics);
                        int screenWidth = outMetrics.widthPixels;
                        if (getResources().getString(R.string.admobNative).toLowerCase().equals("on")) {
                            if (MediaUtils.pxToDp(screenWidth, this) - 70 >= 280)
                                AdBanner.show(this, (LinearLayout) findViewById(R.id.unitads), new AdSize(280, 150));
                            else
                                AdBanner.show(this, (LinearLayout) findViewById(R.id.unitads));
                        } else {
                            AdBanner.show(this, (LinearLayout) findViewById(R.id.unitads));
                        }
                        break;

                }
            } catch (Exception e) {
                try {
                    AdBanner.show(this, (LinearLayout) findViewById(R.id.unitads));
                } catch (Exception ex) {
                    ex.getStackTrace();
                }
            }
        } else if (getResources().getString(R.string.ads).toLowerCase().equals("2")) {
            try {
                // With "2" the SDK is started before its banner is created and added to the same
                // container.
                StartAppSDK.init(this, StartAppConfig.APP_ID, true);
                LinearLayout unitAD = (LinearLayout) findViewById(R.id.unitads);
                Banner startAppBanner = new Banner(this);
                unitAD.addView(startAppBanner);
            } catch (Exception ex) {
                ex.getStackTrace();
            }
        } else if (getResources().getString(R.string.ads).toLowerCase().equals("3")) {
            try {
                LinearLayout adContainer = (LinearLayout) findViewById(R.id.unitads);
                // With "3" a 320x50 banner is added to the container and then loaded.
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, AdConfig.BANNER_ID, com.facebook.ads.AdSize.BANNER_320_50);
                adContainer.addView(adView);
                adView.loadAd();
            } catch (Exception e) {
                e.getStackTrace();
            }
        }


        example = (TextView) findViewById(R.id.example);
        // API 24 and above take the flags overload; older versions only have the single-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            example.setText(Html.fromHtml("<b><font>Example:</font></b> https://www.instagram.com/p/XXXXXXXX", Html.FROM_HTML_MODE_LEGACY));

        } else {
            example.setText(Html.fromHtml("<b><font>Example:</font></b> https://www.instagram.com/p/XXXXXXXX"));

        }


        textField = (EditText) findViewById(R.id.webobo);

        past = (Button) findViewById(R.id.btndl);
        btnshow = (Button) findViewById(R.id.btnshow);
        // Not cancelable, so only the dismiss calls in the fetch paths close it.
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);

        // Runs for any editor action while the field is not empty and has no click delay;
        // returning false lets the default action handling continue.
        textField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (!v.getText().toString().isEmpty()) {
                    url = FileNameUtils.cleanUrl(v.getText().toString());
                    prgDialog.setMessage("Loading...");
                    prgDialog.show();
                    asynReadyToRun();
                }
                return false;
            }

        });


        past.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preventing multiple clicks, using threshold of 2000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Puts the cleaned clipboard text into the field first, since asynReadyToRun reads
                // the link from the field.
                textField.setText(FileNameUtils.cleanUrl(MediaUtils.getClipboardText(instaapi.this)));
                url = textField.getText().toString();
                prgDialog.setMessage("Loading...");
                prgDialog.show();

                asynReadyToRun();
            }
        });

        btnshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preventing multiple clicks, using threshold of 2000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                url = FileNameUtils.cleanUrl(textField.getText().toString());
                prgDialog.setMessage("Loading...");
                prgDialog.show();
                asynReadyToRun();
            }
        });


        // MainActivity.counter counts openings; at adsInterDisplay a loaded interstitial is shown
        // and the count restarts at 0, otherwise a load is requested and the count stays at the
        // threshold so the next opening tries again. For example, with adsInterDisplay 3 the count
        // goes 0, 1, 2, 3 and the fourth opening shows the ad.
        if (getResources().getString(R.string.ads).toLowerCase().equals("1")) {
            if (MainActivity.counter == MainActivity.adsInterDisplay) {
                if (MainActivity.mInterstitialAd.isLoaded()) {
                    MainActivity.counter = 0;
                    MainActivity.mInterstitialAd.show();
                } else {
                    MainActivity.requestNewInterstitial();
                }
            } else {
                ++MainActivity.counter;
            }
        } else if (getResources().getString(R.string.ads).toLowerCase().equals("2")) {
            if (MainActivity.counter == MainActivity.adsInterDisplay) {
                if (MainActivity.startAppAd.isReady()) {
                    MainActivity.counter = 0;
                    MainActivity.startAppAd.showAd();
                } else {
                    MainActivity.startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
                }
            } else {
                ++MainActivity.counter;
            }
        } else if (getResources().getString(R.string.ads).toLowerCase().equals("3")) {
            if (MainActivity.counter == MainActivity.adsInterDisplay) {
                if (MainActivity.interstitialAdFB.isAdLoaded()) {
                    MainActivity.counter = 0;
                    MainActivity.interstitialAdFB.show();
                } else {
                    MainActivity.interstitialAdFB.loadAd();
                }
            } else {
                ++MainActivity.counter;
            }
        }

        // The extra is removed after the fetch starts because onResume, which runs right after
        // onCreate, checks the same extra and would otherwise start a second fetch.
        if (getIntent().hasExtra("sharedurl")) {
            textField.setText(FileNameUtils.cleanUrl(getIntent().getStringExtra("sharedurl")));
            url = textField.getText().toString();
            prgDialog.setMessage("Loading...");
            prgDialog.show();
            asynReadyToRun();
            getIntent().removeExtra("sharedurl");

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.instagram_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.go:
                // Opens the app with this package name through MediaUtils.openAppOrStore.
                MediaUtils.openAppOrStore("com.instagram.android", getApplicationContext());
                return true;
            case android.R.id.home:
                // Hides the soft keyboard before finishing.
                View view = this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Handles a link still attached to the intent when the activity resumes; onCreate has
            // already removed the extra on a fresh start.
            if (getIntent().hasExtra("sharedurl")) {
                textField.setText(FileNameUtils.cleanUrl(getIntent().getStringExtra("sharedurl")));
                url = textField.getText().toString();
                prgDialog.setMessage("Loading...");
                prgDialog.show();
                asynReadyToRun();
                getIntent().removeExtra("sharedurl");

            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        // The non-short-circuit & gives the same result as && for these booleans; mDialog is
        // cleared before showing, so a deferred dialog appears only once.
        if (active & mDialog) {
            mDialog = false;
            showDownloadDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the activity as visible, so a fetch that finishes from now on shows its dialog
        // directly.
        active = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // From here until the next onStart, finished fetches are deferred through mDialog.
        active = false;
    }


}
