/*
 * Tests the generator end to end. Each test writes a temporary pack of images and definitions,
 * runs one reload and compares the pixel arrays row by row, with CLEAR standing for a fully
 * transparent pixel. The cases cover modifier order, the size base, skipped and failing
 * definitions, and the copy_rect, grayscale, overlay and remove_color modifiers.
 */
package braratro.dynamictextures.client

import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class DynamicTexturesTest {
    /**
     * A 2x1 image, red then green, used as a target or a source.
     */
    private val redGreen = "textures/rg.png" to image(2, RED, GREEN)

    /**
     * Wraps the base fields and modifier objects in one definition; the modifiers keep the order
     * they are given in.
     */
    private fun modified(base: String, vararg modifiers: String) =
        """{$base, "modifiers": [${modifiers.joinToString()}]}"""

    @Test
    fun `modifiers apply in order to the target texture`() {
        val textures = reload(
            redGreen,
            "dynamic_textures/x.json" to modified(
                """"targetTexture": "t:rg"""",
                """{"type": "dynamictextures:remove_rect", "rect": ${rect(1, 0, 1, 1)}}""",
                """{"type": "dynamictextures:expand_canvas", "rect": ${rect(1, 0, 3, 1)}}"""
            )
        )

        // Starting from [RED, GREEN], remove_rect at x=1 gives [RED, CLEAR]. expand_canvas with
        // rect(1,0,3,1) then places the image at x=1 on a 3-wide canvas, giving [CLEAR, RED,
        // CLEAR].
        assertArrayEquals(intArrayOf(CLEAR, RED, CLEAR), textures[id("x")].pixels())
    }

    @Test
    fun `a size base keeps the target's top-left corner`() {
        val textures = reload(
            "textures/square.png" to image(2, RED, GREEN, BLUE, WHITE),
            "dynamic_textures/x.json" to """{"size": {"width": 3, "height": 1}, "targetTexture": "t:square"}"""
        )

        // A 3x1 size over the 2x2 target keeps row 0's RED and GREEN at the top-left. The new
        // third column is clear, and row 1 is cut off.
        assertArrayEquals(intArrayOf(RED, GREEN, CLEAR), textures[id("x")].pixels())
    }

    @Test
    fun `skipped and failing definitions leave the others built`() {
        val textures = reload(
            redGreen,
            "dynamic_textures/loaded.json" to """{"modId": "dynamictextures", "targetTexture": "t:rg"}""",
            "dynamic_textures/absent.json" to """{"modId": "absent", "targetTexture": "t:rg"}""",
            "dynamic_textures/empty.json" to "{}",
            "dynamic_textures/broken.json" to """{"size": 1}"""
        )

        // absent names a mod that is not on the class path, so it is skipped. {} and a numeric
        // size give no texture, and only loaded remains.
        assertEquals(setOf(id("loaded")), textures.keys)
    }

    @Test
    fun `copy_rect scales fromRect into targetRect, or the whole source when unset`() {
        val textures = reload(
            redGreen,
            "dynamic_textures/x.json" to modified(
                """"size": {"width": 4, "height": 2}""",
                """{"type": "dynamictextures:copy_rect", "sourceTexture": "t:rg", "fromRect": ${rect(1, 0, 1, 1)}, "targetRect": ${rect(0, 0, 2, 1)}}""",
                """{"type": "dynamictextures:copy_rect", "sourceTexture": "t:rg", "targetRect": ${rect(0, 1, 4, 1)}}"""
            )
        )

        // Row 0: fromRect picks GREEN and stretches it over the two pixels of targetRect, and the
        // rest of the blank 4x2 canvas row stays clear. Row 1: with no fromRect, the whole 2x1
        // source is scaled to 4 wide, giving RED, RED, GREEN, GREEN.
        assertArrayEquals(intArrayOf(GREEN, GREEN, CLEAR, CLEAR, RED, RED, GREEN, GREEN), textures[id("x")].pixels())
    }

    @Test
    fun `grayscale keeps alpha`() {
        val textures = reload(
            "textures/a.png" to image(2, RED, 0x8000ff00.toInt()),
            "dynamic_textures/x.json" to modified(
                """"targetTexture": "t:a"""",
                """{"type": "dynamictextures:grayscale", "rect": ${rect(0, 0, 2, 1)}, "color": "00000000"}"""
            )
        )

        // RED has only its red channel set, so 255*299/1000 = 76 = 0x4c. The green pixel gives
        // 255*587/1000 = 149 = 0x95 and keeps its 0x80 alpha.
        assertArrayEquals(intArrayOf(0xff4c4c4c.toInt(), 0x80959595.toInt()), textures[id("x")].pixels())
    }

    @Test
    fun `overlay blends built sources over the base, on existing pixels, or under it when inverted`() {
        // The overlay source is a full dynamic definition: BLUE three times, with its third pixel
        // cleared by its own remove_rect.
        fun overlay(options: String) = modified(
            """"targetTexture": "t:red"""",
            """{"type": "dynamictextures:overlay", $options "sourceTextures": [{"targetTexture": "t:blue", "modifiers": [
                {"type": "dynamictextures:remove_rect", "rect": ${rect(2, 0, 1, 1)}}]}]}"""
        )
        val textures = reload(
            "textures/red.png" to image(3, RED, CLEAR, RED),
            "textures/blue.png" to image(3, BLUE, BLUE, BLUE),
            "dynamic_textures/plain.json" to overlay(""),
            "dynamic_textures/existing.json" to overlay(""""onExisting": true,"""),
            "dynamic_textures/inverted.json" to overlay(""""invert": true,""")
        )

        // Plain: opaque BLUE covers both RED and the clear middle, and the cleared third source
        // pixel leaves RED showing.
        assertArrayEquals(intArrayOf(BLUE, BLUE, RED), textures[id("plain")].pixels())
        // onExisting skips the middle pixel, because the base pixel there is fully transparent.
        assertArrayEquals(intArrayOf(BLUE, CLEAR, RED), textures[id("existing")].pixels())
        // invert keeps the base on top. RED shows at pixels 0 and 2, and BLUE fills only the clear
        // middle.
        assertArrayEquals(intArrayOf(RED, BLUE, RED), textures[id("inverted")].pixels())
    }

    @Test
    fun `remove_color clears only exact matches inside rect`() {
        val textures = reload(
            "textures/a.png" to image(3, RED, 0xfe0000ff.toInt(), RED),
            "dynamic_textures/x.json" to modified(
                """"targetTexture": "t:a"""",
                """{"type": "dynamictextures:remove_color", "rect": ${rect(0, 0, 2, 1)}, "color": "ff0000ff"}"""
            )
        )

        // 0xfe0000ff differs from RED in alpha only, so it stays. The third RED lies outside the
        // 2-wide rect.
        assertArrayEquals(intArrayOf(CLEAR, 0xfe0000ff.toInt(), RED), textures[id("x")].pixels())
    }
}
