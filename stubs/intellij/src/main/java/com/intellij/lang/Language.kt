// Stand-in of the IDE platform (not the IDE's code): a language of PSI elements.
package com.intellij.lang

open class Language(val id: String) {
    override fun toString() = "Language: $id"

    companion object {
        /** The language of folders. */
        @JvmField
        val ANY = Language("")
    }
}
