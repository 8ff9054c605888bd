package braratro.dynamictextures.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.class_3300

/**
 * Generates its texture once, through [cache].
 */
@Environment(EnvType.CLIENT)
interface CacheablePredefinedTexture : PredefinedTexture {
	val cache: CachedPredefinedTexture

	fun generateTexture(manager: class_3300): TextureImage

	/**
	 * The manager of the first call is the one used; later calls return that same image whatever
	 * manager they pass.
	 */
	override fun generate(manager: class_3300): TextureImage = cache.get { generateTexture(manager) }
}

/**
 * Keeps the first generated image and returns it on later calls.
 */
@Environment(EnvType.CLIENT)
class CachedPredefinedTexture {
	private var image: TextureImage? = null

	fun get(generate: () -> TextureImage): TextureImage = image ?: generate().also { image = it }
}
