/*
 * Glide decoder that parses an InputStream into an AndroidSVG document and wraps it in a
 * SimpleResource; the width and height hints are not passed to the parser.
 */
package app.svg

import com.bumptech.glide.load.ResourceDecoder
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import java.io.IOException
import java.io.InputStream

class SvgStreamDecoder : ResourceDecoder<InputStream, SVG> {

    @Throws(IOException::class)
    override fun decode(
        source: InputStream,
        width: Int,
        height: Int,
        options: Options
    ): Resource<SVG> {
        return try {
            val svg = SVG.getFromInputStream(source)
            SimpleResource(svg)
        } catch (e: SVGParseException) {
            // Parse errors are rethrown as IOException, the type this decode method declares, with
            // the original error kept as the cause.
            throw IOException("Cannot load SVG from stream", e)
        }
    }

    /**
     * Returns true for every stream, so any InputStream source this decoder is registered for is
     * sent to it.
     */
    override fun handles(source: InputStream, options: Options): Boolean {
        return true
    }
}
