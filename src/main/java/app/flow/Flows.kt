package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

/**
 * One-shot reads of a flow, as the repositories and tasks take a value from their query flows.
 */

/** The first value; throws NoSuchElementException when the flow completes without one. */
suspend fun <T> awaitFirst(flow: Flow<T>): T = flow.first()

/** The first value, or null when the flow completes without one. */
suspend fun <T> awaitFirstOrNull(flow: Flow<T>): T? = flow.firstOrNull()

suspend fun <T> Flow<T>.firstValue(): T = first()
