/*
 * Registers the texture modifier types in declaration order when the object is first used. Each
 * type's id comes from its class.
 */
package braratro.dynamictextures.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2378
import net.pearx.kasechange.toSnakeCase
import braratro.dynamictextures.BetterUITextures

@Environment(EnvType.CLIENT)
object TextureModifierTypes {
	/**
	 * CopyRect becomes dynamictextures:copy_rect, the id that JSON definitions put under "type".
	 */
	@JvmStatic
	val COPY_RECT = register<CopyRect>()
	@JvmStatic
	val EXPAND_CANVAS = register<ExpandCanvas>()
	@JvmStatic
	val OVERLAY = register<Overlay>()
	@JvmStatic
	val GRAYSCALE = register<Grayscale>()
	@JvmStatic
	val REMOVE_COLOR = register<RemoveColor>()
	@JvmStatic
	val REMOVE_RECT = register<RemoveRect>()

	/**
	 * The registry id is the class simple name in snake case under the mod namespace.
	 */
	private inline fun <reified T : TextureModifier> register(): TextureModifierType<T> = class_2378.method_10230(
		Registries.TEXTURE_MODIFIERS,
		BetterUITextures.identifier(T::class.simpleName!!.toSnakeCase()),
		TextureModifierType<T>()
	)
}
