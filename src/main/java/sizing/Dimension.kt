package sizing

/** A size's dimensions, as the image loader (coil) defines them. */
typealias Dimension = coil.size.Dimension

typealias PixelSize = coil.size.Dimension.Pixels

typealias UndefinedDimension = coil.size.Dimension.Undefined

/** What works out the size an image is loaded at. */
interface SizeResolver {
    suspend fun size(): Size
}
