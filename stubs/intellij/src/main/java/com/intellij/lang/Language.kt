// Stand-in of the IDE platform (not the IDE's code): a language of PSI elements.
package com.intellij.lang

open class Language(val id: String) {
    override fun toString() = "Language: $id"
}

/** The language of folders and of files that aren't source code. */
object AnyLanguage : Language("") {
    @JvmField
    val ANY: Language = this
}
