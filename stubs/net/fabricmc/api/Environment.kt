// Stand-in for the Fabric loader's environment markers; the annotation only marks code, as in the host.
package net.fabricmc.api

enum class EnvType { CLIENT, SERVER }

@Target(AnnotationTarget.CLASS, AnnotationTarget.FILE)
annotation class Environment(val value: EnvType)
