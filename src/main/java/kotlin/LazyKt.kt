/*
 * Provides two static factories, a and b, that each wrap a function in a SynchronizedLazyImpl and
 * return it as Lazy.
 */
package kotlin

import kotlin.jvm.functions.Function0

class LazyKt : LazyKt__LazyKt() {
    companion object {
        @JvmStatic
        fun <T> a(function: Function0<T>): Lazy<T> {
            return SynchronizedLazyImpl(function)
        }

        @JvmStatic
        fun <T> b(initializer: Function0<T>): Lazy<T> {
            return SynchronizedLazyImpl(initializer)
        }
    }
}
