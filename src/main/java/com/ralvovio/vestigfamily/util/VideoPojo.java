/*
 * Holds one video entry as eight values fixed in the constructor, read through getters for the
 * type, thumbnail, name, link and description.
 */
package com.ralvovio.vestigfamily.util;

public class VideoPojo {
    private int position;
    private String type;
    private String id;
    private String video_thumbnail;
    private String add_date;
    private String video_name;
    private String video_link;
    private String video_description;

    /**
     * Arguments follow the field order; seven of the eight are Strings, so a swapped pair compiles
     * without error and stores values in the wrong fields.
     */
    public VideoPojo(int position, String type, String id, String video_thumbnail, String add_date,
                     String video_name, String video_link, String video_description) {
        this.position = position;
        this.type = type;
        this.id = id;
        this.video_thumbnail = video_thumbnail;
        this.add_date = add_date;
        this.video_name = video_name;
        this.video_link = video_link;
        this.video_description = video_description;
    }

    public String getType() {
        return type;
    }

    public String getVideo_thumbnail() {
        return video_thumbnail;
    }

    public String getVideo_name() {
        return video_name;
    }

    public String getVideo_link() {
        return video_link;
    }

    public String getVideo_description() {
        return video_description;
    }
}
