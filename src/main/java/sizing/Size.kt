package sizing

/**
 * A rectangular size.
 *
 * @param width The dimension of the horizontal axis. Express any unknown or arbitrary width using [UndefinedDimension].
 * @param height The dimension of the vertical axis. Express any unknown or arbitrary height using [UndefinedDimension].
 */
data class Size(val width: Dimension, val height: Dimension) {

    /**
     * Both axes are open, for callers that impose no bound on either dimension.
     */
    companion object {
        /**
         * A size whose width and height are both undefined.
         */
        val UNDEFINED = Size(
            width = UndefinedDimension,
            height = UndefinedDimension,
        )
    }
}
