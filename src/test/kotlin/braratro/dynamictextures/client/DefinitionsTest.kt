/*
 * Checks the DynamicTexture codec directly, without a reload. One test decodes two modifiers and
 * encodes them back to identical JSON. The other checks that an unknown type id and a colour that
 * is not hex both fail with IllegalStateException.
 */
package braratro.dynamictextures.client

import com.mojang.serialization.JsonOps
import kotlin.reflect.typeOf
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class DefinitionsTest {
    /**
     * Built the same way as the generator's own codec.
     */
    private val codec = codecFactory.create<DynamicTexture>(typeOf<DynamicTexture>())

    private fun decode(json: String) = codec.parse(JsonOps.INSTANCE, Json.parseToJsonElement(json)).getOrThrow()

    @BeforeEach
    fun start() = init()

    @Test
    fun `definitions read and write their type ids and hex colours`() {
        val json = Json.parseToJsonElement(
            """{"targetTexture": "t:a", "modifiers": [
                {"type": "dynamictextures:remove_color", "rect": ${rect(0, 0, 1, 1)}, "color": "ff0000ff"},
                {"type": "dynamictextures:remove_rect", "rect": ${rect(1, 2, 3, 4)}}]}"""
        )
        val texture = codec.parse(JsonOps.INSTANCE, json).getOrThrow()

        // The string ff0000ff decodes to the unsigned 0xff0000ffu, so a colour is read as hex in
        // the order it is written.
        assertEquals(listOf(RemoveColor(Rect(0, 0, 1, 1), 0xff0000ffu), RemoveRect(Rect(1, 2, 3, 4))), texture.modifiers.toList())
        // The re-encoded tree equals the parsed input. Field names, type ids and the colour string
        // are therefore written back unchanged.
        assertEquals(json, codec.encodeStart(JsonOps.INSTANCE, texture).getOrThrow())
    }

    @Test
    fun `an unknown type or a colour that is not hex fails`() {
        val unknown = assertThrows(IllegalStateException::class.java) {
            decode("""{"modifiers": [{"type": "dynamictextures:unknown"}]}""")
        }
        // getOrThrow raises IllegalStateException with the codec's message, and that message must
        // name the unknown id.
        assertTrue("dynamictextures:unknown" in unknown.message!!, unknown.message)

        assertThrows(IllegalStateException::class.java) {
            // The type and rect are valid here, so only the colour "red" makes decoding fail.
            decode("""{"modifiers": [{"type": "dynamictextures:remove_color", "rect": ${rect(0, 0, 1, 1)}, "color": "red"}]}""")
        }
    }
}
