/*
 * Draws a 270-degree arc whose start angle a ValueAnimator turns from 0 to 360 once a second,
 * repeating without end. Each update stores the angle and invalidates, and onDraw paints the arc
 * from that angle. start() does nothing while an animation runs, and stop() cancels the animator
 * and drops it. Detaching from the window calls stop(), so updates end with the view.
 */
package com.cmcm.freelittlegame.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * A spinning arc: start() turns it once a second until stop().
 */
class MareriaProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#FF009AFF")
        // 4dp in pixels, e.g. 8px at density 2.0.
        strokeWidth = 4 * resources.displayMetrics.density
    }
    private val arcBounds = RectF()
    private var startAngle = 0f
    private var animator: ValueAnimator? = null

    fun start() {
        if (animator?.isRunning == true) {
            return
        }
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                startAngle = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // A stroke is centred on its path, so the bounds are inset by half its width to keep the
        // arc inside the view. With an 8px stroke in a 100px view, the arc is drawn between 4 and
        // 96 instead of being clipped at the edges.
        val inset = paint.strokeWidth / 2
        arcBounds.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(arcBounds, startAngle, 270f, false, paint)
    }
}
