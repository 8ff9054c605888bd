/*
 * Defines a client-only texture description that kotlinx serialization and a codec can read, and
 * turns it into an image through a resource manager. With a size, the result is a new image of
 * that size holding the top-left overlap of the target texture. Without a size, the target texture
 * is opened as is. With neither set, it throws.
 */
package braratro.dynamictextures.client

import kotlin.math.min
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.mehvahdjukaar.moonlight.api.resources.textures.ImageTransformer
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.class_2960
import net.minecraft.class_3300
import org.quiltmc.qkl.library.serialization.annotation.CodecSerializable

@CodecSerializable
@Environment(EnvType.CLIENT)
@Serializable
data class DynamicTexture(
    val modId: String? = null,
    @Contextual val targetTexture: class_2960? = null,
    val size: Size? = null,
    val modifiers: Set<TextureModifier> = emptySet()
)

fun DynamicTexture.targetTexture(manager: class_3300): TextureImage {
    return when {
        // Blank image of the given size, with the target texture copied in when it can be loaded
        size != null -> TextureImage.createNew(size.width, size.height, null).also { target ->
            if (targetTexture != null) kotlin.runCatching {
                // runCatching swallows any failure from opening or copying, so the sized image is
                // returned blank.
                val src = TextureImage.open(manager, targetTexture)
                // Source and destination rectangles are the same, so nothing is scaled: a 16x16
                // source in a 32x8 target copies a 16x8 block at the origin.
                ImageTransformer
                    .builder(
                        src.imageWidth(),
                        src.imageHeight(),
                        target.imageWidth(),
                        target.imageHeight()
                    )
                    .copyRect(
                        0, 0,
                        min(src.imageWidth(), target.imageWidth()), min(src.imageHeight(), target.imageHeight()),
                        0, 0,
                        min(src.imageWidth(), target.imageWidth()), min(src.imageHeight(), target.imageHeight())
                    )
                    .build()
                    .apply(src, target)
                src.close()
            }
        }
        // This branch is reached only when size is null, and the loaded image is returned at its
        // own dimensions.
        targetTexture != null -> TextureImage.open(manager, targetTexture)
        else -> error("Either 'size' and 'targetTexture' are null")
    }
}
