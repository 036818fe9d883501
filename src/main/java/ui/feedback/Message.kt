/*
 * Holds one message text as an immutable value with equality.
 */
package ui.feedback

data class Message(val message: String)
