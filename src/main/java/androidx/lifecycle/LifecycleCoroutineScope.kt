/*
 * Abstract coroutine scope that only code in this package can subclass.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

abstract class LifecycleCoroutineScope internal constructor(): CoroutineScope
