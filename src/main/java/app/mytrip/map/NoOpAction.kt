/*
 * A () -> Unit singleton whose invoke does nothing.
 */
package app.mytrip.map

object NoOpAction : () -> Unit {
    override fun invoke() {
        return
    }
}
