/*
 * Holds one ad's title, image and link for reading; NewsFragment lists the title and link and
 * opens the link on a tap.
 */
package com.jalteRia.scooter.Main.Model;

/**
 * One advertisement of the API's ads list.
 */
public class AdsVO {
    private String title;
    private String image;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
