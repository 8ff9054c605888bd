// Stand-in for Minecraft's NativeImage: ABGR pixels in an array, PNG read and written through javax.imageio.
package net.minecraft

import java.awt.image.BufferedImage
import java.io.InputStream
import java.nio.file.Path
import javax.imageio.ImageIO

/**
 * useStb is ignored here, while Minecraft chooses its native allocator by it.
 */
class class_1011(private val width: Int, private val height: Int, useStb: Boolean) : AutoCloseable {
    private var pixels: IntArray? = IntArray(width * height)

    fun method_4307() = width

    fun method_4323() = height

    fun method_4315(x: Int, y: Int): Int = allocated()[index(x, y)]

    fun method_4305(x: Int, y: Int, color: Int) {
        allocated()[index(x, y)] = color
    }

    /** Frees the pixels; a closed image can no longer be read or written. */
    override fun close() {
        pixels = null
    }

    private fun allocated() = checkNotNull(pixels) { "Image is not allocated." }

    private fun index(x: Int, y: Int): Int {
        require(x in 0..<width && y in 0..<height) { "($x, $y) is outside the ${width}x$height image" }
        return y * width + x
    }

    /** Scales the area at [x], [y] of [w] by [h] to fill [target]. */
    fun method_4300(x: Int, y: Int, w: Int, h: Int, target: class_1011) {
        for (tx in 0..<target.width) for (ty in 0..<target.height) {
            target.method_4305(tx, ty, method_4315(x + tx * w / target.width, y + ty * h / target.height))
        }
    }

    /** Copies a [w] by [h] area into [target] at [destX], [destY]. */
    fun method_47594(target: class_1011, srcX: Int, srcY: Int, destX: Int, destY: Int, w: Int, h: Int, flipX: Boolean, flipY: Boolean) {
        for (i in 0..<w) for (j in 0..<h) {
            val color = method_4315(srcX + if (flipX) w - 1 - i else i, srcY + if (flipY) h - 1 - j else j)
            target.method_4305(destX + i, destY + j, color)
        }
    }

    fun method_4314(file: Path) {
        val png = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
        for (x in 0..<width) for (y in 0..<height) png.setRGB(x, y, swapRedBlue(method_4315(x, y)))
        ImageIO.write(png, "png", file.toFile())
    }

    companion object {
        @JvmStatic
        fun method_4309(stream: InputStream): class_1011 {
            // Takes any format ImageIO reads and throws IllegalArgumentException, while Minecraft
            // reads only PNG and throws IOException.
            val png = ImageIO.read(stream) ?: throw IllegalArgumentException("Not an image")
            return class_1011(png.width, png.height, true).also {
                for (x in 0..<png.width) for (y in 0..<png.height) it.method_4305(x, y, swapRedBlue(png.getRGB(x, y)))
            }
        }

        /** ABGR and ARGB differ only in the places of red and blue. */
        private fun swapRedBlue(color: Int) =
            (color and 0xff00ff00.toInt()) or (color shr 16 and 0xff) or (color and 0xff shl 16)
    }
}
