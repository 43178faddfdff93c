/*
 * Supplies DiffUtil with list sizes and item comparisons; the constructor takes the new list
 * first, then the old one.
 */
package com.privitec.app.util.diff

import androidx.recyclerview.widget.DiffUtil

/** list diffing callback */
class DiffCallback<T>(private val newItems: List<T>, private val oldItems: List<T>) :
    DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Every position pair counts as the same item, so only areContentsTheSame decides whether
        // a row is reported as changed.
        return true
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
