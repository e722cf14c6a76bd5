/*
 * Stores app state in one private SharedPreferences file. It keeps single string fields for the
 * currently selected video, which read back as "" when absent, and a favorites list saved as one
 * Gson-serialized JSON array of VideoList. The favorites methods each reopen the file from their
 * Context argument, so they work on an instance built with either constructor. The get_ and set_
 * methods rely on the preferences field, which only the Context constructor sets. Every change
 * goes through apply(), which updates the in-memory values at once and writes to disk in the
 * background.
 */
package com.ralvanex.videos.bhojpuri5;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

public class AppPreferences {
    static final String PREFS_NAME = "bhojpuri_videos";
    static final String FAVORITES = "favorites";

    SharedPreferences preferences;

    public AppPreferences() {
    }

    public AppPreferences(Context context) {
        preferences = preferences(context);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void set_id(String id) {
        preferences.edit().putString("id", id).apply();
    }

    public void set_profile_image(String profile_image) {
        preferences.edit().putString("profile_image", profile_image).apply();
    }

    public void set_title(String title) {
        preferences.edit().putString("title", title).apply();
    }

    public void set_description(String description) {
        preferences.edit().putString("description", description).apply();
    }

    public void set_video_id(String video_id) {
        preferences.edit().putString("video_id", video_id).apply();
    }

    public String get_profile_image() {
        return preferences.getString("profile_image", "");
    }

    public String get_title() {
        return preferences.getString("title", "");
    }

    public String get_description() {
        return preferences.getString("description", "");
    }

    public String get_video_id() {
        return preferences.getString("video_id", "");
    }

    /**
     * Returns null, not an empty list, when nothing was ever saved; once the last favorite is
     * removed, the stored "[]" yields an empty list instead.
     */
    public ArrayList<VideoList> loadFavorites(Context context) {
        String json = preferences(context).getString(FAVORITES, null);
        if (json == null) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, VideoList[].class)));
    }

    /**
     * Rewrites the whole array on each call and appends without comparing with existing entries,
     * so one video can be stored twice.
     */
    public void addFavorite(Context context, VideoList videoList) {
        ArrayList<VideoList> favorites = loadFavorites(context);
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        favorites.add(videoList);
        saveFavorites(context, favorites);
    }

    /**
     * The index follows the stored order; an index outside it throws IndexOutOfBoundsException
     * from ArrayList.remove, and nothing happens when no list was ever saved.
     */
    public void removeFavorite(Context context, int index) {
        ArrayList<VideoList> favorites = loadFavorites(context);
        if (favorites != null) {
            favorites.remove(index);
            saveFavorites(context, favorites);
        }
    }

    private void saveFavorites(Context context, ArrayList<VideoList> favorites) {
        preferences(context).edit().putString(FAVORITES, new Gson().toJson(favorites)).apply();
    }
}
