/*
 * Checks the favorites round trip through the SharedPreferences of Robolectric's application. It
 * uses an instance made with the no-arg constructor, which works because the favorites methods
 * take their own Context.
 */
package com.ralvanex.videos.bhojpuri5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void favouritesAreNullBeforeAnySaveThenAddedAndRemovedByIndex() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences appPreferences = new AppPreferences();
        assertNull(appPreferences.loadFavorites(context));

        appPreferences.addFavorite(context, new VideoList("1", "One", "d1", "t1", "v1"));
        appPreferences.addFavorite(context, new VideoList("2", "Two", "d2", "t2", "v2"));
        appPreferences.addFavorite(context, new VideoList("3", "Three", "d3", "t3", "v3"));
        // Removing index 1 from One, Two, Three leaves One then Three, which each fresh load below
        // reads back in that order.
        appPreferences.removeFavorite(context, 1);

        assertEquals(2, appPreferences.loadFavorites(context).size());
        assertEquals("v1", appPreferences.loadFavorites(context).get(0).getvID());
        assertEquals("Three", appPreferences.loadFavorites(context).get(1).getTitle());
    }
}
