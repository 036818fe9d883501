/*
 * Another () -> Unit singleton whose invoke returns without doing anything.
 */
package app.mytrip.map

object NoOpCallback : () -> Unit {
    override fun invoke() {
        return
    }
}
