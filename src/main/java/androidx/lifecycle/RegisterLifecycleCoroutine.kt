/*
 * Coroutine body that registers the scope implementation as an observer of its lifecycle, or
 * cancels the running coroutine instead.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class RegisterLifecycleCoroutine(
    val  scopeImpl: LifecycleCoroutineScopeImpl,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
                    // DESTROYED is the only Lifecycle.State below INITIALIZED, so any lifecycle
                    // that is not destroyed gets the observer.
                    if (scopeImpl.lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                        scopeImpl.lifecycle.addObserver(scopeImpl);
                    } else
                        coroutineScope.coroutineContext.cancel(null);

    }
}
