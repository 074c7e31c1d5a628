// Stand-in of the IDE platform (not the IDE's code): the PSI interfaces the plugin calls. The host
// implements them over real folders (standin.PsiFileSystem) and over JavaParser (standin.JavaModel).
package com.intellij.psi

import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.search.GlobalSearchScope

interface PsiElement : UserDataHolder {
    val project: Project
    val language: Language
    val manager: PsiManager get() = PsiManager.getInstance(project)
    val parent: PsiElement?
    val context: PsiElement? get() = parent
    val containingFile: PsiFile?
    val textRange: TextRange
    val textOffset: Int get() = textRange.startOffset
    val text: String
    val isValid: Boolean get() = true
    val isWritable: Boolean get() = true

    /** References the host's reference contributors give for this element. */
    val references: Array<PsiReference> get() = PsiReference.EMPTY_ARRAY
    fun add(element: PsiElement): PsiElement = throw UnsupportedOperationException("add to $this")
}

interface PsiNamedElement : PsiElement {
    val name: String?
}

interface PsiIdentifier : PsiElement

interface PsiNameIdentifierOwner : PsiNamedElement {
    val nameIdentifier: PsiIdentifier?
}

interface PsiFileSystemItem : PsiNamedElement {
    val virtualFile: VirtualFile?
}

interface PsiFile : PsiFileSystemItem {
    val containingDirectory: PsiDirectory?
    fun findElementAt(offset: Int): PsiElement?
}

interface PsiClassOwner : PsiFile {
    val classes: Array<PsiClass>
}

interface PsiJavaFile : PsiClassOwner

interface PsiDirectory : PsiFileSystemItem {
    override val virtualFile: VirtualFile
    val parentDirectory: PsiDirectory?
    val subdirectories: Array<PsiDirectory>
    val files: Array<PsiFile>
    fun findFile(name: String): PsiFile? = files.firstOrNull { it.name == name }
    fun findSubdirectory(name: String): PsiDirectory? = subdirectories.firstOrNull { it.name == name }
}

interface PsiPackage : PsiNamedElement {
    val qualifiedName: String
    val parentPackage: PsiPackage?
    val directories: Array<PsiDirectory>
    val subPackages: Array<PsiPackage>
    fun getSubPackages(scope: GlobalSearchScope): Array<PsiPackage>
}

interface PsiModifierList : PsiElement {
    val annotations: Array<PsiAnnotation>
    fun hasModifierProperty(name: String): Boolean
}

object PsiModifier {
    const val STATIC = "static"
}

interface PsiModifierListOwner : PsiElement {
    val modifierList: PsiModifierList?
    fun hasModifierProperty(name: String) = modifierList?.hasModifierProperty(name) == true
}

interface PsiMember : PsiModifierListOwner {
    val containingClass: PsiClass?
}

interface PsiTypeParameterListOwner : PsiMember

interface PsiClass : PsiNameIdentifierOwner, PsiTypeParameterListOwner {
    val qualifiedName: String?
    val isInterface: Boolean get() = false
    val methods: Array<PsiMethod> get() = emptyArray()
    val constructors: Array<PsiMethod> get() = emptyArray()
    val fields: Array<PsiField> get() = emptyArray()
    val extendsListTypes: Array<PsiClassType>

    /** The direct supertypes; java.lang.Object when nothing is extended. */
    val superTypes: Array<PsiClassType>
    val supers: Array<PsiClass> get() = superTypes.mapNotNull { it.resolve() }.toTypedArray()
    /**
     * Supers are matched only by qualified name, so a super with no qualified name matches any
     * base with none; the platform compares the classes themselves.
     */
    fun isInheritor(baseClass: PsiClass, checkDeep: Boolean): Boolean =
        supers.any { it.qualifiedName == baseClass.qualifiedName || checkDeep && it.isInheritor(baseClass, true) }

    fun findMethodsByName(name: String, checkBases: Boolean): Array<PsiMethod> =
        (methods.filter { it.name == name } + if (checkBases) supers.flatMap { it.findMethodsByName(name, true).asList() } else emptyList())
            .toTypedArray()
}

interface PsiAnonymousClass : PsiClass

interface PsiTypeParameter : PsiClass

interface PsiMethod : PsiTypeParameterListOwner, PsiNameIdentifierOwner {
    override val name: String
    val parameters: Array<PsiParameter>
}

interface PsiVariable : PsiModifierListOwner, PsiNameIdentifierOwner {
    val type: PsiType
    val typeElement: PsiTypeElement?
}

interface PsiField : PsiMember, PsiVariable
interface PsiParameter : PsiVariable
interface PsiLocalVariable : PsiVariable

interface PsiAnnotation : PsiElement {
    val qualifiedName: String?
}

interface PsiNameValuePair : PsiElement {
    val name: String?
}

interface PsiTypeElement : PsiElement {
    val type: PsiType
}

interface PsiExpression : PsiElement {
    val type: PsiType?
}

interface PsiReference {
    val element: PsiElement
    val rangeInElement: TextRange
    val canonicalText: String
    val isSoft: Boolean get() = false
    fun resolve(): PsiElement?

    companion object {
        @JvmField
        val EMPTY_ARRAY = arrayOf<PsiReference>()
    }
}

interface ResolveResult {
    val element: PsiElement?
}

class PsiElementResolveResult(override val element: PsiElement) : ResolveResult

interface PsiPolyVariantReference : PsiReference {
    fun multiResolve(incompleteCode: Boolean): Array<ResolveResult>
}

interface PsiReferenceExpression : PsiExpression, PsiReference
interface PsiMethodReferenceExpression : PsiReferenceExpression

interface PsiMethodCallExpression : PsiExpression {
    fun resolveMethod(): PsiMethod?
}

interface PsiLiteralExpression : PsiExpression {
    val value: Any?
}

open class PsiTreeChangeEvent(val parent: PsiElement?, val child: PsiElement?)

/**
 * This stub has only the two addition callbacks; the platform's listener also has callbacks for
 * removals, replacements, moves and property changes.
 */
interface PsiTreeChangeListener {
    fun beforeChildAddition(event: PsiTreeChangeEvent)
    fun childAdded(event: PsiTreeChangeEvent)
}

abstract class PsiTreeChangeAdapter : PsiTreeChangeListener {
    override fun beforeChildAddition(event: PsiTreeChangeEvent) {}
    override fun childAdded(event: PsiTreeChangeEvent) {}
}
