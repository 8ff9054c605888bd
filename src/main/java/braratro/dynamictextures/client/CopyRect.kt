/*
 * Copies a rectangle of pixels from a second texture, loaded through the resource manager, into a
 * region of the base texture. apply opens the source image and settles the source rect. It then
 * builds an ImageTransformer sized for both images, applies it with the source and base texture,
 * closes the source, and returns the base texture object it was given.
 */
package braratro.dynamictextures.client

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.mehvahdjukaar.moonlight.api.resources.textures.ImageTransformer
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.class_2960
import net.minecraft.class_3300
import org.quiltmc.qkl.library.serialization.annotation.CodecSerializable

@CodecSerializable
@Serializable
@Environment(EnvType.CLIENT)
data class CopyRect(
    @Contextual val sourceTexture: class_2960,
    var fromRect: Rect = Rect.INVALID,
    val targetRect: Rect
) : TextureModifier {
    @Transient
    override val type = TextureModifierTypes.COPY_RECT

    override fun apply(
        manager: class_3300,
        baseTexture: TextureImage
    ): TextureImage {
        val sourceImage = TextureImage.open(manager, sourceTexture)
        // An unset source rect falls back to the whole source image
        if (fromRect == Rect.INVALID) {
            // fromRect is a var, so the filled-in rect stays on this instance and is reused by
            // later apply calls; a 16x16 source stores (0, 0, 16, 16).
            fromRect = Rect(0, 0, sourceImage.imageWidth(), sourceImage.imageHeight())
        }
        ImageTransformer.builder(
            sourceImage.imageWidth(),
            sourceImage.imageHeight(),
            baseTexture.imageWidth(),
            baseTexture.imageHeight()
        ).copyRect(
            fromRect.x,
            fromRect.y,
            fromRect.width,
            fromRect.height,
            targetRect.x,
            targetRect.y,
            targetRect.width,
            targetRect.height
        ).build().apply(sourceImage, baseTexture)
        // The source image is closed only after the transformer has used it.
        sourceImage.close()
        return baseTexture
    }
}
