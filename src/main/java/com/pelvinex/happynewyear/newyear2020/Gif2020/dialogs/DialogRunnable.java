/*
 * Runs one of four static AdUnlockDialog callbacks, chosen by the id fixed at construction, so one
 * Runnable class can be posted for each timeout and for the completion step.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.dialogs;

/**
 * Runs one of the dialog's delayed callbacks, selected by id.
 */
public final class DialogRunnable implements Runnable {

    public final AdUnlockDialog dialog;
    public final int $id;

    public DialogRunnable(AdUnlockDialog target, int i) {
        this.$id = i;
        this.dialog = target;
    }

    @Override
    public final void run() {
        switch (this.$id) {
            case 0:
                AdUnlockDialog.onErrorTimeout(this.dialog);
                return;
            case 1:
                AdUnlockDialog.onPreloadTimeout(this.dialog);
                return;
            case 2:
                AdUnlockDialog.onLoadTimeout(this.dialog);
                return;
            // Any id outside 0 to 2 runs the completion callback.
            default:
                AdUnlockDialog.invokeCompletionCallback(this.dialog);
                return;
        }
    }
}
