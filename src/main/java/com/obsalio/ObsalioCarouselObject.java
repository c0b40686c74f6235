package com.obsalio;

/**
 * One item of a carousel push: its title and image address.
 */
public class ObsalioCarouselObject {

    private final String title;
    private final String imageUrl;

    public ObsalioCarouselObject(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
