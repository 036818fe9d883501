// Stand-in for the value types of Mapbox's bindgen (com.mapbox.bindgen: Value, Expected), which the registry does not
// serve: Value wraps what a caller stores, Expected holds either an error or a value.
package com.mapbox.bindgen

class Value(val contents: Any?)

class Expected<E, V>(val error: E?, val value: V?) {
    val isValue: Boolean
        get() = error == null
}
