// Stand-in for SmartRefreshLayout 1.x (no registry serves it): autoRefresh() runs the listener at once.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.widget.FrameLayout

class SmartRefreshLayout(context: Context) : FrameLayout(context) {
    private var listener = {}

    fun setOnRefreshListener(listener: () -> Unit) {
        this.listener = listener
    }

    /**
     * The library animates first and returns Boolean.
     */
    fun autoRefresh() = listener()
}
