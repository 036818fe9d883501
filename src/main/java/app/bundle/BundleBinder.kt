package app.bundle

import android.os.Bundle
import android.os.IBinder
import bd.a_2

/**
 * Forwards straight to Bundle.putBinder; a null binder is passed on unchanged.
 */
@a_2
fun putBinder(bundle: Bundle, key: String, binder: IBinder?) = bundle.putBinder(key, binder)
