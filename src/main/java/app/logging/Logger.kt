/*
 * Declares four severity-level logging calls, each taking a tag, a message and an optional
 * throwable that defaults to null.
 */
package app.logging

import ui.feedback.Message
import ui.feedback.Tag

interface Logger {
    fun debug(tag: Tag, message: Message, error: Throwable? = null)
    fun info(tag: Tag, message: Message, error: Throwable? = null)
    fun warn(tag: Tag, message: Message, error: Throwable? = null)
    fun error(tag: Tag, message: Message, error: Throwable? = null)
}
