/*
 * Robolectric tests that launch MainActivity from the bundled asset or inline JSON and check the
 * whole page. Assertions read the root SuperNestedScrollView: its concatenated visible text, view
 * heights, scroll offsets and banner dot colors. The tests drive the main looper by hand to run
 * the banner task and posted clicks.
 */
package com.dorronor.mall

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import com.dorronor.mall.widget.SuperNestedScrollView
import java.io.File
import java.time.Duration.ofSeconds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var page: SuperNestedScrollView

    private fun start(home: String? = null) {
        // A null home leaves the extra unset, so the activity reads the asset. The root view is
        // the first child of the content frame.
        page = buildActivity(MainActivity::class.java, Intent().putExtra("home", home)).setup().get()
            .findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as SuperNestedScrollView
    }

    /**
     * Returns the first view whose text matches. It throws when none is found.
     */
    private fun view(text: String) = ArrayList<View>().also { page.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }[0]

    private fun text() = shadowOf(page).innerText()

    @Test
    fun bannerMovesAndMarksItsDot() {
        start()
        val dots = (view("Spring sale").parent.parent as ViewGroup).getChildAt(1) as ViewGroup
        for (step in 0..3) {
            // Each step advances the main looper by 4 seconds before the dot colors are read.
            shadowOf(getMainLooper()).idleFor(ofSeconds(4))
            val colors = List(3) { "%x".format((dots.getChildAt(it).background as ColorDrawable).color) }
            // Only the dot at step % 3 is dark, so the check wraps from dot 2 back to dot 0.
            assertEquals(List(3) { if (it == step % 3) "ff999999" else "ffeeeeee" }, colors)
        }
    }

    @Test
    fun mallListsPickedShopsAndScrolls() {
        start()
        assertEquals("Spring sale Shops Food Home Rice Market Lamp Store", text())
        assertEquals(page.height - 110, (view("Lamp Store").parent.parent as View).height)
        view("Home").performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals("Spring sale Shops Food Home Lamp Store", text())
        // Clicking a tab scrolls the page exactly to interceptHeight.
        assertEquals(page.interceptHeight, page.scrollY)
        page.scrollTo(0, 0)
        val consumed = IntArray(2)
        page.onNestedPreScroll(page, 0, 1000, consumed, 0)
        // From the top, a 1000-pixel nested prescroll is cut to interceptHeight.
        assertEquals(page.interceptHeight, consumed[1])
    }

    @Test
    fun takeawayListsDiscountedShops() {
        // Rewrites the asset JSON text before passing it as the extra, so the takeaway list with
        // discounted items shows.
        start(File("src/main/assets/home.json").readText().replace("\"all", "\"wm").replace("false", "true"))
        assertEquals("Spring sale Shops Food Home Noodle Bar 5 off", text())
    }

    @Test
    fun newsFillsPageWithFirstTabsTitles() {
        // Gson's lenient parsing accepts the unquoted names and single quotes. The omitted fields
        // stay null.
        start("{banner:[],news:{tabs:['N1','N2'],news:[{title:'Rain',tab:'N1'},{title:'Snow',tab:'N2'}]}}")
        assertEquals("N1 N2 Rain", text())
        // The news list's container fills the whole page height.
        assertEquals(page.height, (view("Rain").parent.parent.parent as View).height)
    }
}
