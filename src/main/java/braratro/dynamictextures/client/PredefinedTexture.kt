/*
 * Describes textures produced from the resource manager by generate, serialized by dispatching on
 * each instance's registered type.
 */
package braratro.dynamictextures.client

import com.mojang.serialization.Codec
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.class_3300

@Serializable(with = PredefinedTexture.Serializer::class)
@Environment(EnvType.CLIENT)
interface PredefinedTexture {
	@Transient
	val type: PredefinedTextureType<*>

	fun generate(manager: class_3300): TextureImage

	/**
	 * The serializer reads the type from an instance and uses that type's codec. The unchecked
	 * cast assumes every registered type's codec matches the instances it tags.
	 */
	@Environment(EnvType.CLIENT)
	object Serializer : DispatchedCodecSerializer<PredefinedTexture, PredefinedTextureType<*>>(
		Registries.PREDEFINED_TEXTURE.method_39673(),
		{ it.type },
		{ it.codec as Codec<PredefinedTexture> },
		PredefinedTexture::class.simpleName!!
	)
}

/**
 * Lets callers create a type from a reified class without passing typeOf themselves.
 */
inline fun <reified T : PredefinedTexture> PredefinedTextureType() = PredefinedTextureType<T>(typeOf<T>())
