// Stand-in for FancyButton (mehdi.sakout.fancybuttons, "medyo" fancybuttons), which is not served on
// Maven Central here: a plain Button, as the layouts and bindings only place and look it up.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {
    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
