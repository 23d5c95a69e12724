package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.view.View;

import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.ExtensionsKt;

import kotlin.jvm.functions.Function1;

/**
 * Handles two throttled clicks with one class: both modes run setSmartClickListener's click
 * (disable, run action, re-enable after delay); the mode is handed on to ViewRunnable.
 */
public final class ThrottledClickListener implements View.OnClickListener {
    public final int mode;
    public final View target;
    public final Function1 action;
    public final long delay;

    public ThrottledClickListener(View view, Function1 action, long delay, int mode) {
        this.mode = mode;
        this.target = view;
        this.action = action;
        this.delay = delay;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both are setSmartClickListener's click: the view stays disabled for delay ms.
        this.target.setEnabled(false);
        this.action.invoke(this.target);
        ExtensionsKt.delay(this.delay, new ViewRunnable(this.target, this.mode));
    }
}
