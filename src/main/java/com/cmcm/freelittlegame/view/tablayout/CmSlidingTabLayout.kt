/*
 * Shows the pager's page titles as a row of TextViews in a horizontal scroller, with an indicator
 * bar drawn under the current one. setViewPager moves the page-change listener to the new pager
 * and rebuilds the titles. From then on the pager drives the state: scrolling moves the bar, and
 * selection recolours the titles and centres the chosen one. notifyDataSetChanged must be called
 * again whenever the adapter's pages change.
 */
package com.cmcm.freelittlegame.view.tablayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * A horizontally scrolling strip of the pager's page titles. A tap selects that page; the selected
 * title's colour and the indicator under it follow the pager as it slides.
 */
class CmSlidingTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs), ViewPager.OnPageChangeListener {

    private val tabsContainer = LinearLayout(context)
    private var viewPager: ViewPager? = null
    /**
     * currentTab is the page the bar starts from, and currentOffset is how far, from 0 up to below
     * 1, it has slid towards the next page; onDraw reads both.
     */
    private var currentTab = 0
    private var currentOffset = 0f

    private val density = resources.displayMetrics.density
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorRect = RectF()
    private var indicatorHeight = 3 * density
    private var indicatorCornerRadius = 0f
    private var textSelectColor = Color.BLACK
    private var textUnselectColor = Color.GRAY

    init {
        isFillViewport = true
        isHorizontalScrollBarEnabled = false
        // Clearing willNotDraw makes sure onDraw runs for this container, since that is where the
        // indicator is painted.
        setWillNotDraw(false)
        indicatorPaint.color = Color.parseColor("#FF009AFF")
        addView(tabsContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    fun setViewPager(pager: ViewPager?) {
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        pager?.addOnPageChangeListener(this)
        notifyDataSetChanged()
    }

    /**
     * Rebuilds one title per page from the pager adapter's page titles.
     */
    fun notifyDataSetChanged() {
        tabsContainer.removeAllViews()
        // The titles are cleared before the adapter check, so a null pager or adapter leaves an
        // empty strip.
        val adapter = viewPager?.adapter ?: return
        val padding = (14 * density).toInt()
        for (i in 0 until adapter.count) {
            val tab = TextView(context)
            tab.text = adapter.getPageTitle(i)
            tab.gravity = Gravity.CENTER
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tab.setPadding(padding, 0, padding, 0)
            // The click only sets the pager's page; the pager's callbacks then update the colours
            // and the bar.
            tab.setOnClickListener { viewPager?.currentItem = i }
            tabsContainer.addView(tab, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // A rebuild starts from the pager's current page with no slide, so the highlight stays on
        // that page after the titles change.
        currentTab = viewPager?.currentItem ?: 0
        currentOffset = 0f
        updateTabStyles()
    }

    fun setIndicatorColor(color: Int) {
        indicatorPaint.color = color
        invalidate()
    }

    fun setIndicatorHeight(height: Float) {
        indicatorHeight = height
        invalidate()
    }

    fun setIndicatorCornerRadius(radius: Float) {
        indicatorCornerRadius = radius
        invalidate()
    }

    fun setTextSelectColor(color: Int) {
        textSelectColor = color
        updateTabStyles()
    }

    fun setTextUnselectColor(color: Int) {
        textUnselectColor = color
        updateTabStyles()
    }

    private fun updateTabStyles() {
        for (i in 0 until tabsContainer.childCount) {
            (tabsContainer.getChildAt(i) as TextView).setTextColor(if (i == currentTab) textSelectColor else textUnselectColor)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // While sliding from page 1 to page 2, ViewPager reports position 1 with a growing offset.
        // Only the bar is redrawn here; the title colours change in onPageSelected.
        currentTab = position
        currentOffset = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        currentTab = position
        updateTabStyles()
        // Centres the selected title: a title at left 300 and 100 wide, in a strip 400 wide,
        // scrolls to 300 - (400 - 100) / 2 = 150.
        tabsContainer.getChildAt(position)?.let { smoothScrollTo(it.left - (width - it.width) / 2, 0) }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val tab = tabsContainer.getChildAt(currentTab) ?: return
        var left = tab.left.toFloat()
        var right = tab.right.toFloat()
        // While sliding, the indicator moves towards the next title.
        val next = tabsContainer.getChildAt(currentTab + 1)
        if (next != null && currentOffset > 0f) {
            // Each edge of the bar moves by the offset's share of the gap to the next title's
            // edge. For example, edges 0..100 with the next title at 100..180 give 50..140 at
            // offset 0.5.
            left += currentOffset * (next.left - tab.left)
            right += currentOffset * (next.right - tab.right)
        }
        indicatorRect.set(left, height - indicatorHeight, right, height.toFloat())
        canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint)
    }
}
