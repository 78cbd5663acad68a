/*
 * Queries MediaStore for external audio and turns each cursor row into an AudioInfo. It returns
 * the rows as a list ordered by title key, or an empty list when the query yields no cursor.
 */
package com.zaltabex.hms_audio_editor.utils

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import com.zaltabex.lib_data.audio.AudioInfo

object AudioMediaUtil {
    @JvmStatic
    fun loadAudio(context: Context):List<AudioInfo>{
        val list = ArrayList<AudioInfo>()
        // The null projection selects every column, and the selection keeps only tracks whose
        // duration is at least 20000 ms.
        val cursor =context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            null,
            MediaStore.Audio.Media.DURATION + ">=?", arrayOf(20000.toString()+""), MediaStore.Audio.Media.TITLE_KEY)
        if(cursor!=null){
            while (cursor.moveToNext()){
                val audio = AudioInfo()
                audio.title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE))
                audio.name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME))
                var singer = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.ARTIST))
                // An empty or "<unknown>" artist value is replaced with a fixed placeholder label
                // before it is stored in signle.
                if("" == singer||"<unknown>" == singer){
                    singer = "未知艺术家"
                }
                audio.signle = singer
                audio.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE))
                audio.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION))
                audio.mime = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE))
                audio.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA))
                val id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID))
                // Builds a content URI from the row _ID and stores it as a string, alongside the
                // DATA file path.
                val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)
                audio.uri = uri.toString()
                list.add(audio)
            }
            cursor.close()
        }
        return list
    }
}
