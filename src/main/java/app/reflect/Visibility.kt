/*
 * Gives the four visibility levels that Callable2.visibility reports, which may also be null.
 */
package app.reflect

enum class Visibility {
    PUBLIC, PROTECTED, INTERNAL, PRIVATE
}
