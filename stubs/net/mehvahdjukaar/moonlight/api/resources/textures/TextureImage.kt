// Stand-in for Moonlight's TextureImage: a NativeImage with its animation metadata (unused here, so
// frame 0 is the whole image).
package net.mehvahdjukaar.moonlight.api.resources.textures

import java.io.FileNotFoundException
import net.minecraft.class_1011
import net.minecraft.class_2960
import net.minecraft.class_3300

class TextureImage private constructor(val image: class_1011, val metadata: Any?) : AutoCloseable {
    fun imageWidth() = image.method_4307()

    fun imageHeight() = image.method_4323()

    /**
     * The frame argument is ignored in this stub, and x, y index the whole image. Moonlight's
     * getFramePixel and setFramePixel take x, y within the given animation frame instead.
     */
    fun getFramePixel(frame: Int, x: Int, y: Int) = image.method_4315(x, y)

    fun setFramePixel(frame: Int, x: Int, y: Int, color: Int) = image.method_4305(x, y, color)

    override fun close() = image.close()

    /** Each pixel becomes its luminance, keeping its alpha. */
    fun toGrayscale() = forEachPixel { _, _, color ->
        val gray = ((color and 0xff) * 299 + (color shr 8 and 0xff) * 587 + (color shr 16 and 0xff) * 114) / 1000
        (color and 0xff000000.toInt()) or (gray shl 16) or (gray shl 8) or gray
    }

    /** Alpha-blends each overlay over this image, top-left aligned. */
    fun applyOverlay(vararg overlays: TextureImage) = blend(overlays, onExisting = false)

    /** As [applyOverlay], only on pixels of this image that are not fully transparent. */
    fun applyOverlayOnExisting(vararg overlays: TextureImage) = blend(overlays, onExisting = true)

    private fun blend(overlays: Array<out TextureImage>, onExisting: Boolean) = overlays.forEach { overlay ->
        forEachPixel { x, y, below ->
            if (x >= overlay.imageWidth() || y >= overlay.imageHeight() || onExisting && below ushr 24 == 0) below
            else over(overlay.getFramePixel(0, x, y), below)
        }
    }

    private fun forEachPixel(color: (Int, Int, Int) -> Int) {
        for (x in 0..<imageWidth()) for (y in 0..<imageHeight()) setFramePixel(0, x, y, color(x, y, getFramePixel(0, x, y)))
    }

    private fun over(top: Int, below: Int): Int {
        val topAlpha = top ushr 24
        val belowWeight = (below ushr 24) * (255 - topAlpha) / 255
        val alpha = topAlpha + belowWeight
        if (alpha == 0) return 0
        fun channel(shift: Int) = ((top shr shift and 0xff) * topAlpha + (below shr shift and 0xff) * belowWeight) / alpha
        return (alpha shl 24) or (channel(16) shl 16) or (channel(8) shl 8) or channel(0)
    }

    companion object {
        /** Reads `assets/<namespace>/textures/<path>.png`. */
        @JvmStatic
        fun open(manager: class_3300, textureId: class_2960): TextureImage {
            val file = class_2960(textureId.method_12836(), "textures/${textureId.method_12832()}.png")
            val resource = manager.method_14486(file).orElseThrow { FileNotFoundException("Missing texture $textureId") }
            return resource.method_14482().use { of(class_1011.method_4309(it), null) }
        }

        @JvmStatic
        fun createNew(width: Int, height: Int, metadata: Any?) = TextureImage(class_1011(width, height, true), metadata)

        @JvmStatic
        fun of(image: class_1011, metadata: Any?) = TextureImage(image, metadata)
    }
}
