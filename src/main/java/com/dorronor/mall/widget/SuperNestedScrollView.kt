/*
 * Adds a dp-to-pixel helper and a NestedScrollView that works as a sticky header. Upward drags
 * from a nested child first scroll this page until interceptHeight is reached. After that, touches
 * on the registered category views are left to the children.
 */
package com.dorronor.mall.widget

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView

/**
 * Multiplies by screen density and returns a Float. For example, 10 at density 2 gives 20.
 */
fun Int.dp2px(context: Context) = this * context.resources.displayMetrics.density

class SuperNestedScrollView(context: Context) : NestedScrollView(context) {
    /**
     * This is the scroll offset at which the page stops taking nested scroll. The value 0 disables
     * the early consumption below.
     */
    var interceptHeight = 0
    private var cateViews: Array<out View> = emptyArray()

    fun setCateView(vararg views: View) {
        cateViews = views
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // The page takes as much of dy as fits below interceptHeight. For example, with scrollY 0,
        // interceptHeight 300 and dy 1000, it scrolls 300 and reports 300 consumed.
        if (dy > 0 && scrollY < interceptHeight) {
            val before = scrollY
            scrollBy(0, minOf(dy, interceptHeight - scrollY))
            consumed[1] = scrollY - before
        } else super.onNestedPreScroll(target, dx, dy, consumed, type)
    }

    /**
     * Once pinned, a touch whose raw point lies inside a category view's visible rect is never
     * intercepted. Otherwise the normal intercept logic decides.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = !(scrollY >= interceptHeight &&
        cateViews.any { Rect().apply { it.getGlobalVisibleRect(this) }.contains(ev.rawX.toInt(), ev.rawY.toInt()) }) && super.onInterceptTouchEvent(ev)
}
