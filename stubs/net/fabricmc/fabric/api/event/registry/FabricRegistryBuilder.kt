// Stand-in for Fabric API's registry builder: builds a new simple registry for the key.
package net.fabricmc.fabric.api.event.registry

import net.minecraft.class_2370
import net.minecraft.class_2378
import net.minecraft.class_5321

class FabricRegistryBuilder<T> private constructor() {
    /**
     * Ignores the key, registers nothing.
     */
    fun buildAndRegister(): class_2370<T> = class_2370()

    companion object {
        @JvmStatic
        fun <T> createSimple(key: class_5321<class_2378<T>>) = FabricRegistryBuilder<T>()
    }
}
