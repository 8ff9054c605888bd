// Stand-in for the game client's start under the Fabric loader: calls the mods' "client" entrypoints,
// runs one resource reload over the pack folders given, and writes the dynamic packs' textures.
@file:JvmName("Main")

package net.minecraft.client.main

import com.terraformersmc.modmenu.api.ModMenuApi
import java.nio.file.Files
import java.nio.file.Path
import net.fabricmc.loader.api.FabricLoader
import net.mehvahdjukaar.moonlight.api.resources.pack.DynClientResourcesGenerator
import net.minecraft.PackFolderResourceManager

/** Arguments: one or more resource pack folders, then the output folder. */
fun main(args: Array<String>) {
    require(args.size >= 2) { "Usage: PACK... OUT" }
    val loader = FabricLoader.getInstance()
    // Runs client entrypoints as Runnable, while Fabric calls
    // ClientModInitializer.onInitializeClient.
    loader.getEntrypoints("client", Runnable::class.java).forEach { it.run() }
    // ModMenu resolves its entrypoints as it starts; their defaults add no config screen.
    loader.getEntrypoints("modmenu", ModMenuApi::class.java)

    val manager = PackFolderResourceManager(args.dropLast(1).map { Path.of(it) })
    DynClientResourcesGenerator.REGISTERED.forEach { it.regenerateDynamicAssets(manager) }

    for (generator in DynClientResourcesGenerator.REGISTERED) {
        for ((id, texture) in generator.dynamicPack.textures) {
            val file = Path.of(args.last(), "assets", id.method_12836(), "textures", "${id.method_12832()}.png")
            Files.createDirectories(file.parent)
            texture.image.method_4314(file)
            println(id)
        }
    }
}
