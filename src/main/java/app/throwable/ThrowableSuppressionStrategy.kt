/*
 * Adds a suppressed exception to its cause through addSuppressed when the SDK level is unknown or
 * at least 19, and otherwise defers to the base class.
 */
package app.throwable

import platform.SuppressionBase

public open class ThrowableSuppressionStrategy : SuppressionBase() {
    public final override fun suppress(cause: Throwable, exception: Throwable) {
        if (SdkVersion.sdkInt?.let { it >= 19 } != false) {
            cause.addSuppressed(exception)
        } else {
            super.suppress(cause, exception)
        }
    }

    // Looked up reflectively so this also works off Android
    public object SdkVersion {
        @JvmField
        public val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (ignored: Throwable) {
            // Non-positive or non-Int values become null, which suppress treats like level 19 or
            // higher.
            null
        }?.takeIf { it > 0 }
    }
}
