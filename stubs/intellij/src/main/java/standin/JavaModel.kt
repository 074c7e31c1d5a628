// The IDE stand-in's host (not the IDE's code): a project's Java sources parsed by JavaParser, names
// and types resolved by its symbol solver over the project's classes and the JDK's (by reflection).
package standin

import com.github.javaparser.JavaParser
import com.github.javaparser.ParserConfiguration
import com.github.javaparser.ast.CompilationUnit
import com.github.javaparser.ast.Node
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration
import com.github.javaparser.ast.body.TypeDeclaration
import com.github.javaparser.ast.type.ArrayType
import com.github.javaparser.ast.type.ClassOrInterfaceType
import com.github.javaparser.ast.type.Type
import com.github.javaparser.ast.type.WildcardType
import com.github.javaparser.resolution.TypeSolver
import com.github.javaparser.resolution.declarations.ResolvedDeclaration
import com.github.javaparser.resolution.declarations.ResolvedMethodDeclaration
import com.github.javaparser.resolution.declarations.ResolvedReferenceTypeDeclaration
import com.github.javaparser.resolution.declarations.ResolvedTypeParameterDeclaration
import com.github.javaparser.resolution.model.SymbolReference
import com.github.javaparser.resolution.model.typesystem.ReferenceTypeImpl
import com.github.javaparser.resolution.types.ResolvedType
import com.github.javaparser.resolution.types.ResolvedTypeVariable
import com.github.javaparser.symbolsolver.JavaSymbolSolver
import com.github.javaparser.symbolsolver.javaparsermodel.JavaParserFacade
import com.github.javaparser.symbolsolver.javaparsermodel.declarations.JavaParserFieldDeclaration
import com.github.javaparser.symbolsolver.javaparsermodel.declarations.JavaParserVariableDeclaration
import com.github.javaparser.symbolsolver.resolution.typesolvers.CombinedTypeSolver
import com.github.javaparser.symbolsolver.resolution.typesolvers.ReflectionTypeSolver
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.LocalVirtualFile
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiArrayType
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiPrimitiveType
import com.intellij.psi.PsiSubstitutor
import com.intellij.psi.PsiType
import com.intellij.psi.PsiTypeParameter
import com.intellij.psi.PsiWildcardType
import com.intellij.psi.impl.source.PsiClassReferenceType
import org.jetbrains.jps.model.java.JavaSourceRootType
import java.nio.file.Files
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap

val Project.java: JavaModel get() = (this as ProjectImpl).java

/** A class of the model, with JavaParser's declaration of it. */
interface DeclaredClass : PsiClass {
    val declaration: ResolvedReferenceTypeDeclaration?
}

class JavaModel(val project: ProjectImpl) {
    /**
     * Classes outside the project come only from the running JDK, through reflection; the IDE
     * would also find those of the project's libraries.
     */
    private val reflection = ReflectionTypeSolver(true)
    val typeSolver: TypeSolver = CombinedTypeSolver(ProjectTypeSolver(), reflection)
    val facade: JavaParserFacade get() = JavaParserFacade.get(typeSolver)
    /**
     * Sources are always read at the Java 17 level here, rather than at a language level set per
     * project or module as in the IDE.
     */
    private val parser = JavaParser(ParserConfiguration().setLanguageLevel(ParserConfiguration.LanguageLevel.JAVA_17)
        .setSymbolResolver(JavaSymbolSolver(typeSolver)))
    private val units = Collections.synchronizedMap(IdentityHashMap<CompilationUnit, JavaFile>())
    private val libraryElements = ConcurrentHashMap<String, PsiElement>()

    @Volatile
    private var index: Map<String, TypeDeclaration<*>>? = null

    /**
     * A file with any syntax error gets no tree at all, so its classes drop out of the index and
     * its wrappers; the IDE still builds PSI for it, with error elements.
     */
    fun parse(text: String): CompilationUnit? = parser.parse(text).takeIf { it.isSuccessful }?.result?.orElse(null)

    fun newFile(file: VirtualFile) = JavaFile(this, file)

    internal fun attach(unit: CompilationUnit?, file: JavaFile, old: CompilationUnit?) {
        old?.let(units::remove)
        unit?.let { units[it] = file }
        invalidate()
    }

    /** Forgets the class index, after files are added or changed. */
    fun invalidate() {
        index = null
        JavaParserFacade.clearInstances()
    }

    /** The Java files under the project's source roots. */
    fun projectFiles(): List<JavaFile> = project.modules.flatMap { it.roots.entries }.filter { it.value is JavaSourceRootType }
        .flatMap { (root, _) -> Files.walk((root as LocalVirtualFile).nioPath).use { s -> s.filter { it.toString().endsWith(".java") }.toList() } }
        .mapNotNull { path -> LocalFileSystem.findFileByNioFile(path)?.let { PsiManager.getInstance(project).findFile(it) as? JavaFile } }

    private fun index(): Map<String, TypeDeclaration<*>> = index ?: projectFiles()
        .flatMap { it.unit?.findAll(TypeDeclaration::class.java).orEmpty() }
        .filter { (it as? ClassOrInterfaceDeclaration)?.isLocalClassDeclaration != true }
        .mapNotNull { type -> type.fullyQualifiedName.orElse(null)?.let { it to type as TypeDeclaration<*> } }
        .toMap().also { index = it }

    fun sourceClasses(): List<PsiClass> = index().values.mapNotNull { psi(it) as? PsiClass }

    fun sourceClass(qualifiedName: String): PsiClass? = index()[qualifiedName]?.let { psi(it) as? PsiClass }

    fun libraryClass(qualifiedName: String): PsiClass? =
        resolving { reflection.tryToSolveType(qualifiedName).takeIf { it.isSolved }?.correspondingDeclaration }?.let(::classOf)

    fun psi(node: Node): PsiElement? = node.findCompilationUnit().orElse(null)?.let { units[it] }?.wrap(node)

    /** The PSI of a JavaParser declaration: the wrapper of its node, or a JDK element. */
    fun psiOf(declaration: ResolvedDeclaration): PsiElement? = when (declaration) {
        is JavaParserFieldDeclaration -> psi(declaration.variableDeclarator)
        is JavaParserVariableDeclaration -> psi(declaration.variableDeclarator)
        is ResolvedReferenceTypeDeclaration -> classOf(declaration)
        else -> declaration.toAst().orElse(null)?.let(::psi) ?: when (declaration) {
            is ResolvedTypeParameterDeclaration -> libraryElements.getOrPut("${declaration.containerQualifiedName}<${declaration.name}>") {
                LibTypeParameter(this, declaration)
            }
            is ResolvedMethodDeclaration -> (classOf(declaration.declaringType()) as? LibClass)?.methods
                ?.firstOrNull { (it as LibMethod).declaration.qualifiedSignature == declaration.qualifiedSignature }
            else -> null
        }
    }

    fun classOf(declaration: ResolvedReferenceTypeDeclaration): PsiClass =
        declaration.toAst().orElse(null)?.let(::psi) as? PsiClass
            ?: libraryElements.getOrPut(declaration.qualifiedName) { LibClass(this, declaration) } as PsiClass

    fun type(resolved: ResolvedType): PsiType = when {
        resolved.isVoid || resolved.isPrimitive -> PsiPrimitiveType(resolved.describe())
        resolved.isArray -> PsiArrayType(type(resolved.asArrayType().componentType))
        resolved.isWildcard -> resolved.asWildcard().let { PsiWildcardType(if (it.isBounded) type(it.boundedType) else null, it.isExtends) }
        resolved.isReferenceType || resolved.isTypeVariable -> PsiClassReferenceType(this, resolved)
        else -> PsiClassReferenceType(this, null, resolved.describe())
    }

    /** The type a source type stands for; as written when it can't be resolved. */
    fun type(node: Type): PsiType = resolving { type(facade.convertToUsage(node)) } ?: when (node) {
        is ArrayType -> PsiArrayType(type(node.componentType))
        is WildcardType -> (node.extendedType.orElse(null) ?: node.superType.orElse(null)).let { PsiWildcardType(it?.let(::type), node.extendedType.isPresent) }
        is ClassOrInterfaceType -> PsiClassReferenceType(this, null, qualify(node.nameWithScope, node), node.typeArguments.orElse(null).orEmpty().map(::type))
        else -> PsiPrimitiveType(node.asString())
    }

    fun classType(aClass: PsiClass, parameters: List<PsiType?>): PsiClassReferenceType {
        val declaration = (aClass as? DeclaredClass)?.declaration ?: return PsiClassReferenceType(this, null, aClass.qualifiedName ?: aClass.name.orEmpty())
        return PsiClassReferenceType(this, ReferenceTypeImpl(declaration, parameters.map { (it as? PsiClassReferenceType)?.resolved ?: objectType().resolved }))
    }

    /** The class's type with its own type parameters as arguments, as in Base<T>. */
    fun ownType(aClass: PsiClass): PsiClassReferenceType =
        (aClass as? DeclaredClass)?.declaration?.let { d -> PsiClassReferenceType(this, ReferenceTypeImpl(d, d.typeParameters.map(::ResolvedTypeVariable))) }
            ?: classType(aClass, emptyList())

    fun objectType() = PsiClassReferenceType(this, ReferenceTypeImpl(reflection.solveType("java.lang.Object")))

    fun substitutor(resolved: ResolvedType?): PsiSubstitutor = resolving {
        resolved?.takeIf { it.isReferenceType }?.asReferenceType()?.typeParametersMap?.associate { (psiOf(it.a) as PsiTypeParameter) to type(it.b) }
    }?.let(::PsiSubstitutor) ?: PsiSubstitutor.EMPTY

    /** How [superClass]'s type parameters are bound, seen from [derivedClass]. */
    fun superClassSubstitutor(superClass: PsiClass, derivedClass: PsiClass, derivedSubstitutor: PsiSubstitutor): PsiSubstitutor {
        val derived = ownType(derivedClass).resolved?.takeIf { it.isReferenceType }?.asReferenceType() ?: return PsiSubstitutor.EMPTY
        val ancestor = if (derivedClass.qualifiedName == superClass.qualifiedName) derived
        else resolving { derived.allAncestors }.orEmpty().firstOrNull { it.qualifiedName == superClass.qualifiedName }
        return PsiSubstitutor(substitutor(ancestor).substitutionMap.mapValues { derivedSubstitutor.substitute(it.value) })
    }

    /** The qualified name a simple name in [at]'s file stands for, through its imports, package and java.lang. */
    fun qualify(name: String, at: Node): String {
        val unit = at.findCompilationUnit().orElse(null)
        if ('.' in name || unit == null) return name
        unit.imports.firstOrNull { !it.isAsterisk && !it.isStatic && it.name.identifier == name }?.let { return it.nameAsString }
        val packagePrefix = unit.packageDeclaration.map { it.nameAsString + "." }.orElse("")
        return (listOf(packagePrefix + name) + unit.imports.filter { it.isAsterisk && !it.isStatic }.map { "${it.nameAsString}.$name" } + "java.lang.$name")
            .firstOrNull { sourceClass(it) != null || libraryClass(it) != null } ?: name
    }

    fun <T> resolving(block: () -> T?): T? = try {
        block()
    } catch (e: RuntimeException) {
        null
    }

    private inner class ProjectTypeSolver : TypeSolver {
        private var parent: TypeSolver? = null
        override fun getParent() = parent
        override fun setParent(parent: TypeSolver) {
            this.parent = parent
        }

        override fun tryToSolveType(name: String): SymbolReference<ResolvedReferenceTypeDeclaration> =
            index()[name]?.let { SymbolReference.solved<ResolvedReferenceTypeDeclaration, ResolvedReferenceTypeDeclaration>(facade.getTypeDeclaration(it)) }
                ?: SymbolReference.unsolved()

        override fun tryToSolveTypeInModule(qualifiedModuleName: String, simpleTypeName: String) = tryToSolveType(simpleTypeName)
    }
}
