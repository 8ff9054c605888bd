// Stand-in for Moonlight's ImageTransformer: copies rects, given in the builder's units, from one
// image into another, each scaled to the images' real sizes (nearest pixel).
package net.mehvahdjukaar.moonlight.api.resources.textures

import kotlin.math.floor

class ImageTransformer private constructor(private val srcW: Int, private val srcH: Int, private val dstW: Int, private val dstH: Int) {
    private data class Copy(val x: Int, val y: Int, val w: Int, val h: Int, val destX: Int, val destY: Int, val destW: Int, val destH: Int)

    private val copies = mutableListOf<Copy>()

    class Builder internal constructor(private val transformer: ImageTransformer) {
        fun copyRect(x: Int, y: Int, w: Int, h: Int, destX: Int, destY: Int) = copyRect(x, y, w, h, destX, destY, w, h)

        fun copyRect(x: Int, y: Int, w: Int, h: Int, destX: Int, destY: Int, destW: Int, destH: Int) =
            apply { transformer.copies += Copy(x, y, w, h, destX, destY, destW, destH) }

        fun build() = transformer
    }

    fun apply(source: TextureImage, target: TextureImage) {
        val sourceScale = source.imageWidth() / srcW.toDouble() to source.imageHeight() / srcH.toDouble()
        val targetScale = target.imageWidth() / dstW.toDouble() to target.imageHeight() / dstH.toDouble()
        for ((x, y, w, h, destX, destY, destW, destH) in copies) {
            for ((tx, sx) in axis(x, w, sourceScale.first, destX, destW, targetScale.first)) {
                for ((ty, sy) in axis(y, h, sourceScale.second, destY, destH, targetScale.second)) {
                    if (sx in 0..<source.imageWidth() && sy in 0..<source.imageHeight() &&
                        tx in 0..<target.imageWidth() && ty in 0..<target.imageHeight()
                    ) target.setFramePixel(0, tx, ty, source.getFramePixel(0, sx, sy))
                }
            }
        }
    }

    /** Each target pixel of the span at [to] of [toSize] units, paired with the source pixel under its centre. */
    private fun axis(from: Int, size: Int, scale: Double, to: Int, toSize: Int, toScale: Double) =
        (floor(to * toScale).toInt()..<floor((to + toSize) * toScale).toInt()).map { t ->
            t to floor((from + ((t + 0.5) / toScale - to) * size / toSize) * scale).toInt()
        }

    companion object {
        @JvmStatic
        fun builder(srcW: Int, srcH: Int, dstW: Int, dstH: Int) = Builder(ImageTransformer(srcW, srcH, dstW, dstH))
    }
}
