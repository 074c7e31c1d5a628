// Stand-in of the IDE platform (not the IDE's code): a PSI change that can't be made.
package com.intellij.util

class IncorrectOperationException(message: String) : RuntimeException(message)
