// Stand-in for QKL's annotation: it marks a class for codecs and, as a meta-annotation, makes it @Serializable.
package org.quiltmc.qkl.library.serialization.annotation

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.MetaSerializable
import net.fabricmc.fabric.api.util.TriState

@OptIn(ExperimentalSerializationApi::class)
@MetaSerializable
@Target(AnnotationTarget.CLASS)
annotation class CodecSerializable(
    val encodeDefaults: TriState = TriState.DEFAULT,
    val useInlineWrapper: TriState = TriState.DEFAULT
)
