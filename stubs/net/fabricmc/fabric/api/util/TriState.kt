// Stand-in for Fabric API's TriState.
package net.fabricmc.fabric.api.util

enum class TriState { TRUE, FALSE, DEFAULT }
