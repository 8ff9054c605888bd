package braratro.dynamictextures.client

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2960
import org.quiltmc.qkl.library.serialization.annotation.CodecSerializable

/**
 * Every field is optional, so an empty entry still decodes; whether it is usable is only checked
 * when its texture is built.
 */
@CodecSerializable
@Environment(EnvType.CLIENT)
@Serializable
data class DynamicTexture(
    val modId: String? = null,
    @Contextual val targetTexture: class_2960? = null,
    val size: Size? = null,
    val modifiers: Set<TextureModifier> = emptySet()
)
