// Replacement for EasyPhotos (not served): one picked photo or video, as a local file.
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {
    /** File name. */
    public String name;
    /** Absolute path of the local file. */
    public String path;
    /** MIME type, e.g. image/jpeg or video/mp4. */
    public String type;
    /** Length of a video in milliseconds, 0 for images or when unknown. */
    public long duration;

    public Photo(String name, String path, String type, long duration) {
        this.name = name;
        this.path = path;
        this.type = type;
        this.duration = duration;
    }
}
