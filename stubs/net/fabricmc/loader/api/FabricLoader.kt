// Stand-in for the Fabric loader: the mods are the fabric.mod.json files on the class path.
package net.fabricmc.loader.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class FabricLoader private constructor() {
    private val mods: List<JsonObject> = javaClass.classLoader.getResources("fabric.mod.json").toList()
        .map { Json.parseToJsonElement(it.readText()).jsonObject }

    /**
     * Unlike the real loader, java and fabricloader count as absent here.
     */
    fun isModLoaded(id: String) = id == "minecraft" || mods.any { it["id"]?.jsonPrimitive?.content == id }

    /**
     * A `Class::function` value (the Kotlin adapter's form) becomes a Runnable calling that
     * function; any other value is the class's Kotlin object instance.
     */
    fun <T> getEntrypoints(key: String, type: Class<T>): List<T> = mods.flatMap { mod ->
        mod["entrypoints"]?.jsonObject?.get(key)?.jsonArray.orEmpty().map { entry ->
            val value = ((entry as? JsonObject)?.get("value") ?: entry).jsonPrimitive.content
            val owner = Class.forName(value.substringBefore("::"))
            type.cast(
                if ("::" in value) Runnable { owner.getMethod(value.substringAfter("::")).invoke(null) }
                else owner.getField("INSTANCE").get(null)
            )
        }
    }

    companion object {
        private val instance = FabricLoader()

        @JvmStatic
        fun getInstance() = instance
    }
}
