/*
 * Converts a color from one model type to another by chaining registered one-step converters. Each
 * registered converter becomes an edge stored in the graph under both its source and its target
 * type. convert looks for a chain of edges with a breadth-first search, caches the resulting
 * converter list per source and target class pair, and passes the color through each step in
 * order. Default converters are registered when the object is first initialized.
 */
package color.convert

import color.model.ColorModel2
import kotlin.reflect.KClass

internal object ColorConversions {
    /**
     * Maps a model type to every edge that touches it, whether the edge starts or ends there.
     */
    private val conversionGraph = mutableMapOf<KClass<out ColorModel2>, MutableSet<ConversionEdge>>()
    /**
     * Holds only paths that were found, so a pair with no path is searched again on each call.
     */
    private val converterCache =
        HashMap<Pair<KClass<out ColorModel2>, KClass<out ColorModel2>>, List<ColorConverter>>()

    init {
        DefaultConverters.register()
    }

    @JvmStatic
    fun registerConverter(
        from: KClass<out ColorModel2>,
        to: KClass<out ColorModel2>,
        converter: ColorConverter
    ) {
        val edge = ConversionEdge(from, to, converter)
        conversionGraph[from]?.add(edge) ?: run { conversionGraph[from] = mutableSetOf(edge) }
        conversionGraph[to]?.add(edge) ?: run { conversionGraph[to] = mutableSetOf(edge) }
    }

    /**
     * Converts a color model instance to the specified target color model type.
     *
     * @param fromColor The color model instance to be converted.
     * @param toType The target color model type.
     * @return The converted color model instance in the target color model type, or null if the
     * conversion path is not found.
     */
    @JvmStatic
    fun convert(fromColor: ColorModel2, toType: KClass<out ColorModel2>): ColorModel2? {
        val key = fromColor::class to toType
        val cachedPath = converterCache[key]
        val path: List<ColorConverter>? = cachedPath ?: findPath(fromColor::class, toType)?.also { converterCache[key] = it }
        if (path == null) {
            return null
        }

        return path.fold(fromColor) { color, converter ->
            converter.convert(color)
        }
    }

    private fun findPath(
        from: KClass<out ColorModel2>,
        to: KClass<out ColorModel2>
    ): List<ColorConverter>? {
        val queue = ArrayDeque<List<ConversionEdge>>()
        // The search starts from a self edge that drop(1) later removes. A same-type request
        // therefore returns an empty list, and convert hands back the input unchanged.
        queue.add(listOf(ConversionEdge(from, from, ::identity)))

        val visited = HashSet<ConversionEdge>()

        while (queue.isNotEmpty()) {
            val edges = queue.removeFirst()
            val currentEdge = edges.last()

            if (currentEdge.to == to) {
                return edges.drop(1).map { it.converter }
            }

            if (currentEdge !in visited) {
                visited.add(currentEdge)
                conversionGraph[currentEdge.to]?.let { nextEdges ->
                    queue.addAll(nextEdges.map { edges + it })
                }
            }
        }

        return null
    }

    private fun identity(color: ColorModel2): ColorModel2 {
        return color
    }

    private data class ConversionEdge(
        val from: KClass<out ColorModel2>,
        val to: KClass<out ColorModel2>,
        val converter: ColorConverter
    )
}
