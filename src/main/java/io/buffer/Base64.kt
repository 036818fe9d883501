package io.buffer

import io.buffer.ByteString.Companion.encodeUtf8

/** The standard Base64 alphabet as UTF-8 bytes. */
val STANDARD_ALPHABET =
  "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".encodeUtf8().data

/**
 * Matches the standard alphabet except for its last two characters. It is kept as a ByteString,
 * not raw bytes.
 */
val URL_SAFE_ALPHABET =
    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".encodeUtf8()
