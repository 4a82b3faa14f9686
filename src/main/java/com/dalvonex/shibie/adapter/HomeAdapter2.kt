/*
 * HomeAdapter2 fills the platform's one-line list row with each HomeModel2's title only. The
 * item's content is never shown by this adapter.
 */
package com.dalvonex.shibie.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalvonex.shibie.entity.HomeModel2

class HomeAdapter2 : BaseQuickAdapter<HomeModel2, BaseViewHolder>(android.R.layout.simple_list_item_1) {

    override fun convert(holder: BaseViewHolder, item: HomeModel2) {
        holder.setText(android.R.id.text1, item.title)
    }
}

class Tab2Adapter
