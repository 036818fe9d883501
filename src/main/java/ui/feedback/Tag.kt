/*
 * Holds one tag string as an immutable value with equality.
 */
package ui.feedback

data class Tag(val tag: String)
