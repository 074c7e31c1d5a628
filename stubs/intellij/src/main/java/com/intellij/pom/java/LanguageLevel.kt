// Stand-in of the IDE platform (not the IDE's code): Java language levels.
package com.intellij.pom.java

enum class LanguageLevel {
    JDK_11, JDK_17, JDK_21;

    fun isAtLeast(level: LanguageLevel) = ordinal >= level.ordinal
}
