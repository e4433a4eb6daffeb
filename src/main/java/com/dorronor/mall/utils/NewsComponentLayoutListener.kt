/*
 * Waits for the first global layout of the news component view, then wires a NewsCategory to the
 * indicator, list and refresh layout. When the group's grandparent is a SuperNestedScrollView, the
 * view's bottom edge becomes that container's intercept height and the view is stretched to the
 * container's measured height.
 */
package com.dorronor.mall.utils

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.common.model.NewsComponent
import com.dorronor.common.utils.NewsCategory
import com.dorronor.mall.widget.SuperNestedScrollView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import net.lucode.hackware.magicindicator.MagicIndicator

class NewsComponentLayoutListener(
        private val view: View,
        private val group: ViewGroup,
        private val indicator: MagicIndicator,
        private val rvList: RecyclerView,
        private val srlMain: SmartRefreshLayout,
        private val component: NewsComponent
) : ViewTreeObserver.OnGlobalLayoutListener {


    override fun onGlobalLayout() {
        // Unregistering first makes the setup run once, because the height change below requests
        // another layout pass that would fire this callback again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // The bottom edge is used: a view spanning 200 to 800 gives an intercept height of 800.
        val top = view.bottom
        val newsCategory = NewsCategory(group.context, indicator, rvList, srlMain, component)
        if (group.parent.parent is SuperNestedScrollView) {
            val nestedScrollView = group.parent.parent as SuperNestedScrollView
            nestedScrollView.interceptHeight = top
            newsCategory.setNestedScrollView(nestedScrollView, top)

            // Let the news view fill the whole height of the nested scroll container
            val layoutParams = view.layoutParams
            layoutParams.height = nestedScrollView.measuredHeight
            view.layoutParams = layoutParams
            Log.e(HpModuleParser.TAG, "totalHeight:${group.measuredHeight},top:$top,viewHeight:${view.measuredHeight},listHeight:${srlMain.measuredHeight},nestedViewHeight:${nestedScrollView.measuredHeight}")
        }
    }
}
