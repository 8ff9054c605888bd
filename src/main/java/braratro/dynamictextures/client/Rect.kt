/*
 * An integer rectangle given by its top-left corner and size, readable through both codecs and
 * kotlinx.serialization.
 */
package braratro.dynamictextures.client

import kotlinx.serialization.Serializable
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import org.quiltmc.qkl.library.serialization.annotation.CodecSerializable

@Environment(EnvType.CLIENT)
@Serializable
@CodecSerializable
data class Rect(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int
) {
    /**
     * Test against INVALID with equality; the data class compares all four fields.
     */
    companion object {
        /**
         * Stands for an unset rect.
         */
        val INVALID = Rect(-1, -1, -1, -1)
    }
}
