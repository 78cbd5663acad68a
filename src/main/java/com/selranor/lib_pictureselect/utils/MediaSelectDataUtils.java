/*
 * Holds the picker's state in static fields shared across the library: media lists, the album
 * list, refresh listeners and a map of lists keyed by integer. handlerAlbumData builds the albums
 * from originAllMediaEntityList, so that list must be filled first. clearAll empties every one of
 * these collections, listeners included.
 */
package com.selranor.lib_pictureselect.utils;

import com.selranor.lib_pictureselect.entity.AlbumEntity;
import com.selranor.lib_pictureselect.entity.SelectMediaEntity;
import com.selranor.lib_pictureselect.interfaces.OnRefreshSelectListener;
import com.blankj.utilcode.util.StringUtils;
import com.zaltabex.lib_pictureselect.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaSelectDataUtils {
    public static List<SelectMediaEntity> allSelectMediaEntityList = new ArrayList<>(); //全部媒体集合
    public static List<SelectMediaEntity> originAllMediaEntityList = new ArrayList<>(); //原始完整媒体集合
    public static List<SelectMediaEntity> videoSelectMediaEntityList = new ArrayList<>(); //视频集合
    public static List<SelectMediaEntity> imageSelectMediaEntityList = new ArrayList<>(); //图片集合
    public static List<SelectMediaEntity> alreadySelectMediaEntityList = new ArrayList<>(); //已选择的媒体集合

    public static List<AlbumEntity> albumEntityList = new ArrayList<>();

    public static List<OnRefreshSelectListener> onRefreshSelectListenerList = new ArrayList<>(); //界面刷新回调集合

    /**
     * 素材值库集合
     */
    public static Map<Integer, List<SelectMediaEntity>> materialLibMap = new HashMap<>();


    /**
     * Scratch reference reused by handlerAlbumData; after a call it holds the all-media album.
     */
    private static AlbumEntity albumEntity;

    //初始化相册数据
    public static void handlerAlbumData() {
        // Groups media by album. contains and indexOf rely on AlbumEntity's equals, so media whose
        // bucket entities are equal join one album, and albums keep the order in which they are
        // first seen.
        for (SelectMediaEntity selectMediaEntity : originAllMediaEntityList) {
            albumEntity = new AlbumEntity(selectMediaEntity.getBucketId(), selectMediaEntity.getAlbumName());
            if (albumEntityList.contains(albumEntity)) {
                albumEntityList.get(albumEntityList.indexOf(albumEntity)).addMedia(selectMediaEntity);
            } else {
                albumEntity.addMedia(selectMediaEntity);
                albumEntityList.add(albumEntity);
            }
        }
        // The all-media entry, with ID 100000, goes to index 0 and is handed
        // originAllMediaEntityList itself rather than a grouped list. Nothing clears
        // albumEntityList first, so calling again without clearAll adds every album a second time.
        albumEntity = new AlbumEntity(100000,
                StringUtils.getString(R.string.select_tab_all));
        albumEntity.setSelectMediaEntities(originAllMediaEntityList);
        albumEntityList.add(0, albumEntity);
    }

    public static void clearAll() {
        imageSelectMediaEntityList.clear();
        videoSelectMediaEntityList.clear();
        alreadySelectMediaEntityList.clear();
        allSelectMediaEntityList.clear();
        originAllMediaEntityList.clear();
        albumEntityList.clear();
        materialLibMap.clear();
        onRefreshSelectListenerList.clear();
    }
}
