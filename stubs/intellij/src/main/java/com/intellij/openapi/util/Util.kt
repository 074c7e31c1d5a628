// Stand-in of the IDE platform (not the IDE's code): keys, user data, text ranges, conditions,
// computables and the disposer tree.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable

class Key<T>(private val name: String) {
    override fun toString() = name

    companion object {
        @JvmStatic
        fun <T> create(name: String) = Key<T>(name)
    }
}

interface UserDataHolder {
    fun <T> getUserData(key: Key<T>): T?
    fun <T> putUserData(key: Key<T>, value: T?)
}

open class UserDataHolderBase : UserDataHolder {
    private val userData = java.util.concurrent.ConcurrentHashMap<Key<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    override fun <T> getUserData(key: Key<T>): T? = userData[key] as T?

    override fun <T> putUserData(key: Key<T>, value: T?) {
        if (value == null) userData.remove(key) else userData[key] = value
    }
}

data class TextRange(val startOffset: Int, val endOffset: Int) {
    val length get() = endOffset - startOffset

    fun contains(offset: Int) = offset in startOffset until endOffset
    fun containsOffset(offset: Int) = offset in startOffset..endOffset
    fun substring(text: String) = text.substring(startOffset, endOffset)
    override fun toString() = "($startOffset,$endOffset)"

    companion object {
        @JvmField
        val EMPTY_RANGE = TextRange(0, 0)

        @JvmStatic
        fun from(offset: Int, length: Int) = TextRange(offset, offset + length)
    }
}

fun interface Condition<T> {
    fun value(t: T): Boolean
}

object Conditions {
    @JvmStatic
    fun <T> alwaysTrue(): Condition<T> = Condition { true }
}

fun interface Computable<T> {
    fun compute(): T
}

fun interface ThrowableComputable<T, E : Throwable> {
    fun compute(): T
}

interface NlsContexts {
    @Retention(AnnotationRetention.SOURCE)
    annotation class DialogTitle
}

/** Parent-child tree of disposables: disposing a parent disposes its children first. */
object Disposer {
    private val children = java.util.IdentityHashMap<Disposable, MutableList<Disposable>>()
    private val disposed = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Disposable, Boolean>())

    @JvmStatic
    fun newDisposable(debugName: String): Disposable = object : Disposable {
        override fun dispose() {}
        override fun toString() = debugName
    }

    @JvmStatic
    @Synchronized
    fun register(parent: Disposable, child: Disposable) {
        // Unlike the platform, which throws when the parent has already been disposed, this stub
        // adds the child anyway, and such a child is then never disposed through that parent.
        children.getOrPut(parent) { mutableListOf() }.add(child)
    }

    @JvmStatic
    fun dispose(disposable: Disposable) {
        val kids = synchronized(this) {
            if (!disposed.add(disposable)) return
            children.remove(disposable).orEmpty()
        }
        kids.asReversed().forEach(::dispose)
        disposable.dispose()
    }
}

interface ModificationTracker {
    val modificationCount: Long
}
