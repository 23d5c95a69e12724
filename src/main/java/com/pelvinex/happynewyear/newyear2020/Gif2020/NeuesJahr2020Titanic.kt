package com.pelvinex.happynewyear.newyear2020.Gif2020

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Animates a NeuesJahrTitanicTextView: the wave rolls sideways once a second while the letters fill
 * up over 6 s. The animation stops when the view leaves the window.
 */
class NeuesJahr2020Titanic {
    private var animators: List<ValueAnimator> = emptyList()

    fun start(textView: NeuesJahrTitanicTextView) {
        // Sizes are known only after layout, so the wave is started from there.
        textView.post {
            textView.sinking = true
            val waveX = ValueAnimator.ofFloat(0f, textView.waveWidth).apply {
                duration = 1000
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener { textView.maskX = it.animatedValue as Float }
            }
            val level = ValueAnimator.ofFloat(1f, 0f).apply {
                duration = 6000
                addUpdateListener { textView.maskY = it.animatedValue as Float }
            }
            animators = listOf(waveX, level)
            animators.forEach { it.start() }
        }
        textView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                cancel()
                textView.sinking = false
            }
        })
    }

    private fun cancel() {
        animators.forEach { it.cancel() }
    }
}
