/*
 * Binds AudioInfo rows for an audio picker list and keeps the chosen items in selectList. Each row
 * shows name, formatted size, duration and MIME type, and shows a selected or unselected icon
 * depending on whether selectList holds the item. A row tap rejects paths that don't end in mp3,
 * flac or wav. Otherwise it toggles the item, forwards the item and its position to
 * onListItemClick, and redraws every row with notifyDataSetChanged.
 */
package com.zaltabex.hms_audio_editor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltabex.hms_audio_editor.R
import com.zaltabex.hms_audio_editor.databinding.ItemSelectAudioLayoutBinding
import com.zaltabex.lib_base.adapter.BaseSingleBindingRvAdapter
import com.zaltabex.lib_base.extension.gone
import com.zaltabex.lib_base.utils.FileSizeUtil
import com.zaltabex.lib_base.utils.TimeUtils
import com.zaltabex.lib_base.utils.ToastUtil
import com.zaltabex.lib_data.audio.AudioInfo

class AudioListAdapter(
    context: Context,
    audioData: List<AudioInfo>,
    val isSingleSelect: Boolean = false
) : BaseSingleBindingRvAdapter<AudioInfo, ItemSelectAudioLayoutBinding>(context,audioData) {
    /**
     * Holds the picked items. In single-select mode it never grows past one entry, because an add
     * is refused while it is non-empty.
     */
    var selectList = mutableListOf<AudioInfo>()
    /**
     * Position of the row marked as playing, or -1 when none; the play and pause taps set it.
     */
    var playPosition = -1
    override fun onBindHolder(
        binding: ItemSelectAudioLayoutBinding,
        holder: BaseViewHolder<ItemSelectAudioLayoutBinding>,
        data: AudioInfo,
        position: Int
    ) {
        binding.tvAudioName.text = data.name
        binding.tvAudioSize.text = FileSizeUtil.getFormatFileSize(data.size)
        binding.tvAudioDuration.text = TimeUtils.msecToTime(data.duration)
        binding.tvAudioMime.text = data.mime

        //处理选中
        if (selectList.contains(data)) {
            binding.ivSelectStatus.setImageResource(R.mipmap.audio_item_select_bg)
        } else {
            binding.ivSelectStatus.setImageResource(R.mipmap.audio_item_no_select_bg)
        }

        //处理播放暂停
        if (playPosition == position) {
            binding.ivPause.gone()
            binding.ivPlay.gone()
        } else {
            binding.ivPause.gone()
            binding.ivPlay.gone()
        }

        //子布局点击
        binding.root.setOnClickListener {
            if(!checkSupport(data.path)){
                ToastUtil.showShort(R.string.audio_select_not_support)
                return@setOnClickListener
            }
            if (selectList.contains(data)) {
                selectList.remove(data)
            } else {
                // With isSingleSelect, a second item can't be added until the first is tapped
                // again to remove it. In that case the listener returns without calling
                // onListItemClick or redrawing.
                if (isSingleSelect && selectList.size > 0) {
                    return@setOnClickListener
                } else {
                    selectList.add(data)
                }
            }
            onListItemClick?.onItemClick(data, position)
            notifyDataSetChanged()
        }

        //播放点击
        binding.ivPlay.setOnClickListener {
            playPosition = position
            notifyDataSetChanged()
        }

        //暂停点击
        binding.ivPause.setOnClickListener {
            playPosition = -1
            notifyDataSetChanged()
        }
    }

    /**
     * Matches by case-sensitive suffix only, so "a.mp3" passes and "a.MP3" does not.
     */
    fun checkSupport(path: String): Boolean {
        return path.endsWith("mp3")
                || path.endsWith("flac")
                || path.endsWith("wav")
    }

    override fun onCreateHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemSelectAudioLayoutBinding {
        return ItemSelectAudioLayoutBinding.inflate(layoutInflater, parent, false)
    }

}
