package app.resource

/**
 * The state a [Resource] is in.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING,
}
