/*
 * A Runnable that pairs an AdsMediaSource with one of its ComponentListener objects, so a static
 * call on AdsMediaSource can be posted and run later with that pair. Kind 0 goes to
 * AdsMediaSource.b, and every other kind goes to AdsMediaSource.c.
 */
package androidx.media3.exoplayer.source.ads;

public final class b implements java.lang.Runnable {
    public final androidx.media3.exoplayer.source.ads.AdsMediaSource.ComponentListener listener;
    public final androidx.media3.exoplayer.source.ads.AdsMediaSource source;
    public final int kind;

    /**
     * The source comes first among the parameters and kind comes last, which differs from the
     * field declaration order.
     */
    public b(androidx.media3.exoplayer.source.ads.AdsMediaSource adsMediaSource, androidx.media3.exoplayer.source.ads.AdsMediaSource.ComponentListener componentListener, int typ) {
        this.kind = typ;
        this.source = adsMediaSource;
        this.listener = componentListener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                androidx.media3.exoplayer.source.ads.AdsMediaSource.b(this.source, this.listener);
                break;
            default:
                androidx.media3.exoplayer.source.ads.AdsMediaSource.c(this.source, this.listener);
                break;
        }
    }
}
