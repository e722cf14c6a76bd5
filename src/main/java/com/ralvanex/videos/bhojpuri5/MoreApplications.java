/*
 * Holds one catalog entry for another application as six strings set once in the constructor; only
 * name, link and image have getters, and the other fields are read as package-private fields.
 */
package com.ralvanex.videos.bhojpuri5;

public class MoreApplications {
    String id, name, package_name, link, image, live;

    public MoreApplications(String id, String name, String package_name, String link, String image, String live) {
        this.id = id;
        this.name = name;
        this.package_name = package_name;
        this.link = link;
        this.image = image;
        this.live = live;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }
}
