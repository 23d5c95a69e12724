// Stand-in for androidx.viewbinding (androidx.databinding:viewbinding), which is served only by
// Google's repository, not on Maven Central: the type every generated binding class implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
