/*
 * Packs a selector and two untyped arguments into a Callable, so one class can stand in for
 * several deferred calls. When call() runs, it switches on kind, casts arg1 and arg2 to the types
 * that branch expects, and hands them to a static helper on the owning class, returning that
 * helper's result. The casts happen only inside call(), so a wrong pairing of kind and arguments
 * is not caught at construction and fails later with ClassCastException.
 */
package androidx.media3.datasource;

import android.net.Uri;

import com.facebook.imagepipeline.cache.BufferedDiskCache;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.firestore.core.FirestoreClient;

public final class d implements java.util.concurrent.Callable {
    /**
     * Chooses the branch in call(); every value above 5 (and any negative one) reaches the default
     * branch.
     */
    public final int kind;
    public final java.lang.Object arg1;
    public final java.lang.Object arg2;

    public d(int kind, java.lang.Object arg1, java.lang.Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final java.lang.Object call() {
        switch (this.kind) {
            case 0:
                DataSourceBitmapLoader dataSourceBitmapLoader = (DataSourceBitmapLoader) this.arg1;
                return DataSourceBitmapLoader.a(dataSourceBitmapLoader, (byte[]) this.arg2);
            // For example, kind 1 with a DataSourceBitmapLoader and a Uri passes both to
            // DataSourceBitmapLoader.c and returns its result as is.
            case 1:
                DataSourceBitmapLoader dataSourceBitmapLoader2 = (DataSourceBitmapLoader) this.arg1;
                return DataSourceBitmapLoader.c(dataSourceBitmapLoader2, (Uri) this.arg2);
            case 2:
                return BufferedDiskCache.e(this.arg1, (BufferedDiskCache) this.arg2);
            case 3:
                throw null;
            case 4:
                UserMetadata userMetadata = (UserMetadata) this.arg1;
                return UserMetadata.a(userMetadata, (java.util.List) this.arg2);
            case 5:
                com.google.firebase.firestore.core.FirestoreClient firestoreClient = (com.google.firebase.firestore.core.FirestoreClient) this.arg1;
                return FirestoreClient.g(firestoreClient, (com.google.firebase.firestore.core.Query) this.arg2);
            default:
                com.google.firebase.firestore.core.FirestoreClient firestoreClient2 = (com.google.firebase.firestore.core.FirestoreClient) this.arg1;
                return FirestoreClient.v(firestoreClient2, (com.google.firebase.firestore.model.DocumentKey) this.arg2);
        }
    }
}
