package io.buffer

import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/**
 * Keeps pending timeouts in a queue that a watchdog thread checks; [timedOut] is invoked when a
 * timeout is reached.
 */
open class AsyncTimeout : Timeout() {
    /** The next node in the linked list. */
    private var next: AsyncTimeout? = null

    /** True if this node is currently in the queue.  */
    private var inQueue = false

    /**
     * The time when the timeout should be reached. This time may be negative if the timeout
     * should have been reached already.
     */
    private var timeoutAt: Long = 0

    /**
     * Each call must be matched by one exit. A second enter before exit fails the check. With
     * neither a timeout nor a deadline, nothing is queued and exit returns false.
     */
    fun enter() {
        val timeoutNanos = timeoutNanos()
        val hasDeadline = hasDeadline()
        if (timeoutNanos == 0L && !hasDeadline) {
            return  // No timeout and no deadline? Don't bother with the queue.
        }

        // The class lock guards the queue and is shared with the watchdog.
        synchronized(AsyncTimeout::class.java) {
            check(!inQueue) { "Unbalanced enter/exit" }
            inQueue = true
            // head is null before first use and again after an idle watchdog exits, so either case
            // starts a new watchdog.
            if (head == null) {
                // Start the watchdog thread and create the head node when the first timeout is
                // entered.
                head = AsyncTimeout()
                Watchdog().start()
            }
            val startNanos = System.nanoTime()
            if (timeoutNanos != 0L && hasDeadline) {
                // Compute the earliest event; either timeout or deadline. Because nanoTime can wrap
                // around,
                // Math.min() is undefined for absolute values, but meaningful for relative ones.
                timeoutAt = startNanos + Math.min(timeoutNanos, deadlineNanoTime() - startNanos)!!
            } else if (timeoutNanos != 0L) {
                // For example, start 1000 with timeout 500 gives timeoutAt 1500.
                timeoutAt = startNanos + timeoutNanos
            } else if (hasDeadline) {
                // The deadline is already an absolute nanoTime value.
                timeoutAt = deadlineNanoTime()
            } else {
                // Unreachable, since the early return covers the case where both are missing.
                throw AssertionError()
            }

            // Insert the node in sorted order.
            val remainingNanos = timeoutAt - startNanos
            // head is a sentinel. The real nodes start at head.next.
            var prev = head!!
            while (true) {
                // Compares times relative to startNanos so that nanoTime wraparound cannot
                // misorder nodes. Strict < puts a new node after any node with an equal time.
                if (prev.next == null || remainingNanos < prev.next!!.timeoutAt - startNanos) {
                    next = prev.next
                    prev.next = this
                    // Only a new first node changes how long the watchdog must wait.
                    if (prev === head) {
                        (AsyncTimeout::class.java as Object).notify() // Kick the watchdog thread.
                    }
                    break
                }
                prev = prev.next!!
            }
        }
    }

    /** Returns true if the timeout occurred. */
    fun exit(): Boolean {
        synchronized(AsyncTimeout::class.java) {
            // Either enter skipped the queue or exit already ran, so no timeout is reported.
            if (!inQueue) return false
            inQueue = false

            // Remove the node from the linked list.
            var prev = head
            while (prev != null) {
                if (prev.next === this) {
                    // Unlinking before the watchdog reaches this node means the timeout did not
                    // fire.
                    prev.next = next
                    next = null
                    return false
                }
                prev = prev.next
            }

            // The node wasn't found in the linked list: this means the timeout occurred.
            return true
        }
    }

    /** Returns an [IOException] to represent a timeout.  */
    open fun newTimeoutException(cause: IOException?): IOException {
        val ioe = InterruptedIOException("timeout")
        if (cause != null) {
            // The cause is attached only when there is one.
            ioe.initCause(cause)
        }
        return ioe
    }

    /**
     * Invoked by the watchdog thread when the time between calls to [enter] and [exit] has
     * exceeded the timeout.
     */
    open fun timedOut() {}

    /**
     * The caller must hold the class lock, because wait releases and then reacquires it.
     */
    class a_2 {
        companion object {
            /**
             * Removes and returns the node at the head of the list, waiting for it to time out if
             * necessary. Returns the head node if the queue stayed empty for the whole idle
             * timeout, and null if the queue changed while waiting.
             */
            @Throws(InterruptedException::class)
            fun a(): AsyncTimeout? {
                // head is non-null here because the watchdog starts only after head is created,
                // and it clears head only as it exits.
                val node = head!!.next

                when {
                    node == null -> {
                        // If the queue is empty, wait until a node is inserted.
                        val startNanos = System.nanoTime()
                        (AsyncTimeout::class.java as Object).wait(IDLE_TIMEOUT_MILLIS)
                        return when {
                            // A wait can end early through notify or spuriously, so both the queue
                            // and the elapsed time are checked again. Returning head tells the
                            // watchdog to exit.
                            head!!.next == null && System.nanoTime() - startNanos >= IDLE_TIMEOUT_NANOS -> head // The idle timeout elapsed.
                            else -> null // The situation has changed.
                        }
                    }
                }

                val waitNanos = node.timeoutAt - System.nanoTime()
                // The head of the queue hasn't timed out yet. Await that.

                when {
                    waitNanos > 0 -> {
                        // Waiting for the next request to time out.
                        val waitMillis = waitNanos / 1000000L
                        (AsyncTimeout::class.java as Object).wait(waitMillis, (waitNanos - waitMillis * 1000000L).toInt())
                        // Returns null so the caller loops and re-reads the head, which may have
                        // changed during the wait.
                        return null
                    }
                }

                // The head of the queue has timed out. Remove it.
                head!!.next = node.next
                // Unlinked before timedOut runs, so a later exit cannot find the node and returns
                // true.
                node.next = null
                return node
            }
        }
    }

    /**
     * Removes nodes that have reached their timeout from a background thread. Only one thread and
     * instance of this class is created, regardless of the number of timeouts in use.
     */
    class Watchdog : Thread("Okio Watchdog") {
        init {
            // A daemon thread does not keep the JVM alive.
            isDaemon = true
        }

        override fun run() {
            while (true) {
                try {
                    var timedOut: AsyncTimeout?
                    synchronized(AsyncTimeout::class.java) {
                        // Runs under the lock that a_2.a requires.
                        timedOut = a_2.a()

                        // The queue stayed empty: let this thread exit.
                        if (timedOut === head) {
                            // Clearing head lets the next enter start a fresh watchdog.
                            head = null
                            return
                        }
                    }

                    // Called outside the lock, so a slow callback cannot block other threads'
                    // enter and exit.
                    timedOut?.timedOut()
                } catch (ignored: InterruptedException) {
                }
            }
        }
    }

    companion object {
        /**
         * The watchdog thread processes a linked list of pending timeouts, sorted in the order to be
         * triggered. This class synchronizes on AsyncTimeout.class. This lock guards the queue.
         *
         * Head's 'next' points to the first element of the linked list. The first element is the next
         * node to time out, or null if the queue is empty. The head is null until the watchdog thread
         * is started.
         */
        private var head: AsyncTimeout? = null

        /** The duration of the idle watchdog timeout.  */
        private val IDLE_TIMEOUT_MILLIS: Long = 60000

        /** The idle watchdog timeout in nanoseconds.  */
        private val IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS)
    }
}
