// Stand-in of the IDE's project model (not the IDE's code): Java source and resource root kinds.
package org.jetbrains.jps.model.java

import org.jetbrains.jps.model.module.JpsModuleSourceRootType

class JavaSourceRootType private constructor() : JpsModuleSourceRootType<Any> {
    companion object {
        @JvmField val SOURCE = JavaSourceRootType()
        @JvmField val TEST_SOURCE = JavaSourceRootType()
    }
}

class JavaResourceRootType private constructor() : JpsModuleSourceRootType<Any> {
    companion object {
        @JvmField val RESOURCE = JavaResourceRootType()
        @JvmField val TEST_RESOURCE = JavaResourceRootType()
    }
}

object JavaModuleSourceRootTypes {
    @JvmField
    val SOURCES: Set<JavaSourceRootType> = setOf(JavaSourceRootType.SOURCE, JavaSourceRootType.TEST_SOURCE)
}
