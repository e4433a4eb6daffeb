/*
 * Advances a banner list one item every four seconds and highlights the matching indicator dot,
 * reposting itself on the handler while the list is alive.
 */
package com.dorronor.mall.utils

import android.graphics.Color
import android.os.Handler
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

class BannerTask(recyclerView: RecyclerView, private val handler: Handler, llDots: LinearLayout) :
    Runnable {
    /**
     * Weak references let the views be collected while the task waits in the queue; once the list
     * is gone, run stops rescheduling.
     */
    val reference: WeakReference<RecyclerView> = WeakReference(recyclerView)
    val llDotsRef = WeakReference(llDots)
    override fun run() {
        val recyclerView = reference.get()
        if (recyclerView != null) {
            val manager = recyclerView.layoutManager as LinearLayoutManager
            // Returns -1 when no item is fully visible, for example mid-scroll.
            val itemPosition = manager.findFirstCompletelyVisibleItemPosition()

            val llDots = llDotsRef.get()
            if (llDots != null && llDots.childCount > 0) {
                // Map the adapter position onto the dot indicators
                val pos = itemPosition % llDots.childCount
                for (i in 0 until llDots.childCount) {
                    if (i == pos) {
                        llDots.getChildAt(i).setBackgroundColor(Color.parseColor("#999999"))
                    } else {
                        llDots.getChildAt(i).setBackgroundColor(Color.parseColor("#eeeeee"))
                    }
                }
            }
            if (itemPosition >= 0) {
                recyclerView.smoothScrollToPosition(itemPosition + 1)
            }
            handler.postDelayed(this, 4000)
        }
    }
}
