// Stand-in for ModMenu's entrypoint interface; its defaults (no config screen) need no members here.
package com.terraformersmc.modmenu.api

interface ModMenuApi
