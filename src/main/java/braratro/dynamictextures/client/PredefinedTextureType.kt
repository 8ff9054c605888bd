/*
 * Holds a codec that codecFactory builds once, at construction, from the texture class's KType.
 */
package braratro.dynamictextures.client

import com.mojang.serialization.Codec
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import kotlin.reflect.KType

@Environment(EnvType.CLIENT)
class PredefinedTextureType<T : PredefinedTexture>(type: KType) {
	val codec: Codec<T> = codecFactory.create(type)
}
