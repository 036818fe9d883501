/*
 * Sealed root for main-thread coroutine dispatchers that can also schedule delayed resumption.
 */
package app.async

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
sealed class DispatchBase : MainCoroutineDispatcher(), Delay
