/*
 * Wraps a Source so that each read and close runs between enter() and exit() on the given
 * AsyncTimeout. It turns a failure or a completed call into newTimeoutException when the watchdog
 * fired, following the same pattern as TimeoutSink.
 */
package io.buffer

import java.io.IOException

class TimeoutSource(private val timeout: AsyncTimeout, private val source: Source) : Source {

    override fun read(sink: Buffer, byteCount: Long): Long {
        var throwOnTimeout = false
        timeout.enter()
        try {
            val result = source.read(sink, byteCount)
            throwOnTimeout = true
            return result
        } catch (e: IOException) {
            throw if (timeout.exit()) timeout.newTimeoutException(e) else e
        } finally {
            // If the timeout fired during a read that succeeded, this throws instead of returning
            // the count, even though the bytes are already in sink.
            val timedOut = timeout.exit()
            if (timedOut && throwOnTimeout) throw timeout.newTimeoutException(null)
        }
    }

    override fun close() {
        var throwOnTimeout = false
        timeout.enter()
        try {
            source.close()
            throwOnTimeout = true
        } catch (e: IOException) {
            throw if (timeout.exit()) timeout.newTimeoutException(e) else e
        } finally {
            val timedOut = timeout.exit()
            if (timedOut && throwOnTimeout) throw timeout.newTimeoutException(null)
        }
    }

    override fun timeout(): Timeout {
        return timeout
    }

    override fun toString(): String {
        return "AsyncTimeout.source($source)"
    }
}
