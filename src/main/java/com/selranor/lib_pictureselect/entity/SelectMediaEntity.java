/*
 * A plain holder: the constructor fills the fixed file data, and type, bucketId, albumName, the
 * two times and androidQPath are set later through setters. It overrides neither equals nor
 * hashCode, so contains, indexOf and remove on the picker's lists match by identity. That is why
 * those lists must share the same instances.
 */
package com.selranor.lib_pictureselect.entity;

import com.selranor.lib_pictureselect.constants.MediaType;

/**
 * One image or video of the device. Every list of the picker shares the same instances.
 */
public class SelectMediaEntity {
    /**
     * uri is the content uri string that the adapters and the video player parse; path is the file
     * path that the grid hands to Glide below Android Q.
     */
    private String uri;
    private String relativePath;
    private String path;
    private String mimeType;
    /**
     * Duration is in milliseconds, as the grid divides it by 60000 for minutes and by 1000 for
     * seconds.
     */
    private long duration;
    private String mediaName;
    private long size;
    private int width;
    private int height;
    /**
     * Stays null until setType is called; the grid treats anything but VIDEO as an image.
     */
    private MediaType.Type type;
    private int bucketId;
    private String albumName;
    private long addTime;
    private long modifyTime;
    /**
     * The path handed to the result listener: the private copy when the picker copies, otherwise
     * the original path.
     */
    private String androidQPath;

    public SelectMediaEntity(String uri, String relativePath, String path, String mimeType, long duration,
                             String mediaName, long size, int width, int height) {
        this.uri = uri;
        this.relativePath = relativePath;
        this.path = path;
        this.mimeType = mimeType;
        this.duration = duration;
        this.mediaName = mediaName;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public String getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public String getMediaName() {
        return mediaName;
    }

    public long getSize() {
        return size;
    }

    public MediaType.Type getType() {
        return type;
    }

    public void setType(MediaType.Type type) {
        this.type = type;
    }

    public int getBucketId() {
        return bucketId;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getAndroidQPath() {
        return androidQPath;
    }

    public void setAndroidQPath(String androidQPath) {
        this.androidQPath = androidQPath;
    }
}
