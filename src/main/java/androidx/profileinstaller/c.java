/*
 * A Choreographer frame callback. For kind 0, it runs the target as a plain Runnable and ignores
 * the frame time. Every other kind passes the target as a CancellableContinuation, together with
 * the frame time j, to HandlerDispatcherKt.a.
 */
package androidx.profileinstaller;

import android.view.Choreographer;

public final class c implements Choreographer.FrameCallback {
    public final int kind;
    public final java.lang.Object target;

    public c(java.lang.Object obj, int typ) {
        this.kind = typ;
        this.target = obj;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long j) {
                switch (this.kind) {
                    case 0:
                        ((java.lang.Runnable) this.target).run();
                        break;
                    default:
                        kotlinx.coroutines.android.HandlerDispatcherKt.a((kotlinx.coroutines.CancellableContinuation) this.target, j);
                        break;
                }
    }
}
