/*
 * Builds a modifier's codec once, at construction, from the passed KType through codecFactory.
 */
package braratro.dynamictextures.client

import com.mojang.serialization.Codec
import kotlin.reflect.KType
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
class TextureModifierType<T : TextureModifier>(
    type: KType
) {
    public val codec: Codec<T> = codecFactory.create(type)
}
