// Stand-in of the IDE platform (not the IDE's code): Java SDK versions.
package com.intellij.openapi.projectRoots

import com.intellij.pom.java.LanguageLevel

enum class JavaSdkVersion(val maxLanguageLevel: LanguageLevel) {
    JDK_11(LanguageLevel.JDK_11), JDK_17(LanguageLevel.JDK_17), JDK_21(LanguageLevel.JDK_21)
}
