/*
 * Client-only Mod Menu entrypoint relying entirely on ModMenuApi's default methods.
 */
package braratro.dynamictextures.client

import com.terraformersmc.modmenu.api.ModMenuApi
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
object ModMenuEntrypoint : ModMenuApi
