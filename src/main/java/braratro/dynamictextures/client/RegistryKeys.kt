/*
 * Holds the two registry keys, in the mod namespace, that predefined texture types and texture
 * modifier types are registered under.
 */
package braratro.dynamictextures.client

import braratro.dynamictextures.BetterUITextures
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2378
import net.minecraft.class_5321

@Environment(EnvType.CLIENT)
object RegistryKeys {
    /**
     * JvmStatic exposes each key to Java as a static getter.
     */
    @JvmStatic
    val PREDEFINED_TEXTURE: class_5321<class_2378<PredefinedTextureType<out PredefinedTexture>>> =
        class_5321.method_29180(BetterUITextures.identifier("predefined_texture"))
    @JvmStatic
    val TEXTURE_MODIFIERS: class_5321<class_2378<TextureModifierType<out TextureModifier>>> =
        class_5321.method_29180(BetterUITextures.identifier("texture_modifiers"))
}
