package com.cmcm.freelittlegame.view

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager as tall as the content of its current page; it measures again when the page changes.
 */
class CmAutofitViewPager @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                requestLayout()
            }
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The current page's view when the pages are fragments; else the tallest page.
        val adapter = adapter
        val current = if (adapter is FragmentPagerAdapter && currentItem < adapter.count) {
            adapter.getItem(currentItem).view
        } else {
            null
        }
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (current == null || child === current) {
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                height = maxOf(height, child.measuredHeight)
            }
        }
        val heightSpec = if (height > 0) {
            MeasureSpec.makeMeasureSpec(height + paddingTop + paddingBottom, MeasureSpec.EXACTLY)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
