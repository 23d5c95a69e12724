/*
 * Draws a circular progress ring: a faint full circle, a clockwise arc from the top sized by
 * progress over maxProgress, an optional whole-number percentage in the centre, and an optional
 * status line under the ring. onSizeChanged sets the centre and radius that onDraw reads, so
 * nothing is placed until the first layout pass. The public setters store the new value, update
 * the matching Paint when there is one, and call invalidate to redraw. setProgress either jumps
 * straight to the value or animates to it over 300 ms, and it cancels any running animation first.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

class CircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Stroke paint for the progress arc; backgroundPaint draws the full track circle and textPaint
     * draws both text lines.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Not clamped, so the arc angle and the percentage both scale freely with progress against
     * maxProgress.
     */
    private var progress = 0f
    private var maxProgress = 100f
    /**
     * Used both as the stroke width of the two ring paints and as the inset that keeps the stroke
     * inside the view.
     */
    private var strokeWidth = 8f
    private var progressColor = Color.parseColor("#FF4CAF50")
    private var backgroundColor = Color.parseColor("#33FFFFFF")
    private var textColor = Color.WHITE
    private var showPercentage = true
    /**
     * An empty string means no status line is drawn.
     */
    private var statusText = ""
    /**
     * Kept so a later setProgress or reset can cancel an animation that is still running.
     */
    private var progressAnimator: ValueAnimator? = null

    /**
     * These stay zero until onSizeChanged runs.
     */
    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f

    init {
        setupPaints()
    }

    /**
     * Runs once from init, so the paints start with the default colours and stroke width.
     */
    private fun setupPaints() {
        backgroundPaint.apply {
            color = backgroundColor
            style = Paint.Style.STROKE
            // The qualifier is needed because inside apply a bare strokeWidth would mean the
            // Paint's own property.
            strokeWidth = this@CircularProgressView.strokeWidth
            strokeCap = Paint.Cap.ROUND
        }

        paint.apply {
            color = progressColor
            style = Paint.Style.STROKE
            strokeWidth = this@CircularProgressView.strokeWidth
            strokeCap = Paint.Cap.ROUND
        }

        textPaint.apply {
            color = textColor
            textSize = 24f
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw background circle
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint)

        // Draw progress arc
        val sweepAngle = (progress / maxProgress) * 360f
        // Bounds of the arc match the track circle; for example, centre 100,50 with radius 46
        // gives 54,4 to 146,96.
        val rect = RectF(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius
        )
        // A start angle of -90 is twelve o'clock, and useCenter false draws only the stroke;
        // progress 25 of 100 gives a 90 degree sweep to three o'clock.
        canvas.drawArc(rect, -90f, sweepAngle, false, paint)

        // Draw percentage text in center
        if (showPercentage && progress > 0) {
            // toInt truncates, so 33.9 percent shows as 33%.
            val percentText = "${((progress / maxProgress) * 100).toInt()}%"
            // The y value is the text baseline, so it is shifted down by a third of the size (8 px
            // at 24) to look centred.
            val textY = centerY + (textPaint.textSize / 3)
            canvas.drawText(percentText, centerX, textY, textPaint)
        }

        // Draw status text below
        if (statusText.isNotEmpty()) {
            // Placed 40 px below the bottom edge of the ring.
            val statusY = centerY + radius + 40f
            textPaint.textSize = 16f
            canvas.drawText(statusText, centerX, statusY, textPaint)
            // textPaint is shared with the percentage text, so its size must go back to 24 before
            // the next frame.
            textPaint.textSize = 24f // Reset for next draw
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2f
        centerY = h / 2f
        // Half the stroke lies outside the radius, so the stroke is subtracted; a 200 by 100 view
        // with stroke 8 gives radius 46.
        radius = (min(w, h) - strokeWidth) / 2f
    }

    fun setProgress(progress: Float, animated: Boolean = true) {
        progressAnimator?.cancel()
        progressAnimator = null
        if (animated) {
            // Starts from the current progress, so an interrupted animation continues from
            // wherever it stopped.
            val animator = ValueAnimator.ofFloat(this.progress, progress).apply {
                duration = 300
                addUpdateListener { animation ->
                    this@CircularProgressView.progress = animation.animatedValue as Float
                    // Redraws on every animation frame.
                    invalidate()
                }
            }
            progressAnimator = animator
            animator.start()
        } else {
            this.progress = progress
            invalidate()
        }
    }

    /**
     * Clears progress and status text but keeps the colours and the percentage setting.
     */
    fun reset() {
        progressAnimator?.cancel()
        progressAnimator = null
        progress = 0f
        statusText = ""
        invalidate()
    }

    fun setProgressColor(color: Int) {
        progressColor = color
        paint.color = color
        invalidate()
    }

    /**
     * Overrides the View method without calling super, so it recolours the ring track instead of
     * the view's background.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundColor = color
        backgroundPaint.color = color
        invalidate()
    }

    fun setTextColor(color: Int) {
        textColor = color
        textPaint.color = color
        invalidate()
    }

    /**
     * The centre text is also hidden whenever progress is zero.
     */
    fun setShowPercentage(show: Boolean) {
        showPercentage = show
        invalidate()
    }

    fun setStatusText(text: String) {
        statusText = text
        invalidate()
    }
}
