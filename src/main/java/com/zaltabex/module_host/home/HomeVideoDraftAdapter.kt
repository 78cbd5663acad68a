/*
 * Binds each DraftInfo to a row showing its name, its update time with a fixed label prefix, its
 * duration and its cover, loaded with Glide. Each row has two click targets. The more-action icon
 * reports to onMoreActionListener, and the rest of the row reports to the inherited
 * onListItemClick. HomeFragment sets both listeners.
 */
package com.zaltabex.module_host.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.zaltabex.lib_base.adapter.BaseSingleBindingRvAdapter
import com.zaltabex.lib_base.interfaces.OnListItemClick
import com.zaltabex.lib_base.utils.TimeUtils
import com.zaltabex.module_host.databinding.ItemVideoEditorDraftLayoutBinding
import com.huawei.hms.videoeditor.ui.api.DraftInfo

class HomeVideoDraftAdapter(context: Context, draftList: List<DraftInfo>) :
    BaseSingleBindingRvAdapter<DraftInfo, ItemVideoEditorDraftLayoutBinding>(context, draftList) {
    var onMoreActionListener: OnListItemClick<DraftInfo>? = null
    override fun onCreateHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemVideoEditorDraftLayoutBinding {
        return ItemVideoEditorDraftLayoutBinding.inflate(
            layoutInflater, parent, false
        )
    }

    override fun onBindHolder(
        binding: ItemVideoEditorDraftLayoutBinding,
        holder: BaseSingleBindingRvAdapter.BaseViewHolder<ItemVideoEditorDraftLayoutBinding>,
        data: DraftInfo,
        position: Int
    ) {
        binding.tvDraftName.text = data.draftName
        // TimeUtils formats the raw update time and duration. This code only adds the fixed
        // prefix.
        binding.tvUpdateTime.text = "update："+TimeUtils.getDetailTime(data.draftUpdateTime)
        binding.tvDraftDuration.text = TimeUtils.msecToTime(data.draftDuration)
        Glide.with(context).load(data.draftCoverPath).into(binding.ivDraftCover)
        // The icon has its own listener, so a tap on it goes to onMoreActionListener instead of
        // the row's click handler.
        binding.ivMoreAction.setOnClickListener {
            onMoreActionListener?.onItemClick(data, position)
        }
        binding.root.setOnClickListener {
            // Both listeners get the position captured at bind time, and both are null-safe, so
            // taps do nothing until a listener is assigned.
            onListItemClick?.onItemClick(data, position)
        }

    }
}
