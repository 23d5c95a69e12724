package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.TextView

/**
 * A TextView whose letters fill with a wave of the text colour while [sinking] is set. The wave's
 * horizontal offset [maskX] and its level [maskY] (0 = full, 1 = empty) are moved by
 * NeuesJahr2020Titanic.
 */
class NeuesJahrTitanicTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    var sinking = false
        set(value) { field = value; invalidate() }
    var maskX = 0f
        set(value) { field = value; invalidate() }
    var maskY = 1f
        set(value) { field = value; invalidate() }

    private var wave: Bitmap? = null
    private val shaderMatrix = Matrix()

    /** Width of one wave period, in pixels. */
    val waveWidth: Float
        get() = wave?.width?.toFloat() ?: 0f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        wave = if (w > 0 && h > 0) makeWave(h) else null
    }

    /** One wave period, two view heights tall: a faint tint of the text colour above the wave line, the full colour below it. */
    private fun makeWave(h: Int): Bitmap {
        val width = maxOf(textSize.toInt(), 8)
        val bitmap = Bitmap.createBitmap(width, h * 2, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = currentTextColor }
        val amplitude = textSize / 8
        val path = Path().apply {
            moveTo(0f, h.toFloat())
            for (x in 0..width) {
                lineTo(x.toFloat(), h + amplitude * Math.sin(2 * Math.PI * x / width).toFloat())
            }
            lineTo(width.toFloat(), h * 2f)
            lineTo(0f, h * 2f)
            close()
        }
        Canvas(bitmap).apply {
            drawColor(Color.argb(60, Color.red(currentTextColor), Color.green(currentTextColor), Color.blue(currentTextColor)))
            drawPath(path, paint)
        }
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        val bitmap = wave
        if (sinking && bitmap != null) {
            val shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
            // maskY 1 puts the wave line at the bottom (empty letters), 0 at the top (full ones).
            shaderMatrix.setTranslate(maskX, -height * (1 - maskY))
            shader.setLocalMatrix(shaderMatrix)
            paint.shader = shader
        } else {
            paint.shader = null
        }
        super.onDraw(canvas)
    }
}
