package com.ralvanex.videos.bhojpuri5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static List<String> texts(android.view.ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void startsOnAllAppsWithTheCatalogLessInstalledApps() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.ralvanex.songs.punjabi";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

        MainActivity activity = AppRun.launch();

        assertEquals("All Apps", activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.lay_grid_ads.getVisibility());
        assertEquals(3, ((GridLayoutManager) activity.recyclerView_frame.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("Comedy Clips", "Devotional Songs", "Marathi Videos"), texts(activity.recyclerView_frame, R.id.txt_app_name));
    }
}
