/*
 * Makes pixels of one exact color transparent inside a rectangle of frame 0, editing the given
 * texture in place and returning that same texture.
 */
package braratro.dynamictextures.client

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.class_3300
import org.quiltmc.qkl.library.serialization.annotation.CodecSerializable
import braratro.dynamictextures.serialization.UIntHexSerializer

/**
 * Remove a color inside [rect]
 *
 * Matching pixels are filled with transparency
 */
@CodecSerializable
@Serializable
@Environment(EnvType.CLIENT)
data class RemoveColor(
    val rect: Rect,
    @Serializable(UIntHexSerializer::class)
    val color: UInt
) : TextureModifier {
    /**
     * Excluded from serialization, so only rect and color are stored.
     */
    @Transient
    override val type = TextureModifierTypes.REMOVE_COLOR

    override fun apply(manager: class_3300, baseTexture: TextureImage) = baseTexture.apply {
        for (x in 0..<rect.width) {
            for (y in 0..<rect.height) {
                // toUInt keeps the bit pattern, so a negative Int such as -1 matches color
                // 0xFFFFFFFF.
                val originalColor = baseTexture.getFramePixel(0, x + rect.x, y + rect.y).toUInt()
                if (originalColor != color) continue
                // Writing 0 zeroes every channel, alpha included.
                baseTexture.setFramePixel(0, x + rect.x, y + rect.y, 0)
            }
        }
    }
}
