package app.bundle

import android.os.Bundle
import android.util.Size
import android.util.SizeF
import bd.a_2

/**
 * Thin wrapper over Bundle.putSize; a null size is passed on as is.
 */
@a_2
fun putSize(bundle: Bundle, key: String, size: Size?) = bundle.putSize(key, size)

/**
 * Same as putSize, but for the float-valued SizeF.
 */
@a_2
fun putSizeF(bundle: Bundle, key: String, size: SizeF?) = bundle.putSizeF(key, size)
