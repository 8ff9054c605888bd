/*
 * Holds the mod id and builds ids in its namespace from paths.
 */
package braratro.dynamictextures

import net.minecraft.class_2960

object BetterUITextures {
    const val MOD_ID = "dynamictextures"

    fun identifier(path: String) = class_2960(MOD_ID, path)
}
