/*
 * Tests predefined textures. It covers nine_patch resizing through a reload, fixed cutting a
 * sourceRect, a same-size nine-patch returning its input unchanged, and the cache returning one
 * image from two generate calls.
 */
package braratro.dynamictextures.client

import com.mojang.serialization.JsonOps
import kotlin.reflect.typeOf
import kotlinx.serialization.json.Json
import net.minecraft.PackFolderResourceManager
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class PredefinedTexturesTest {
    private val A = 0xff0000aa.toInt()
    private val B = 0xff0000bb.toInt()
    private val C = 0xff0000cc.toInt()
    private val D = 0xff0000dd.toInt()
    /**
     * A 3x3 source whose corners are RED, GREEN, BLUE and CLEAR, with edges A to D and a WHITE
     * centre, so each of the nine parts can be told apart in the output.
     */
    private val source = "textures/s.png" to image(3, RED, A, GREEN, B, WHITE, C, BLUE, D, CLEAR)

    @BeforeEach
    fun start() = init()

    @Test
    fun `nine_patch keeps corners and stretches edges or keeps a same-size source, fixed cuts sourceRect`() {
        val textures = reload(
            source,
            "predefined_textures/wide.json" to """{"type": "dynamictextures:nine_patch", "source": "t:s", "size": {"width": 5, "height": 4},
                "border": {"first": {"width": 1, "height": 1}, "second": {"width": 1, "height": 1}}}""",
            "predefined_textures/same.json" to """{"type": "dynamictextures:nine_patch", "source": "t:s", "size": {"width": 3, "height": 3},
                "border": {"first": {"width": 1, "height": 1}, "second": {"width": 1, "height": 1}}}""",
            "predefined_textures/cut.json" to """{"type": "dynamictextures:fixed", "source": "t:s", "sourceRect": ${rect(1, 1, 2, 2)}}"""
        )

        // At 5x4 with 1-pixel borders the corners stay. A and D stretch to 3 wide, B and C to 2
        // tall, and WHITE fills the 3x2 middle.
        assertArrayEquals(
            intArrayOf(RED, A, A, A, GREEN, B, WHITE, WHITE, WHITE, C, B, WHITE, WHITE, WHITE, C, BLUE, D, D, D, CLEAR),
            textures[id("wide")].pixels()
        )
        assertArrayEquals(source.second.pixels(), textures[id("same")].pixels())
        // sourceRect (1,1,2,2) cuts the bottom-right 2x2: WHITE, C, D, CLEAR.
        assertArrayEquals(intArrayOf(WHITE, C, D, CLEAR), textures[id("cut")].pixels())
    }

    @Test
    fun `nine_patch returns a texture already at the target size as it is`() {
        val texture = source.second

        // assertSame checks identity. No new image is made when the size already matches, which is
        // why NinePatch closes the source only when a different image comes back.
        assertSame(texture, texture.resizeNinePatch(Size(1, 1) to Size(1, 1), Size(3, 3)))
    }

    @Test
    fun `a second generate returns the cached image`() {
        // A resource manager over the pack alone, without running a reload.
        val manager = PackFolderResourceManager(listOf(pack(source)))
        val fixed = codecFactory.create<PredefinedTexture>(typeOf<PredefinedTexture>()).parse(
            JsonOps.INSTANCE,
            Json.parseToJsonElement("""{"type": "dynamictextures:fixed", "source": "t:s", "sourceRect": ${rect(0, 0, 1, 1)}}""")
        ).getOrThrow()

        // The two calls return the same instance, showing the second one took the image cached on
        // the parsed object.
        assertSame(fixed.generate(manager), fixed.generate(manager))
    }
}
