/*
 * Serializable texture modifier that turns a base texture grayscale; serialization reads a rect
 * and a color, with the color written as hex.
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

@Serializable
@Environment(EnvType.CLIENT)
@CodecSerializable
data class Grayscale(
  val rect: Rect,
  @Serializable(UIntHexSerializer::class) val color: UInt
) : TextureModifier {
  /**
   * Transient keeps the fixed modifier type out of serialized data.
   */
  @Transient
  override val type = TextureModifierTypes.GRAYSCALE

  /**
   * Kotlin's apply returns baseTexture itself after toGrayscale is called on it.
   */
  override fun apply(manager: class_3300, baseTexture: TextureImage) = baseTexture.apply {
    baseTexture.toGrayscale()
  }
}
