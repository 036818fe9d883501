/*
 * Source contract that also acts as a ReadableByteChannel and exposes its internal Buffer through
 * buffer(). The readers return strings, ByteStrings, byte arrays or fixed-width numbers, take
 * counts as Long and declare IOException. inputStream() and peek() are the only members that
 * declare no IOException.
 */
package io.buffer

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset

/** A source that keeps a buffer internally. */
interface BufferedSource : Source, ReadableByteChannel {
    /** Returns this source's internal buffer.  */
    fun buffer(): Buffer

    /**
     * byteCount is a Long here, as it is in readUtf8 and skip.
     */
    @Throws(IOException::class)
    fun readByteString(byteCount: Long): ByteString?

    @Throws(IOException::class)
    fun readUtf8(byteCount: Long): String?

    @Throws(IOException::class)
    fun readString(charset: Charset?): String?

    fun inputStream(): InputStream?

    @Throws(IOException::class)
    fun A(): Boolean

    @Throws(IOException::class)
    fun A0(bytes: ByteString?): Long

    @Throws(IOException::class)
    fun B0(byteCount: Long)

    @Throws(IOException::class)
    fun E(bytes: ByteString?): Long

    @Throws(IOException::class)
    fun F0(): Long

    @Throws(IOException::class)
    fun c0(byteCount: Long): Boolean

    @Throws(IOException::class)
    fun g0(sink: Buffer?): Long

    @Throws(IOException::class)
    fun m0(): String?

    @Throws(IOException::class)
    fun n0(options: SelectOptions?): Int

    fun peek(): PeekBuffer

    @Throws(IOException::class)
    fun readByte(): Byte

    @Throws(IOException::class)
    fun readInt(): Int

    /**
     * readByte, readInt and readShort return Byte, Int and Short, while BufferedSink's matching
     * writers take an Int for all three.
     */
    @Throws(IOException::class)
    fun readShort(): Short

    @Throws(IOException::class)
    fun skip(byteCount: Long)

    @Throws(IOException::class)
    fun u0(bytes: ByteString?): Boolean

    @Throws(IOException::class)
    fun y(): ByteArray?
}
