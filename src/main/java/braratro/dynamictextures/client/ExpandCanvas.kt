/*
 * A texture modifier that enlarges a texture's canvas to the given rect by calling
 * TextureImage.expandCanvas, serializable through a codec, with its type always EXPAND_CANVAS.
 */
package braratro.dynamictextures.client

import kotlinx.serialization.Transient
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.class_3300
import org.quiltmc.qkl.library.serialization.annotation.CodecSerializable

@CodecSerializable
@Environment(EnvType.CLIENT)
data class ExpandCanvas(
    val rect: Rect
) : TextureModifier {
    /**
     * Transient, so the type is left out of the serialized fields and is the same for every
     * instance.
     */
    @Transient
    override val type: TextureModifierType<ExpandCanvas> = TextureModifierTypes.EXPAND_CANVAS

    /**
     * The result is whatever expandCanvas returns for this rect.
     */
    override fun apply(manager: class_3300, baseTexture: TextureImage) = baseTexture.expandCanvas(rect)
}
