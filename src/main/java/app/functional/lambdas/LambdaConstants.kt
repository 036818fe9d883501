package app.functional.lambdas

/**
 * Static class to define several common constant lambda expressions.
 */
object LambdaConstants {
    /**
     * Lambda returning true for any given argument.
     */
    val trueFunction = { _: Any? -> true }

    /**
     * Lambda returning null for any given argument.
     */
    val nullResultFunction = { _: Any? -> null }

    /**
     * Lambda returning unit for any given argument.
     */
    val unitFunction = { _: Any? -> Unit }

    /**
     * Lambda returning unit for any given arguments.
     */
    val unitFunction2 = { _: Any?, _: Any? -> Unit }

    /**
     * Lambda returning unit for any given arguments.
     */
    val unitFunction3 = { _: Any?, _: Any?, _: Any? -> Unit }

    /**
     * Lambda returning the passed in object.
     */
    val identityFunction = { input: Any? -> input }
}
