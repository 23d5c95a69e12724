/*
 * Handles clicks for ExplorenewyearFrohes2021Activity, with the mode order reversed from the other
 * explore listeners. Here mode 0 retries the load and any other mode navigates back.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import android.view.View;

import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.Utils;

// Routes clicks in ExplorenewyearFrohes2021Activity to the handler selected by mode

public final class ExplorenewyearFrohes2021ClickListener implements View.OnClickListener {
    public final int mode;
    public final ExplorenewyearFrohes2021Activity activity;

    public ExplorenewyearFrohes2021ClickListener(ExplorenewyearFrohes2021Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // When connected, the value getData returns for the activity's current page is
                // written into the static infoList, so it is shared across instances. Without a
                // connection, the network_error message is shown and infoList keeps its previous
                // value.
                if (Utils.isConnected(activity)) ExplorenewyearFrohes2021Activity.infoList = activity.getData(activity.getPage());
                else activity.ShowErrorContent(activity.getString(R.string.network_error), true, true);
                break;
            default:
                activity.onBackPressed();
                break;
        }
    }
}
