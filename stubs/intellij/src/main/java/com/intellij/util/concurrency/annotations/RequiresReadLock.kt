// Stand-in of the IDE platform (not the IDE's code): marks code that needs read access.
package com.intellij.util.concurrency.annotations

annotation class RequiresReadLock
