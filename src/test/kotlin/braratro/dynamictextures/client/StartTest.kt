/*
 * Runs one reload through the host's start and checks three effects. The generator built a
 * texture, each listed predefined and modifier type id is known to its registry's codec, and the
 * modmenu entrypoint resolves to ModMenuEntrypoint.
 */
package braratro.dynamictextures.client

import com.mojang.serialization.JsonOps
import com.terraformersmc.modmenu.api.ModMenuApi
import kotlinx.serialization.json.JsonPrimitive
import net.fabricmc.loader.api.FabricLoader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class StartTest {
    @Test
    fun `start registers the types and a reload runs the generator`() {
        val textures = reload("textures/a.png" to image(1, RED), "dynamic_textures/b.json" to """{"targetTexture": "t:a"}""")

        assertEquals(listOf(RED), textures[id("b")].pixels().toList())
        for (type in listOf("nine_patch", "fixed")) {
            // getOrThrow throws for an id that is not registered, so the call itself is the check.
            Registries.PREDEFINED_TEXTURE.method_39673().parse(JsonOps.INSTANCE, JsonPrimitive("dynamictextures:$type")).getOrThrow()
        }
        for (type in listOf("copy_rect", "expand_canvas", "grayscale", "overlay", "remove_color", "remove_rect")) {
            Registries.TEXTURE_MODIFIERS.method_39673().parse(JsonOps.INSTANCE, JsonPrimitive("dynamictextures:$type")).getOrThrow()
        }
        // The loader reads entrypoints from the fabric.mod.json files on the class path, so this
        // checks that the mod's modmenu entry resolves to the object.
        assertEquals(listOf(ModMenuEntrypoint), FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi::class.java))
    }
}
