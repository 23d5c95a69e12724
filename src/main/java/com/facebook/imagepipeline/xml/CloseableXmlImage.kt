/*
 * Wraps an optional Drawable as a closeable image whose size comes from the drawable's intrinsic
 * dimensions; after close() the drawable is dropped, so sizes read 0 and copies are null.
 */
package com.facebook.imagepipeline.xml

import android.graphics.drawable.Drawable
import com.facebook.imagepipeline.image.DefaultCloseableImage

class CloseableXmlImage(
    private var drawable: Drawable?
) : DefaultCloseableImage() {
    
    private var closed = false
    
    override fun getWidth(): Int {
        // Drawables with no intrinsic size report -1, which the takeIf turns into 0.
        return drawable?.intrinsicWidth?.takeIf { it >= 0 } ?: 0
    }
    
    override fun getHeight(): Int {
        return drawable?.intrinsicHeight?.takeIf { it >= 0 } ?: 0
    }
    
    override fun getSizeInBytes(): Int {
        // Assumes four bytes per pixel, so a 100x50 drawable reports 20000.
        return width * height * 4 // Approximate size in bytes
    }
    
    override fun close() {
        drawable = null
        closed = true
    }
    
    override fun isClosed(): Boolean = closed
    
    fun buildCopy(): Drawable? {
        return drawable?.constantState?.newDrawable()
    }
}
