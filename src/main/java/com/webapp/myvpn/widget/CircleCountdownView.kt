package com.webapp.myvpn.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

/**
 * A ring that shows how much of a countdown is left: progress 1 draws the full circle, 0 draws
 * nothing. The arc starts at the top and runs clockwise.
 */
class CircleCountdownView(context: Context) : View(context) {
    private val strokeWidth = 4 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@CircleCountdownView.strokeWidth
        color = Color.WHITE
    }
    private val bounds = RectF()

    var progress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val diameter = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) - strokeWidth
        if (diameter <= 0 || progress <= 0f) return
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        bounds.set(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2)
        canvas.drawArc(bounds, -90f, 360f * progress, false, paint)
    }
}
