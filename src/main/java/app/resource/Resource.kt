package app.resource

/**
 * data and message are both nullable regardless of status.
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?)
