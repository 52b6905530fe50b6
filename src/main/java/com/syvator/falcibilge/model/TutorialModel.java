package com.syvator.falcibilge.model;

/**
 * One page of the tutorial: a drawable resource, a title and a description.
 */
public class TutorialModel {

    private int image;
    private String title;
    private String desc;

    public TutorialModel(int image, String title, String desc) {
        this.image = image;
        this.title = title;
        this.desc = desc;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
