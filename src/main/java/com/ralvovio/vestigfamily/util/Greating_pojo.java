/*
 * Holds one greeting card's image path, title and id, set once in the constructor and only read
 * through getters afterwards.
 */
package com.ralvovio.vestigfamily.util;

public class Greating_pojo {
    private String image;
    private String title;
    private String id;

    public Greating_pojo(String image, String title, String id) {
        this.image = image;
        this.title = title;
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
