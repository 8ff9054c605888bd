// Stand-in for Minecraft's registries: a registry key, the Registry interface and the simple registry.
package net.minecraft

import com.mojang.serialization.Codec
import kotlinx.serialization.json.JsonElement

class class_5321<T> private constructor(val value: class_2960) {
    companion object {
        @JvmStatic
        fun <T> method_29180(id: class_2960): class_5321<class_2378<T>> = class_5321(id)
    }
}

interface class_2378<T> {
    /** Writes an entry as its id and reads an id back to its entry. */
    fun method_39673(): Codec<T>

    companion object {
        @JvmStatic
        fun <V, T : V> method_10230(registry: class_2378<V>, id: class_2960, entry: T): T {
            (registry as class_2370<V>).entries[id] = entry
            return entry
        }
    }
}

class class_2370<T> : class_2378<T> {
    internal val entries = LinkedHashMap<class_2960, T>()

    override fun method_39673(): Codec<T> = object : Codec<T> {
        override fun encodeJson(value: T) =
            class_2960.field_25139.encodeJson(entries.filterValues { it === value }.keys.single())

        override fun decodeJson(json: JsonElement): T {
            val id = class_2960.field_25139.decodeJson(json)
            return entries[id] ?: throw IllegalArgumentException("Unknown registry key: $id")
        }
    }
}
