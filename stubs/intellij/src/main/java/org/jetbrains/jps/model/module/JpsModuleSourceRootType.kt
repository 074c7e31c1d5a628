// Stand-in of the IDE's project model (not the IDE's code): the kind of a module's source root.
package org.jetbrains.jps.model.module

interface JpsModuleSourceRootType<P>
