// Stand-in of the IDE platform (not the IDE's code): a kind of file.
package com.intellij.openapi.fileTypes

interface FileType {
    val name: String
}
