// Stand-in for Material Dialogs 0.9.x (com.afollestad.material-dialogs:core): 0.9.6.0 is served,
// but the com.android.support libraries it needs are not, so it cannot run here. The app shows it
// only as a "please wait" dialog: a title, a message and an indeterminate spinner.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MaterialDialog extends AlertDialog {
    public MaterialDialog(Builder builder) {
        super(builder.context);
        if (builder.title != 0) setTitle(builder.title);
        LinearLayout row = new LinearLayout(builder.context);
        int pad = (int) (24 * builder.context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        if (builder.progress) row.addView(new ProgressBar(builder.context));
        if (builder.content != 0) {
            TextView text = new TextView(builder.context);
            text.setText(builder.content);
            text.setPadding(pad / 2, 0, 0, 0);
            row.addView(text);
        }
        setView(row);
    }

    public static class Builder {
        private final Context context;
        private int title;
        private int content;
        private boolean progress;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            this.title = titleRes;
            return this;
        }

        public Builder content(int contentRes) {
            this.content = contentRes;
            return this;
        }

        /** Adds a spinning progress bar (only the indeterminate form is used). */
        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
