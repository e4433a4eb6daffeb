/*
 * Builds the home page in code from JSON taken from the "home" intent extra, or else from the
 * bundled home.json asset. A nested-scroll root holds a group with the banner, its dots and a
 * module area. The module holds either a news section or a shop section with a pull-to-refresh
 * list. A handler runs BannerTask for the banner. Which module is built depends on whether the
 * JSON has a news object. Filling the module is left to a global layout listener, so it runs once
 * view sizes are known.
 */
package com.dorronor.mall

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.common.model.NewsComponent
import com.dorronor.common.utils.TextAdapter
import com.dorronor.mall.model.HpShopBean
import com.dorronor.mall.model.ShopListBean
import com.dorronor.mall.utils.BannerTask
import com.dorronor.mall.utils.NewsComponentLayoutListener
import com.dorronor.mall.utils.ShopLayoutListener
import com.dorronor.mall.widget.SuperNestedScrollView
import com.dorronor.waimai.model.HomeShopItems
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import net.lucode.hackware.magicindicator.MagicIndicator

class MainActivity : Activity() {
    /**
     * The shape Gson maps the home JSON onto. news is nullable because its absence selects the
     * shop layout.
     */
    private class Home(val banner: List<String>, val news: NewsComponent?, val shop: HpShopBean, val mall: ShopListBean, val waimai: HomeShopItems)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val home = Gson().fromJson(intent.getStringExtra("home") ?: assets.open("home.json").reader().readText(), Home::class.java)
        /**
         * Destructures four vertical LinearLayouts from a four-element list.
         */
        val (content, group, module, shopCategory) = List(4) { LinearLayout(this).apply { orientation = LinearLayout.VERTICAL } }
        val rvBanner = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The banner is endless, so it can scroll past its last entry and wrap around.
            adapter = TextAdapter(home.banner, endless = true)
            setBackgroundColor(Color.LTGRAY)
        }
        val llDots = LinearLayout(this)
        /**
         * One 24×24 pixel dot per banner entry.
         */
        home.banner.forEach { llDots.addView(View(this), 24, 24) }
        val rvList = RecyclerView(this)
        /**
         * The main list sits inside the refresh layout, so both branches below only need to place
         * srlMain.
         */
        val srlMain = SmartRefreshLayout(this).apply { addView(rvList) }
        for (view in listOf(rvBanner, llDots, module)) group.addView(view)
        content.addView(group)
        setContentView(SuperNestedScrollView(this).apply { addView(content) })
        val handler = Handler(mainLooper)
        /**
         * Starts BannerTask on the main-looper handler. The task also gets that handler and the
         * dot row.
         */
        handler.post(BannerTask(rvBanner, handler, llDots))
        val news = home.news
        module.viewTreeObserver.addOnGlobalLayoutListener(if (news != null) {
            val indicator = MagicIndicator(this)
            module.addView(indicator)
            // Zero height with weight 1 makes the refresh layout take the module's remaining
            // height below the indicator.
            module.addView(srlMain, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
            NewsComponentLayoutListener(module, group, indicator, rvList, srlMain, news)
        } else {
            val clTitleTag = TextView(this).apply { setText(R.string.shop_title) }
            val rvThreeMenu = RecyclerView(this)
            shopCategory.addView(rvThreeMenu)
            for (view in listOf(clTitleTag, shopCategory, srlMain)) module.addView(view)
            // The three-level menu is used only when the shop JSON lists tabs.
            val isShowThreeMenu = home.shop.tablist.isNotEmpty()
            ShopLayoutListener(module, resources.displayMetrics.heightPixels, home.shop, group, shopCategory, home.mall, rvList,
                isShowThreeMenu, rvThreeMenu, srlMain, home.waimai, clTitleTag, shopCategory)
        })
    }
}
