/*
 * Holds one video as five strings. Gson serializes it by field name when AppPreferences saves
 * favorites, so renaming a field stops favorites saved earlier from filling it.
 */
package com.ralvanex.videos.bhojpuri5;

public class VideoList {
    String id, title, description, thumbnil, vID;

    public VideoList(String id, String title, String description, String thumbnil, String vID) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.thumbnil = thumbnil;
        this.vID = vID;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnil() {
        return thumbnil;
    }

    public String getvID() {
        return vID;
    }
}
