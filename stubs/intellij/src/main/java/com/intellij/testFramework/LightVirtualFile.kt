// Stand-in of the IDE platform (not the IDE's code): a file that lives in memory only.
package com.intellij.testFramework

import com.intellij.openapi.vfs.VirtualFile

open class LightVirtualFile(override val name: String = "", var content: CharSequence = "") : VirtualFile() {
    override val path: String get() = "/light/$name"
    override val parent: VirtualFile? get() = null
    override val children: Array<VirtualFile> get() = emptyArray()
    override fun contentsToByteArray() = content.toString().toByteArray()
}
