/*
 * Builds a texture by cutting one rectangle out of a source image into a new image exactly that
 * size. The source location and rectangle are serialized, while the cache and type are transient
 * and set freshly per instance. Generation opens the source, copies the rectangle to the result's
 * origin, then closes the source.
 */
package braratro.dynamictextures.client

import braratro.dynamictextures.client.PredefinedTextureTypes.FIXED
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

@Environment(EnvType.CLIENT)
@CodecSerializable
@Serializable
data class Fixed(
    @Contextual val source: class_2960,
    val sourceRect: Rect
) : PredefinedTexture, CacheablePredefinedTexture {
    /**
     * Marked transient so it is never serialized; each deserialized instance starts with an empty
     * cache.
     */
    @Transient
    override val cache = CachedPredefinedTexture()

    @Transient
    override val type = FIXED

    override fun generateTexture(manager: class_3300): TextureImage {
        val source = TextureImage.open(manager, this.source)
        return TextureImage.createNew(this.sourceRect.width, this.sourceRect.height, null).also { result ->
            ImageTransformer.builder(
                source.imageWidth(),
                source.imageHeight(),
                this.sourceRect.width,
                this.sourceRect.height
            ).apply {
                // With a rectangle of x=16, y=0, width=16 and height=16, source columns 16 to 31
                // of rows 0 to 15 land at columns 0 to 15 of the result.
                copyRect(this@Fixed.sourceRect.x, this@Fixed.sourceRect.y, this@Fixed.sourceRect.width, this@Fixed.sourceRect.height, 0, 0)
            }.build().apply(source, result)
            // Only the source is closed here; the result is returned open for the caller to use.
            source.close()
        }
    }
}
