// The IDE stand-in's host (not the IDE's code): JDK classes, their methods and type parameters, read
// by reflection through JavaParser's declarations. They have no source text.
package standin

import com.github.javaparser.resolution.declarations.ResolvedMethodDeclaration
import com.github.javaparser.resolution.declarations.ResolvedReferenceTypeDeclaration
import com.github.javaparser.resolution.declarations.ResolvedTypeParameterDeclaration
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.*

abstract class LibElement(val model: JavaModel) : UserDataHolderBase(), PsiElement {
    override val project get() = model.project
    override val language get() = JavaLanguage.INSTANCE
    // Null here, while IntelliJ gives a compiled class its class file as the containing file.
    override val containingFile: PsiFile? get() = null
    override val textRange get() = TextRange.EMPTY_RANGE
    override val text get() = ""
    // Null here, where IntelliJ's library classes and methods have a modifier list.
    open val modifierList: PsiModifierList? get() = null
    override fun toString() = "${javaClass.simpleName}:${(this as? PsiNamedElement)?.name}"
}

class LibClass(model: JavaModel, override val declaration: ResolvedReferenceTypeDeclaration) : LibElement(model), DeclaredClass {
    override val name: String get() = declaration.name
    override val qualifiedName: String get() = declaration.qualifiedName
    override val nameIdentifier: PsiIdentifier? get() = null
    override val isInterface get() = declaration.isInterface
    /**
     * JavaParser's declaredMethods leaves out constructors, which IntelliJ's PsiClass.getMethods
     * includes.
     */
    override val methods: Array<PsiMethod> by lazy { declaration.declaredMethods.map { LibMethod(model, it, this) }.toTypedArray() }
    private val ancestors get() = model.resolving { declaration.getAncestors(true) }.orEmpty().map { model.type(it) as PsiClassType }
    override val superTypes get() = ancestors.ifEmpty { if (qualifiedName == "java.lang.Object") emptyList() else listOf(model.objectType()) }.toTypedArray()
    override val extendsListTypes get() = ancestors.filter { isInterface || it.resolve()?.isInterface == false }.toTypedArray()
    override val containingClass get() = model.resolving { declaration.containerType().orElse(null) }?.let(model::classOf)
    override val parent get() = containingClass
}

class LibMethod(model: JavaModel, val declaration: ResolvedMethodDeclaration, override val containingClass: PsiClass) :
    LibElement(model), PsiMethod {
    override val name: String get() = declaration.name
    override val nameIdentifier: PsiIdentifier? get() = null
    override val parameters: Array<PsiParameter> by lazy { (0 until declaration.numberOfParams).map { LibParameter(model, it, this) }.toTypedArray() }
    override val parent get() = containingClass
    /**
     * Only STATIC can answer true; IntelliJ also reports public, final, abstract and the other
     * modifiers of a library method.
     */
    override fun hasModifierProperty(name: String) = name == PsiModifier.STATIC && declaration.isStatic
}

class LibParameter(model: JavaModel, private val index: Int, override val parent: LibMethod) : LibElement(model), PsiParameter {
    private val declaration get() = parent.declaration.getParam(index)
    override val name: String get() = model.resolving { declaration.name } ?: "arg$index"
    override val nameIdentifier: PsiIdentifier? get() = null
    override val type get() = model.type(declaration.type)
    override val typeElement: PsiTypeElement? get() = null
}

class LibTypeParameter(model: JavaModel, val declaration: ResolvedTypeParameterDeclaration) : LibElement(model), PsiTypeParameter {
    override val name: String get() = declaration.name
    override val qualifiedName: String? get() = null
    override val nameIdentifier: PsiIdentifier? get() = null
    override val containingClass: PsiClass? get() = null
    override val extendsListTypes get() = declaration.bounds.mapNotNull { model.resolving { model.type(it.type) } as? PsiClassType }.toTypedArray()
    override val superTypes get() = extendsListTypes.ifEmpty { arrayOf<PsiClassType>(model.objectType()) }
    override val parent: PsiElement? get() = null
}
