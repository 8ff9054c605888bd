// Stand-in for Moonlight's dynamic client resources: a registered generator fills its pack on each
// resource reload; the pack keeps its textures for the game (here, for the host's start to write).
package net.mehvahdjukaar.moonlight.api.resources.pack

import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.class_2960
import net.minecraft.class_3300
import org.apache.logging.log4j.Logger

class DynamicTexturePack(val id: class_2960) {
    val textures = LinkedHashMap<class_2960, TextureImage>()

    /**
     * Keeps the image open, unlike Moonlight, which closes it.
     */
    fun addAndCloseTexture(textureId: class_2960, image: TextureImage) {
        textures[textureId] = image
    }
}

abstract class DynClientResourcesGenerator(val dynamicPack: DynamicTexturePack) {
    abstract fun regenerateDynamicAssets(manager: class_3300)

    abstract fun getLogger(): Logger

    /** Runs this generator on every resource reload. */
    fun register() {
        REGISTERED += this
    }

    companion object {
        val REGISTERED = LinkedHashSet<DynClientResourcesGenerator>()
    }
}
