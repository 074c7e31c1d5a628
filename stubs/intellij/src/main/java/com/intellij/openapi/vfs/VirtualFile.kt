// Stand-in of the IDE platform (not the IDE's code): files and folders, over the real file system.
package com.intellij.openapi.vfs

import com.intellij.openapi.util.UserDataHolderBase
import java.nio.file.Files
import java.nio.file.Path

abstract class VirtualFile : UserDataHolderBase() {
    abstract val name: String
    abstract val path: String
    abstract val parent: VirtualFile?
    abstract val children: Array<VirtualFile>
    abstract fun contentsToByteArray(): ByteArray
    open fun isDirectory(): Boolean = false
    open val isValid: Boolean get() = true
    open val isWritable: Boolean get() = true
    /**
     * A name ending in a dot, such as "a.", gives null here; the platform gives an empty string.
     */
    val extension: String? get() = name.substringAfterLast('.', "").ifEmpty { null }

    fun findChild(name: String): VirtualFile? = children.firstOrNull { it.name == name }

    /**
     * A "." or ".." part is looked up as a child of that name, so it gives null here; the platform
     * stays in the same folder or steps to the parent.
     */
    fun findFileByRelativePath(relativePath: String): VirtualFile? =
        relativePath.split('/').filter { it.isNotEmpty() }.fold(this as VirtualFile?) { file, part -> file?.findChild(part) }

    override fun toString() = "file://$path"
}

/** A file or folder of the local file system; equal by path. */
class LocalVirtualFile internal constructor(val nioPath: Path) : VirtualFile() {
    override val name: String get() = nioPath.fileName?.toString() ?: "/"
    override val path: String get() = nioPath.toString()
    override val parent get() = nioPath.parent?.let(::LocalVirtualFile)
    override val children: Array<VirtualFile>
        get() = if (!isDirectory()) emptyArray()
        else Files.list(nioPath).use { s -> s.sorted().map { LocalVirtualFile(it) as VirtualFile }.toList().toTypedArray() }

    override fun contentsToByteArray(): ByteArray = Files.readAllBytes(nioPath)
    override fun isDirectory() = Files.isDirectory(nioPath)
    override val isValid get() = Files.exists(nioPath)
    override val isWritable get() = Files.isWritable(nioPath)
    override fun equals(other: Any?) = other is LocalVirtualFile && other.nioPath == nioPath
    override fun hashCode() = nioPath.hashCode()
}

object LocalFileSystem {
    @JvmStatic
    fun getInstance() = this

    fun findFileByNioFile(path: Path): VirtualFile? =
        path.toAbsolutePath().normalize().takeIf { Files.exists(it) }?.let(::LocalVirtualFile)

    fun findFileByPath(path: String) = findFileByNioFile(Path.of(path))
}
