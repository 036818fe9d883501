/*
 * Stores a nullable IBinder in the given Bundle under the key.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder
import androidx.annotation.DoNotInline

@DoNotInline
fun putBinder(bundle: Bundle, key: String, binder: IBinder?) = bundle.putBinder(key, binder)
