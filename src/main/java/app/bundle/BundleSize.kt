/*
 * Top-level helpers that store a nullable Size or SizeF in a Bundle under the given key.
 */
package app.bundle

import android.os.Bundle
import android.util.Size
import android.util.SizeF
import androidx.annotation.DoNotInline

@DoNotInline
fun putSize(bundle: Bundle, key: String, size: Size?) = bundle.putSize(key, size)

@DoNotInline
fun putSizeF(bundle: Bundle, key: String, size: SizeF?) = bundle.putSizeF(key, size)
