/*
 * Forwards three kinds of callback to one stored target, casting the target to the type that
 * callback needs before passing it on to a static handler or helper. Only the callback that
 * matches the target's real type should be registered, because any other cast fails with a
 * ClassCastException.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.view.View;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.RecyclerItemClickListener;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.tasks.TasksKt;

public final class CallbackRelay implements OnUserEarnedRewardListener, RecyclerItemClickListener.OnItemClickListener, OnCompleteListener {
    /**
     * Left as Object so one class can fill all three roles, and the caller decides which interface
     * to register it under.
     */
    public final Object target;

    public CallbackRelay(Object target) {
        this.target = target;
    }


    @Override
    public void onComplete(Task task) {
        TasksKt.a((CompletableDeferred) target, task);
    }

    @Override
    public void onItemClick(View view, int position) {
        newyearExplore2020CategoryActivity.handleItemClick((newyearExplore2020CategoryActivity) target, view, position);
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {
        newYearstickerdeutschSliderActivity.onRewardEarned((newYearstickerdeutschSliderActivity) target, item);
    }
}
