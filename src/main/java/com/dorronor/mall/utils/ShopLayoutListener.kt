/*
 * Waits for the first global layout of the shop module view, then builds a mall or a waimai shop
 * category depending on whether data.from is "all". Each category gets the shop list, the optional
 * three-menu list and the refresh layout. When the group's grandparent is a SuperNestedScrollView,
 * the refresh layout is sized to the container's height minus 110dp, and the view's top edge
 * becomes the intercept height before the container is handed to the category.
 */
package com.dorronor.mall.utils

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.mall.model.HpShopBean
import com.dorronor.mall.model.ShopListBean
import com.dorronor.mall.widget.SuperNestedScrollView
import com.dorronor.mall.widget.dp2px
import com.dorronor.waimai.model.HomeShopItems
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ShopLayoutListener (
        private val view:View,
        private val shopModuleHeight:Int,
        private val data:HpShopBean,
        private val group:ViewGroup,
        private val anchor:View,
        private val mallData:ShopListBean,
        private val rvShops:RecyclerView,
        private val isShowThreeMenu:Boolean,
        private val rvThreeMenu:RecyclerView,
        private val srlMain:SmartRefreshLayout,
        private val waimaiData:HomeShopItems,
        private val clTitleTag:View,
        private val shopCategory:View
): ViewTreeObserver.OnGlobalLayoutListener{
    override fun onGlobalLayout() {
        // Removed on the first call so resizing srlMain below cannot trigger this setup again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // Unlike the news listener, the top edge is used, so interception starts where the shop
        // module begins.
        val top = view.top
        Log.d("jyw", "view的上方位置 == $top 测量的高度 = ${view.measuredHeight} 高度= ${view.height} 计算后应该设置的高度 == $shopModuleHeight")
        // Any value other than "all", including an empty one, takes the waimai branch.
        if(data.from== "all"){
            val mallShopCategory = MallShopCategory(group.context, view, anchor, top,null, mallData)
            mallShopCategory.setRecyclerView(rvShops)
            if (isShowThreeMenu) {
                mallShopCategory.setThreeMenuRecyclerView(data, rvThreeMenu)
            }
            mallShopCategory.setRefreshLayout(srlMain)
            if(group.parent.parent is SuperNestedScrollView)
            {
                val nestedScrollView = group.parent.parent as SuperNestedScrollView
                val layoutParams=srlMain.layoutParams
                // If 110dp converts to 330px, a 2000px container leaves srlMain 1670px tall.
                layoutParams.height=nestedScrollView.measuredHeight-110.dp2px(group.context).toInt()
                srlMain.layoutParams=layoutParams
                // Set before setNestedScrollView so the category receives a container that already
                // knows where to intercept.
                nestedScrollView.interceptHeight = top
                mallShopCategory.setNestedScrollView(nestedScrollView)
            }
        }else{
            // data.from, tablist and defaultx are passed on here, whereas the mall branch takes
            // only mallData.
            val waiMaiShopCategory = WaiMaiShopCategory(group.context,view, anchor, data.from, top, waimaiData,data.tablist,data.defaultx)
            waiMaiShopCategory.setRecyclerView(data.youhui, rvShops)
            if (isShowThreeMenu) {
                waiMaiShopCategory.setThreeMenuRecyclerView(data, rvThreeMenu)
            }
            waiMaiShopCategory.setRefreshLayout(srlMain)
            if(group.parent.parent is SuperNestedScrollView)
            {
                val nestedScrollView = group.parent.parent as SuperNestedScrollView
                val layoutParams=srlMain.layoutParams
                layoutParams.height=nestedScrollView.measuredHeight-110.dp2px(group.context).toInt()
                srlMain.layoutParams=layoutParams
                nestedScrollView.interceptHeight = top
                // Only the waimai branch gives the container the title tag, category, menu,
                // refresh and shop views.
                nestedScrollView.setCateView(clTitleTag,shopCategory,rvThreeMenu,srlMain,rvShops)
                waiMaiShopCategory.setNestedScrollView(nestedScrollView)
            }
        }
    }

}
