package app.extensions

import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.tan

/**
 * The Mercator y of a latitude in radians: ln(tan(latitude / 2 + pi / 4)).
 */
fun mercator(latitude: Double): Double = ln(tan(latitude / 2 + PI / 4))
