/*
 * Client-only setup: init registers the predefined texture types, the texture modifier types and
 * the generic assets generator, while codecFactory builds the codecs that serialize types keyed by
 * the texture modifier and predefined texture registries.
 */
@file:Environment(EnvType.CLIENT)

package braratro.dynamictextures.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2960
import org.quiltmc.qkl.library.serialization.CodecFactory

fun init() {
    // Referencing the objects forces their initializers, which register the types
    PredefinedTextureTypes
    TextureModifierTypes
    GenericAssetsGenerator.register()
}

/**
 * Polymorphic types are flattened, and the class_2960.field_25139 codec is added as an unnamed
 * codec.
 */
val codecFactory = CodecFactory {
    polymorphism {
        flatten = true
    }

    codecs {
        unnamed(class_2960.field_25139)

        registry(Registries.TEXTURE_MODIFIERS)
        registry(Registries.PREDEFINED_TEXTURE)
    }
}
