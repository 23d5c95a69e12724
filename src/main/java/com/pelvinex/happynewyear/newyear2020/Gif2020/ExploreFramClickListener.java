/*
 * Handles two kinds of click for ExploreFramActivity: mode 0 navigates back, and any other mode
 * retries loading data.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.view.View;

import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.Utils;

// Routes clicks in ExploreFramActivity to the handler selected by mode

public final class ExploreFramClickListener implements View.OnClickListener {
    public final int mode;
    public final ExploreFramActivity activity;

    public ExploreFramClickListener(ExploreFramActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.onBackPressed();
                break;
            default:
                // The activity supplies the page number, so the retry fetches the page it is
                // currently on. It fetches only when Utils reports a connection; otherwise it
                // shows the network_error string and makes no request.
                if (Utils.isConnected(activity)) activity.getData(activity.getPage());
                else activity.ShowErrorContent(activity.getString(R.string.network_error), true, true);
                break;
        }
    }
}
