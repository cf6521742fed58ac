package lib.weather.core.util

/** The given items as a list that can still grow. */
fun <T> arrayToList(vararg items: T): MutableList<T> = mutableListOf(*items)
