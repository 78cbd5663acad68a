/*
 * Holds a bucket id, a name and a growable media list, with addMedia appending in call order. Both
 * equals and hashCode use only bucketId, so lists and hash sets treat albums with the same id as
 * one, whatever their names or media.
 */
package com.selranor.lib_pictureselect.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * An album (MediaStore bucket) and its media. Two albums are equal when their bucket ids are, so
 * MediaSelectDataUtils.handlerAlbumData can group media by bucket.
 */
public class AlbumEntity {
    private int bucketId;
    private String albumName;
    /**
     * Starts empty so that addMedia and AlbumAdapter's size and cover checks work before any media
     * is added.
     */
    private List<SelectMediaEntity> selectMediaEntities = new ArrayList<>();

    public AlbumEntity(int bucketId, String albumName) {
        this.bucketId = bucketId;
        this.albumName = albumName;
    }

    public void addMedia(SelectMediaEntity selectMediaEntity) {
        selectMediaEntities.add(selectMediaEntity);
    }

    public int getBucketId() {
        return bucketId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public List<SelectMediaEntity> getSelectMediaEntities() {
        return selectMediaEntities;
    }

    public void setSelectMediaEntities(List<SelectMediaEntity> selectMediaEntities) {
        this.selectMediaEntities = selectMediaEntities;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AlbumEntity && ((AlbumEntity) o).bucketId == bucketId;
    }

    @Override
    public int hashCode() {
        return bucketId;
    }
}
