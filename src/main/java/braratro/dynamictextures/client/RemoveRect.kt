/*
 * Fills a rectangle of frame 0 with transparent pixels, editing the given texture in place and
 * returning that same texture.
 */
package braratro.dynamictextures.client

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.class_3300
import org.quiltmc.qkl.library.serialization.annotation.CodecSerializable

/**
 * Remove a [rect] region
 *
 * The region is filled with transparency
 */
@CodecSerializable
@Serializable
@Environment(EnvType.CLIENT)
data class RemoveRect(
    val rect: Rect
) : TextureModifier {
    @Transient
    override val type = TextureModifierTypes.REMOVE_RECT

    override fun apply(manager: class_3300, baseTexture: TextureImage) = baseTexture.apply {
        // Coordinates are offset by rect.x and rect.y: a rect at (2,3) sized 4 by 1 clears (2,3)
        // through (5,3), and zero width or height clears nothing.
        for (x in 0..<rect.width) {
            for (y in 0..<rect.height) {
                baseTexture.setFramePixel(0, x + rect.x, y + rect.y, 0)
            }
        }
    }
}
