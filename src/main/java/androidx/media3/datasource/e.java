/*
 * A Guava Predicate whose kind picks which static test apply() forwards to. The argument is cast
 * to a Map.Entry for kind 0 and to a String for every other kind, so passing the wrong type throws
 * ClassCastException.
 */
package androidx.media3.datasource;

public final class e implements com.google.common.base.Predicate {
    public final int kind;

    public e(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean apply(java.lang.Object obj) {
                switch (this.kind) {
                    case 0:
                        return DefaultHttpDataSource.NullFilteringHeadersMap.v((java.util.Map.Entry) obj);
                    case 1:
                        return DefaultHttpDataSource.NullFilteringHeadersMap.w((java.lang.String) obj);
                    default:
                        return f_2.a((java.lang.String) obj);
                }
    }
}
