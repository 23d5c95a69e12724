/*
 * A Runnable holding a target and two arguments, which run() casts according to kind before
 * passing them to a static method of the target's class. With kind 0, the target is an
 * AdsMediaSource.AdPrepareListener and the arguments are a MediaPeriodId and an IOException. Any
 * other kind treats the target as a ServerSideAdInsertionMediaSource and the arguments as an
 * ImmutableMap and a Timeline.
 */
package androidx.media3.exoplayer.source.ads;

public final class c implements java.lang.Runnable {
    public final java.lang.Object arg1;
    public final java.lang.Object arg2;
    public final int kind;
    public final java.lang.Object target;

    /**
     * Kind is the last parameter here, while class d in this package takes it first, so argument
     * order has to be checked for each class.
     */
    public c(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3, int kind) {
        this.kind = kind;
        this.target = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Casts happen inside each branch, so a wrong pairing of kind and arguments shows up as
        // ClassCastException only when run() executes.
        switch (this.kind) {
            case 0:
                androidx.media3.exoplayer.source.MediaSource.MediaPeriodId mediaPeriodId = (androidx.media3.exoplayer.source.MediaSource.MediaPeriodId) this.arg1;
                java.io.IOException iOException = (java.io.IOException) this.arg2;
                androidx.media3.exoplayer.source.ads.AdsMediaSource.AdPrepareListener.a((androidx.media3.exoplayer.source.ads.AdsMediaSource.AdPrepareListener) this.target, mediaPeriodId, iOException);
                break;
            default:
                com.google.common.collect.ImmutableMap immutableMap = (com.google.common.collect.ImmutableMap) this.arg1;
                androidx.media3.common.Timeline timeline = (androidx.media3.common.Timeline) this.arg2;
                androidx.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource.a((androidx.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource) this.target, immutableMap, timeline);
                break;
        }
    }
}
