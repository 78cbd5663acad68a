/*
 * Binds each FunData item to one list row, showing its funName as text and loading its funIcon
 * into the cover image with Glide. Tapping a row passes that item and its position to the
 * onListItemClick listener inherited from the base adapter.
 */
package com.zaltabex.module_host.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.zaltabex.lib_base.adapter.BaseSingleBindingRvAdapter
import com.zaltabex.lib_base.interfaces.OnListItemClick
import com.zaltabex.lib_data.entity.FunData
import com.zaltabex.module_host.databinding.ItemAudioFunListLayoutViewBinding

class HomeAudioMenuAdapter(context: Context, funList: List<FunData>) :
    BaseSingleBindingRvAdapter<FunData, ItemAudioFunListLayoutViewBinding>(context, funList) {
    var onMoreActionListener: OnListItemClick<FunData>? = null
    override fun onCreateHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemAudioFunListLayoutViewBinding {
        return ItemAudioFunListLayoutViewBinding.inflate(
            layoutInflater, parent, false
        )
    }

    override fun onBindHolder(
        binding: ItemAudioFunListLayoutViewBinding,
        holder: BaseSingleBindingRvAdapter.BaseViewHolder<ItemAudioFunListLayoutViewBinding>,
        data: FunData,
        position: Int
    ) {
        binding.tvFunName.text = data.funName
        // Glide loads the icon asynchronously into the image view, using the adapter's context.
        Glide.with(context).load(data.funIcon).into(binding.ivCover)
        binding.root.setOnClickListener {
            // The position is the one captured when this row was bound, so it is not re-read at
            // click time.
            onListItemClick?.onItemClick(data, position)
        }

    }
}
