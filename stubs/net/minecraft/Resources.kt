// Stand-in for Minecraft's resource manager and resources, over resource pack folders.
package net.minecraft

import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Path
import java.util.Optional
import java.util.function.Predicate
import kotlin.io.path.exists
import kotlin.io.path.invariantSeparatorsPathString
import kotlin.io.path.isDirectory
import kotlin.io.path.isRegularFile
import kotlin.io.path.listDirectoryEntries

class class_3298(private val file: Path) {
    fun method_14482(): InputStream = Files.newInputStream(file)
}

interface class_3300 {
    fun method_14486(id: class_2960): Optional<class_3298>

    fun method_14488(startingPath: String, filter: Predicate<class_2960>): Map<class_2960, class_3298>
}

/** Reads `<pack>/assets/<namespace>/<path>`; a later pack folder wins. */
class PackFolderResourceManager(private val packs: List<Path>) : class_3300 {
    override fun method_14486(id: class_2960): Optional<class_3298> = Optional.ofNullable(
        packs.map { it.resolve("assets/${id.method_12836()}/${id.method_12832()}") }.lastOrNull { it.isRegularFile() }
            ?.let(::class_3298)
    )

    override fun method_14488(startingPath: String, filter: Predicate<class_2960>): Map<class_2960, class_3298> {
        val found = LinkedHashMap<class_2960, class_3298>()
        for (assets in packs.map { it.resolve("assets") }.filter { it.isDirectory() }) {
            for (namespace in assets.listDirectoryEntries()) {
                val root = namespace.resolve(startingPath)
                if (!root.exists()) continue
                Files.walk(root).use { files ->
                    for (file in files.filter { it.isRegularFile() }) {
                        // The id is built from the raw relative path without the check Minecraft's
                        // resource packs make, which skip files whose paths are not valid
                        // identifiers, so such files are listed here too.
                        val id = class_2960(namespace.fileName.toString(), namespace.relativize(file).invariantSeparatorsPathString)
                        if (filter.test(id)) found[id] = class_3298(file)
                    }
                }
            }
        }
        return found
    }
}
