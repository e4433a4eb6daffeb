/*
 * Supplies the Category subclasses for the shop section. One lists mall shops by category. The
 * other lists takeaway items by category, optionally keeping only discounted ones. An extension
 * method shows the shop tab list as the tab row.
 */
package com.dorronor.mall.utils

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.common.utils.Category
import com.dorronor.mall.model.HpShopBean
import com.dorronor.mall.model.ShopListBean
import com.dorronor.waimai.model.HomeShopItems

fun Category.setThreeMenuRecyclerView(data: HpShopBean, rv: RecyclerView) = showTabs(data.tablist, rv)

class MallShopCategory(context: Context, view: View, anchor: View, top: Int, cate: String?, private val mallData: ShopListBean) :
    Category(top) {
    // A null tab lists every shop. Otherwise only shops whose cate equals the tab are listed.
    override fun rows(tab: String?) = mallData.list.filter { tab == null || it.cate == tab }.map { it.name }
}

class WaiMaiShopCategory(context: Context, view: View, anchor: View, from: String, top: Int, private val waimaiData: HomeShopItems, tablist: List<String>, defaultx: Int) :
    Category(top, tablist, defaultx) {
    private var youhui = false

    /**
     * youhui is stored before setRecyclerView because that call refills the list at once through
     * rows().
     */
    fun setRecyclerView(youhui: Boolean, rv: RecyclerView) {
        this.youhui = youhui
        setRecyclerView(rv)
    }

    /**
     * When youhui is set, items with an empty youhui text are dropped. Each label is the name, a
     * space, then youhui: for example, "Noodle Bar 5 off".
     */
    override fun rows(tab: String?) =
        waimaiData.items.filter { (tab == null || it.cate == tab) && (!youhui || it.youhui.isNotEmpty()) }.map { "${it.name} ${it.youhui}" }
}
