/*
 * Wraps a result with a status, optional data and optional message; success carries data, while
 * error carries only a message.
 */
package app.resource

data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)
        fun <T> error(message: String): Resource<T> = Resource(Status.ERROR, null, message)
    }
}
