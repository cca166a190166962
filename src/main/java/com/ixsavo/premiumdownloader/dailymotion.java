/*
 * Lets the user paste, type or receive a shared page link, fetches that page on a background
 * thread, pulls a preview image, a description and mp4 links out of its HTML, and hands them to a
 * download dialog fragment. The two buttons, the keyboard action and a shared-url intent extra
 * each call asynReadyToRun, which resets the result lists and starts LoadPageTask; its
 * onPostExecute fills the lists on the UI thread. The static active flag, set in onStart and
 * cleared in onStop, decides whether the dialog is shown at once or deferred through mDialog until
 * onResume. onCreate also places a banner and advances the interstitial counter held on
 * MainActivity.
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
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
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

import com.facebook.ads.AdView;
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

import org.json.JSONException;
import org.json.JSONObject;

public class dailymotion extends AppCompatActivity {

	/**
	 * html holds the last fetched page, desc its og:description text and url the link taken from
	 * the text field; each lookup overwrites all three.
	 */
	String html = "", desc = "", url = "";
	/**
	 * Result lists filled by LoadPageTask and cleared by asynReadyToRun; showDownloadDialog
	 * replaces each one with a filtered copy before passing them on.
	 */
	ArrayList<String> videolist = new ArrayList<>();
	ArrayList<String> imagelist = new ArrayList<>();
	ArrayList<String> m3u8list = new ArrayList<>();
	Button btnshow, past;
	EditText textField;
	TextView example;
	ProgressDialog prgDialog;
	static int counter = 5;
	/**
	 * Static, so it is shared by every instance of this activity; it is true between onStart and
	 * onStop.
	 */
	static boolean active = false;
	/**
	 * Records that results arrived while the activity was not visible, so onResume can show them
	 * later.
	 */
	static boolean mDialog = false;
	/**
	 * Time of the last accepted button press; presses within 2000 ms of it are ignored.
	 */
	private long mLastClickTime = 0;

	/**
	 * Params are url, method ("get" or "post", any case) and the body to post. Returns the body
	 * text, an empty string when writing or reading the response fails, or null when the
	 * connection or status read fails, which onPostExecute reports as a network error.
	 */
	private class LoadPageTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String[] param) {
			// Lifts strict-mode checks on this thread before the network connection is opened.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			StringBuilder sb = new StringBuilder("");
			String url = param[0];
			String method = param[1];
			String data = param[2];
			URL aURL;

			try {
				aURL = new URL(url);
				HttpURLConnection connection = (HttpURLConnection) aURL.openConnection();
				connection.setRequestMethod(method.toUpperCase());
				// Both timeouts are 5500 ms, so a stalled connect or status read raises an
				// IOException and the task returns null.
				connection.setReadTimeout(5500);
				connection.setConnectTimeout(5500);
				connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
				connection.setUseCaches(false);
				connection.setInstanceFollowRedirects(true);
				HttpURLConnection.setFollowRedirects(true);
				// getResponseCode sends the request. HttpURLConnection follows same-protocol
				// redirects itself, so a 301, 302 or 303 seen here is usually one it will not
				// follow, such as http to https; it is followed once by hand with the same
				// settings.
				int Responsecode = connection.getResponseCode();
				boolean redirect = (Responsecode != HttpURLConnection.HTTP_OK) && (Responsecode == HttpURLConnection.HTTP_MOVED_TEMP || Responsecode == HttpURLConnection.HTTP_MOVED_PERM || Responsecode == HttpURLConnection.HTTP_SEE_OTHER);
				if (redirect) {
					String newUrl = connection.getHeaderField("Location");
					connection.disconnect();
					connection = (HttpURLConnection) new URL(newUrl).openConnection();
					connection.setRequestMethod(method.toUpperCase());
					connection.setReadTimeout(5500);
					connection.setConnectTimeout(5500);
					connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
					connection.setUseCaches(false);
					connection.setInstanceFollowRedirects(true);
					HttpURLConnection.setFollowRedirects(true);
				}
				// For POST the body is written before the response is read, and lines are joined
				// with no separator; the GET branch keeps a newline after each line.
				if (method.toLowerCase().equals("post")) {
					try {
						connection.setDoOutput(true);
						DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
						wr.writeBytes(data);
						wr.flush();
						wr.close();
						BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
						String line;
						while ((line = reader.readLine()) != null) {
							sb.append(line);
						}
						reader.close();
					} catch (Exception e) {
						// An empty string rather than null, so onPostExecute goes on parsing and
						// ends with a "no result" toast instead of the network-error toast.
						return "";
					} finally {
						connection.disconnect();
					}
				} else {
					try {
						BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
						String line;
						while ((line = reader.readLine()) != null) {
							sb.append(line).append("\n");
						}
						reader.close();
					} catch (Exception e) {
						return "";
					} finally {
						connection.disconnect();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			return sb.toString();
		}

		@Override
		protected void onPostExecute(String res) {
			super.onPostExecute(res);
			// null: the page could not be reached
			if (res == null) {
				if (prgDialog != null && prgDialog.isShowing()) {
					prgDialog.dismiss();
				}
				Toast.makeText(getApplicationContext(), "Please check your internet connection and try again!", Toast.LENGTH_LONG).show();
				return;
			}
			html = res;
			// image
			imagelist.add(MediaUtils.extractRegexGroup(html, "property=\"og:image\" content=\"([^\"]+)\""));
			// decription
			desc = MediaUtils.extractRegexGroup(html, "property=\"og:description\" content=\"([^\"]+)\"");
			// video
			String partstart = MediaUtils.extractRegexGroup(html, "\"qualities\":((.+?))\\}\\]\\}");
			// The lazy match stops before the first "}]}", so those three characters are added
			// back. For "qualities":{"auto":[{"url":"u.mp4"}]} the group is
			// {"auto":[{"url":"u.mp4" and the result is {"auto":[{"url":"u.mp4"}]}. An empty match
			// stays empty and fails to parse below.
			if (!partstart.isEmpty()) {
				partstart += "}]}";
			}
			JSONObject mJson;
			try {
				// Each key is a quality label holding an array of entries, and every entry url
				// containing .mp4 is kept. A parse failure or an entry without a url ends the
				// loop, keeping what was collected so far.
				mJson = new JSONObject(partstart);
				// Collect the mp4 urls of every quality
				for (int i = 0; i < mJson.length(); i++) {
					for (int j = 0; j < mJson.getJSONArray(mJson.names().get(i).toString()).length(); j++) {
						String videoUrl = mJson.getJSONArray(mJson.names().get(i).toString()).getJSONObject(j).getString("url");
						if (videoUrl.contains(".mp4")) {
							videolist.add(videoUrl);
						}
					}
				}
			} catch (JSONException e) {
				e.getStackTrace();
			}
			if (videolist.size() == 0) {
				videolist = MediaUtils.findRegexMatches(MediaUtils.unescapeHtml(html), "\"(http([^\\s\"]+)?\\.mp4([^\\s\"]+)?)\"");
				for (int i = 0; i < videolist.size(); i++) {
					String newstr = videolist.get(i).replace("\\", "");
					videolist.set(i, newstr);
				}
			}
			// show dialog now if the activity is visible, else on resume
			if (active) {
				if (counter != 5) {
					counter = counter + 1;
				}
				showDownloadDialog();
			} else {
				// onResume shows the dialog once the activity is visible again and clears this
				// flag.
				mDialog = true;
			}
		}
	}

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
		if (!MediaUtils.extractRegexGroup(url, "(http(s)?:\\/\\/[^\\s\"']+)").isEmpty()) {
			url = MediaUtils.extractRegexGroup(url, "(http(s)?:\\/\\/[^\\s\"']+)");
			new LoadPageTask().execute(url, "get", "");
		} else {
			if (prgDialog != null && prgDialog.isShowing()) {
				prgDialog.dismiss();
			}
			Toast toast = Toast.makeText(getApplicationContext(), "Please Check Url. if correct!", Toast.LENGTH_LONG);
			toast.show();
		}
	}

	/**
	 * Keeps only non-empty entries that start with http in any case, unescapes image urls and
	 * dismisses the progress dialog. It then passes the lists and desc, cut to its first 200
	 * characters, to a newDownloadDialog in a Bundle. When all lists are empty it only shows a
	 * toast.
	 */
	void showDownloadDialog() {
		//================ Remove Empty
		imagelist.removeAll(Arrays.asList(null, ""));
		videolist.removeAll(Arrays.asList(null, ""));
		m3u8list.removeAll(Arrays.asList(null, ""));
		//================ Keep only http links
		ArrayList<String> imagefix = new ArrayList<>();
		if (imagelist.size() > 0) {
			for (int i = 0; i < imagelist.size(); i++) {
				if (imagelist.get(i).toLowerCase().startsWith("http")) {
					imagefix.add(MediaUtils.unescapeHtml(imagelist.get(i)));
				}
			}
		}
		imagelist = imagefix;
		ArrayList<String> videofix = new ArrayList<>();
		for (int i = 0; i < videolist.size(); i++) {
			if (videolist.get(i).toLowerCase().startsWith("http")) {
				videofix.add(videolist.get(i));
			}
		}
		videolist = videofix;
		ArrayList<String> m3u8fix = new ArrayList<>();
		for (int i = 0; i < m3u8list.size(); i++) {
			if (m3u8list.get(i).toLowerCase().startsWith("http")) {
				m3u8fix.add(m3u8list.get(i));
			}
		}
		m3u8list = m3u8fix;

		if (prgDialog != null && prgDialog.isShowing()) {
			prgDialog.dismiss();
		}
		if (videolist.size() > 0 || imagelist.size() > 0 || m3u8list.size() > 0) {
			FragmentManager fm = getSupportFragmentManager();
			newDownloadDialog reswindow = new newDownloadDialog();

			Bundle bundl = new Bundle();
			bundl.putStringArrayList("imagelist", imagelist);
			bundl.putStringArrayList("videolist", videolist);
			bundl.putStringArrayList("m3u8list", m3u8list);
			if (desc.length() > 200) {
				desc = desc.substring(0, 200);
			}
			bundl.putString("desc", desc);
			reswindow.setArguments(bundl);
			// show commits normally and throws once the activity state has been saved. The
			// fallback adds the fragment with commitAllowingStateLoss, which does not throw for
			// that reason.
			try {
				reswindow.show(fm, "fragment_info");
			} catch (Exception e) {
				try {
					fm.beginTransaction().add(reswindow, "fragment_info").commitAllowingStateLoss();
				} catch (Exception e1) {
					Toast.makeText(this, "something going wrong. please try again!", Toast.LENGTH_LONG).show();
				}
			}
		} else {
			Toast.makeText(getApplicationContext(), "There is No result to show. please try Other Link!", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sets up the action bar, banner, example text and the three ways to start a lookup, steps the
	 * interstitial counter, and looks up a url shared through the intent.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailymotion);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(getResources().getString(R.string.mn_dailymotion));
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.daily)));
		}
		//<<<<<<<<<<<<<< START ADS ADMOB OR StartApp OR Facebook >>>>>>>>>>>>>>>>>>>>>>>>
		if (getResources().getString(R.string.ads).toLowerCase().equals("1")) {
			try {
				// With ads set to "1", one of two equally likely branches runs. The second uses a
				// 280x150 banner only when admobNative is "on" and the screen is at least 350 dp
				// wide (280 plus a 70 dp margin, e.g. 360 dp gives 290). Every other case, and any
				// exception, uses the default banner.
				switch (new Random().nextInt(2)) {
					case 0:
						AdBanner.show(this, (LinearLayout) findViewById(R.id.unitads));
						break;
					case 1:
						DisplayMetrics displaymetrics = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
						int widthPixels = displaymetrics.widthPixels;
						if (getResources().getString(R.string.admobNative).toLowerCase().equals("on")) {
							float dpWidth = MediaUtils.pxToDp(widthPixels, this);
							if ((dpWidth - 70) >= 280) {
								AdBanner.show(this, (LinearLayout) findViewById(R.id.unitads), new AdSize(280, 150));
							} else {
								AdBanner.show(this, (LinearLayout) findViewById(R.id.unitads));
							}
						} else {
							AdBanner.show(this, (LinearLayout) findViewById(R.id.unitads));
						}
						break;
					default:
						break;
				}
			} catch (Exception e) {
				try {
					AdBanner.show(this, (LinearLayout) findViewById(R.id.unitads));
				} catch (Exception e2) {
					e2.getStackTrace();
				}
			}
		} else if (getResources().getString(R.string.ads).toLowerCase().equals("2")) {
			try {
				// Value "2" starts the StartApp SDK and adds its banner to the same container.
				StartAppSDK.init(this, StartAppConfig.APP_ID, true);
				LinearLayout mainLayout = (LinearLayout) findViewById(R.id.unitads);
				//Create the Banner and add it to the view
				Banner startAppBanner = new Banner(this);
				mainLayout.addView(startAppBanner);
			} catch (Exception e) {
				e.getStackTrace();
			}
		} else if (getResources().getString(R.string.ads).toLowerCase().equals("3")) {
			try {
				// Value "3" adds a 320x50 banner from the com.facebook.ads library to the
				// container and starts loading it.
				LinearLayout adContainer = (LinearLayout) findViewById(R.id.unitads);
				AdView adViewFB = new AdView(this, AdConfig.BANNER_ID, com.facebook.ads.AdSize.BANNER_320_50);
				adContainer.addView(adViewFB);
				adViewFB.loadAd();
			} catch (Exception e) {
				e.getStackTrace();
			}
		}//<<<<<<<<<<<<< END ADS >>>>>>>>>>>>>>>>>>>>>>>>>>
		example = (TextView) findViewById(R.id.example);
		// The fromHtml overload with a flags argument exists only from API 24 (N); older devices
		// use the one-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			example.setText(Html.fromHtml("<b><font>Example:</font></b> http://www.dailymotion.com/video/XXXX", Html.FROM_HTML_MODE_LEGACY));
		} else {
			example.setText(Html.fromHtml("<b><font>Example:</font></b> http://www.dailymotion.com/video/XXXX"));
		}
		textField = (EditText) findViewById(R.id.webobo);
		past = (Button) findViewById(R.id.btndl);
		btnshow = (Button) findViewById(R.id.btnshow);

		// Instantiate Progress Dialog object
		prgDialog = new ProgressDialog(this);
		// Not cancelable, so it stays on screen until showDownloadDialog, the network-error path
		// or the bad-url branch of asynReadyToRun dismisses it.
		prgDialog.setCancelable(false);
		textField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action with non-empty text starts a lookup, without the 2000 ms
				// guard. Returning false lets the default handling of the action go on.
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
			public void onClick(View v) {
				// Both buttons share mLastClickTime, so a press on one also blocks the other for
				// 2000 ms.
				if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
					return;
				}
				mLastClickTime = SystemClock.elapsedRealtime();
				// Replaces the field text with the cleaned clipboard contents, then looks it up as
				// the show button does.
				textField.setText(FileNameUtils.cleanUrl(MediaUtils.getClipboardText(dailymotion.this)));
				url = textField.getText().toString();
				prgDialog.setMessage("Loading...");
				prgDialog.show();
				asynReadyToRun();
			}
		});
		btnshow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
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
		//<<<<<<<<<<<<<<<<<<<<< ADS >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
		if (getResources().getString(R.string.ads).toLowerCase().equals("1")) {
			// Each opening of this screen counts toward MainActivity.counter. At adsInterDisplay,
			// a loaded interstitial is shown and the count resets to 0; otherwise a new ad is
			// requested and the count stays, so the next opening tries again. The same scheme
			// applies to all three ad settings.
			if (MainActivity.counter == MainActivity.adsInterDisplay) {
				if (MainActivity.mInterstitialAd.isLoaded()) {
					MainActivity.counter = 0;
					MainActivity.mInterstitialAd.show();
				} else {
					MainActivity.requestNewInterstitial();
				}
			} else {
				MainActivity.counter++;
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
				MainActivity.counter++;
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
				MainActivity.counter++;
			}
		}
		//<<<<<<<<<<< End ADS >>>>>>>>>>>>>>>>>>>>>>>>>
		// Receive a url shared from another app
		if (getIntent().hasExtra("sharedurl")) {
			// The extra is removed after use, so onResume, which runs right after onCreate, does
			// not start the same lookup again.
			textField.setText(FileNameUtils.cleanUrl(getIntent().getStringExtra("sharedurl")));
			url = textField.getText().toString();
			prgDialog.setMessage("Loading...");
			prgDialog.show();
			asynReadyToRun();
			getIntent().removeExtra("sharedurl");
		}
	}

	//............Options Menu Block......................
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.dailymotion_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		View view;
		// Handle item selection
		switch (id) {
			case R.id.go:
				MediaUtils.openAppOrStore("com.dailymotion.dailymotion", getApplicationContext());
				return true;
			case android.R.id.home:
				// Hides the keyboard before finishing the activity.
				view = this.getCurrentFocus();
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
	// Option Menu Block .............................

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Receive a url shared from another app
		try {
			// Same shared-url check as onCreate; because the extra is removed after use, each
			// shared url is looked up once.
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
		// Shows results that arrived while the activity was stopped; active is already true here
		// because onStart runs before onResume.
		if (active & mDialog) {
			mDialog = false;
			showDownloadDialog();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Read by LoadPageTask.onPostExecute to decide whether the dialog can be shown now.
		active = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		active = false;
	}
}
