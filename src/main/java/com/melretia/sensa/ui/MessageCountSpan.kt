package com.melretia.sensa.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

/**
 * Replaces the spanned character with a counter: [text] drawn centred on [background] (the
 * toolbar title's "#" in MainActivity). The counter is as tall as the line and at least as wide.
 */
class MessageCountSpan(
    context: Context,
    private val background: Drawable,
    private val text: String,
) : ReplacementSpan() {
    private val padding = (4 * context.resources.displayMetrics.density).roundToInt()

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val height = paint.fontMetricsInt.let { it.descent - it.ascent }
        return maxOf(paint.measureText(this.text).roundToInt() + 2 * padding, height)
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        val width = getSize(paint, text, start, end, null)
        background.setBounds(x.roundToInt(), top, x.roundToInt() + width, bottom)
        background.draw(canvas)
        val textWidth = paint.measureText(this.text)
        canvas.drawText(this.text, x + (width - textWidth) / 2f, y.toFloat(), paint)
    }
}
