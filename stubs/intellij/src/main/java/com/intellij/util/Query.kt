// Stand-in of the IDE platform (not the IDE's code): search results.
package com.intellij.util

import com.intellij.openapi.util.Condition

interface Query<T> : Iterable<T> {
    fun findAll(): Collection<T> = toList()
    fun findFirst(): T? = firstOrNull()
    fun filtering(condition: Condition<in T>): Query<T> = CollectionQuery(filter { condition.value(it) })

    /** Maps each result to a collection and flattens them. */
    fun <R> transforming(transformation: (T) -> Collection<R>): Query<R> = CollectionQuery(flatMap(transformation))
}

class CollectionQuery<T>(private val results: Collection<T>) : Query<T> {
    override fun iterator() = results.iterator()
}

fun <T, R : Any> Query<T>.mappingNotNull(transformation: (T) -> R?): Query<R> = CollectionQuery(mapNotNull(transformation))

fun interface Function<P, R> {
    fun `fun`(param: P): R
}

class ProcessingContext
