/*
 * Registers the built-in predefined texture types into the PREDEFINED_TEXTURE registry when this
 * object is first initialized.
 */
package braratro.dynamictextures.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2378
import net.pearx.kasechange.toSnakeCase
import braratro.dynamictextures.BetterUITextures
import kotlin.reflect.typeOf

@Environment(EnvType.CLIENT)
object PredefinedTextureTypes {
	@JvmStatic
	val NINE_PATCH = register<NinePatch>()
	@JvmStatic
	val FIXED = register<Fixed>()

	/**
	 * The id path is the class's simple name in snake case, so NinePatch becomes nine_patch.
	 */
	private inline fun <reified T : PredefinedTexture> register(): PredefinedTextureType<T> = class_2378.method_10230(
		Registries.PREDEFINED_TEXTURE,
		BetterUITextures.identifier(T::class.simpleName!!.toSnakeCase()),
		PredefinedTextureType(typeOf<T>())
	)!!
}
