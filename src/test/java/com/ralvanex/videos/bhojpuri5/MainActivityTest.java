/*
 * Drives MainActivity through Robolectric against the test backend, one behaviour per test. The
 * tests cover the app grid, the paged video list, favourites, the details screen, navigation, the
 * menu, exit, the connection error, push setup and the ad banner. Most tests start with
 * AppRun.launch, switch tabs with select and wait with AppRun.idleUntil. Rows are read as laid-out
 * children of the ListView or RecyclerView, so only rows on screen count. Some tests change
 * Backend.data and then build a second activity to see how the screen reacts to a different server
 * answer.
 */
package com.ralvanex.videos.bhojpuri5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.BottomNavigationView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Collects the text of the view with the given id in each laid-out row, in screen order; rows
     * beyond the visible ones are not included.
     */
    static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Registers each name with Robolectric's package manager, so the app sees that package as
     * installed.
     */
    static void install(String... packageNames) {
        for (String packageName : packageNames) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        }
    }

    /** Taps a tab of the bottom navigation and waits until the list shown has its rows. */
    static void select(MainActivity activity, int item, final ListView list) throws Exception {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        // With a null list the condition holds after the first idle, so the call only flushes the
        // main looper once.
        AppRun.idleUntil(10000, () -> list == null || list.getChildCount() > 0);
    }

    /**
     * Reports which drawable resource the heart image was created from, so tests can tell
     * ic_favorite_red from ic_favorite_white_24dp.
     */
    static int heart(ListView list, int row) {
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.img_favorite)).getDrawable()).getCreatedFromResId();
    }

    static void tapHeart(ListView list, int row) throws Exception {
        list.getChildAt(row).findViewById(R.id.img_favorite).performClick();
        // The condition never holds, so this always idles the full second and gives the click's
        // work time to finish.
        AppRun.idleUntil(1000, () -> false);
    }

    /**
     * With one catalog package installed, the app must start on the All Apps tab and show exactly
     * three names in a three-column grid.
     */
    @Test
    public void startsOnAllAppsWithTheCatalogLessInstalledApps() throws Exception {
        install("com.ralvanex.songs.punjabi");
        MainActivity activity = AppRun.launch();

        assertEquals("All Apps", activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.lay_grid_ads.getVisibility());
        assertEquals(3, ((GridLayoutManager) activity.recyclerView_frame.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("Comedy Clips", "Devotional Songs", "Marathi Videos"), texts(activity.recyclerView_frame, R.id.txt_app_name));
    }

    @Test
    public void videoListShowsTheFirstPageWhileTheLoaderShows() throws Exception {
        MainActivity activity = AppRun.launch();
        // The first page fills the list with 10 rows, and by the time launch returns the loader
        // dialog has been shown and dismissed.
        assertEquals(10, activity.list_comedy_1.getAdapter().getCount());
        assertTrue(ShadowDialog.getShownDialogs().contains(HelperClass.loader_popup));
        assertFalse(HelperClass.loader_popup.isShowing());

        select(activity, R.id.action_music, activity.list_comedy_1);
        assertEquals("Bhojpuri Video 1", texts(activity.list_comedy_1, R.id.txt_title).get(0));
        assertEquals(R.drawable.ic_favorite_white_24dp, heart(activity.list_comedy_1, 0));

        // Trimming the "5" videos array to its first entry gives a new activity a one-row first
        // page, so the row count follows the server answer.
        JsonArray onePage = new JsonArray();
        onePage.add(Backend.data.getAsJsonObject("videos").getAsJsonArray("5").get(0));
        Backend.data.getAsJsonObject("videos").add("5", onePage);
        final MainActivity single = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppRun.idleUntil(10000, () -> single.mainListAdapter != null));
        assertEquals(1, single.list_comedy_1.getAdapter().getCount());
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilOneComesBackEmpty() throws Exception {
        final MainActivity activity = AppRun.launch();
        final ListView list = activity.list_comedy_1;
        select(activity, R.id.action_music, list);
        // Each poll jumps to the last row to request the next page until 25 videos have arrived,
        // which with 10-row pages means 10, 10 and 5.
        assertTrue(AppRun.idleUntil(10000, () -> {
            list.setSelection(list.getCount() - 1);
            return activity.videoLists1.size() == 25;
        }));
        // A further second of scrolling must add nothing, so loading stops once a page comes back
        // empty, and page must then read 3.
        AppRun.idleUntil(1000, () -> {
            list.setSelection(list.getCount() - 1);
            return false;
        });
        assertEquals(25, activity.videoLists1.size());
        assertEquals("Bhojpuri Video 25", activity.videoLists1.get(24).getTitle());
        assertEquals(3, activity.page);
    }

    @Test
    public void heartTogglesTheFavouriteWhichSurvivesARestart() throws Exception {
        MainActivity activity = AppRun.launch();
        select(activity, R.id.action_music, activity.list_comedy_1);
        // The first tap adds the video and shows the red heart, and the second tap removes it
        // again; row 1 is then added, so only the second video should survive the relaunch below.
        tapHeart(activity.list_comedy_1, 0);
        assertEquals("This Song is added to favorite list", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_red, heart(activity.list_comedy_1, 0));
        tapHeart(activity.list_comedy_1, 0);
        assertEquals("This Song is removed from favorite list", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_white_24dp, heart(activity.list_comedy_1, 0));
        tapHeart(activity.list_comedy_1, 1);

        // Launching again reads the favourites back from SharedPreferences, which shows they
        // outlive the activity.
        activity = AppRun.launch();
        select(activity, R.id.action_favorites, activity.list_favorite_videos);
        assertEquals(Arrays.asList("Bhojpuri Video 2"), texts(activity.list_favorite_videos, R.id.txt_title));
    }

    @Test
    public void favouritesTabRemovesWithItsHeart() throws Exception {
        // A favourite saved straight through AppPreferences before launch must appear in the
        // favourites tab.
        final VideoList saved = new VideoList("7", "Saved", "d", "http://apps-catalog.example/img/7.png", "vid7");
        new AppPreferences().addFavorite(RuntimeEnvironment.getApplication(), saved);
        MainActivity activity = AppRun.launch();
        select(activity, R.id.action_favorites, activity.list_favorite_videos);
        assertEquals(Arrays.asList("Saved"), texts(activity.list_favorite_videos, R.id.txt_title));
        // Removing a video from the favourites tab empties the list at once and shows the "No
        // Favorites Videos" label.
        tapHeart(activity.list_favorite_videos, 0);
        assertEquals("This Song is removed from favorite list", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.list_favorite_videos.getChildCount());
        assertEquals("No Favorites Videos", activity.txt_no_items.getText().toString());
        assertEquals(View.VISIBLE, activity.txt_no_items.getVisibility());

        // With an empty videos array the main list adapter is never created, yet tapping the heart
        // in favourites must still remove the row.
        Backend.data.getAsJsonObject("videos").add("5", new JsonArray());
        new AppPreferences().addFavorite(RuntimeEnvironment.getApplication(), saved);
        MainActivity unloaded = Robolectric.buildActivity(MainActivity.class).setup().get();
        select(unloaded, R.id.action_favorites, unloaded.list_favorite_videos);
        tapHeart(unloaded.list_favorite_videos, 0);
        assertNull(unloaded.mainListAdapter);
        assertEquals(0, unloaded.list_favorite_videos.getChildCount());
    }

    @Test
    public void tappingARowInEitherListOpensThatVideo() throws Exception {
        MainActivity activity = AppRun.launch();
        select(activity, R.id.action_music, activity.list_comedy_1);
        // Tapping row 2 opens the details screen with fetch_id "5". That screen reads
        // AppPreferences, so when it shows video 3 the tap must have stored that row's fields.
        activity.list_comedy_1.performItemClick(activity.list_comedy_1.getChildAt(2), 2, 2);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleVideoDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra("fetch_id"));

        final ViewGroup details = Robolectric.buildActivity(SingleVideoDetailsActivity.class, opened).setup().get().findViewById(android.R.id.content);
        assertTrue(AppRun.shownTexts(details).containsAll(Arrays.asList("Bhojpuri Video 3", "Description of Bhojpuri video 3")));
        // Waits for Glide to put the thumbnail into child 0 before tapping child 3, the Play
        // button, whose VIEW intent must end with the row's video id.
        assertTrue(AppRun.idleUntil(10000, () -> ((ImageView) ((ViewGroup) details.getChildAt(0)).getChildAt(0)).getDrawable() != null));
        ((ViewGroup) details.getChildAt(0)).getChildAt(3).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertTrue(play.getDataString().endsWith("vid00003"));

        // Favouriting row 4 and opening it from the favourites tab must also store its fields, so
        // the details screen shows video 5.
        tapHeart(activity.list_comedy_1, 4);
        select(activity, R.id.action_favorites, activity.list_favorite_videos);
        activity.list_favorite_videos.performItemClick(activity.list_favorite_videos.getChildAt(0), 0, 0);
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("5", opened.getStringExtra("fetch_id"));
        ViewGroup favorite = Robolectric.buildActivity(SingleVideoDetailsActivity.class, opened).setup().get().findViewById(android.R.id.content);
        assertTrue(AppRun.shownTexts(favorite).contains("Bhojpuri Video 5"));
    }

    @Test
    public void bottomNavigationSwitchesTabsAndTitles() throws Exception {
        MainActivity activity = AppRun.launch();
        // Passing a null list makes select only flush the looper, since these checks look at
        // titles and layout visibility, not rows.
        select(activity, R.id.action_music, null);
        assertEquals("Bhojpuri Videos", activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.lay_main_lists.getVisibility());
        select(activity, R.id.action_favorites, null);
        assertEquals("Favorites Bhojpuri Videos", activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.lay_favorite_list.getVisibility());
        assertEquals(View.GONE, activity.lay_main_lists.getVisibility());
        select(activity, R.id.action_schedules, null);
        assertEquals("All Apps", activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.lay_grid_ads.getVisibility());
        assertEquals(View.GONE, activity.lay_favorite_list.getVisibility());
    }

    /**
     * Returns the bitmap behind a tile's icon, or null while the icon has not loaded yet.
     */
    static Bitmap icon(RecyclerView grid, int tile) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) grid.getChildAt(tile).findViewById(R.id.img_app)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    /**
     * Native graphics make the bitmaps hold real pixels, so the alpha checks below can see the
     * rounding.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appTilesShowRoundedCachedIconsAndOpenTheirLinks() throws Exception {
        MainActivity activity = AppRun.launch();
        final RecyclerView grid = activity.recyclerView_frame;
        assertTrue(AppRun.idleUntil(10000, () -> icon(grid, 0) != null));
        MoreApplications first = HelperClass.allAppsModels.get(0);
        // The cached icon must be rounded, with a transparent corner pixel and an opaque centre.
        Bitmap cached = activity.getBitmapFromMemCache(first.getImage());
        assertEquals(0, Color.alpha(cached.getPixel(0, 0)));
        assertEquals(255, Color.alpha(cached.getPixel(cached.getWidth() / 2, cached.getHeight() / 2)));
        // Rebinding tile 0 must reuse the same Bitmap from the memory cache instead of decoding it
        // again.
        grid.getAdapter().notifyItemChanged(0);
        AppRun.idleUntil(1000, () -> false);
        assertSame(cached, icon(grid, 0));

        // Tapping a tile opens its catalog link with ACTION_VIEW.
        grid.getChildAt(0).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(first.getLink(), link.getDataString());
    }

    @Test
    public void noMoreApplicationsWhenAllAreInstalledOrTheCatalogDataIsNull() throws Exception {
        // With all four catalog packages installed, the grid must be empty and the empty label
        // must say so.
        install("com.ralvanex.songs.punjabi", "com.ralvanex.videos.comedy", "com.ralvanex.songs.devotional", "com.ralvanex.videos.marathi");
        MainActivity activity = AppRun.launch();
        assertEquals(0, activity.recyclerView_frame.getAdapter().getItemCount());
        assertEquals("No More Applications", activity.txt_no_items.getText().toString());

        // Keeping only the first catalog entry must still end in the visible empty label once a
        // fresh activity has its adapter.
        JsonArray ownAppOnly = new JsonArray();
        ownAppOnly.add(Backend.data.getAsJsonArray("apps").get(0));
        Backend.data.add("apps", ownAppOnly);
        final MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppRun.idleUntil(10000, () -> next.allAppsAdapter != null));
        assertEquals("No More Applications", next.txt_no_items.getText().toString());
        assertEquals(View.VISIBLE, next.txt_no_items.getVisibility());
    }

    @Test
    public void optionsMenuSharesTheStoreLinkAndOpensTheStorePage() throws Exception {
        MainActivity activity = AppRun.launch();
        String storePage = "https://play.google.com/store/apps/details?id=com.ralvanex.videos.bhojpuri5";
        // Share opens a chooser wrapping an ACTION_SEND whose text ends with the Google Play page;
        // rate opens that page directly.
        shadowOf(activity).clickMenuItem(R.id.share_app);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(storePage));

        shadowOf(activity).clickMenuItem(R.id.rate_app);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(storePage, rate.getDataString());
    }

    @Test
    public void backFinishesIntoTheExitScreenWhoseNoComesBackAndYesLeaves() throws Exception {
        MainActivity activity = AppRun.launch();
        // Back finishes the main screen and starts ExitActivity; on that screen No starts
        // MainActivity again and Yes only finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());

        ExitActivity screen = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        screen.btn_no.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        screen.btn_yes.performClick();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void noNetworkShowsTheConnectionErrorDialogThatOkCloses() throws Exception {
        // With the active network cleared, launch must show the connection error dialog first; its
        // OK button is found by its text and must dismiss the dialog.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppRun.launch();
        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        assertEquals("Connection Error!!!", shadowOf(dialog).getTitle());
        assertTrue(AppRun.shownTexts(dialog.getWindow().getDecorView()).contains("Please Check you internet connection..."));
        ArrayList<View> ok = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(ok, "OK", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pushSubscribesAndStartsTheTokenServiceOnlyWithoutAToken() throws Exception {
        // Topics are cleared first so that only this launch's subscriptions are compared, in
        // order. The launch must queue the token service, running that service must produce a
        // token, and a second launch, with the token present, must start no service.
        FirebaseMessaging.getInstance().topics.clear();
        AppRun.launch();
        assertEquals(Arrays.asList("news", "com.ralvanex.videos.bhojpuri5"), new ArrayList<>(FirebaseMessaging.getInstance().topics));
        assertEquals(MyFirebaseInstanceIDService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getComponent().getClassName());
        AppRun.runStartedServices();
        assertNotNull(FirebaseInstanceId.getInstance().getToken());

        AppRun.launch();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
    }

    @Test
    public void bannerHidesItselfWhenNoAdComes() throws Exception {
        // The ad view's load fails with no fill, and the app must then hide the banner.
        assertEquals(View.GONE, AppRun.launch().findViewById(R.id.adView).getVisibility());
    }
}
