// Stand-in for QKL's CodecFactory: codecs made from kotlinx.serialization serializers through a Json.
package org.quiltmc.qkl.library.serialization

import com.mojang.serialization.Codec
import com.mojang.serialization.JsonOps
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.plus
import kotlinx.serialization.serializer
import net.minecraft.class_2370

class CodecFactory(configure: Builder.() -> Unit) {
    class Polymorphism {
        /** Polymorphic values keep their fields beside the type key, rather than nested. */
        var flatten = false
    }

    class Codecs {
        var module = EmptySerializersModule()

        /** Contextual serialization of [A] through [codec]. */
        inline fun <reified A : Any> unnamed(codec: Codec<A>) {
            module += SerializersModule { contextual(A::class, CodecSerializer(codec)) }
        }

        /** Contextual serialization of the registry's entries, by their ids. */
        inline fun <reified T : Any> registry(registry: class_2370<T>) = unnamed(registry.method_39673())
    }

    class Builder {
        val polymorphism = Polymorphism()
        val codecs = Codecs()

        fun polymorphism(configure: Polymorphism.() -> Unit) = polymorphism.configure()

        fun codecs(configure: Codecs.() -> Unit) = codecs.configure()
    }

    private val json: Json

    init {
        val builder = Builder().apply(configure)
        json = Json {
            serializersModule = builder.codecs.module
            useArrayPolymorphism = !builder.polymorphism.flatten
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> create(type: KType): Codec<T> = object : Codec<T> {
        private val serializer = json.serializersModule.serializer(type) as KSerializer<T>

        override fun encodeJson(value: T) = json.encodeToJsonElement(serializer, value)

        override fun decodeJson(json: JsonElement) = this@CodecFactory.json.decodeFromJsonElement(serializer, json)
    }
}

/** Serializes [A] in JSON through its codec. */
class CodecSerializer<A>(private val codec: Codec<A>) : KSerializer<A> {
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    override fun serialize(encoder: Encoder, value: A) =
        (encoder as JsonEncoder).encodeJsonElement(codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow())

    override fun deserialize(decoder: Decoder): A =
        codec.parse(JsonOps.INSTANCE, (decoder as JsonDecoder).decodeJsonElement()).getOrThrow()
}
