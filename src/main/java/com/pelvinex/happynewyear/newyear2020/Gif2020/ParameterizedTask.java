/*
 * Runnable that dispatches on actionType: 0 updates progress on a VideoTextEditorActivity, and any
 * other value runs the next retry on a WallpaperRetryHandler. The target passed in must match the
 * chosen type, or the cast in run throws ClassCastException.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

public final class ParameterizedTask implements Runnable {
    public final Object target;
    public final int actionType;
    public final int firstArg;
    public final int secondArg;

    /**
     * The argument order is firstArg, secondArg, actionType, then the target, unlike the order of
     * the fields.
     */
    public ParameterizedTask(int firstArg, int secondArg, int actionType, Object obj) {
        this.actionType = actionType;
        this.target = obj;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:
                VideoOverlaySuccessHandler.updateProgressStatus(((VideoTextEditorActivity) this.target), this.firstArg, this.secondArg);
                return;
            default:
                WallpaperRetryHandler.retryNextAttempt((WallpaperRetryHandler) target, this.firstArg, this.secondArg);
                return;
        }
    }
}
