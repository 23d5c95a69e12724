package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Singleton, so the availability cache is shared by all callers.
 */
object RealVideoTextProcessor {
    
    private const val TAG = "RealVideoTextProcessor"
    
    // Cached result of the FFmpegKit availability check
    private var isFFmpegKitAvailable: Boolean? = null
    
    /**
     * Check if FFmpegKit is available on the classpath
     * @return true if FFmpegKit can be loaded, false otherwise
     */
    private fun checkFFmpegKitAvailability(): Boolean {
        // The result is computed once per process; a cached false is also returned without
        // retrying.
        if (isFFmpegKitAvailable != null) {
            return isFFmpegKitAvailable!!
        }
        
        try {
            // Check if FFmpegKit class exists
            val ffmpegKitClass = Class.forName("com.arthenica.ffmpegkit.FFmpegKit")
            Log.d(TAG, "✅ FFmpegKit class found: ${ffmpegKitClass.name}")

            // Check for executeWithArguments or execute method
            val executeWithArgsMethod = try {
                ffmpegKitClass.getMethod("executeWithArguments", Array<String>::class.java)
            } catch (e: NoSuchMethodException) {
                null
            }

            val executeMethod = try {
                ffmpegKitClass.getMethod("execute", String::class.java)
            } catch (e: NoSuchMethodException) {
                null
            }

            // Either entry point is enough, because execution tries executeWithArguments and falls
            // back to execute(String).
            if (executeWithArgsMethod != null || executeMethod != null) {
                isFFmpegKitAvailable = true
                val methodName = if (executeWithArgsMethod != null) "executeWithArguments()" else "execute()"
                Log.d(TAG, "✅ FFmpegKit.$methodName method found. Native libraries will load on first use.")
                return true
            } else {
                isFFmpegKitAvailable = false
                Log.e(TAG, "❌ Neither FFmpegKit.executeWithArguments() nor execute() method found")
                val availableMethods = ffmpegKitClass.declaredMethods.map { it.name + "(${it.parameterTypes.joinToString()})" }
                Log.e(TAG, "❌ Available methods: ${availableMethods.joinToString(", ")}")
                return false
            }
        } catch (e: ClassNotFoundException) {
            isFFmpegKitAvailable = false
            Log.e(TAG, "❌ FFmpegKit class not found. Ensure AAR is in app/libs", e)
            Log.e(TAG, "❌ Current AAR: ffmpeg-kit-full-6.0-2.LTS.aar")
            Log.e(TAG, "❌ Check build.gradle line 285 has: implementation(name: 'ffmpeg-kit-full-6.0-2.LTS', ext: 'aar')")
            return false
        } catch (e: Exception) {
            isFFmpegKitAvailable = false
            Log.e(TAG, "❌ FFmpegKit availability check error: ${e.message}", e)
            e.printStackTrace()
            return false
        }
    }
    
    /**
     * Create text as bitmap image
     */
    private fun createTextBitmap(
        text: String,
        fontSize: Int,
        textColor: String,
        videoWidth: Int,
        videoHeight: Int
    ): Bitmap? {
        // Any failure returns null, and the caller then aborts the whole overlay.
        return try {
            // Calculate font size based on video dimensions
            val calculatedFontSize = ((minOf(videoWidth, videoHeight) * fontSize) / 1080.0f).toInt()
                .coerceIn(24, 200)
            
            // Create paint for text
            val paint = android.graphics.Paint().apply {
                isAntiAlias = true
                textSize = calculatedFontSize.toFloat()
                color = parseColor(textColor)
                typeface = android.graphics.Typeface.DEFAULT_BOLD
                setShadowLayer(8f, 4f, 4f, android.graphics.Color.BLACK)
            }
            
            // Measure text to get bounds
            val textBounds = android.graphics.Rect()
            paint.getTextBounds(text, 0, text.length, textBounds)
            
            // Calculate bitmap dimensions with padding
            val padding = maxOf(20, calculatedFontSize / 4)
            val bitmapWidth = textBounds.width() + (padding * 2)
            // Height is at least font size plus padding, so text with short glyphs still gets a
            // full-height box. Empty text gives zero bounds, but the bitmap stays at least
            // 2*padding wide, which is never zero.
            val bitmapHeight = maxOf(textBounds.height() + (padding * 2), calculatedFontSize + padding)
            
            // Create bitmap
            val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            
            // Draw semi-transparent background
            val bgPaint = android.graphics.Paint().apply {
                // Alpha 180 of 255 gives a mostly opaque dark box behind the text.
                color = android.graphics.Color.argb(180, 0, 0, 0)
                isAntiAlias = true
            }
            canvas.drawRoundRect(
                0f,
                0f,
                bitmapWidth.toFloat(),
                bitmapHeight.toFloat(),
                15f,
                15f,
                bgPaint
            )
            
            // Draw text
            canvas.drawText(
                text,
                padding.toFloat(),
                (bitmapHeight / 2f) + (textBounds.height() / 2f),
                paint
            )
            
            bitmap
        } catch (e: Exception) {
            Log.e(TAG, "💥 Error creating text bitmap: ${e.message}", e)
            null
        }
    }
    
    /**
     * Parse color string to Android color int
     */
    private fun parseColor(colorString: String): Int {
        // Names match case-insensitively. Unknown names, including hex strings, become white.
        return when (colorString.lowercase()) {
            "white" -> android.graphics.Color.WHITE
            "black" -> android.graphics.Color.BLACK
            "red" -> android.graphics.Color.RED
            "blue" -> android.graphics.Color.BLUE
            "green" -> android.graphics.Color.GREEN
            "yellow" -> android.graphics.Color.YELLOW
            else -> android.graphics.Color.WHITE
        }
    }
    
    /**
     * Parse FFmpeg command string into array of arguments
     * Handles quoted strings properly
     */
    private fun parseFFmpegCommand(command: String): Array<String> {
        // Splits on single spaces only; a matching ' or " pair groups text into one argument
        // without the quotes. A closing quote ends the argument at once, so an empty pair "" adds
        // nothing, and an unterminated quote keeps the rest as one argument. Example:
        // -filter_complex "[0:v][1:v]overlay=790:370" yields two arguments.
        val args = mutableListOf<String>()
        val current = StringBuilder()
        var inQuotes = false
        var quoteChar: Char? = null
        
        for (char in command) {
            when {
                (char == '"' || char == '\'') && !inQuotes -> {
                    inQuotes = true
                    quoteChar = char
                }
                inQuotes && char == quoteChar -> {
                    inQuotes = false
                    if (current.isNotEmpty()) {
                        args.add(current.toString())
                        current.clear()
                    }
                    quoteChar = null
                }
                char == ' ' && !inQuotes -> {
                    if (current.isNotEmpty()) {
                        args.add(current.toString())
                        current.clear()
                    }
                }
                else -> {
                    current.append(char)
                }
            }
        }
        
        if (current.isNotEmpty()) {
            args.add(current.toString())
        }
        
        return args.toTypedArray()
    }
    
    /**
     * Parse position string (can contain expressions like "(w-text_w)/2")
     * Also handles simple coordinates like "20" or "100"
     */
    private fun parsePosition(position: String, videoDimension: Int, overlayDimension: Int): Int {
        return when {
            // Any text containing "(w-" or "(h-" centres; the rest of the expression is not
            // evaluated. Example: video 1920 and overlay 340 give (1920-340)/2 = 790. The result
            // is negative when the overlay is larger than the video.
            position.contains("(w-") || position.contains("(h-") -> {
                // Center positioning: (w-text_w)/2 or (h-text_h)/2
                // Calculate manually: center = (videoW - overlayW) / 2
                (videoDimension - overlayDimension) / 2
            }
            // Plain integers are used as given, with no clamping to the frame; anything else falls
            // back to centring.
            position.toIntOrNull() != null -> position.toInt()
            else -> (videoDimension - overlayDimension) / 2 // Default to center
        }
    }
    
    /**
     * Add text overlay to video using overlay method
     * This creates a text image and overlays it on the video using FFmpeg
     * 
     * @param inputVideoPath Path to input video file
     * @param outputVideoPath Path to output video file (with text)
     * @param text Text to overlay on video
     * @param fontSize Font size, scaled relative to the smaller video dimension
     * @param textColor Text color (white, black, red, blue, green, yellow; others fall back to white)
     * @param xPosition X position (can be expression like "(w-text_w)/2" for center, or pixel value)
     * @param yPosition Y position (can be expression like "(h-text_h)/2" for center, or pixel value)
     * @param onProgress Progress callback (0-100)
     * @return true if the output video was created successfully
     */
    suspend fun addTextOverlay(
        inputVideoPath: String,
        outputVideoPath: String,
        text: String,
        fontSize: Int = 48,
        textColor: String = "white",
        xPosition: String = "(w-text_w)/2",  // Center horizontally
        yPosition: String = "(h-text_h)/2",  // Center vertically
        onProgress: ((Int) -> Unit)? = null
    ): Boolean = withContext(Dispatchers.IO) {
        
        // Declared outside try so that finally can delete the temporary image on every exit path.
        // The work runs on Dispatchers.IO because file access and the FFmpeg call block.
        var textImageFile: File? = null
        
        try {
            Log.d(TAG, "╔══════════════════════════════════════════════════════╗")
            Log.d(TAG, "║ FFmpeg Video Text Processor - OVERLAY (Works Always!) ║")
            Log.d(TAG, "╚══════════════════════════════════════════════════════╝")
            
            // Check FFmpegKit availability
            if (!checkFFmpegKitAvailability()) {
                Log.e(TAG, "❌ FFmpegKit is not available. Cannot process video.")
                Log.e(TAG, "❌ Make sure ffmpeg-kit AAR is in app/libs and build.gradle is configured")
                Log.e(TAG, "❌ Current AAR: ffmpeg-kit-full-6.0-2.LTS.aar")
                return@withContext false
            }
            
            Log.d(TAG, "📝 Text: '$text'")
            Log.d(TAG, "📁 Input: $inputVideoPath")
            Log.d(TAG, "📁 Output: $outputVideoPath")
            
            // Validate input file
            val inputFile = File(inputVideoPath)
            if (!inputFile.exists()) {
                Log.e(TAG, "❌ Input file doesn't exist: $inputVideoPath")
                return@withContext false
            }
            
            // Create output directory if needed
            val outputFile = File(outputVideoPath)
            outputFile.parentFile?.mkdirs()
            
            // Remove any previous output file
            if (outputFile.exists()) {
                // Removes a stale result so it cannot be mistaken for this run's output.
                outputFile.delete()
            }
            
            onProgress?.invoke(10)
            
            // Get video dimensions
            val videoDimensions = getVideoDimensions(inputVideoPath)
            if (videoDimensions == null) {
                Log.e(TAG, "❌ Could not get video dimensions")
                return@withContext false
            }
            
            val (videoWidth, videoHeight) = videoDimensions
            Log.d(TAG, "📐 Video dimensions: ${videoWidth}x${videoHeight}")
            
            onProgress?.invoke(20)
            
            // Create text bitmap image
            val textImagePath = File(outputFile.parent, "text_overlay_${System.currentTimeMillis()}.png")
            // Assigned before the image is written, so the cleanup also covers a partly written
            // file.
            textImageFile = textImagePath
            
                val textBitmap = createTextBitmap(text, fontSize, textColor, videoWidth, videoHeight)
                if (textBitmap == null) {
                    Log.e(TAG, "❌ Failed to create text bitmap")
                    return@withContext false
                }
            
                // Dimensions are read before recycle so later steps never touch the recycled
                // bitmap.
                val textImageWidth = textBitmap.width
                val textImageHeight = textBitmap.height
            
            // Save bitmap to file - using use() for proper resource cleanup
            FileOutputStream(textImagePath).use { fos ->
                textBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            }
            textBitmap.recycle()
            
            Log.d(TAG, "✅ Text image created: ${textImagePath.absolutePath} (${textImageWidth}x${textImageHeight})")
            onProgress?.invoke(40)
            
            // Parse position values
            val overlayX = parsePosition(xPosition, videoWidth, textImageWidth)
            val overlayY = parsePosition(yPosition, videoHeight, textImageHeight)
            
            Log.d(TAG, "📍 Overlay position: ($overlayX, $overlayY)")
            
            // Build FFmpeg overlay command
            // Use overlay filter to position text image on video
            // Normalize paths for FFmpeg (use forward slashes)
            val normalizedInput = inputVideoPath.replace("\\", "/")
            val normalizedTextImage = textImagePath.absolutePath.replace("\\", "/")
            val normalizedOutput = outputVideoPath.replace("\\", "/")
            
            // Build command with quoting for paths with spaces
            // When using executeWithArguments, FFmpeg receives proper parsed arguments
            val command = buildString {
                // -y lets FFmpeg overwrite without prompting.
                append("-y ") // Overwrite output
                append("-i \"$normalizedInput\" ") // Input video (quoted for paths with spaces)
                append("-i \"$normalizedTextImage\" ") // Text image (quoted for paths with spaces)
                append("-filter_complex \"[0:v][1:v]overlay=${overlayX}:${overlayY}\" ") // Overlay positioning
                append("-pix_fmt yuv420p ") // Standard pixel format for compatibility
                // Audio is copied unchanged, while video is re-encoded because the overlay filter
                // changes the frames.
                append("-c:a copy ") // Copy audio
                append("\"$normalizedOutput\"") // Output (quoted for paths with spaces)
            }
            
            Log.d(TAG, "🎬 FFmpeg Command:\n$command")
            Log.d(TAG, "📁 Input file exists: ${File(inputVideoPath).exists()}")
            Log.d(TAG, "📁 Text image exists: ${textImageFile.exists()}")
            Log.d(TAG, "📁 Output directory: ${File(outputVideoPath).parentFile?.absolutePath}")
            Log.d(TAG, "📁 Output directory writable: ${File(outputVideoPath).parentFile?.canWrite()}")
            
            // No progress is reported while FFmpeg runs, so the value jumps from 50 to 90
            // afterwards.
            onProgress?.invoke(50)
            
            // Execute FFmpeg using reflection
            val ffmpegKitClass = try {
                Class.forName("com.arthenica.ffmpegkit.FFmpegKit")
            } catch (e: ClassNotFoundException) {
                Log.e(TAG, "❌ FFmpegKit class not found: ${e.message}")
                Log.e(TAG, "❌ Make sure ffmpeg-kit AAR is in app/libs and build.gradle is configured")
                return@withContext false
            }
            
            val session = try {
                // Try executeWithArguments first (safer for paths with spaces)
                try {
                    val executeWithArgsMethod = ffmpegKitClass.getMethod("executeWithArguments", Array<String>::class.java)
                    val args = parseFFmpegCommand(command)
                    Log.d(TAG, "📋 Using executeWithArguments() with ${args.size} arguments:")
                    args.forEachIndexed { index, arg ->
                        Log.d(TAG, "   [$index] $arg")
                    }
                    // The array is passed without a spread, so Method.invoke receives it as the
                    // single String[] parameter rather than as separate arguments; the receiver is
                    // null because the method is static.
                    executeWithArgsMethod.invoke(null, args) as Any
                } catch (e: NoSuchMethodException) {
                    Log.d(TAG, "⚠️ executeWithArguments not found, trying execute(String)...")
                    val executeMethod = ffmpegKitClass.getMethod("execute", String::class.java)
                    Log.d(TAG, "📋 Using execute() with command string")
                    // Fallback path: the library receives the whole quoted string and splits it
                    // itself.
                    executeMethod.invoke(null, command) as Any
                }
            } catch (e: Exception) {
                Log.e(TAG, "❌ FFmpegKit execution failed: ${e.message}", e)
                Log.e(TAG, "❌ Exception type: ${e.javaClass.simpleName}")
                
                // Check for Android 15 compatibility issues
                val cause = e.cause
                if (cause != null) {
                    val causeMessage = cause.message ?: ""
                    if (causeMessage.contains("api level: 35") || causeMessage.contains("libffmpegkit_abidetect.so not found")) {
                        Log.e(TAG, "❌❌❌ ANDROID 15 (API 35) COMPATIBILITY ISSUE ❌❌❌")
                        Log.e(TAG, "❌ Current AAR doesn't support Android 15's 16KB page size")
                        Log.e(TAG, "❌ Solution: Build 16KB-compatible AAR from ffmpeg-kit-android-16KB repository")
                        Log.e(TAG, "❌ See BUILD_FFMPEG_INSTRUCTIONS.md for details")
                    }
                    Log.e(TAG, "❌ Root cause: $causeMessage", cause)
                    Log.e(TAG, "❌ Root cause type: ${cause.javaClass.simpleName}")
                }
                e.printStackTrace()
                return@withContext false
            }
            
            val returnCode = try {
                val getReturnCodeMethod = session.javaClass.getMethod("getReturnCode")
                getReturnCodeMethod.invoke(session)
            } catch (e: Exception) {
                Log.e(TAG, "❌ Failed to get return code: ${e.message}", e)
                return@withContext false
            }
            
            val returnCodeClass = try {
                Class.forName("com.arthenica.ffmpegkit.ReturnCode")
            } catch (e: ClassNotFoundException) {
                Log.e(TAG, "❌ ReturnCode class not found: ${e.message}")
                return@withContext false
            }
            
            val isSuccessMethod = try {
                // isSuccess is looked up as a static method that takes the ReturnCode, so it is
                // invoked with a null receiver.
                returnCodeClass.getMethod("isSuccess", returnCodeClass)
            } catch (e: Exception) {
                Log.e(TAG, "❌ Failed to get isSuccess method: ${e.message}", e)
                return@withContext false
            }
            
            val isSuccess = try {
                // Any failure to evaluate the result counts as unsuccessful.
                isSuccessMethod.invoke(null, returnCode) as Boolean
            } catch (e: Exception) {
                Log.e(TAG, "❌ Failed to check success: ${e.message}", e)
                false
            }
            
            onProgress?.invoke(90)
            
            if (isSuccess) {
                // 100 is reported only on success, so a failed run stops at 90.
                onProgress?.invoke(100)
                Log.d(TAG, "✅ FFmpeg succeeded. Output: ${outputFile.absolutePath}")
                Log.d(TAG, "✅ Output file size: ${outputFile.length()} bytes")
                return@withContext true
            } else {
                // Get logs, falling back to getOutput
                val logs = try {
                    // getOutput is the fallback when getAllLogsAsString is absent.
                    session.javaClass.getMethod("getAllLogsAsString").invoke(session) as String
                } catch (e: Exception) {
                    try {
                        session.javaClass.getMethod("getOutput").invoke(session) as String
                    } catch (e2: Exception) {
                        "(no logs available)"
                    }
                }
                
                // Get failure stack trace
                val stackTrace = try {
                    session.javaClass.getMethod("getFailureStackTrace").invoke(session) as String?
                } catch (e: Exception) {
                    null
                }
                
                Log.e(TAG, "❌ FFmpeg failed with return code: $returnCode")
                Log.e(TAG, "❌ FFmpeg logs:")
                Log.e(TAG, logs)
                if (stackTrace != null) {
                    Log.e(TAG, "❌ Failure stack trace:")
                    Log.e(TAG, stackTrace)
                }
                
                // Check if output file was created despite failure code
                if (outputFile.exists()) {
                    Log.e(TAG, "⚠️ Output file exists but processing failed. Size: ${outputFile.length()} bytes")
                    // A failed run never leaves an output file behind, so false always means no
                    // output.
                    outputFile.delete()
                }
                
                return@withContext false
            }
            
        } catch (e: Exception) {
            Log.e(TAG, "💥 Error processing video: ${e.message}", e)
            false
        } finally {
            // Clean up text image file
            textImageFile?.delete()
        }
    }
    
    /**
     * Get video dimensions (width and height)
     * Uses MediaMetadataRetriever - no external dependencies needed
     * 
     * @param videoPath Path to video file
     * @return Pair of (width, height) or null if failed
     */
    @Throws(IOException::class)
    fun getVideoDimensions(videoPath: String): Pair<Int, Int>? {
        // The retriever is released in finally on every path. Missing or non-numeric width or
        // height returns null rather than a partial pair.
        val retriever = android.media.MediaMetadataRetriever()
        
        return try {
            retriever.setDataSource(videoPath)
            val width = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull()
            val height = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull()
            
            if (width != null && height != null) {
                Pair(width, height)
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error getting video dimensions: ${e.message}", e)
            null
        } finally {
            retriever.release()
        }
    }
}
