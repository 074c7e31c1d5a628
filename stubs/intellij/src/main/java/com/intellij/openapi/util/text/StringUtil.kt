// Stand-in of the IDE platform (not the IDE's code): string helpers the plugin calls.
package com.intellij.openapi.util.text

object StringUtil {
    @JvmStatic
    fun isJavaIdentifier(text: String): Boolean =
        text.isNotEmpty() && Character.isJavaIdentifierStart(text[0]) && text.all(Character::isJavaIdentifierPart)

    /** "a.b.C" gives "a.b"; a name without a dot gives "". */
    @JvmStatic
    fun getPackageName(fqName: String): String = fqName.substringBeforeLast('.', "")
}
