/*
 * Declares the client-side texture modifier contract: a modifier reports its type and turns a base
 * TextureImage into a new one given a class_3300. Serialization dispatches on that type through
 * the modifier registry.
 */
@file:Environment(EnvType.CLIENT)

package braratro.dynamictextures.client

import com.mojang.serialization.Codec
import kotlinx.serialization.Serializable
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.class_3300
import kotlin.reflect.typeOf

@Environment(EnvType.CLIENT)
@Serializable(TextureModifier.Serializer::class)
interface TextureModifier {
    /**
     * The type's Codec<T> is cast unchecked to Codec<TextureModifier>, which relies on each
     * modifier reporting the type that built it.
     */
    object Serializer :
        DispatchedCodecSerializer<TextureModifier, TextureModifierType<*>>(
            Registries.TEXTURE_MODIFIERS.method_39673(),
            { it.type },
            { it.codec as Codec<TextureModifier> },
            TextureModifier::class.simpleName!!
        )

    val type: TextureModifierType<*>

    fun apply(manager: class_3300, baseTexture: TextureImage): TextureImage
}

inline fun <reified T : TextureModifier> TextureModifierType():
            TextureModifierType<T> =
    TextureModifierType(typeOf<T>())
