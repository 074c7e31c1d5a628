// The IDE stand-in's host (not the IDE's code): files that aren't Java, and packages over the
// folders of source and resource roots.
package standin

import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiPackage
import com.intellij.psi.search.GlobalSearchScope

class PlainTextFile(override val project: Project, override val virtualFile: VirtualFile) : UserDataHolderBase(), PsiFile {
    override val language = Language("TEXT")
    override val name get() = virtualFile.name
    override val containingDirectory get() = virtualFile.parent?.let { PsiManager.getInstance(project).findDirectory(it) }
    override val parent get() = containingDirectory
    override val containingFile get() = this
    override val text get() = String(virtualFile.contentsToByteArray())
    override val textRange get() = TextRange(0, text.length)
    /**
     * Always null, where IntelliJ's plain text file has a PsiPlainText element over its whole
     * text.
     */
    override fun findElementAt(offset: Int): PsiElement? = null
    override fun toString() = "PsiFile:$name"
}

class PsiPackageImpl(override val project: ProjectImpl, override val qualifiedName: String) : UserDataHolderBase(), PsiPackage {
    override val name get() = qualifiedName.substringAfterLast('.').ifEmpty { null }
    override val language get() = com.intellij.lang.java.JavaLanguage.INSTANCE
    override val parent get() = parentPackage
    override val parentPackage get() = if (qualifiedName.isEmpty()) null else PsiPackageImpl(project, qualifiedName.substringBeforeLast('.', ""))
    override val containingFile: PsiFile? get() = null
    override val textRange get() = TextRange.EMPTY_RANGE
    override val text get() = qualifiedName

    /** The folders of this package in every source and resource root. */
    override val directories: Array<PsiDirectory>
        get() = project.modules.flatMap { it.roots.keys }.mapNotNull { root ->
            (if (qualifiedName.isEmpty()) root else root.findFileByRelativePath(qualifiedName.replace('.', '/')))
                ?.takeIf { it.isDirectory() }?.let { PsiManager.getInstance(project).findDirectory(it) }
        }.toTypedArray()

    override val subPackages get() = getSubPackages(GlobalSearchScope.allScope(project))

    /**
     * Only subfolders of source and resource roots count, while IntelliJ's package also finds
     * subpackages in library jars within the scope.
     */
    override fun getSubPackages(scope: GlobalSearchScope): Array<PsiPackage> =
        directories.flatMap { it.subdirectories.asList() }.filter { scope.contains(it.virtualFile) }.mapNotNull { it.name }.distinct()
            .map { PsiPackageImpl(project, if (qualifiedName.isEmpty()) it else "$qualifiedName.$it") }.toTypedArray()

    override fun equals(other: Any?) = other is PsiPackageImpl && other.project == project && other.qualifiedName == qualifiedName
    override fun hashCode() = qualifiedName.hashCode()
    override fun toString() = "PsiPackage:$qualifiedName"
}
