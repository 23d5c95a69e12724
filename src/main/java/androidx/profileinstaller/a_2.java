/*
 * Builds a Handler on the main looper and posts a new b(context, 0) to it after a randomized delay
 * of five to six seconds.
 */
package androidx.profileinstaller;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public final class a_2 implements Runnable {
    public final ProfileInstallerInitializer initializer;
    public final Context context;

    public a_2(ProfileInstallerInitializer profileInstallerInitializer, Context context) {
        this.initializer = profileInstallerInitializer;
        this.context = context;
    }

    @Override
    public final void run() {
        Handler handler;
        ProfileInstallerInitializer profileInstallerInitializer = this.initializer;
        // getClass() throws NullPointerException when initializer is null, so a missing
        // initializer fails here before anything is posted.
        profileInstallerInitializer.getClass();
        int i = 0;
        // API 28 and above obtain the Handler through Handler28Impl.a; older releases use a plain
        // Handler on the same looper.
        if (Build.VERSION.SDK_INT >= 28) {
            handler = ProfileInstallerInitializer.Handler28Impl.a(Looper.getMainLooper());
        } else {
            handler = new Handler(Looper.getMainLooper());
        }
        // bound is always 1000, so nextInt yields 0 to 999 and the delay falls between 5000 and
        // 5999 ms; for example, a draw of 420 posts after 5420 ms.
        int bound = Math.max(1000, 1);
        handler.postDelayed(new b(this.context, i), new Random().nextInt(bound) + 5000);
    }
}
