/*
 * Wraps a category list so that a later run call hands it to one of two static routines on
 * ExploreFramesActivity$loadCategories$1$1. This lets the work be posted wherever a Runnable is
 * accepted.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import java.util.List;

/** Runs the category step of ExploreFramesActivity selected by mode */
public final class ExploreFramesCategoryRunnable implements Runnable {

    public final int mode;
    public final ExploreFramesActivity activity;
    public final List list;

    public ExploreFramesCategoryRunnable(ExploreFramesActivity activity, List list, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void run() {
        // Mode 0 calls showCategories and any other mode calls updateCategories. The raw List is
        // passed on as it was given, with no check of its element type.
        switch (mode) {
            case 0:
                ExploreFramesActivity$loadCategories$1$1.showCategories(activity, list);
                break;
            default:
                ExploreFramesActivity$loadCategories$1$1.updateCategories(activity, list);
                break;
        }
    }
}
