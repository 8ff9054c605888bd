package braratro.dynamictextures.client

import kotlin.reflect.typeOf

/**
 * Reified so callers need not pass the KType by hand.
 */
inline fun <reified T : PredefinedTexture> PredefinedTextureType() = PredefinedTextureType<T>(typeOf<T>())
