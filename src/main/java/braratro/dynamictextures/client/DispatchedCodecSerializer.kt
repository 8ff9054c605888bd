/*
 * Adapts a family of Mojang codecs, where the value's type chooses the codec, to
 * kotlinx.serialization. It works on JSON only, because both directions cast to the JSON encoder
 * or decoder and handle the value as one JSON tree. Any codec error surfaces through getOrThrow.
 */
package braratro.dynamictextures.client

import com.mojang.serialization.Codec
import com.mojang.serialization.JsonOps
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

/**
 * Writes a value flat, as its type under `"type"` beside the fields that its type's codec writes,
 * and reads it back through the codec of the type named there.
 */
@Environment(EnvType.CLIENT)
open class DispatchedCodecSerializer<T, K>(
    private val typeCodec: Codec<K>,
    private val typeOf: (T) -> K,
    private val codecOf: (K) -> Codec<T>,
    serialName: String
) : KSerializer<T> {
    override val descriptor = buildClassSerialDescriptor(serialName)

    override fun serialize(encoder: Encoder, value: T) {
        val type = typeOf(value)
        // The chosen codec must encode to a JSON object, because jsonObject throws for any other
        // element.
        val fields = codecOf(type).encodeStart(JsonOps.INSTANCE, value).getOrThrow().jsonObject
        // In the map sum below, keys from fields win. A field named type in the codec's output
        // would therefore replace the encoded type id.
        val typeId = typeCodec.encodeStart(JsonOps.INSTANCE, type).getOrThrow()
        (encoder as JsonEncoder).encodeJsonElement(JsonObject(mapOf("type" to typeId) + fields))
    }

    override fun deserialize(decoder: Decoder): T {
        val fields = (decoder as JsonDecoder).decodeJsonElement().jsonObject
        // getValue throws NoSuchElementException when the object has no "type" key.
        val type = typeCodec.parse(JsonOps.INSTANCE, fields.getValue("type")).getOrThrow()
        // The type key is removed so that the type's codec sees only the fields that serialize
        // took from it.
        return codecOf(type).parse(JsonOps.INSTANCE, JsonObject(fields - "type")).getOrThrow()
    }
}
