/*
 * One class implementing many single-method callback interfaces, each forwarding to a fixed static
 * helper. Kind chooses among helpers only in apply_2, b, then and extract; the other methods
 * ignore it, so every instance answers those interfaces the same way whatever its kind. The caller
 * must therefore build each instance with a kind that matches the interface it will be used
 * through. Values not listed in a switch fall through to that switch's default branch.
 */
package androidx.test.platform.io;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.test.internal.platform.ServiceLoaderWrapper;

import com.facebook.common.internal.Predicate;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.collection.ImmutableSortedMap;
import com.google.firebase.firestore.util.Listener;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.EdgeToEdgeHelper;

public final class a_2 implements ServiceLoaderWrapper.Factory, Predicate, TransportScheduleCallback, LibraryVersionComponent.VersionExtractor, Transformer, ImmutableSortedMap.Builder.KeyTranslator, Continuation, Listener, OnSuccessListener, OnApplyWindowInsetsListener, AnimationBackend.Listener {
    /**
     * Read by four switch statements with different case sets; for example, 7 matters only to
     * apply_2 and 18 only to b.
     */
    public final int kind;

    public a_2(int typ) {
        this.kind = typ;
    }

    @Override // com.google.firebase.database.collection.ImmutableSortedMap.Builder.KeyTranslator
    public final java.lang.Object translate(java.lang.Object obj) {
        // Ignores kind and always delegates to ImmutableSortedMap.Builder.a with the key as given.
        return com.google.firebase.database.collection.ImmutableSortedMap.Builder.a(obj);
    }

    /**
     * The successful result is cast to a gRPC ClientCall and half-closed, meaning no further
     * request messages will be sent on that call.
     */
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(java.lang.Object obj) {
        ((io.grpc.ClientCall) obj).halfClose();
    }

    @Override // com.facebook.common.internal.Predicate
    public final boolean apply(java.lang.Object obj) {
        // Ignores kind; the argument is cast to a CacheKey, so any other type throws
        // ClassCastException.
        return com.facebook.imagepipeline.core.ImagePipeline.c((com.facebook.cache.common.CacheKey) obj);
    }

    @Override // com.google.android.datatransport.Transformer
    public final java.lang.Object apply_2(java.lang.Object obj) {
                // Kind 7 passes a CrashlyticsReport to DataTransportCrashlyticsReportSender.a; any
                // other kind serializes a MessagingClientEventExtension to bytes with toByteArray.
                switch (this.kind) {
                    case 7:
                        return com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender.a((com.google.firebase.crashlytics.internal.model.CrashlyticsReport) obj);
                    default:
                        return ((com.google.firebase.messaging.reporting.MessagingClientEventExtension) obj).toByteArray();
                }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final androidx.core.view.WindowInsetsCompat b(android.view.View view, androidx.core.view.WindowInsetsCompat windowInsetsCompat) {
        // Kind 18 goes to EdgeToEdgeHelper.b and every other kind to EdgeToEdgeHelper.c; whichever
        // insets the helper returns are handed back to the view system.
        switch (this.kind) {
            case 18:
                return EdgeToEdgeHelper.b(view, windowInsetsCompat);
            default:
                return EdgeToEdgeHelper.c(view, windowInsetsCompat);
        }
    }

    @Override // com.google.android.datatransport.TransportScheduleCallback
    public final void c(java.lang.Exception exc) {
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final java.lang.Object then(com.google.android.gms.tasks.Task task) throws com.google.firebase.firestore.FirebaseFirestoreException {
                // Each listed kind hands the completed Task to a different static helper; kinds 11
                // and 13, like every other unlisted value, reach FcmBroadcastProcessor.c.
                switch (this.kind) {
                    case 9:
                        return com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider.c(task);
                    case 10:
                        return com.google.firebase.firestore.core.FirestoreClient.h(task);
                    case 12:
                        return com.google.firebase.firestore.core.Transaction.b(task);
                    case 14:
                        return com.google.firebase.firestore.util.Util.e(task);
                    case 15:
                        return com.google.firebase.messaging.FcmBroadcastProcessor.d(task);
                    default:
                        return com.google.firebase.messaging.FcmBroadcastProcessor.c(task);
                }
    }

    @Override // com.google.firebase.firestore.util.Listener
    public final void onValue(java.lang.Object obj) {
        // Ignores kind; the value is cast to String, so a value of any other type throws
        // ClassCastException.
        com.google.firebase.firestore.core.FirestoreClient.m((java.lang.String) obj);
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public final java.lang.String extract(java.lang.Object obj) {
        android.content.Context context = (android.content.Context) obj;
        // The Context cast happens before the switch, so a non-Context argument fails for every
        // kind; kinds 3, 4 and 5 pick FirebaseCommonRegistrar c, b and d, and every other kind
        // picks a.
        switch (this.kind) {
            case 3:
                return com.google.firebase.FirebaseCommonRegistrar.c(context);
            case 4:
                return com.google.firebase.FirebaseCommonRegistrar.b(context);
            case 5:
                return com.google.firebase.FirebaseCommonRegistrar.d(context);
            default:
                return com.google.firebase.FirebaseCommonRegistrar.a(context);
        }
    }

    @Override // androidx.test.internal.platform.ServiceLoaderWrapper.Factory
    public final java.lang.Object a() {
        // Returns a new FileTestStorage on each call, whatever the kind.
        return new FileTestStorage();
    }
}
