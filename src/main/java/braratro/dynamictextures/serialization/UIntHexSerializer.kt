package braratro.dynamictextures.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UIntHexSerializer : KSerializer<UInt> {
    /**
     * Values are stored as strings rather than numbers, so formats quote them.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("UIntHex", PrimitiveKind.STRING)

    /**
     * Converts a hexadecimal number into a [UInt].
     * Throws [IllegalArgumentException] if the number is not hex or does not fit into [Int].
     */
    override fun deserialize(decoder: Decoder): UInt =
        decoder.decodeString().hexToInt(HexFormat.Default).toUInt()

    override fun serialize(encoder: Encoder, value: UInt) {
        // The bits pass through Int unchanged, and toHexString always writes 8 lowercase digits,
        // so 255u becomes "000000ff" and 4294967295u becomes "ffffffff". hexToInt reads those
        // strings back to the same UInt.
        encoder.encodeString(value.toInt().toHexString(HexFormat.Default))
    }
}
