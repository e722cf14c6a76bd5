/*
 * Runs the app's home screen, which switches between three sections from a bottom navigation bar:
 * a paged video feed fetched by HTTP POST, a favorites list stored through AppPreferences, and a
 * grid of other apps read from a catalog with installed packages left out. The feed grows as
 * EndlessScrollListener calls GetAllVideoList1 again, and each response either builds
 * VideoListAdapter or appends to it. Tapping a video copies its fields into AppPreferences, may
 * show an interstitial ad first, and then opens SingleVideoDetailsActivity; the fields position
 * and from carry the pending tap across the ad so the close callback can finish it. Both list
 * adapters read and rewrite the shared favorites field f_videoLists, and app icons pass through an
 * in-memory LruCache.
 */
package com.ralvanex.videos.bhojpuri5;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate before any request is sent, because the loader dialog, favorites loading and
     * the notification check all use it.
     */
    Context context;
    /**
     * Static and created in onCreate; FavoriteListAdapter and the favorites tap handler use this
     * instance, while VideoListAdapter builds its own.
     */
    static AppPreferences appPreferences;

    /**
     * Feed items in server order; every page is appended and the list is never cleared, and the
     * click handlers index it by list position.
     */
    ArrayList<VideoList> videoLists1 = new ArrayList<>();
    /**
     * Favorites as last loaded from AppPreferences. The field is reassigned on every reload, and
     * FavoriteListAdapter reads it directly rather than holding its own copy, so it must be
     * non-null whenever that adapter draws.
     */
    ArrayList<VideoList> f_videoLists = new ArrayList<>();
    VideoListAdapter mainListAdapter;
    FavoriteListAdapter f_mainListAdapter;

    ListView list_comedy_1, list_favorite_videos;
    LinearLayout lay_main_lists, lay_grid_ads, lay_favorite_list;
    TextView txt_no_items;
    RecyclerView recyclerView_frame;

    MoreAppsListAdapter allAppsAdapter;
    private LruCache<String, Bitmap> mMemoryCache;

    String TAG = "MainActivity";
    String token = "";

    /**
     * start gates the scroll listener's first trigger, page holds the next page number parsed from
     * the last response, and position keeps the tapped row while an interstitial is on screen.
     */
    int start = 0, page = 0, position = 0;
    /**
     * Which list the pending tap came from: 1 for the feed, 2 for favorites; the interstitial
     * close callback branches on it.
     */
    int from = 0;
    /**
     * Set once the scroll listener asks for a further page and never cleared, so every later
     * response is appended rather than rebuilding the adapter.
     */
    boolean isLoadMore = false;

    InterstitialAd interstitial;
    private AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // When there is no active network, a dialog with an OK button is built and shown, but
        // setup continues and the requests below are still sent.
        if(!isNetworkConnected()){
            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.setTitle("Connection Error!!!");
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(8, 8, 8, 8);
            TextView textView = new TextView(this);
            textView.setText("Please Check you internet connection...");
            textView.setWidth(320);
            textView.setPadding(8, 8, 8, 8);
            layout.addView(textView);
            Button btn_ok = new Button(MainActivity.this);
            btn_ok.setText("OK");
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            layout.addView(btn_ok);
            dialog.setContentView(layout);
            dialog.show();
        }

        context = MainActivity.this;
        appPreferences = new AppPreferences(MainActivity.this);

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // getMemoryClass reports the per-app heap limit in megabytes; this converts it to bytes,
        // so a memory class of 128 gives 134217728.
        int maxMemory = am.getMemoryClass() * 1024 * 1024;

        // The cache gets one eighth of that limit, and sizeOf counts entries in bytes so the
        // budget and the entries share one unit; in the 128 example, icons may fill 16 MiB before
        // the least recently used ones are evicted.
        mMemoryCache = new LruCache<String, Bitmap>(maxMemory / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };


        FirebaseApp.initializeApp(MainActivity.this);

        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);

        list_comedy_1 = findViewById(R.id.list_comedy_1);
        list_favorite_videos = findViewById(R.id.list_favorite_videos);

        lay_main_lists = findViewById(R.id.lay_main_lists);
        lay_grid_ads = findViewById(R.id.lay_grid_ads);
        lay_favorite_list = findViewById(R.id.lay_favorite_list);
        txt_no_items = findViewById(R.id.txt_no_items);

        // Loaded before the feed is requested, because the favorite icons drawn by
        // VideoListAdapter compare against f_videoLists.
        GetFavoriteList();

        // Attached before the first page arrives; the listener stays idle until the list's item
        // count first grows.
        list_comedy_1.setOnScrollListener(new EndlessScrollListener());
        // page is still 0 here and isLoadMore is false, so the response builds a fresh adapter.
        GetAllVideoList1(page);

        list_comedy_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (view != null) {
                    // position and from are saved before the ad decision so that onAdClosed can
                    // repeat the navigation after the ad is dismissed; when no interstitial has
                    // finished loading, the tap navigates at once.
                    position = i;
                    from = 1;
                        if (interstitial != null && interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            CallClick(position, videoLists1, "5");
                        }
                }
            }
        });

        list_favorite_videos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (view != null) {
                    // Unlike the feed path, which writes preferences inside CallClick, the
                    // favorites path stores the item before any ad, so onAdClosed only has to
                    // start the activity.
                    appPreferences.set_id(f_videoLists.get(i).getId());
                    appPreferences.set_profile_image(f_videoLists.get(i).getThumbnil());
                    appPreferences.set_title(f_videoLists.get(i).getTitle());
                    appPreferences.set_description(f_videoLists.get(i).getDescription());
                    appPreferences.set_video_id(f_videoLists.get(i).getvID());

                    position = i;
                    from = 2;
                        if (interstitial != null && interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            Intent it = new Intent(MainActivity.this, SingleVideoDetailsActivity.class);
                            it.putExtra("fetch_id", "5");
                            startActivity(it);
                        }
                }
            }
        });

        recyclerView_frame = findViewById(R.id.recyclerView_frame);
        recyclerView_frame.setHasFixedSize(true);
        recyclerView_frame.setLayoutManager(new GridLayoutManager(this, 3));
        // The apps grid is the first section shown; the success handler of this request also makes
        // the grid visible.
        GetAllApps();
        getSupportActionBar().setTitle("All Apps");

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    // Each tab hides the other two sections; the empty-state label is shared by
                    // the apps and favorites tabs with different text and is hidden on the feed
                    // tab.
                    case R.id.action_schedules:
                        lay_main_lists.setVisibility(View.GONE);
                        lay_favorite_list.setVisibility(View.GONE);
                        lay_grid_ads.setVisibility(View.VISIBLE);
                        getSupportActionBar().setTitle("All Apps");
                        if (HelperClass.allAppsModels.size() > 0) {
                            txt_no_items.setVisibility(View.GONE);
                        } else {
                            txt_no_items.setText("No More Applications");
                            txt_no_items.setVisibility(View.VISIBLE);
                        }

                        break;
                    case R.id.action_music:
                        lay_main_lists.setVisibility(View.VISIBLE);
                        lay_favorite_list.setVisibility(View.GONE);
                        lay_grid_ads.setVisibility(View.GONE);
                        getSupportActionBar().setTitle("Bhojpuri Videos");
                        txt_no_items.setVisibility(View.GONE);
                        break;
                    case R.id.action_favorites:
                        lay_main_lists.setVisibility(View.GONE);
                        lay_favorite_list.setVisibility(View.VISIBLE);
                        lay_grid_ads.setVisibility(View.GONE);
                        getSupportActionBar().setTitle("Favorites Bhojpuri Videos");
                        // Reloads favorites on every visit to this tab so the empty label matches
                        // the stored list; the attached FavoriteListAdapter reads this field
                        // directly, so its next redraw shows the reloaded list.
                        f_videoLists = appPreferences.loadFavorites(context);

                        if (f_videoLists != null && f_videoLists.size() > 0) {
                            txt_no_items.setVisibility(View.GONE);
                        } else {
                            txt_no_items.setText("No Favorites Videos");
                            txt_no_items.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                return false;
            }
        });


        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key);
            }
        }

        subscribeToPushService();
    }

    private void subscribeToPushService() {
        // Subscribes to a shared topic and to one named after this package, so messages can reach
        // every install or this app alone.
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        FirebaseMessaging.getInstance().subscribeToTopic(getPackageName());
        Log.d("AndroidBash", "Subscribed");

        // A null or empty token means none has been issued yet, so the else branch starts
        // MyFirebaseInstanceIDService instead of using one.
        token = FirebaseInstanceId.getInstance().getToken();

        if (token != null && !token.equals("")) {
            // With a token, the check runs two seconds later on the main thread and only logs;
            // nothing is sent from here.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (isNetworkConnected()) {
                                Log.e("AndroidBash", "token : available");
                                Log.e("AndroidBash", "android_id : " + Settings.Secure.getString(MainActivity.this.getContentResolver(),
                                        Settings.Secure.ANDROID_ID));
                                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
                                boolean isNotificationEnabled = notificationManagerCompat.areNotificationsEnabled();
                            }
                        }
                    }
                    , 2000);
        } else {
            startService(new Intent(MainActivity.this, MyFirebaseInstanceIDService.class));
        }
    }

    /**
     * Called from every onResume, so each return to this screen reloads the banner and replaces
     * interstitial with a new ad that is not yet loaded; a tap made before it loads navigates
     * directly.
     */
    private void setBannerNative() {
        MobileAds.initialize(MainActivity.this,
                getResources().getString(R.string.ad_app_id));

        final AdView mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        // The banner is shown only after an ad actually loads, so a failed request leaves no empty
        // slot.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(adRequest);

        interstitial = new InterstitialAd(MainActivity.this);
        interstitial.setAdUnitId(getResources().getString(R.string.interstitial_main_ad_unit_id));


        interstitial.loadAd(adRequest);

        // Closing the ad completes the tap that triggered it, using position and from saved by the
        // item click handlers; while from is still 0 nothing happens.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (from == 1) {
                    CallClick(position, videoLists1, "5");
                } else if (from == 2) {
                    Intent it = new Intent(MainActivity.this, SingleVideoDetailsActivity.class);
                    it.putExtra("fetch_id", "5");
                    startActivity(it);
                }
            }
        });
    }

    /**
     * Any non-null active network info counts as connected; its connected state is not checked.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Copies the selected item's fields into AppPreferences, then opens SingleVideoDetailsActivity
     * with id as the fetch_id extra; id is "5" at every call site here, the same value sent as the
     * id parameter of feed requests. An index outside videoLists throws from ArrayList.get.
     */
    private void CallClick(int i, ArrayList<VideoList> videoLists, String id) {
        appPreferences.set_id(videoLists.get(i).getId());
        appPreferences.set_profile_image(videoLists.get(i).getThumbnil());
        appPreferences.set_title(videoLists.get(i).getTitle());
        appPreferences.set_description(videoLists.get(i).getDescription());
        appPreferences.set_video_id(videoLists.get(i).getvID());

        Intent it = new Intent(MainActivity.this, SingleVideoDetailsActivity.class);
        it.putExtra("fetch_id", id);
        startActivity(it);
    }

    /**
     * Posts tag, id and page p to HelperClass.MAIN_LIST and routes the JSON reply to
     * handleresponse on the first load or to handleresponseMore afterwards, showing the shared
     * loader dialog from onStart until onFinish.
     */
    private void GetAllVideoList1(int p) {

        // Only the first call, made before any load-more, resets start, which re-arms the scroll
        // listener's skip of its first trigger.
        if (!isLoadMore) {
            start = 0;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("tag", "bhv");
        params.put("id", "5");
        params.put("p", p);
        Log.e(TAG, "URL:" + HelperClass.MAIN_LIST + "?" + params);
        client.post(MainActivity.this, HelperClass.MAIN_LIST, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                HelperClass.OpenLoaderDialog(context);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (HelperClass.loader_popup != null && HelperClass.loader_popup.isShowing()) {
                    HelperClass.loader_popup.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {

                    Log.e(TAG, "onSuccess--====>" + response);

                    JSONObject jObj1 = new JSONObject("" + response);

                    // The next page number comes from the response's next field; when that is
                    // empty but data has items, the following number is assumed. For example p = 0
                    // with next empty and 12 items gives "1", while next empty with no items
                    // leaves page empty and nothing is added.
                    String page = jObj1.getString("next");
                    if (page.equals("") && jObj1.getJSONArray("data").length() > 0) {
                        page = String.valueOf(p + 1);
                    }
                    // The handlers parse this value with Integer.valueOf, so a non-numeric next
                    // throws NumberFormatException, which the catch below logs without adding
                    // items.
                    if (!page.equals("")) {
                        if (!isLoadMore) {
                            handleresponse(response.toString(), page);
                        } else {
                            handleresponseMore(response.toString(), page);
                        }
                    } else {
                        // Reaching the end while loading more only closes the loader; the scroll
                        // listener then stays in its loading state because the item count never
                        // grows.
                        if (isLoadMore) {
                            if (HelperClass.loader_popup != null && HelperClass.loader_popup.isShowing())
                                HelperClass.loader_popup.dismiss();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Exception error : " + e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                Log.e(TAG, t.getMessage());
                if (HelperClass.loader_popup != null && HelperClass.loader_popup.isShowing())
                    HelperClass.loader_popup.dismiss();
            }
        });
    }

    /**
     * Handles the first page: records the next page number in the field page, appends each data
     * entry to videoLists1 and attaches a new VideoListAdapter. Every entry needs id, title,
     * description, thumbnil and vID; a missing key makes getString throw JSONException, so entries
     * parsed before it stay in videoLists1 but no adapter is attached.
     */
    private void handleresponse(String response, String p) {
        try {
            page = Integer.valueOf(p);
            JSONObject jObj1 = new JSONObject("" + response);

            JSONArray jsonArray = jObj1.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jObj = jsonArray.getJSONObject(i);
                videoLists1.add(new VideoList(jObj.getString("id"), jObj.getString("title"), jObj.getString("description"), jObj.getString("thumbnil"), jObj.getString("vID")));
            }

            mainListAdapter = new VideoListAdapter(MainActivity.this, videoLists1, list_favorite_videos);
            list_comedy_1.setAdapter(mainListAdapter);


        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * Parses like handleresponse but keeps the existing adapter and only notifies it, so the list
     * keeps its scroll position while new rows appear at the end. It relies on handleresponse
     * having created mainListAdapter first.
     */
    private void handleresponseMore(String response, String page) {
        try {

            this.page = Integer.valueOf(page);

            JSONObject jObj1 = new JSONObject("" + response);
            JSONArray jsonArray = jObj1.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jObj = jsonArray.getJSONObject(i);
                videoLists1.add(new VideoList(jObj.getString("id"), jObj.getString("title"), jObj.getString("description"), jObj.getString("thumbnil"), jObj.getString("vID")));
            }

            mainListAdapter.notifyDataSetChanged();


        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * Fetches the catalog of other apps, keeps only those not installed on this device in
     * HelperClass.allAppsModels, and shows them in the three-column grid; failures are only
     * logged.
     */
    private void GetAllApps() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String link = "http://apps-catalog.example/android_app/all/app.php?tag=as23apps&pid=" + getPackageName();
        Log.e(TAG, "URL:" + link + "?" + params);
        client.post(MainActivity.this, link, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {

                    Log.e(TAG, "onSuccess--====>" + response);
                    // The shared list is cleared before parsing, so an error midway leaves only
                    // the entries read so far.
                    HelperClass.allAppsModels.clear();
                    JSONObject jObj1 = new JSONObject("" + response);

                    String status = jObj1.getString("status");

                    // status is compared as text; getString renders a JSON null as the text null,
                    // so a null data field is skipped instead of failing in getJSONArray.
                    if (status.equals("200") && !jObj1.getString("data").equals("null")) {

                        JSONArray jsonArray = jObj1.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jObj = jsonArray.getJSONObject(i);

                            // Packages already installed are left out, so the grid lists only apps
                            // this device does not have.
                            if (!appInstalledOrNot(jObj.getString("package_name"))) {
                                HelperClass.allAppsModels.add(new MoreApplications(jObj.getString("id"), jObj.getString("name"), jObj.getString("package_name"), jObj.getString("link"), jObj.getString("image"), jObj.getString("live")));
                            }
                        }
                    }

                    // Every successful response switches the screen to the apps grid, whichever
                    // tab is showing.
                    lay_main_lists.setVisibility(View.GONE);
                    lay_favorite_list.setVisibility(View.GONE);
                    lay_grid_ads.setVisibility(View.VISIBLE);

                    if (HelperClass.allAppsModels.size() > 0) {
                        txt_no_items.setVisibility(View.GONE);
                    } else {
                        txt_no_items.setText("No More Applications");
                        txt_no_items.setVisibility(View.VISIBLE);
                    }

                    allAppsAdapter = new MoreAppsListAdapter(MainActivity.this, HelperClass.allAppsModels);
                    recyclerView_frame.setAdapter(allAppsAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Exception error : " + e.getMessage());
                    // On a parse error the empty label still reflects whatever entries were added
                    // before the failure.
                    if (HelperClass.allAppsModels.size() > 0) {
                        txt_no_items.setVisibility(View.GONE);
                    } else {
                        txt_no_items.setText("No More Applications");
                        txt_no_items.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                Log.e(TAG, t.getMessage());

            }
        });
    }

    /**
     * Stores only new, non-null bitmaps; LruCache rejects null values, and an existing entry for
     * the key is kept rather than replaced.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null && bitmap != null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so catching
     * that exception gives the false answer.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Reloads favorites on each resume so additions or removals made in other screens appear here.
     */
    @Override
    protected void onResume() {
        setBannerNative();
        super.onResume();
        GetFavoriteList();
    }

    /**
     * Loads favorites from AppPreferences and, when a list comes back, attaches a new
     * FavoriteListAdapter that reads the field; when loadFavorites returns null the field becomes
     * null and no new adapter is attached.
     */
    private void GetFavoriteList() {
        f_videoLists = appPreferences.loadFavorites(context);
        if (f_videoLists != null) {
            try {
                f_videoLists.clear();
                f_videoLists = appPreferences.loadFavorites(context);
                f_mainListAdapter = new FavoriteListAdapter(MainActivity.this);
                list_favorite_videos.setAdapter(f_mainListAdapter);
            } catch (NullPointerException e) {
                Log.e(TAG, "Exception : " + e.getMessage());
            }

        }
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }


    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle menu item clicks here.
        int id = item.getItemId();



        if (id == R.id.share_app) {


            // Shares a plain-text message with this app's store page, built from the package name,
            // through the system chooser.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, "Check - Enjoy Bhojpuri Videos with \nhttps://play.google.com/store/apps/details?id=" + getPackageName());

            startActivity(Intent.createChooser(share, "share_using"));
            return true;
        } else if (id == R.id.rate_app) {
            // Opens the store page for this package in whatever app handles the view intent.
            final Intent rateIntent = new Intent(Intent.ACTION_VIEW);
            rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                    + context.getPackageName()));
            context.startActivity(rateIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {

        // Back always finishes this screen and opens ExitActivity instead of returning to the
        // previous activity.
        finish();
        Intent exit = new Intent(MainActivity.this, ExitActivity.class);
        startActivity(exit);
    }

    /**
     * Feed adapter holding the same list instance as videoLists1, so items appended by
     * handleresponseMore show after notifyDataSetChanged. Each row shows a thumbnail, a title and
     * a heart that toggles the item's stored favorite state by vID.
     */
    public class VideoListAdapter extends BaseAdapter {
        Context context;
        ArrayList<VideoList> mainLists;
        LayoutInflater layoutInflater;
        AppPreferences appPreferences;
        ListView list_favorite_videos;

        public VideoListAdapter(Context context, ArrayList<VideoList> mainLists, ListView list_favorite_videos) {
            this.context = context;
            this.mainLists = mainLists;
            layoutInflater = LayoutInflater.from(context);
            // This AppPreferences is made without a context; the add and remove calls below pass
            // one explicitly.
            appPreferences = new AppPreferences();
            this.list_favorite_videos = list_favorite_videos;
        }

        @Override
        public int getCount() {
            return mainLists.size();
        }

        @Override
        public Object getItem(int i) {
            return mainLists.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row is inflated for every call; the recycled view argument is not reused.
            view = layoutInflater.inflate(R.layout.main_list_items, viewGroup, false);

            ImageView imgProfile = view.findViewById(R.id.img_profile);
            ImageView imgFavorite = view.findViewById(R.id.img_favorite);
            TextView txtTitle = view.findViewById(R.id.txt_title);

            Glide.with(context).load(mainLists.get(i).getThumbnil()).centerCrop().into(imgProfile);
            txtTitle.setText(mainLists.get(i).getTitle());

            // The heart is red when the item's vID is among stored favorites; checkFavoriteItem
            // reloads favorites for each row drawn.
            if (checkFavoriteItem(mainLists.get(i).getvID())) {
                imgFavorite.setImageResource(R.drawable.ic_favorite_red);
            } else {
                imgFavorite.setImageResource(R.drawable.ic_favorite_white_24dp);
            }


            imgFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Favorites are reloaded first so the toggle decision uses the stored state,
                    // not an older copy.
                    GetFavoriteList();
                    if (f_videoLists != null && f_videoLists.size() > 0) {
                        boolean status = false;

                        // Membership is decided by vID only, so feed items sharing a vID share one
                        // favorite entry.
                        for (int m = 0; m < f_videoLists.size(); m++) {
                            if (f_videoLists.get(m).getvID().equals(mainLists.get(i).getvID())) {
                                status = true;
                                break;
                            } else {
                                status = false;
                            }
                        }

                        if (!status) {
                            appPreferences.addFavorite(VideoListAdapter.this.context, mainLists.get(i));
                            GetFavoriteList();
                            Toast.makeText(context, "This Song is added to favorite list", Toast.LENGTH_SHORT).show();
                        } else {
                            // removeFavorite takes an index, so the position is looked up again in
                            // f_videoLists, which was just loaded from the same store and lines up
                            // with it.
                            for (int m2 = 0; m2 < f_videoLists.size(); m2++) {
                                if (f_videoLists.get(m2).getvID().equals(mainLists.get(i).getvID())) {
                                    appPreferences.removeFavorite(VideoListAdapter.this.context, m2);
                                    f_videoLists.remove(m2);
                                    break;
                                }
                            }


                            GetFavoriteList();
                            Toast.makeText(context, "This Song is removed from favorite list", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        appPreferences.addFavorite(context, mainLists.get(i));
                        GetFavoriteList();
                        Toast.makeText(context, "This Song is added to favorite list", Toast.LENGTH_SHORT).show();
                    }

                    // Redraws the feed so every row's heart matches the new stored state.
                    notifyDataSetChanged();


                }
            });


            return view;
        }

        /**
         * Returns whether vID matches any stored favorite, answering false for a null or empty
         * list; since it calls GetFavoriteList, each call also reloads favorites and attaches a
         * new adapter to the favorites list.
         */
        public boolean checkFavoriteItem(String vID) {
            boolean status = false;
            GetFavoriteList();
            if (f_videoLists != null && f_videoLists.size() > 0) {
                for (int m = 0; m < f_videoLists.size(); m++) {
                    if (f_videoLists.get(m).getvID().equals(vID)) {
                        status = true;
                        break;
                    } else {
                        status = false;
                    }
                }
            } else {
                status = false;
            }


            return status;
        }

    }


    /**
     * Asks for the next feed page when the user nears the end of the list. loading blocks new
     * requests until the item count grows past previousTotal, so at most one page is requested per
     * growth of the list.
     */
    public class EndlessScrollListener implements AbsListView.OnScrollListener {

        private int visibleThreshold = 10;
        private int previousTotal = 0;
        private boolean loading = true;

        public EndlessScrollListener() {
        }

        public EndlessScrollListener(int visibleThreshold) {
            this.visibleThreshold = visibleThreshold;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // The initial true state keeps the listener idle until the first page fills the list;
            // once totalItemCount exceeds the last recorded total, loading clears.
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Fires when the rows below the visible window fit within the threshold: with 20
            // items, 8 visible and the first visible at index 2, 20 - 8 = 12 and 2 + 10 = 12, so
            // the condition holds.
            if (!loading
                    && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {

                // The first time the condition holds only start is set to 1, so the first request
                // comes on the next qualifying callback; the request uses page as parsed from the
                // last response.
                if (start != 0) {
                    isLoadMore = true;
                    GetAllVideoList1(page);

                    // Set only after a request is sent; if the server returns no further items the
                    // count never grows and no more requests follow.
                    loading = true;
                }
                start = 1;

            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    }


    /**
     * Favorites adapter that reads the activity's f_videoLists field on every call rather than
     * keeping its own list, so reassigning that field changes what it shows on its next redraw.
     */
    public class FavoriteListAdapter extends BaseAdapter {
        Context context;
        LayoutInflater layoutInflater;

        public FavoriteListAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return f_videoLists.size();
        }

        @Override
        public Object getItem(int i) {
            return f_videoLists.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Rows are inflated without a parent and never reused; every heart is red because
            // every item here is a favorite.
            view = layoutInflater.inflate(R.layout.favorite_list_items, null);
            ImageView imgProfile = view.findViewById(R.id.img_profile);
            ImageView imgFavorite = view.findViewById(R.id.img_favorite);
            TextView txtTitle = view.findViewById(R.id.txt_title);

            Glide.with(context).load(f_videoLists.get(i).getThumbnil()).centerCrop().into(imgProfile);
            txtTitle.setText(f_videoLists.get(i).getTitle());
            imgFavorite.setImageResource(R.drawable.ic_favorite_red);


            imgFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the row index captured when this row was drawn, from both the
                    // store and the local list; notifyDataSetChanged then redraws the rows so the
                    // remaining indexes are captured afresh.
                    appPreferences.removeFavorite(FavoriteListAdapter.this.context, i);
                    f_videoLists.remove(i);
                    notifyDataSetChanged();
                    // The feed adapter is refreshed too, so the removed item's heart turns white
                    // there.
                    if (mainListAdapter != null) {
                        mainListAdapter.notifyDataSetChanged();
                    }

                    if (f_videoLists != null && f_videoLists.size() > 0) {
                        txt_no_items.setVisibility(View.GONE);
                    } else {
                        txt_no_items.setText("No Favorites Videos");
                        txt_no_items.setVisibility(View.VISIBLE);
                    }

                    Toast.makeText(context, "This Song is removed from favorite list", Toast.LENGTH_SHORT).show();
                }
            });

            return view;
        }
    }

    /**
     * Grid adapter for other apps; icons come from the memory cache or are downloaded on a
     * background task, rounded by HelperClass.getRoundedCornerBitmap and cached under their URL.
     */
    private class MoreAppsListAdapter extends RecyclerView.Adapter<MoreAppsListAdapter.ViewHolder> {
        Context context;
        ArrayList<MoreApplications> allAppsModels;
        LayoutInflater layoutInflater;
        Bitmap image = null;


        public MoreAppsListAdapter(Context context, ArrayList<MoreApplications> allAppsModels) {
            this.context = context;
            this.allAppsModels = allAppsModels;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.
                    from(viewGroup.getContext()).
                    inflate(R.layout.all_apps_items_1, viewGroup, false);

            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            viewHolder.txt_app_name.setText(allAppsModels.get(position).getName());
            viewHolder.txt_app_name.setSelected(true);

            // Uses the image URL as the cache key, the same key the download stores under.
            image = getBitmapFromMemCache(allAppsModels.get(position).getImage());

            if (image == null) {
                // On a cache miss the icon is fetched off the main thread; an IOException is
                // printed and yields a null bitmap, which clears the image when posted.
                new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... voids) {
                        Bitmap image = null;
                        try {
                            URL imageURL = new URL(allAppsModels.get(position).getImage());
                            InputStream stream = imageURL.openConnection().getInputStream();
                            image = BitmapFactory.decodeStream(stream);
                            stream.close();
                            image = HelperClass.getRoundedCornerBitmap(image);
                            addBitmapToMemoryCache(allAppsModels.get(position).getImage(), image);
                        } catch (IOException e) {
                            System.out.println(e);
                        }

                        return image;
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        super.onPostExecute(bitmap);
                        // A recycled holder may now show another row, so the bitmap is applied
                        // only when the holder is still at the position that started the download.
                        if (viewHolder.getAdapterPosition() == position) {
                            viewHolder.img_app.setImageBitmap(bitmap);
                        }
                    }
                }.execute();
            } else {
                viewHolder.img_app.setImageBitmap(image);
            }

            viewHolder.lay_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the app's link in whatever app handles the view intent.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(allAppsModels.get(position).getLink()));
                    startActivity(browserIntent);
                }
            });


        }

        @Override
        public int getItemCount() {
            return allAppsModels.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_app_name;
            ImageView img_app;
            LinearLayout lay_main;

            public ViewHolder(View itemView) {
                super(itemView);
                txt_app_name = itemView.findViewById(R.id.txt_app_name);
                img_app = itemView.findViewById(R.id.img_app);
                lay_main = itemView.findViewById(R.id.lay_main);
            }
        }
    }

}
