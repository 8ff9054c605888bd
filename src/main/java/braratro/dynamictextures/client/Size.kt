/*
 * Holds an integer width and height, marked for both kotlinx serialization and codec generation.
 */
package braratro.dynamictextures.client

import kotlinx.serialization.Serializable
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import org.quiltmc.qkl.library.serialization.annotation.CodecSerializable

@Environment(EnvType.CLIENT)
@Serializable
@CodecSerializable
data class Size(
    val width: Int,
    val height: Int
)
