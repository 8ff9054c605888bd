package braratro.dynamictextures.client

/**
 * The top-left corner's size, then the bottom-right corner's.
 */
typealias Border = Pair<Size, Size>
