package braratro.dynamictextures.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.util.TriState
import org.quiltmc.qkl.library.serialization.annotation.CodecSerializable

/**
 * Stands in for a `CodecSerializable` annotation instance, with both options left at
 * `TriState.DEFAULT` unless set.
 */
@Environment(EnvType.CLIENT)
private class FixedCodecSerializableImpl(
    private val encodeDefaults: TriState = TriState.DEFAULT,
    private val useInlineWrapper: TriState = TriState.DEFAULT
) : CodecSerializable {
    override fun encodeDefaults(): TriState = this.encodeDefaults

    override fun useInlineWrapper(): TriState = this.useInlineWrapper

    override fun annotationType(): Class<out Annotation?> = CodecSerializable::class.java

    /**
     * Equality compares only the two option values.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is CodecSerializable) return false

        if (encodeDefaults() != other.encodeDefaults()) return false
        if (useInlineWrapper() != other.useInlineWrapper()) return false

        return true
    }

    override fun hashCode(): Int {
        // Follows the `java.lang.annotation.Annotation` hash rule: the sum, over members, of `(127
        // * name.hashCode()) xor value.hashCode()`.
        var result = "encodeDefaults".hashCode() * 127 xor this.encodeDefaults.hashCode()
        result += "useInlineWrapper".hashCode() * 127 xor this.useInlineWrapper.hashCode()
        return result
    }

    override fun toString(): String = "@org.quiltmc.qkl.library.serialization.annotation.CodecSerializable(encodeDefaults=$encodeDefaults, useInlineWrapper=$useInlineWrapper)"

}
