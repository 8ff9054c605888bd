package braratro.dynamictextures.client

import braratro.dynamictextures.client.PredefinedTextureTypes.NINE_PATCH
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.class_2960
import net.minecraft.class_3300
import org.quiltmc.qkl.library.serialization.annotation.CodecSerializable

/**
 * Resizes the `source` texture to `size` as a nine-patch with the given `border`.
 */
@Environment(EnvType.CLIENT)
@CodecSerializable
@Serializable
data class NinePatch(
    @Contextual val source: class_2960,
    val border: Border,
    val size: Size
) : PredefinedTexture, CacheablePredefinedTexture {
    /**
     * Transient keeps the cache out of the serialized fields, so each parsed definition starts
     * with its own empty cache.
     */
    @Transient
    override val cache = CachedPredefinedTexture()

    /**
     * The type comes from the class, not from the JSON fields.
     */
    @Transient
    override val type = NINE_PATCH

    // The source is closed unless the resize returned it as it is.
    override fun generateTexture(manager: class_3300): TextureImage = TextureImage.open(manager, source).let { image ->
        image.resizeNinePatch(border, size).also { if (it !== image) image.close() }
    }
}
