/*
 * Static wrappers forwarding to Android framework APIs for SDK extension versions, window insets
 * and their animations, MediaParser parameters, and system bar appearance and behavior. None
 * checks Build.VERSION, and these APIs arrived in API 30, so callers must confirm the running
 * release first.
 */
package platform.compat;

import android.graphics.Insets;
import android.media.MediaParser;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class PlatformApi {

    public static int getSdkExtensionVersion() {
        // Passes the R code (30) to read the extension version applied on top of that release.
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }

    public static WindowInsetsAnimation createInsetsAnimation(
            int type, Interpolator interpolator, long durationMillis) {
        // type is a WindowInsets.Type mask and durationMillis is the animation length in
        // milliseconds.
        return new WindowInsetsAnimation(type, interpolator, durationMillis);
    }

    public static void setParserParameter(MediaParser parser, String name, Object value) {
        parser.setParameter(name, value);
    }

    public static void setBuilderInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    public static void setStatusBarsLight(WindowInsetsController controller) {
        // Passing the same flag as value and mask sets only the light status bar bit, leaving
        // other appearance bits untouched.
        controller.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void castInsetsAnimation(Object animation) {
        // Only the cast matters: it fails for anything that is not a WindowInsetsAnimation.
        WindowInsetsAnimation insetsAnimation = (WindowInsetsAnimation) animation;
    }

    public static void setStatusBarsDark(WindowInsetsController controller) {
        // A value of 0 under the light status bar mask clears just that bit, so status bar icons
        // switch to the light variant meant for dark backgrounds.
        controller.setSystemBarsAppearance(0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void setNavigationBarsLight(WindowInsetsController controller) {
        // Same value-and-mask pattern as the status bar setter, applied to the light navigation
        // bar bit only.
        controller.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setNavigationBarsDark(WindowInsetsController controller) {
        // A value of 0 under the navigation bar mask clears that bit alone and leaves the status
        // bar appearance as it was.
        controller.setSystemBarsAppearance(0,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void useSwipeTransientBars(WindowInsetsController controller) {
        // With this behavior, bars hidden by the app reappear temporarily after a swipe from the
        // screen edge and then hide again.
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
