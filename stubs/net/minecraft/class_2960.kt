// Stand-in for Minecraft's Identifier (namespace:path); its codec reads "path" as minecraft:path.
package net.minecraft

import com.mojang.serialization.Codec
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

/**
 * Minecraft's Identifier throws on characters outside its allowed set, but this stub accepts any
 * namespace and path.
 */
class class_2960(private val namespace: String, private val path: String) {
    fun method_12836() = namespace

    fun method_12832() = path

    override fun toString() = "$namespace:$path"

    override fun equals(other: Any?) = other is class_2960 && toString() == other.toString()

    override fun hashCode() = toString().hashCode()

    companion object {
        @JvmField
        val field_25139: Codec<class_2960> = object : Codec<class_2960> {
            override fun encodeJson(value: class_2960) = JsonPrimitive(value.toString())

            override fun decodeJson(json: JsonElement): class_2960 {
                val id = json.jsonPrimitive.content
                return if (':' in id) class_2960(id.substringBefore(':'), id.substringAfter(':')) else class_2960("minecraft", id)
            }
        }
    }
}
