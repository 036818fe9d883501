package app.context

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.internal.Contexts
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Precondition checks and small factories the object graph and the screens share.
 */
class Checks {
    companion object {
        @JvmStatic
        fun <T : Any> checkNotNull(reference: T?): T = reference ?: throw NullPointerException()

        /** A provider must not return null. */
        @JvmStatic
        fun <T : Any> checkProvided(value: T?): T =
            value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")

        @JvmStatic
        fun checkState(expression: Boolean, message: String) {
            check(expression) { message }
        }

        @JvmStatic
        fun toApplication(context: Context): Application = Contexts.getApplication(context)

        @JvmStatic
        fun <T> asList(element: T): Set<T> = setOf(element)

        fun <T> stateFlowOf(_state: T): MutableStateFlow<T> = MutableStateFlow(_state)

        @JvmStatic
        fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

        @JvmStatic
        fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")

        /**
         * The checksum of a Rock7 packet: the sum of its first [length] bytes, unsigned, kept to 16
         * bits; it follows them, big-endian. The SDK never checks the checksum of what it receives
         * (DeviceConnection.handleCharacteristic only skips it), so no rule could be read from it:
         * this is the plainest rule that the builders' (length, bytes) call fits, and the tracker
         * stand-in checks packets with the same function.
         */
        @JvmStatic
        fun checksum(length: Short, bytes: ByteArray): Short {
            var sum = 0
            for (index in 0 until length) {
                sum += bytes[index].toInt() and 0xff
            }
            return sum.toShort()
        }
    }
}
