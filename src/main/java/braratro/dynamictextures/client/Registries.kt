/*
 * Creates and registers two custom registries, keyed by RegistryKeys: one for predefined texture
 * types and one for texture modifier types.
 */
package braratro.dynamictextures.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.event.registry.FabricRegistryBuilder
import net.minecraft.class_2370

@Environment(EnvType.CLIENT)
object Registries {
    /**
     * Kotlin initializes this object on first access, so register calls such as those in
     * PredefinedTextureTypes can use this field directly.
     */
    @JvmStatic
    val PREDEFINED_TEXTURE: class_2370<PredefinedTextureType<out PredefinedTexture>> =
        FabricRegistryBuilder.createSimple(RegistryKeys.PREDEFINED_TEXTURE)
            .buildAndRegister()!!
    @JvmStatic
    val TEXTURE_MODIFIERS: class_2370<TextureModifierType<out TextureModifier>> =
        FabricRegistryBuilder.createSimple(RegistryKeys.TEXTURE_MODIFIERS)
            .buildAndRegister()!!
}
