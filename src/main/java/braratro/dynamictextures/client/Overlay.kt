/*
 * Layers a set of dynamic textures over a base image as a texture modifier. Each source is first
 * built from its target texture and its own modifier chain. It is then combined with the running
 * result in the set's iteration order.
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
data class Overlay(
    val sourceTextures: Set<DynamicTexture>,
    val onExisting: Boolean = false,
    val invert: Boolean = false
) : TextureModifier {
	/**
	 * Transient keeps this fixed tag out of the serialized form, so the data never has to carry
	 * it.
	 */
	@Transient
	override val type = TextureModifierTypes.OVERLAY

    override fun apply(manager: class_3300, baseTexture: TextureImage): TextureImage {
        var finalTexture = baseTexture
        val sourceImages = sourceTextures.map {
            var targetTexture = it.targetTexture(manager)
            // Each modifier receives the previous modifier's output, so the order of a source's
            // modifiers changes the image produced.
            it.modifiers.forEach { targetTexture = it.apply(manager, targetTexture) }
            return@map targetTexture
        }
        // With several sources, each later source combines with the result left by the earlier
        // ones. With an empty set, the base texture is returned unchanged.
        sourceImages.forEach { sourceTexture ->
            if (!invert) {
                if (onExisting) {
                    finalTexture.applyOverlayOnExisting(sourceTexture)
                } else {
                    finalTexture.applyOverlay(sourceTexture)
                }
            } else {
                // Inverted: the current result is drawn onto the source, which then becomes the result
                if (onExisting) {
                    sourceTexture.applyOverlayOnExisting(finalTexture)
                } else {
                    sourceTexture.applyOverlay(finalTexture)
                }
                // From here on, later sources combine with this source image, not with the base
                // texture.
                finalTexture = sourceTexture
            }
        }
        return finalTexture
    }
}
