// Stand-in of the IDE platform (not the IDE's code): the Java language.
package com.intellij.lang.java

import com.intellij.lang.Language

class JavaLanguage private constructor() : Language("JAVA") {
    companion object {
        @JvmField
        val INSTANCE = JavaLanguage()
    }
}
