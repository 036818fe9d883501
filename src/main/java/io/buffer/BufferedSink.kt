/*
 * Sink contract that also acts as a WritableByteChannel and exposes its internal Buffer through
 * buffer(). The writers take byte arrays, ByteStrings, UTF-8 strings or Int-encoded numbers. They
 * declare a nullable BufferedSink result, and each may throw IOException.
 */
package io.buffer

import java.io.IOException
import java.nio.channels.WritableByteChannel

/** A sink that keeps a buffer internally. */
interface BufferedSink : Sink, WritableByteChannel {
    /** Returns this sink's internal buffer.  */
    fun buffer(): Buffer

    /**
     * The ranged overload write(offset, byteCount, source) puts the offset and count before the
     * array, unlike this one.
     */
    @Throws(IOException::class)
    fun write(source: ByteArray?): BufferedSink?

    @Throws(IOException::class)
    fun writeAll(source: Source?): Long

    @Throws(IOException::class)
    fun write(byteString: ByteString?): BufferedSink?

    @Throws(IOException::class)
    fun writeUtf8(string: String?): BufferedSink?

    @Throws(IOException::class)
    fun writeUtf8(beginIndex: Int, endIndex: Int, string: String?): BufferedSink?

    @Throws(IOException::class)
    fun write(offset: Int, byteCount: Int, source: ByteArray?): BufferedSink?

    @Throws(IOException::class)
    fun writeByte(b: Int): BufferedSink?

    @Throws(IOException::class)
    fun writeShort(s: Int): BufferedSink?

    @Throws(IOException::class)
    fun writeInt(i: Int): BufferedSink?

    @Throws(IOException::class)
    fun D0(v: Long): BufferedSink?

    @Throws(IOException::class)
    fun X(v: Long): BufferedSink?

    fun r(): Buffer

    @Throws(IOException::class)
    override fun flush()
}
