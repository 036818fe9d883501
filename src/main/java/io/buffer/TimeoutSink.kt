/*
 * Wraps a Sink so that each write, flush and close runs between enter() and exit() on the given
 * AsyncTimeout. Large writes are cut into chunks that end on segment boundaries, and each chunk
 * gets its own timeout. If the watchdog fires during a call, the caller gets newTimeoutException
 * instead of a normal return.
 */
package io.buffer

import java.io.IOException

class TimeoutSink(private val timeout: AsyncTimeout, private val sink: Sink) : Sink {

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        var byteCount: Long = byteCount
        checkOffsetAndCount(source.size, 0L, byteCount)

        while (byteCount > 0L) {
            // Count how many bytes to write. This loop guarantees we split on a segment boundary.
            var toWrite = 0L
            // Each pass restarts at source.head, so the wrapped sink must remove the bytes it
            // writes from source.
            var s: Segment = source.head!!
            // Adds whole segments until the total reaches 65536 or byteCount. For example,
            // 8192-byte segments with a byteCount of 100000 give one chunk of 65536 and then one
            // of 34464.
            while (toWrite < 65536L) {
                toWrite += (s.limit - s.pos).toLong()
                if (toWrite >= byteCount) {
                    toWrite = byteCount
                    break
                }
                s = s.next!!
            }

            // Emit one write. Only this section is subject to the timeout.
            var throwOnTimeout = false
            timeout.enter()
            try {
                sink.write(source, toWrite)
                byteCount -= toWrite
                throwOnTimeout = true
            } catch (e: IOException) {
                // The failure becomes a timeout exception, with the original failure as its cause,
                // when exit() shows that the watchdog removed the node first.
                throw if (timeout.exit()) timeout.newTimeoutException(e) else e
            } finally {
                // After the catch path, this second exit() returns false because the node has
                // already left the queue, so only one exception is thrown. A timeout during a
                // write that succeeded still throws here.
                val timedOut = timeout.exit()
                if (timedOut && throwOnTimeout) throw timeout.newTimeoutException(null)
            }
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        var throwOnTimeout = false
        timeout.enter()
        try {
            sink.flush()
            throwOnTimeout = true
        } catch (e: IOException) {
            throw if (timeout.exit()) timeout.newTimeoutException(e) else e
        } finally {
            val timedOut = timeout.exit()
            if (timedOut && throwOnTimeout) throw timeout.newTimeoutException(null)
        }
    }

    @Throws(IOException::class)
    override fun close() {
        var throwOnTimeout = false
        timeout.enter()
        try {
            sink.close()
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
        return "AsyncTimeout.sink($sink)"
    }
}
