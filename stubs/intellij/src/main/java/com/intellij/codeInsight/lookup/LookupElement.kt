// Stand-in of the IDE platform (not the IDE's code): an item of a completion or template lookup list.
package com.intellij.codeInsight.lookup

import com.intellij.openapi.util.UserDataHolderBase

abstract class LookupElement : UserDataHolderBase() {
    abstract val lookupString: String
    override fun toString() = lookupString
}
