// Stand-in for DataFixerUpper's codecs. JSON trees here are kotlinx.serialization's JsonElement
// (the host uses Gson's), and JsonOps is the only DynamicOps.
package com.mojang.serialization

import kotlinx.serialization.json.JsonElement

interface DynamicOps<T>

class JsonOps private constructor() : DynamicOps<JsonElement> {
    companion object {
        @JvmField
        val INSTANCE = JsonOps()
    }
}

class DataResult<R> private constructor(private val result: Result<R>) {
    fun getOrThrow(): R = result.getOrElse { throw IllegalStateException(it.message, it) }

    companion object {
        internal fun <R> of(block: () -> R) = DataResult(runCatching(block))
    }
}

interface Codec<A> {
    fun encodeJson(value: A): JsonElement

    fun decodeJson(json: JsonElement): A

    /**
     * ops is ignored here; real codecs read input through ops.
     */
    fun <T> parse(ops: DynamicOps<T>, input: T): DataResult<A> = DataResult.of { decodeJson(input as JsonElement) }

    @Suppress("UNCHECKED_CAST")
    fun <T> encodeStart(ops: DynamicOps<T>, value: A): DataResult<T> = DataResult.of { encodeJson(value) as T }
}
