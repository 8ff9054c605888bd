package braratro.dynamictextures.client

import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.class_2960
import net.minecraft.client.main.main

// ABGR pixels
const val RED = 0xff0000ff.toInt()
const val GREEN = 0xff00ff00.toInt()
const val BLUE = 0xffff0000.toInt()
const val WHITE = -1
const val CLEAR = 0

fun rect(x: Int, y: Int, width: Int, height: Int) = """{"x": $x, "y": $y, "width": $width, "height": $height}"""

/** An image [width] pixels wide, row by row. */
fun image(width: Int, vararg pixels: Int) = TextureImage.createNew(width, pixels.size / width, null).apply {
    // Pixel i goes to (i % width, i / width); with width 3, index 4 lands at (1, 1).
    pixels.forEachIndexed { i, color -> setFramePixel(0, i % width, i / width, color) }
}

/**
 * Reads frame 0 in the same row-by-row order; a null image throws NullPointerException.
 */
fun TextureImage?.pixels() = this!!.let { IntArray(it.imageWidth() * it.imageHeight()) { i -> it.getFramePixel(0, i % it.imageWidth(), i / it.imageWidth()) } }

fun id(path: String) = class_2960("t", path)

/** Writes [files] (JSON text, or an image as PNG) under `assets/t/` of a new pack folder. */
fun pack(vararg files: Pair<String, Any>): Path = Files.createTempDirectory("pack").also { pack ->
    for ((path, content) in files) {
        val file = pack.resolve("assets/t/$path").also { it.parent.createDirectories() }
        if (content is TextureImage) content.image.method_4314(file) else file.writeText(content as String)
    }
}

/** Runs the host's start, and so one reload, over a pack of [files]; returns the textures made. */
fun reload(vararg files: Pair<String, Any>): Map<class_2960, TextureImage> {
    // The generator is one shared object, so its textures are cleared before each reload.
    GenericAssetsGenerator.dynamicPack.textures.clear()
    main(arrayOf(pack(*files).toString(), Files.createTempDirectory("out").toString()))
    // This is the pack's own map, so the next reload clears it.
    return GenericAssetsGenerator.dynamicPack.textures
}
