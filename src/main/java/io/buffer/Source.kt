package io.buffer

import java.io.Closeable
import java.io.IOException

/** Supplies a stream of bytes. */
interface Source : Closeable {
    /** Reads up to `byteCount` bytes from this source into `sink`. */
    @Throws(IOException::class)
    fun read(sink: Buffer, byteCount: Long): Long

    /** Returns the timeout for this source.  */
    fun timeout(): Timeout

    /**
     * Redeclared so the IOException appears in this interface's own signature.
     */
    @Throws(IOException::class)
    override fun close()
}
