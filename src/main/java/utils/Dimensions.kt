package utils

import android.content.Context
import kotlin.math.roundToInt

object Dimensions {
    fun dpToPx(context: Context, dp: Int): Int = context.dpToPx(dp)
}

/**
 * Density-independent pixels to pixels at this context's density, rounded.
 */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()
