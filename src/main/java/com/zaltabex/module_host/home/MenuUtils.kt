/*
 * Builds the fixed list of entries for the home menu. Every entry is identical: an empty first
 * argument, type AUDIO_CLIP, the same audio_file_icon mipmap and false as the last flag. No entry
 * depends on input or state, so every call returns the same contents.
 */
package com.zaltabex.module_host.home

import com.zaltabex.module_host.R

object MenuUtils {
    @JvmStatic
    fun getHomeMenus(): List<AudioEditorMenuInfo> {
        // Each call builds a new ArrayList, so a caller that changes its copy does not affect the
        // list returned by later calls. Because the entries are identical, the list carries no
        // per-entry difference in type, icon or flag.
        return arrayListOf(
            AudioEditorMenuInfo("",AudioEditorMenuInfo.Type.AUDIO_CLIP,R.mipmap.audio_file_icon,false),
            AudioEditorMenuInfo("",AudioEditorMenuInfo.Type.AUDIO_CLIP,R.mipmap.audio_file_icon,false),
            AudioEditorMenuInfo("",AudioEditorMenuInfo.Type.AUDIO_CLIP,R.mipmap.audio_file_icon,false),
            AudioEditorMenuInfo("",AudioEditorMenuInfo.Type.AUDIO_CLIP,R.mipmap.audio_file_icon,false),
            AudioEditorMenuInfo("",AudioEditorMenuInfo.Type.AUDIO_CLIP,R.mipmap.audio_file_icon,false),
            AudioEditorMenuInfo("",AudioEditorMenuInfo.Type.AUDIO_CLIP,R.mipmap.audio_file_icon,false),
            AudioEditorMenuInfo("",AudioEditorMenuInfo.Type.AUDIO_CLIP,R.mipmap.audio_file_icon,false),
            AudioEditorMenuInfo("",AudioEditorMenuInfo.Type.AUDIO_CLIP,R.mipmap.audio_file_icon,false),
            AudioEditorMenuInfo("",AudioEditorMenuInfo.Type.AUDIO_CLIP,R.mipmap.audio_file_icon,false),
            AudioEditorMenuInfo("",AudioEditorMenuInfo.Type.AUDIO_CLIP,R.mipmap.audio_file_icon,false),
            AudioEditorMenuInfo("",AudioEditorMenuInfo.Type.AUDIO_CLIP,R.mipmap.audio_file_icon,false),
            AudioEditorMenuInfo("",AudioEditorMenuInfo.Type.AUDIO_CLIP,R.mipmap.audio_file_icon,false),
            AudioEditorMenuInfo("",AudioEditorMenuInfo.Type.AUDIO_CLIP,R.mipmap.audio_file_icon,false),
            AudioEditorMenuInfo("",AudioEditorMenuInfo.Type.AUDIO_CLIP,R.mipmap.audio_file_icon,false),
            AudioEditorMenuInfo("",AudioEditorMenuInfo.Type.AUDIO_CLIP,R.mipmap.audio_file_icon,false),
            AudioEditorMenuInfo("",AudioEditorMenuInfo.Type.AUDIO_CLIP,R.mipmap.audio_file_icon,false),
            AudioEditorMenuInfo("",AudioEditorMenuInfo.Type.AUDIO_CLIP,R.mipmap.audio_file_icon,false),
        )
    }


}
