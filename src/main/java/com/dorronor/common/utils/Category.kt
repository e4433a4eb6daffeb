/*
 * Drives a two-level list screen: a row of tab labels and a text list filled from whichever tab is
 * picked. Category owns two TextAdapter instances: one for the tabs and one for the list. A tab
 * click records the pick in the tab adapter, scrolls the page, then refreshes, which ends in
 * refill() asking the subclass for rows. The wiring calls (setRecyclerView, showTabs,
 * setRefreshLayout, setNestedScrollView) replace these hooks, so their order decides what a click
 * does. NewsCategory calls them from init. TextAdapter also serves as an endless banner adapter.
 */
package com.dorronor.common.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.common.model.NewsComponent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import net.lucode.hackware.magicindicator.MagicIndicator

abstract class Category(private val top: Int = 0, tabs: List<String> = emptyList(), picked: Int = -1) {
    /**
     * The list adapter starts empty and gets its rows only from refill().
     */
    private val list = TextAdapter()
    /**
     * The tab adapter's pick callback scrolls first, then refreshes, so the new list is built
     * after the page moves.
     */
    private val tabs = TextAdapter(tabs, picked) {
        scrollPage()
        refresh()
    }
    /**
     * This does nothing until setNestedScrollView supplies a scroll target.
     */
    private var scrollPage = {}
    /**
     * This refills directly until setRefreshLayout routes it through the refresh layout.
     */
    private var refresh = { refill() }

    /**
     * A null tab means no valid pick. The subclasses here then return every row unfiltered.
     */
    abstract fun rows(tab: String?): List<String>

    fun setRecyclerView(rv: RecyclerView) {
        rv.layoutManager = GridLayoutManager(rv.context, 1)
        rv.adapter = list
        // Fills the list at once, so subclass state that rows() reads must already be set.
        refill()
    }

    fun showTabs(tabs: List<String>, rv: RecyclerView) {
        this.tabs.rows = tabs
        // One grid column per tab puts all tabs in a single row. maxOf(1, …) keeps the span count
        // at least 1, which GridLayoutManager requires.
        rv.layoutManager = GridLayoutManager(rv.context, maxOf(1, tabs.size))
        rv.adapter = this.tabs
    }

    fun setRefreshLayout(srl: SmartRefreshLayout) {
        srl.setOnRefreshListener { refill() }
        // After this, tab clicks call srl.autoRefresh instead of refill(). The listener set on the
        // line above does the refill.
        refresh = srl::autoRefresh
    }

    /**
     * top defaults to the offset given to the constructor.
     */
    fun setNestedScrollView(nsv: View, top: Int = this.top) {
        scrollPage = { nsv.scrollTo(0, top) }
    }

    private fun refill() {
        // getOrNull turns a pick of -1 or one past the end into null. For example, tabs [N1, N2]
        // with picked 0 gives "N1".
        list.rows = rows(tabs.rows.getOrNull(tabs.picked))
        list.notifyDataSetChanged()
    }
}

class NewsCategory(context: Context, indicator: MagicIndicator, rvList: RecyclerView, srlMain: SmartRefreshLayout, private val component: NewsComponent) :
    Category(picked = 0) {
    init {
        // The tab row lives in a fresh RecyclerView added inside the indicator.
        showTabs(component.tabs, RecyclerView(context).also { indicator.addView(it) })
        setRefreshLayout(srlMain)
        setRecyclerView(rvList)
    }

    override fun rows(tab: String?) = component.news.filter { tab == null || it.tab == tab }.map { it.title }
}

/**
 * rows and picked are mutable so Category can swap tabs and record clicks. onPick being non-null
 * is what makes items clickable.
 */
class TextAdapter(var rows: List<String> = emptyList(), var picked: Int = -1, val endless: Boolean = false, val onPick: (() -> Unit)? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The endless mode reports Int.MAX_VALUE items. An empty list still reports 0, which keeps the
     * modulo below from dividing by zero.
     */
    override fun getItemCount() = if (endless && rows.isNotEmpty()) Int.MAX_VALUE else rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        setPadding(24, 24, 24, 24)
    }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder.itemView as TextView) {
            // The position wraps onto the rows. With 3 rows, position 4 shows row 1.
            text = rows[position % rows.size]
            // The highlight compares the raw position, not the wrapped index.
            setTextColor(if (position == picked) Color.RED else Color.BLACK)
            if (onPick != null) setOnClickListener {
                picked = position
                // Rebinds every item so the old pick loses its red color.
                notifyDataSetChanged()
                onPick()
            }
        }
    }
}
