// Stand-in of the IDE platform (not the IDE's code): patterns that accept or reject an object.
package com.intellij.patterns

fun interface ElementPattern<T> {
    fun accepts(o: Any?): Boolean
}

class StringPattern internal constructor(private val condition: (String) -> Boolean) : ElementPattern<String> {
    override fun accepts(o: Any?) = o is String && condition(o)
    fun oneOf(vararg values: String) = StringPattern { condition(it) && it in values }
    fun equalTo(value: String) = oneOf(value)
}

object StandardPatterns {
    @JvmStatic
    fun string() = StringPattern { true }

    @JvmStatic
    fun <T> or(vararg patterns: ElementPattern<out T>): ElementPattern<T> = ElementPattern { o -> patterns.any { it.accepts(o) } }
}
