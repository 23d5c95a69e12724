/*
 * Handles two kinds of click for ExploreFramesActivity: mode 0 navigates back, and any other mode
 * retries the data load.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.view.View;

import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.Utils;

// Routes clicks in ExploreFramesActivity to the handler selected by mode

public final class ExploreFramesClickListener implements View.OnClickListener {
    public final int mode;
    public final ExploreFramesActivity activity;

    public ExploreFramesClickListener(ExploreFramesActivity activity, int mode) {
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
                // Unlike the ExploreFramActivity listener, getData here takes no page argument.
                // Without a connection, the network_error string is shown and no request is made.
                if (Utils.isConnected(activity)) activity.getData();
                else activity.showErrorContent(activity.getString(R.string.network_error), true, true);
                break;
        }
    }
}
