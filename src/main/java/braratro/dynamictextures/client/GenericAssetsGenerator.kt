/*
 * Turns JSON definitions from two resource folders into textures of a runtime pack on each reload.
 * Dynamic definitions run first, then predefined ones. Both pass through one generic loop that
 * derives an id from the file path, decodes the JSON with a codec built once, builds an image and
 * adds it to dynamicPack. A dynamic texture starts from its target texture and has its modifiers
 * applied in list order. A predefined texture builds itself.
 */
package braratro.dynamictextures.client

import braratro.dynamictextures.BetterUITextures
import com.mojang.serialization.Codec
import com.mojang.serialization.JsonOps
import kotlin.reflect.typeOf
import kotlinx.serialization.json.Json
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.loader.api.FabricLoader
import net.mehvahdjukaar.moonlight.api.resources.pack.DynClientResourcesGenerator
import net.mehvahdjukaar.moonlight.api.resources.pack.DynamicTexturePack
import net.mehvahdjukaar.moonlight.api.resources.textures.TextureImage
import net.minecraft.class_2960
import net.minecraft.class_3300
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

/**
 * On each reload, builds `assets/<ns>/dynamic_textures/<path>.json` and
 * `assets/<ns>/predefined_textures/<path>.json` into the textures `<ns>:<path>` of its pack.
 */
@Environment(EnvType.CLIENT)
object GenericAssetsGenerator : DynClientResourcesGenerator(DynamicTexturePack(BetterUITextures.identifier("generated"))) {
    private val logger = LogManager.getLogger(BetterUITextures.MOD_ID)
    /**
     * Both codecs are built once, when the object is initialised, and every later reload reuses
     * them.
     */
    private val dynamicTextureCodec = codecFactory.create<DynamicTexture>(typeOf<DynamicTexture>())
    private val predefinedTextureCodec = codecFactory.create<PredefinedTexture>(typeOf<PredefinedTexture>())

    override fun getLogger(): Logger = logger

    override fun regenerateDynamicAssets(manager: class_3300) {
        generate(manager, "dynamic_textures", dynamicTextureCodec) { texture ->
            // A texture for a mod that is not loaded is skipped.
            if (texture.modId != null && !FabricLoader.getInstance().isModLoaded(texture.modId)) return@generate null
            // The fold passes each modifier the previous one's result. With remove_rect then
            // expand_canvas, the canvas grows around the already cleared image.
            texture.modifiers.fold(texture.targetTexture(manager)) { image, modifier -> modifier.apply(manager, image) }
        }
        // Predefined textures get no mod check; each builds itself through its own generate.
        generate(manager, "predefined_textures", predefinedTextureCodec) { it.generate(manager) }
    }

    /**
     * Builds each definition of [folder]; a failing one is logged with its id, and the rest go on.
     */
    private fun <T> generate(manager: class_3300, folder: String, codec: Codec<T>, build: (T) -> TextureImage?) {
        // Only resources whose path ends in .json are read. A file t:dynamic_textures/ui/x.json in
        // the dynamic_textures folder becomes the id t:ui/x.
        manager.method_14488(folder) { it.method_12832().endsWith(".json") }.forEach { (file, resource) ->
            val id = class_2960(file.method_12836(), file.method_12832().removePrefix("$folder/").removeSuffix(".json"))
            // Reading, parsing, decoding and building are all inside runCatching for each file. A
            // broken definition is logged, and the loop goes on to the next file.
            runCatching {
                val json = resource.method_14482().use { Json.parseToJsonElement(it.reader().readText()) }
                // A null build result, as for a texture whose mod is absent, adds nothing to the
                // pack.
                build(codec.parse(JsonOps.INSTANCE, json).getOrThrow())?.let { dynamicPack.addAndCloseTexture(id, it) }
            }.onFailure { logger.error("Could not generate texture {}", id, it) }
        }
    }
}
