/*
 * A Runnable carrying a target and one argument; run() picks the static call by kind. Kind 0
 * treats the target as an AdPrepareListener and the argument as a MediaPeriodId, while every other
 * kind treats them as a ComponentListener and an AdPlaybackState.
 */
package androidx.media3.exoplayer.source.ads;

public final class d implements java.lang.Runnable {
    public final java.lang.Object arg;
    public final int kind;
    public final java.lang.Object target;

    /**
     * Unlike class c, kind comes first here, then the target, then its argument.
     */
    public d(int kind, java.lang.Object obj, java.lang.Object obj2) {
        this.kind = kind;
        this.target = obj;
        this.arg = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                androidx.media3.exoplayer.source.ads.AdsMediaSource.AdPrepareListener.b((androidx.media3.exoplayer.source.ads.AdsMediaSource.AdPrepareListener) this.target, (androidx.media3.exoplayer.source.MediaSource.MediaPeriodId) this.arg);
                break;
            default:
                androidx.media3.exoplayer.source.ads.AdsMediaSource.ComponentListener.a((androidx.media3.exoplayer.source.ads.AdsMediaSource.ComponentListener) this.target, (androidx.media3.common.AdPlaybackState) this.arg);
                break;
        }
    }
}
