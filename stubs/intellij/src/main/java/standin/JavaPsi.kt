// The IDE stand-in's host (not the IDE's code): Java files and one PSI wrapper per JavaParser node;
// wrappers of methods, parameters, calls (of constructors too), references, binary expressions,
// callable references and literals are UAST elements as well.
package standin

import com.github.javaparser.Position
import com.github.javaparser.ast.CompilationUnit
import com.github.javaparser.ast.Node
import com.github.javaparser.ast.body.AnnotationDeclaration
import com.github.javaparser.ast.body.BodyDeclaration
import com.github.javaparser.ast.body.CallableDeclaration
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration
import com.github.javaparser.ast.body.ConstructorDeclaration
import com.github.javaparser.ast.body.FieldDeclaration
import com.github.javaparser.ast.body.MethodDeclaration
import com.github.javaparser.ast.body.Parameter
import com.github.javaparser.ast.body.TypeDeclaration
import com.github.javaparser.ast.body.VariableDeclarator
import com.github.javaparser.ast.expr.AnnotationExpr
import com.github.javaparser.ast.expr.AssignExpr
import com.github.javaparser.ast.expr.BinaryExpr
import com.github.javaparser.ast.expr.BooleanLiteralExpr
import com.github.javaparser.ast.expr.CharLiteralExpr
import com.github.javaparser.ast.expr.DoubleLiteralExpr
import com.github.javaparser.ast.expr.IntegerLiteralExpr
import com.github.javaparser.ast.expr.LongLiteralExpr
import com.github.javaparser.ast.expr.Expression
import com.github.javaparser.ast.expr.FieldAccessExpr
import com.github.javaparser.ast.expr.LiteralExpr
import com.github.javaparser.ast.expr.MemberValuePair
import com.github.javaparser.ast.expr.MethodCallExpr
import com.github.javaparser.ast.expr.MethodReferenceExpr
import com.github.javaparser.ast.expr.NameExpr
import com.github.javaparser.ast.expr.ObjectCreationExpr
import com.github.javaparser.ast.expr.SimpleName
import com.github.javaparser.ast.expr.StringLiteralExpr
import com.github.javaparser.ast.expr.TextBlockLiteralExpr
import com.github.javaparser.ast.nodeTypes.NodeWithAnnotations
import com.github.javaparser.ast.nodeTypes.NodeWithArguments
import com.github.javaparser.ast.nodeTypes.NodeWithExtends
import com.github.javaparser.ast.nodeTypes.NodeWithImplements
import com.github.javaparser.ast.nodeTypes.NodeWithModifiers
import com.github.javaparser.ast.nodeTypes.NodeWithSimpleName
import com.github.javaparser.resolution.Resolvable
import com.github.javaparser.ast.stmt.ExplicitConstructorInvocationStmt
import com.github.javaparser.ast.type.ClassOrInterfaceType
import com.github.javaparser.ast.type.Type
import com.github.javaparser.ast.type.TypeParameter
import com.github.javaparser.resolution.declarations.ResolvedDeclaration
import com.github.javaparser.resolution.declarations.ResolvedReferenceTypeDeclaration
import com.github.javaparser.symbolsolver.javaparsermodel.declarations.JavaParserAnonymousClassDeclaration
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.*
import com.intellij.psi.util.PsiTreeUtil
import org.jetbrains.uast.*
import java.util.IdentityHashMap

class JavaFile(val model: JavaModel, override val virtualFile: VirtualFile) : UserDataHolderBase(), PsiJavaFile {
    override var text: String = String(virtualFile.contentsToByteArray())
        private set
    var unit: CompilationUnit? = null
        private set
    private var lineStarts = IntArray(0)
    private val wrappers = IdentityHashMap<Node, PsiElement>()

    init {
        reparse(text)
    }

    /** Parses new text; the old wrappers become invalid. */
    fun reparse(newText: String) = synchronized(wrappers) {
        text = newText
        lineStarts = (listOf(0) + newText.indices.filter { newText[it] == '\n' }.map { it + 1 }).toIntArray()
        wrappers.clear()
        val old = unit
        unit = model.parse(newText)
        model.attach(unit, this, old)
    }

    fun offset(position: Position) = lineStarts[position.line - 1] + position.column - 1

    fun range(node: Node): TextRange = node.range.map { TextRange(offset(it.begin), offset(it.end) + 1) }.orElse(TextRange.EMPTY_RANGE)

    fun wrap(node: Node): PsiElement = if (node is CompilationUnit) this else synchronized(wrappers) { wrappers.getOrPut(node) { create(node) } }

    /**
     * Statements, blocks and every other node not listed fall to the generic SrcElement, so no
     * PsiStatement or PsiCodeBlock exists here, unlike in the IDE.
     */
    private fun create(node: Node): PsiElement = when (node) {
        is ObjectCreationExpr -> if (node.anonymousClassBody.isPresent) SrcAnonymousClass(node, this) else SrcConstructorCall(node, this)
        is ExplicitConstructorInvocationStmt -> SrcConstructorInvocation(node, this)
        is TypeDeclaration<*> -> SrcClass(node, this)
        is CallableDeclaration<*> -> SrcMethod(node, this)
        is Parameter -> SrcParameter(node, this)
        is VariableDeclarator -> if (node.parentNode.orElse(null) is FieldDeclaration) SrcField(node, this) else SrcLocalVariable(node, this)
        is TypeParameter -> SrcTypeParameter(node, this)
        is AnnotationExpr -> SrcAnnotation(node, this)
        is MemberValuePair -> SrcNameValuePair(node, this)
        is SimpleName -> SrcIdentifier(node, this)
        is Type -> SrcTypeElement(node, this)
        is MethodCallExpr -> if (node.scope.isPresent) SrcQualifiedCall(node, this) else SrcCall(node, this)
        is MethodReferenceExpr -> SrcMethodReference(node, this)
        is NameExpr, is FieldAccessExpr -> SrcReference(node as Expression, this)
        is AssignExpr, is BinaryExpr -> SrcBinary(node as Expression, this)
        is LiteralExpr -> SrcLiteral(node, this)
        is Expression -> SrcExpr(node, this)
        else -> SrcElement(node, this)
    }

    override val project get() = model.project
    override val language get() = JavaLanguage.INSTANCE
    override val name get() = virtualFile.name
    override val containingDirectory get() = virtualFile.parent?.let { PsiManager.getInstance(project).findDirectory(it) }
    override val parent get() = containingDirectory
    override val containingFile get() = this
    override val textRange get() = TextRange(0, text.length)
    override val classes get() = unit?.types.orEmpty().map { wrap(it) as PsiClass }.toTypedArray()

    /** The innermost element whose range holds [offset]. */
    override fun findElementAt(offset: Int): PsiElement? {
        // Gives the innermost JavaParser node, not a leaf token as the IDE does: an offset on a
        // keyword, operator or gap between children gives the enclosing node, and one that no
        // child of the unit covers gives null.
        var node: Node = unit ?: return null
        while (true) node = node.childNodes.firstOrNull { range(it).contains(offset) } ?: break
        return if (node === unit) null else wrap(node)
    }

    override fun toString() = "PsiJavaFile:$name"
}

open class SrcElement(val node: Node, val file: JavaFile) : UserDataHolderBase(), PsiElement {
    val model get() = file.model
    override val project get() = file.project
    override val language get() = JavaLanguage.INSTANCE
    override val parent: PsiElement get() = node.parentNode.orElse(null)?.let(file::wrap) ?: file
    override val containingFile get() = file
    override val textRange get() = file.range(node)
    override val text get() = textRange.substring(file.text)
    /** The UAST element's PSI, for the wrappers that are UAST elements. */
    open val sourcePsi: PsiElement? get() = this

    /** Where a named element's name starts. */
    override val textOffset get() = ((this as? PsiNameIdentifierOwner)?.nameIdentifier ?: this).textRange.startOffset
    fun wrap(node: Node) = file.wrap(node)

    /** The nearest class around this element. */
    fun enclosingClass(): PsiClass? = PsiTreeUtil.getParentOfType(this, PsiClass::class.java)

    fun classTypes(types: List<ClassOrInterfaceType>?) = types.orEmpty().mapNotNull { model.type(it) as? PsiClassType }.toTypedArray()

    override fun toString() = "${javaClass.simpleName}:${text.lineSequence().first()}"
}

class SrcModifierList(node: Node, file: JavaFile, private val owner: PsiElement) : SrcElement(node, file), PsiModifierList {
    override val parent get() = owner
    override val annotations get() = (node as? NodeWithAnnotations<*>)?.annotations.orEmpty().map { wrap(it) as PsiAnnotation }.toTypedArray()
    /**
     * Only modifiers written in the source count here; the IDE's hasModifierProperty also reports
     * implicit ones, such as public and abstract on interface methods.
     */
    override fun hasModifierProperty(name: String) = (node as? NodeWithModifiers<*>)?.modifiers.orEmpty().any { it.keyword.asString() == name }
}

open class SrcClass(node: Node, file: JavaFile) : SrcElement(node, file), DeclaredClass {
    private val type = node as? TypeDeclaration<*>
    private val body: List<BodyDeclaration<*>> get() = type?.members ?: (node as ObjectCreationExpr).anonymousClassBody.get()
    override val declaration: ResolvedReferenceTypeDeclaration?
        get() = model.resolving { if (type != null) model.facade.getTypeDeclaration(type) else JavaParserAnonymousClassDeclaration(node as ObjectCreationExpr, model.typeSolver) }
    override val name get() = type?.nameAsString
    override val nameIdentifier get() = type?.let { wrap(it.name) as PsiIdentifier }
    override val qualifiedName: String?
        get() = type?.takeUnless { (it as? ClassOrInterfaceDeclaration)?.isLocalClassDeclaration == true }?.fullyQualifiedName?.orElse(null)
    override val isInterface get() = (type as? ClassOrInterfaceDeclaration)?.isInterface == true || type is AnnotationDeclaration
    override val methods get() = body.filterIsInstance<CallableDeclaration<*>>().map { wrap(it) as PsiMethod }.toTypedArray()
    override val constructors get() = body.filterIsInstance<ConstructorDeclaration>().map { wrap(it) as PsiMethod }.toTypedArray()
    override val fields get() = body.filterIsInstance<FieldDeclaration>().flatMap { it.variables }.map { wrap(it) as PsiField }.toTypedArray()
    override val extendsListTypes get() = classTypes((type as? NodeWithExtends<*>)?.extendedTypes)
    /**
     * Enums and records get Object plus their implemented types, and annotation types Object
     * alone, where the IDE gives java.lang.Enum, java.lang.Record and
     * java.lang.annotation.Annotation.
     */
    override val superTypes: Array<PsiClassType>
        get() = extendsListTypes.ifEmpty { arrayOf<PsiClassType>(model.objectType()) } + classTypes((type as? NodeWithImplements<*>)?.implementedTypes)
    override val containingClass get() = enclosingClass()
    override val modifierList: PsiModifierList by lazy { SrcModifierList(node, file, this) }
}

/** `new X(..) { .. }`: the anonymous class, and the call of the constructor it extends. */
class SrcAnonymousClass(node: ObjectCreationExpr, file: JavaFile) : SrcClass(node, file), PsiAnonymousClass, PsiExpression,
    UCallExpression by SrcConstructorCall(node, file) {
    override val superTypes get() = classTypes(listOf((node as ObjectCreationExpr).type))
    /**
     * One wrapper serves as both the new expression and its anonymous class, unlike the IDE, where
     * the PsiAnonymousClass is a child of a PsiNewExpression; its type is the base type named
     * after new.
     */
    override val type: PsiType get() = superTypes.first()
    override val sourcePsi get() = this
}

class SrcTypeParameter(node: TypeParameter, file: JavaFile) : SrcElement(node, file), PsiTypeParameter {
    override val name get() = (node as TypeParameter).nameAsString
    override val nameIdentifier get() = wrap((node as TypeParameter).name) as PsiIdentifier
    override val qualifiedName: String? get() = null
    private val owner get() = parent as? PsiTypeParameterListOwner
    override val extendsListTypes get() = classTypes((node as TypeParameter).typeBound)
    override val superTypes get() = extendsListTypes.ifEmpty { arrayOf<PsiClassType>(model.objectType()) }
    override val containingClass get() = owner as? PsiClass ?: owner?.containingClass
    override val modifierList: PsiModifierList? get() = null
}

class SrcMethod(node: CallableDeclaration<*>, file: JavaFile) : SrcElement(node, file), UMethod {
    private val callable get() = node as CallableDeclaration<*>
    override val name: String get() = callable.nameAsString
    override val nameIdentifier get() = wrap(callable.name) as PsiIdentifier
    override val returnTypeReference get() = (node as? MethodDeclaration)?.type?.let { wrap(it) as UTypeReferenceExpression }
    override val parameters get() = callable.parameters.map { wrap(it) as PsiParameter }.toTypedArray()
    override val uastParameters get() = parameters.map { it as UParameter }
    override val containingClass get() = enclosingClass()
    override val modifierList: PsiModifierList by lazy { SrcModifierList(node, file, this) }
    override val uastAnchor get() = nameIdentifier as UIdentifier
}

abstract class SrcVariable(node: Node, file: JavaFile, private val typeNode: Type, private val nameNode: SimpleName) :
    SrcElement(node, file), PsiVariable {
    override val name get() = nameNode.identifier
    override val nameIdentifier get() = wrap(nameNode) as PsiIdentifier
    /**
     * A varargs parameter gets a plain PsiArrayType here, where the IDE gives a PsiEllipsisType.
     */
    override val type get() = model.type(typeNode).let { if ((node as? Parameter)?.isVarArgs == true) PsiArrayType(it) else it }
    override val typeElement get() = wrap(typeNode) as PsiTypeElement
    override val modifierList: PsiModifierList by lazy { SrcModifierList(if (node is Parameter) node else node.parentNode.get(), file, this) }
}

class SrcParameter(node: Parameter, file: JavaFile) : SrcVariable(node, file, node.type, node.name), UParameter {
    override val typeReference get() = typeElement as UTypeReferenceExpression
    override val uastAnchor get() = nameIdentifier as UIdentifier
}

class SrcField(node: VariableDeclarator, file: JavaFile) : SrcVariable(node, file, node.type, node.name), PsiField {
    override val containingClass get() = enclosingClass()
}

class SrcLocalVariable(node: VariableDeclarator, file: JavaFile) : SrcVariable(node, file, node.type, node.name), PsiLocalVariable

class SrcAnnotation(node: AnnotationExpr, file: JavaFile) : SrcElement(node, file), PsiAnnotation, UAnnotation {
    override val qualifiedName get() = model.qualify((node as AnnotationExpr).nameAsString, node)
}

class SrcNameValuePair(node: MemberValuePair, file: JavaFile) : SrcElement(node, file), PsiNameValuePair {
    override val name get() = (node as MemberValuePair).nameAsString
}

class SrcIdentifier(node: SimpleName, file: JavaFile) : SrcElement(node, file), PsiIdentifier, UIdentifier {
}

class SrcTypeElement(node: Type, file: JavaFile) : SrcElement(node, file), PsiTypeElement, UTypeReferenceExpression {
    override val type get() = model.type(node as Type)
}

open class SrcExpr(node: Expression, file: JavaFile) : SrcElement(node, file), PsiExpression, UExpression {
    override val type: PsiType? get() = model.resolving { model.type((node as Expression).calculateResolvedType()) }
}

class SrcLiteral(node: LiteralExpr, file: JavaFile) : SrcExpr(node, file), PsiLiteralExpression, ULiteralExpression, UInjectionHost {
    override val value: Any?
        get() = when (val n = node) {
            is StringLiteralExpr -> n.asString()
            is TextBlockLiteralExpr -> n.asString()
            is IntegerLiteralExpr -> n.asNumber()
            is LongLiteralExpr -> n.asNumber()
            is DoubleLiteralExpr -> n.asDouble()
            is CharLiteralExpr -> n.asChar()
            is BooleanLiteralExpr -> n.value
            else -> null
        }

    override val references get() = References.of(this)
}

/** A name or a field access that refers to a variable. */
class SrcReference(node: Expression, file: JavaFile) : SrcExpr(node, file), PsiReferenceExpression, UReferenceExpression {
    override val element get() = this
    override val canonicalText get() = (node as NodeWithSimpleName<*>).nameAsString
    override val rangeInElement get() = TextRange(textRange.length - canonicalText.length, textRange.length)
    override fun resolve(): PsiElement? = model.resolving { (node as Resolvable<*>).resolve() as ResolvedDeclaration }?.let(model::psiOf)
}

class SrcMethodReference(node: MethodReferenceExpr, file: JavaFile) : SrcExpr(node, file), PsiMethodReferenceExpression,
    UCallableReferenceExpression {
    override val element get() = this
    private val callableName: String get() = (node as MethodReferenceExpr).identifier
    override val canonicalText get() = callableName
    override val rangeInElement get() = TextRange(textRange.length - callableName.length, textRange.length)
    override fun resolve(): PsiElement? = model.resolving { (node as MethodReferenceExpr).resolve() }?.let(model::psiOf)
}

abstract class SrcCallBase(node: MethodCallExpr, file: JavaFile) : SrcExpr(node, file), PsiMethodCallExpression {
    protected val call get() = node as MethodCallExpr
    override fun resolveMethod(): PsiMethod? = model.resolving { call.resolve() }?.let(model::psiOf) as? PsiMethod
    protected fun arguments(): List<UExpression> = call.arguments.map { wrap(it) as UExpression }

    /** The resolved method; when it doesn't resolve, the methods of the same name and arity in the qualifier's class, or around the call. */
    protected fun candidates(): List<ResolveResult> = resolveMethod()?.let { listOf(PsiElementResolveResult(it)) }
        ?: (if (call.scope.isPresent) listOfNotNull(((wrap(call.scope.get()) as? PsiExpression)?.type as? PsiClassType)?.resolve()).asSequence()
        else generateSequence(enclosingClass()) { it.containingClass }).flatMap { it.findMethodsByName(call.nameAsString, true).asSequence() }
            .filter { it.parameters.size == call.arguments.size }.map(::PsiElementResolveResult).toList()
}

class SrcCall(node: MethodCallExpr, file: JavaFile) : SrcCallBase(node, file), UCallExpression, UMultiResolvable {
    override val methodName get() = call.nameAsString
    override val valueArguments get() = arguments()
    override fun resolve() = resolveMethod()
    override fun multiResolve() = candidates()
}

/** A call with a qualifier, `a.b()`: its selector is the call `b()`. */
class SrcQualifiedCall(node: MethodCallExpr, file: JavaFile) : SrcCallBase(node, file), UQualifiedReferenceExpression {
    override fun resolve() = resolveMethod()
    override val selector: UExpression = SrcCall(call, file).let { selected ->
        object : UCallExpression by selected, UMultiResolvable by selected {
            override val sourcePsi get() = this@SrcQualifiedCall
        }
    }
}

/** `new X(..)`; its subclass below is `super(..)` or `this(..)`: calls of a constructor. */
open class SrcConstructorCall(node: Node, file: JavaFile) : SrcElement(node, file), PsiExpression, UCallExpression {
    override val type: PsiType? get() = (node as? ObjectCreationExpr)?.let { model.resolving { model.type(it.calculateResolvedType()) } }
    override val methodName get() = (node as? ExplicitConstructorInvocationStmt)?.let { if (it.isThis) "this" else "super" }
    override val valueArguments get() = (node as NodeWithArguments<*>).arguments.map { wrap(it) as UExpression }
    override fun resolve(): PsiMethod? = model.resolving { (node as? ObjectCreationExpr)?.resolve() ?: (node as ExplicitConstructorInvocationStmt).resolve() }
        ?.let(model::psiOf) as? PsiMethod
}

class SrcConstructorInvocation(node: ExplicitConstructorInvocationStmt, file: JavaFile) : SrcConstructorCall(node, file), PsiMethodCallExpression {
    override fun resolveMethod() = resolve()
}

class SrcBinary(node: Expression, file: JavaFile) : SrcExpr(node, file), UBinaryExpression {
    /**
     * Assignments and binary operations are only PsiExpressions here, not the IDE's
     * PsiAssignmentExpression or PsiBinaryExpression; only the UAST side sees them as binary
     * expressions.
     */
    override val rightOperand get() = wrap((node as? AssignExpr)?.value ?: (node as BinaryExpr).right) as UExpression
}
