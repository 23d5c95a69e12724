/*
 * Runs a live wallpaper that plays the animated image held in newYear2020SliderActivity.array.
 * Each NyanEngine decodes those bytes into a Movie when it is built, works out the frame time from
 * elapsed uptime and draws that frame scaled to the surface. While visible, it reposts itself
 * through the shared handler every 40 ms. Visibility, offset and surface changes each trigger an
 * immediate redraw, and hiding or destroying the engine removes its pending frame.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

public class newyear2020NyanNyanService2020 extends WallpaperService {
    static final String TAG = "NYAN";
    /**
     * Shared by all engines. removeCallbacks targets each engine's own runnable, so one engine
     * never cancels another's frames.
     */
    static final Handler mNyanHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public Engine onCreateEngine() {
        try {
            return new NyanEngine();
        } catch (IOException e) {
            Log.w(TAG, "Error creating NyanEngine", e);
            stopSelf();
            return null;
        }
    }

    public class NyanEngine extends Engine {
        float mScaleX, mScaleY;

        private Movie mNyan;
        private int mNyanDuration;

        /**
         * Frame time in milliseconds within the animation; -1 marks that tick has not run yet.
         */
        int mWhen;
        long mStart;

        public NyanEngine() throws IOException {
            super();

            try{
            // The bytes are read from a static field when the engine is built. If they are null or
            // cannot be decoded, the exception is caught, mNyan stays null and nothing is drawn.
            byte[] input = newYear2020SliderActivity.array;
            mNyan = Movie.decodeByteArray(input, 0, input.length);
            mNyanDuration = mNyan.duration();}
            catch(Exception e){
                e.printStackTrace();
            }
            mWhen = -1;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mNyanHandler.removeCallbacks(mNyanNyan);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                nyan();
            } else {
                mNyanHandler.removeCallbacks(mNyanNyan);
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xOffsetStep, float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
                    xPixelOffset, yPixelOffset);
            nyan();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

            try{
                // Stretches the movie over the whole surface without keeping its aspect ratio; for
                // example, a 1080-wide surface over a 360-wide movie gives mScaleX 3.0. With mNyan
                // null, the exception is caught and both scales stay 0.
                mScaleX = (float) width / (1f * mNyan.width());
                mScaleY = (float) height / (1f * mNyan.height());
                nyan();
            }
            catch(NullPointerException e){
                e.printStackTrace();
            }

        }

        private final Runnable mNyanNyan = new Runnable() {
            @Override
            public void run() {
                nyan();
            }
        };

        public void nyan() {
            tick();

            Canvas c = null;
            final SurfaceHolder holder = getSurfaceHolder();
            try {
                c = holder.lockCanvas();
                // Drawing is skipped when there is no canvas or no decoded movie, but rescheduling
                // below still happens.
                if (c != null && mNyan != null) {
                    nyanNyan(c);
                }
            } finally {
                if (c != null) holder.unlockCanvasAndPost(c);
            }

            // Removing the pending frame first keeps at most one queued, even though visibility,
            // offset and surface callbacks also call nyan directly.
            mNyanHandler.removeCallbacks(mNyanNyan);
            if (isVisible()) {
                // 1000 / 25 = 40 ms, which is about 25 frames per second.
                mNyanHandler.postDelayed(mNyanNyan, 1000 / 25);
            }
        }

        public void tick() {
            // The first call only records the start time and shows frame 0.
            if (mWhen == -1) {
                mWhen = 0;
                mStart = SystemClock.uptimeMillis();
                return;
            }
            long thisTime = SystemClock.uptimeMillis() - mStart;
            try {
                // Wraps elapsed time into the animation length; for example, a 1200 ms duration
                // with 2500 ms elapsed gives mWhen = 100. A zero duration makes the modulo throw
                // ArithmeticException, which is caught and leaves mWhen unchanged.
                mWhen = (int) (thisTime % (long) mNyanDuration);
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }

        public void nyanNyan(Canvas c) {
            c.save();
            c.scale(mScaleX, mScaleY);
            mNyan.setTime(mWhen);
            mNyan.draw(c, 0f, 0f);
            c.restore();
        }
    }
}
