/*
 * Base RecyclerView adapter for a single row type built from a ViewBinding. onCreateViewHolder
 * asks the subclass to inflate a binding and wraps it in a holder. onBindViewHolder passes that
 * binding, the holder, the item at the position and the position back to the subclass to fill.
 * refreshData swaps in a whole new list and redraws every row.
 */
package com.zaltabex.lib_base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zaltabex.lib_base.interfaces.OnListItemClick

abstract class BaseSingleBindingRvAdapter<T,V : ViewBinding>(
    val context: Context,
    var data:List<T>,
) : RecyclerView.Adapter<BaseSingleBindingRvAdapter.BaseViewHolder<V>>(){

    /**
     * Stored here for subclasses to call from onBindHolder; the adapter itself never invokes it.
     */
    var onListItemClick:OnListItemClick<T>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<V> {
        val mLayoutInflater = LayoutInflater.from(context)
        val binding = onCreateHolder(mLayoutInflater, parent, viewType)
        return BaseViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<V>, position: Int) {
        val binding = holder.binding as V
        val data =  data[position]
        onBindHolder(binding, holder, data, position)
    }

    override fun getItemCount(): Int {
        return if (data.isNotEmpty()) data.size else 0
    }

    fun refreshData(dataList:List<T>){
        data = dataList
        notifyDataSetChanged()
    }

    abstract fun onBindHolder(binding: V, holder: BaseViewHolder<V>, data: T, position: Int)
    abstract fun onCreateHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): V

    class BaseViewHolder<V>(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
