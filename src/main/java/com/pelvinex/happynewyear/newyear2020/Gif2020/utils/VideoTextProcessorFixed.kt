/*
 * Re-encodes a video with a text label burned into every frame and copies the first audio track
 * unchanged. The single public suspend function runs on the IO dispatcher. An extractor feeds the
 * video track to a decoder, and each decoded YUV image becomes an ARGB bitmap. The text is drawn
 * on that bitmap in the upright orientation players show, and the bitmap is packed back into
 * planar YUV for an AVC encoder whose output goes to an MP4 muxer. The muxer starts only when the
 * encoder reports its output format, and audio is written after all video. Codecs, muxer and
 * extractor are released in a finally block whatever the outcome.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Log
import java.nio.ByteBuffer
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Draws a text overlay onto the frames of a video by decoding, editing and re-encoding them.
 */
object VideoTextProcessorFixed {

    private const val TAG = "VideoTextProcessorFixed"
    /**
     * Wait in microseconds for each dequeue call on the codecs; 10000 is 10 ms.
     */
    private const val TIMEOUT_USEC = 10000L
    /**
     * Output codec type; it is also what findSoftwareEncoder looks for and the decoder fallback
     * when the track has no mime string.
     */
    private const val MIME_TYPE_VIDEO = "video/avc"

    /**
     * Add text overlay to an MP4 video, reporting progress in percent
     */
    suspend fun addTextOverlay(
        inputPath: String,
        outputPath: String,
        text: String,
        fontSize: Int = 48,
        textColor: String = "white",
        x: String = "(w-text_w)/2",
        y: String = "(h-text_h)/2",
        onProgress: ((Int) -> Unit)? = null
    ): Boolean = withContext(Dispatchers.IO) {
        val extractor = MediaExtractor()
        // Codecs and muxer start as null so the finally block releases only those created before
        // an exception.
        var decoder: MediaCodec? = null
        var encoder: MediaCodec? = null
        var muxer: MediaMuxer? = null
        // Shared with drainEncoder. It decides whether the muxer may take samples and whether
        // finally must call stop.
        var muxerStarted = false
        try {
            extractor.setDataSource(inputPath)

            var videoTrackIndex = -1
            var audioTrackIndex = -1
            // Picks the first video track and the first audio track; later tracks of either kind
            // are ignored, and tracks without a mime are skipped.
            for (track in 0 until extractor.trackCount) {
                val mime = extractor.getTrackFormat(track).getString(MediaFormat.KEY_MIME) ?: continue
                if (videoTrackIndex < 0 && mime.startsWith("video/")) {
                    videoTrackIndex = track
                } else if (audioTrackIndex < 0 && mime.startsWith("audio/")) {
                    audioTrackIndex = track
                }
            }
            if (videoTrackIndex < 0) {
                Log.e(TAG, "No video track found")
                return@withContext false
            }

            val inputFormat = extractor.getTrackFormat(videoTrackIndex)
            val width = inputFormat.getInteger(MediaFormat.KEY_WIDTH)
            val height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT)
            // A portrait recording is stored sideways with a rotation; the text is placed and
            // drawn upright in the rotated picture that players show.
            val rotation = if (inputFormat.containsKey(MediaFormat.KEY_ROTATION)) inputFormat.getInteger(MediaFormat.KEY_ROTATION) else 0
            // Example: a 1920x1080 track with rotation 90 is shown as 1080 wide and 1920 high.
            val shownWidth = if (rotation % 180 == 0) width else height
            val shownHeight = if (rotation % 180 == 0) height else width
            // A missing duration gives 0, which turns off per-frame progress below; only the final
            // 100 is reported then.
            val durationUs = if (inputFormat.containsKey(MediaFormat.KEY_DURATION)) {
                inputFormat.getLong(MediaFormat.KEY_DURATION)
            } else {
                0L
            }
            // Falls back to 30 when reading the frame rate key throws.
            val frameRate = try {
                inputFormat.getInteger(MediaFormat.KEY_FRAME_RATE)
            } catch (e: Exception) {
                30
            }

            val paint = Paint().apply {
                color = parseColor(textColor)
                textSize = fontSize.toFloat()
                isAntiAlias = true
            }
            val bounds = Rect()
            // Bounds are measured once and reused for placement, for the background box and for
            // the text position on every frame.
            paint.getTextBounds(text, 0, text.length, bounds)
            // Placement uses shown coordinates; e.g. centring 400 px of text in a shown width of
            // 1080 gives (1080-400)/2 = 340.
            val textX = parsePosition(x, shownWidth, bounds.width())
            val textY = parsePosition(y, shownHeight, bounds.height())

            // Encoder input is fixed to planar I420, the layout bitmapToYUV420 produces for this
            // value.
            val colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
            // The encoder uses the stored, unrotated size; the rotation is carried over through
            // the muxer's orientation hint.
            val outputFormat = MediaFormat.createVideoFormat(MIME_TYPE_VIDEO, width, height).apply {
                setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat)
                // 4 bits per second for each pixel; 1280x720 gives 3,686,400 bit/s.
                setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4)
                setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
                // One key frame every second.
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
            }
            // A software AVC encoder found by name is preferred; with none, the platform's default
            // encoder for the type is created.
            val encoderName = findSoftwareEncoder()
            val videoEncoder = if (encoderName != null) {
                MediaCodec.createByCodecName(encoderName)
            } else {
                MediaCodec.createEncoderByType(MIME_TYPE_VIDEO)
            }
            // Assigned before configure, so a failure in configure or start still releases the
            // encoder in finally.
            encoder = videoEncoder
            videoEncoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            videoEncoder.start()

            // Decoded frames are read back as YUV images
            inputFormat.setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
            )
            val videoDecoder = MediaCodec.createDecoderByType(
                inputFormat.getString(MediaFormat.KEY_MIME) ?: MIME_TYPE_VIDEO
            )
            decoder = videoDecoder
            // With no output surface, decoded frames stay in buffers and are read as planes
            // through getOutputImage.
            videoDecoder.configure(inputFormat, null, null, 0)
            videoDecoder.start()

            val mediaMuxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            muxer = mediaMuxer
            // Players rotate the re-encoded frames, which keep the stored size, by the same angle
            // as the source.
            mediaMuxer.setOrientationHint(rotation)
            var muxerVideoTrack = -1
            var muxerAudioTrack = -1
            val encoderInfo = MediaCodec.BufferInfo()

            // Moves encoded frames to the muxer; starts the muxer once the encoder format is known
            fun drainEncoder(endOfStream: Boolean) {
                while (true) {
                    // With endOfStream false, one timeout ends the drain; with true, polling goes
                    // on until the end-of-stream buffer comes out.
                    val outIndex = videoEncoder.dequeueOutputBuffer(encoderInfo, TIMEOUT_USEC)
                    if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        if (!endOfStream) return
                    } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // Tracks must be added before start, so the audio track is added here too,
                        // using the source's audio format.
                        muxerVideoTrack = mediaMuxer.addTrack(videoEncoder.outputFormat)
                        if (audioTrackIndex >= 0) {
                            muxerAudioTrack = mediaMuxer.addTrack(extractor.getTrackFormat(audioTrackIndex))
                        }
                        mediaMuxer.start()
                        muxerStarted = true
                    } else if (outIndex >= 0) {
                        val encoded = videoEncoder.getOutputBuffer(outIndex)
                        // Codec config data gets size 0 and is not written as a sample; it is
                        // already part of the format passed to addTrack.
                        if ((encoderInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            encoderInfo.size = 0
                        }
                        // Samples produced before the muxer started are released without being
                        // written.
                        if (encoded != null && encoderInfo.size > 0 && muxerStarted) {
                            encoded.position(encoderInfo.offset)
                            encoded.limit(encoderInfo.offset + encoderInfo.size)
                            mediaMuxer.writeSampleData(muxerVideoTrack, encoded, encoderInfo)
                        }
                        videoEncoder.releaseOutputBuffer(outIndex, false)
                        // An end-of-stream buffer leaves the loop at once, even when endOfStream
                        // is false.
                        if ((encoderInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return
                    }
                }
            }

            // Waits for a free encoder input buffer, draining output meanwhile
            fun queueEncoderInput(data: ByteArray?, presentationTimeUs: Long, flags: Int) {
                while (true) {
                    val inIndex = videoEncoder.dequeueInputBuffer(TIMEOUT_USEC)
                    if (inIndex >= 0) {
                        val buffer = videoEncoder.getInputBuffer(inIndex)
                        var size = 0
                        // Null data queues an empty buffer, which is used to send only the
                        // end-of-stream flag.
                        if (buffer != null && data != null) {
                            buffer.clear()
                            // put throws if the frame is larger than the buffer's capacity; a
                            // 1280x720 frame is 1,382,400 bytes.
                            buffer.put(data)
                            size = data.size
                        }
                        videoEncoder.queueInputBuffer(inIndex, 0, size, presentationTimeUs, flags)
                        return
                    }
                    // Draining while no input buffer is free lets the encoder empty its output, so
                    // it can hand back input buffers.
                    drainEncoder(false)
                }
            }

            extractor.selectTrack(videoTrackIndex)
            val decoderInfo = MediaCodec.BufferInfo()
            var inputDone = false
            var outputDone = false
            var lastProgress = -1
            // Each pass feeds at most one sample to the decoder and takes at most one decoded
            // frame. It then drains the encoder without waiting for end of stream.
            while (!outputDone) {
                if (!inputDone) {
                    val inIndex = videoDecoder.dequeueInputBuffer(TIMEOUT_USEC)
                    if (inIndex >= 0) {
                        val inputBuffer = videoDecoder.getInputBuffer(inIndex)
                        // A null input buffer is treated as the end of the samples.
                        val sampleSize = if (inputBuffer != null) extractor.readSampleData(inputBuffer, 0) else -1
                        if (sampleSize < 0) {
                            // End of input is signalled with an empty buffer; the decoder later
                            // reports it on an output buffer, which ends the loop.
                            videoDecoder.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            videoDecoder.queueInputBuffer(inIndex, 0, sampleSize, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }

                // Negative status codes, such as try-again or format changes, are ignored; only
                // real buffers are handled.
                val outIndex = videoDecoder.dequeueOutputBuffer(decoderInfo, TIMEOUT_USEC)
                if (outIndex >= 0) {
                    val endOfStream = (decoderInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                    val presentationTimeUs = decoderInfo.presentationTimeUs
                    if (decoderInfo.size > 0) {
                        // Frames with no readable image are dropped and never reach the encoder.
                        val image = videoDecoder.getOutputImage(outIndex)
                        if (image != null) {
                            // The image is closed even if conversion throws, and each bitmap is
                            // recycled as soon as the next step has its own copy.
                            val frameData = try {
                                val frame = imageToBitmap(image)
                                val overlaid = addTextToBitmap(frame, text, paint, textX, textY, bounds, rotation)
                                frame.recycle()
                                val yuv = bitmapToYUV420(overlaid, width, height, colorFormat)
                                overlaid.recycle()
                                yuv
                            } finally {
                                image.close()
                            }
                            // Presentation times are passed on unchanged, so output timing follows
                            // the source.
                            queueEncoderInput(frameData, presentationTimeUs, 0)
                        }
                        if (durationUs > 0) {
                            // E.g. a frame at 2,500,000 us in a 10,000,000 us clip gives 25. The
                            // value is clamped to 0..100 and reported only when it changes.
                            val progress = (presentationTimeUs * 100 / durationUs).toInt().coerceIn(0, 100)
                            if (progress != lastProgress) {
                                lastProgress = progress
                                onProgress?.invoke(progress)
                            }
                        }
                    }
                    videoDecoder.releaseOutputBuffer(outIndex, false)
                    if (endOfStream) {
                        // The encoder gets end of stream only after the decoder's last frame. It
                        // is then drained fully, so every frame reaches the muxer before stop.
                        queueEncoderInput(null, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        drainEncoder(true)
                        outputDone = true
                    }
                }
                if (!outputDone) {
                    drainEncoder(false)
                }
            }

            // Copy the audio track unchanged
            if (audioTrackIndex >= 0 && muxerStarted) {
                extractor.unselectTrack(videoTrackIndex)
                extractor.selectTrack(audioTrackIndex)
                // Reads the source again from the start, since the video pass left the extractor
                // at its end.
                extractor.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                val audioFormat = extractor.getTrackFormat(audioTrackIndex)
                // The buffer is sized from the track's largest sample size, or 1 MiB when the
                // format does not give one.
                val maxSize = if (audioFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    audioFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
                } else {
                    1024 * 1024
                }
                val audioBuffer = ByteBuffer.allocate(maxSize)
                val audioInfo = MediaCodec.BufferInfo()
                while (true) {
                    val sampleSize = extractor.readSampleData(audioBuffer, 0)
                    if (sampleSize < 0) break
                    // Sync samples are marked as key frames for the muxer.
                    val flags = if ((extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC) != 0) {
                        MediaCodec.BUFFER_FLAG_KEY_FRAME
                    } else {
                        0
                    }
                    // The same buffer is reused for every sample; readSampleData writes each
                    // sample at offset 0.
                    audioInfo.set(0, sampleSize, extractor.sampleTime, flags)
                    mediaMuxer.writeSampleData(muxerAudioTrack, audioBuffer, audioInfo)
                    extractor.advance()
                }
            }

            // Sent even if the earlier reports stopped short of 100.
            onProgress?.invoke(100)
            true
        } catch (e: Exception) {
            // Any failure during setup or processing is logged and turns into false instead of an
            // exception.
            Log.e(TAG, "Failed to add text overlay", e)
            false
        } finally {
            // Each resource is released in its own try, so one failing stop or release does not
            // skip the rest.
            try {
                decoder?.stop()
                decoder?.release()
            } catch (e: Exception) {
                Log.w(TAG, "Failed to release decoder", e)
            }
            try {
                encoder?.stop()
                encoder?.release()
            } catch (e: Exception) {
                Log.w(TAG, "Failed to release encoder", e)
            }
            try {
                // Stopping a muxer that never started throws, so only release is called in that
                // case.
                if (muxerStarted) {
                    muxer?.stop()
                }
                muxer?.release()
            } catch (e: Exception) {
                Log.w(TAG, "Failed to release muxer", e)
            }
            extractor.release()
        }
    }

    /**
     * Named colours match in any letter case. A string starting with # goes to Color.parseColor.
     * An unknown name or an unparsable hex value gives white.
     */
    private fun parseColor(colorStr: String): Int {
        return try {
            when (colorStr.lowercase(Locale.ROOT)) {
                "white" -> android.graphics.Color.WHITE
                "black" -> android.graphics.Color.BLACK
                "yellow" -> android.graphics.Color.YELLOW
                "red" -> android.graphics.Color.RED
                "blue" -> android.graphics.Color.BLUE
                "green" -> android.graphics.Color.GREEN
                else -> {
                    // Try to parse as hex color like "#FF0000"
                    if (colorStr.startsWith("#")) {
                        android.graphics.Color.parseColor(colorStr)
                    } else {
                        android.graphics.Color.WHITE // default
                    }
                }
            }
        } catch (e: Exception) {
            android.graphics.Color.WHITE // fallback
        }
    }

    /**
     * Any string containing /2 centres the text on the given axis, so the x and y defaults behave
     * alike. A plain integer is used as pixels, and anything else centres. The result is the
     * text's top edge for y; e.g. height 1920 and text height 35 give (1920-35)/2 = 942.
     */
    private fun parsePosition(posStr: String, videoSize: Int, textSize: Int): Int {
        return try {
            when {
                posStr.contains("(w-text_w)/2") -> (videoSize - textSize) / 2 // center horizontal
                posStr.contains("(h-text_h)/2") -> (videoSize - textSize) / 2 // center vertical
                posStr.contains("/2") -> (videoSize - textSize) / 2 // center
                else -> {
                    // Try to parse as pixel value
                    posStr.toIntOrNull() ?: ((videoSize - textSize) / 2) // fallback to center
                }
            }
        } catch (e: Exception) {
            (videoSize - textSize) / 2 // fallback to center
        }
    }

    /**
     * Returns the first video/avc encoder whose name contains google, sw or software in any letter
     * case, or null when none matches.
     */
    private fun findSoftwareEncoder(): String? {
        val codecList = MediaCodecList(MediaCodecList.ALL_CODECS)
        return codecList.codecInfos.find { codecInfo ->
            codecInfo.isEncoder &&
            codecInfo.supportedTypes.contains(MIME_TYPE_VIDEO) &&
            (codecInfo.name.contains("google", ignoreCase = true) ||
             codecInfo.name.contains("sw", ignoreCase = true) ||
             codecInfo.name.contains("software", ignoreCase = true))
        }?.name
    }

    /**
     * Packs an ARGB bitmap into a YUV 4:2:0 byte array for the encoder; the bitmap must be at
     * least width by height.
     */
    private fun bitmapToYUV420(bitmap: Bitmap, width: Int, height: Int, colorFormat: Int): ByteArray {
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        // Holds full-size luma plus two quarter-size chroma planes; 1280x720 gives 921,600 + 2 x
        // 230,400 = 1,382,400 bytes.
        val yuv = ByteArray(width * height + width * height / 4 * 2)
        val yPlane = ByteArray(width * height)
        val uPlane = ByteArray(width * height / 4)
        val vPlane = ByteArray(width * height / 4)

        var yIndex = 0
        var uIndex = 0
        var vIndex = 0

        for (j in 0 until height) {
            for (i in 0 until width) {
                val argb = pixels[j * width + i]

                // ARGB format: Alpha, Red, Green, Blue
                val r = (argb shr 16) and 0xFF
                val g = (argb shr 8) and 0xFF
                val b = argb and 0xFF

                // Convert to YUV
                val y = (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).toByte()
                // Fixed-point conversion: white (255,255,255) gives Y 235 with U and V 128, and
                // black gives Y 16.
                val u = (((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128).toByte()
                val v = (((112 * r - 94 * g - 18 * b + 128) shr 8) + 128).toByte()

                yPlane[yIndex++] = y

                // Chroma is taken from the top-left pixel of each 2x2 block, not averaged.
                if (j % 2 == 0 && i % 2 == 0) {
                    uPlane[uIndex++] = u
                    vPlane[vIndex++] = v
                }
            }
        }

        // Organize planes based on color format
        when (colorFormat) {
            // The caller in this object always passes this format.
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar -> {
                // I420: Y+Y+Y+Y U V
                System.arraycopy(yPlane, 0, yuv, 0, yPlane.size)
                System.arraycopy(uPlane, 0, yuv, yPlane.size, uPlane.size)
                System.arraycopy(vPlane, 0, yuv, yPlane.size + uPlane.size, vPlane.size)
            }
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar -> {
                // Y+Y+Y+Y followed by interleaved UV
                System.arraycopy(yPlane, 0, yuv, 0, yPlane.size)
                var uvIndex = yPlane.size
                for (k in uPlane.indices) {
                    yuv[uvIndex++] = uPlane[k]
                    yuv[uvIndex++] = vPlane[k]
                }
            }
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar -> {
                // Same layout as I420: Y+Y+Y+Y U V
                System.arraycopy(yPlane, 0, yuv, 0, yPlane.size)
                System.arraycopy(uPlane, 0, yuv, yPlane.size, uPlane.size)
                System.arraycopy(vPlane, 0, yuv, yPlane.size + uPlane.size, vPlane.size)
            }
            else -> {
                // Default to I420
                System.arraycopy(yPlane, 0, yuv, 0, yPlane.size)
                System.arraycopy(uPlane, 0, yuv, yPlane.size, uPlane.size)
                System.arraycopy(vPlane, 0, yuv, yPlane.size + uPlane.size, vPlane.size)
            }
        }

        return yuv
    }

    /**
     * Converts a YUV 4:2:0 image into an opaque ARGB bitmap of the image's size. Each plane is
     * read through its row and pixel strides, so both planar and interleaved chroma layouts work.
     */
    private fun imageToBitmap(image: android.media.Image): Bitmap {
        val planes = image.planes
        if (planes.size < 3) {
            throw IllegalArgumentException("Image must have at least 3 planes (YUV420)")
        }

        val yPlane = planes[0]
        val uPlane = planes[1]
        val vPlane = planes[2]

        val width = image.width
        val height = image.height

        val yBuffer: ByteBuffer = yPlane.buffer
        val uBuffer: ByteBuffer = uPlane.buffer
        val vBuffer: ByteBuffer = vPlane.buffer

        val yRowStride = yPlane.rowStride
        val yPixelStride = yPlane.pixelStride
        val uvRowStride = uPlane.rowStride
        val uvPixelStride = uPlane.pixelStride

        val bitmap = IntArray(width * height)

        for (y in 0 until height) {
            val yRowStart = y * yRowStride
            // Each chroma sample covers a 2x2 block of luma, hence the halved row and column.
            val uvRowStart = (y / 2) * uvRowStride

            for (x in 0 until width) {
                val yIndex = yRowStart + x * yPixelStride
                val uvIndex = uvRowStart + (x / 2) * uvPixelStride

                val yValue = (yBuffer.get(yIndex).toInt() and 0xFF) - 16
                val uValue = (uBuffer.get(uvIndex).toInt() and 0xFF) - 128
                // V is read at the offset computed from U's strides, so both chroma planes must
                // share the same strides.
                val vValue = (vBuffer.get(uvIndex).toInt() and 0xFF) - 128

                // YUV to RGB conversion
                val y1192 = 298 * yValue
                // This reverses the conversion in bitmapToYUV420: Y 235 with U and V 128 gives 298
                // x 219 + 128 = 65,390, which shifts to 255 in each channel.
                val r = ((y1192 + 409 * vValue + 128) shr 8).coerceIn(0, 255)
                val g = ((y1192 - 100 * uValue - 208 * vValue + 128) shr 8).coerceIn(0, 255)
                val b = ((y1192 + 516 * uValue + 128) shr 8).coerceIn(0, 255)

                bitmap[y * width + x] = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
            }
        }

        return Bitmap.createBitmap(bitmap, width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Returns a new bitmap holding the frame, a dark rounded box and the text. x and y are the
     * text's top-left corner in shown coordinates. The text is drawn at y minus bounds.top;
     * bounds.top is negative, so the top of the glyphs sits at y.
     */
    private fun addTextToBitmap(originalBitmap: Bitmap, text: String, paint: Paint, x: Int, y: Int, bounds: android.graphics.Rect, rotation: Int): Bitmap {
        val resultBitmap = Bitmap.createBitmap(originalBitmap.width, originalBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)

        // Draw original image
        canvas.drawBitmap(originalBitmap, 0f, 0f, null)

        // From here on the canvas takes coordinates of the picture as players show it.
        when (rotation) {
            // Example for 90: the translate followed by rotate(-90) maps a shown point (sx, sy) to
            // stored (sy, height - sx), so shown (0,0) lands at stored (0, height).
            90 -> canvas.translate(0f, originalBitmap.height.toFloat())
            180 -> canvas.translate(originalBitmap.width.toFloat(), originalBitmap.height.toFloat())
            270 -> canvas.translate(originalBitmap.width.toFloat(), 0f)
        }
        canvas.rotate(-rotation.toFloat())

        // Draw text background
        val bgPaint = Paint().apply {
            // Black at alpha 180 of 255.
            color = android.graphics.Color.argb(180, 0, 0, 0)
            isAntiAlias = true
        }

        // At least 20 px; a 48 px font gives 20 and a 100 px font gives 25.
        val padding = maxOf(20, paint.textSize.toInt() / 4)
        // The box spans the measured text bounds plus the padding on every side, with a 15 px
        // corner radius.
        canvas.drawRoundRect(
            x - padding.toFloat(),
            y - padding.toFloat(),
            x + bounds.width() + padding.toFloat(),
            y + bounds.height() + padding.toFloat(),
            15f, 15f,
            bgPaint
        )

        // Draw text
        canvas.drawText(
            text,
            x.toFloat(),
            y - bounds.top.toFloat(),
            paint
        )

        return resultBitmap
    }
}
