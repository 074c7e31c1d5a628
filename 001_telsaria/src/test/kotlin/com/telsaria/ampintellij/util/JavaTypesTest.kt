/*
 * Checks the type helpers around Fqn, ClassFinder and collectInheritorTypeBindings against a
 * project built round Base<T>. Its subclasses bind T in different ways: Foo passes String, Bar
 * passes Foo, Box passes its own bounded T and Raw passes nothing, while Deep extends Foo
 * indirectly. Odd and Two add a multi-parameter base, an argument that names no class and an
 * anonymous subclass, and Deep and Foo also supply a local and an anonymous class. Tests turn
 * field types into Fqn values, resolve names to classes and types in the project and the JDK,
 * search within scopes, and collect the type arguments each inheritor passes.
 */
package com.telsaria.ampintellij.util

import com.intellij.psi.PsiAnonymousClass
import com.intellij.psi.search.GlobalSearchScope
import com.telsaria.ampintellij.MAIN
import com.telsaria.ampintellij.findClass
import com.telsaria.ampintellij.openProject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class JavaTypesTest {
    private val project = openProject(
        "$MAIN/a/Base.java" to "package a; public class Base<T> { T value; }",
        "$MAIN/a/Foo.java" to """
            package a;
            import java.util.*;
            public class Foo extends Base<String> {
                Map<String, List<Foo>> map;
                List<? extends Foo> wild;
                Runnable r = new Runnable() { public void run() {} };
            }
        """,
        "$MAIN/a/Bar.java" to "package a; public class Bar extends Base<Foo> {}",
        "$MAIN/a/Raw.java" to "package a; public class Raw extends Base {}",
        "$MAIN/a/Two.java" to "package a; public class Two<A, B> {}",
        "$MAIN/a/Odd.java" to "package a; public class Odd extends Two<Cargo, String> { Object o = new Two<Integer, Foo>() {}; }",
        "$MAIN/a/Box.java" to "package a; public class Box<T extends CharSequence> extends Base<T> {}",
        "$MAIN/a/Deep.java" to "package a; public class Deep extends Foo { void m() { class Local { Local next; } } }",
    )
    private val foo = project.findClass("a.Foo")
    private val base = project.findClass("a.Base")

    @Test
    fun `field types give their fully qualified names`() {
        val map = foo.fields.first { it.name == "map" }
        assertEquals(Fqn.ofFullName("java.util.Map<java.lang.String, java.util.List<a.Foo>>"), Fqn.ofType(map.type))
        // For a wildcard "? extends Foo" argument the expected Fqn is its bound, a.Foo.
        assertEquals(Fqn.ofFullName("a.Foo"), Fqn.ofType(foo.fields.first { it.name == "wild" }.type.let { (it as com.intellij.psi.PsiClassType).parameters[0] }))
        // Searching the file text for "next" lands on the local class's field, and walking up the
        // parents reaches the PsiField.
        val local = (project.findClass("a.Deep") as standin.SrcElement).file.let { it.findElementAt(it.text.indexOf("next")) }
        val next = generateSequence(local) { it.parent }.filterIsInstance<com.intellij.psi.PsiField>().first()
        // A local class has no package and gives just its simple name.
        assertEquals(Fqn.ofFullName("Local"), Fqn.ofType(next.type))
    }

    @Test
    fun `a type parameter resolves through an inheriting class`() {
        val value = base.fields.single()
        // With Foo as context, T in Base resolves to String because Foo extends Base<String>.
        assertEquals(Fqn.STRING, Fqn.ofType(value.type, value, foo))
        assertEquals(Fqn.ofFullName("T"), Fqn.ofType(value.type))
        // Without a context class, or with a null one, T stays as the type parameter's own name.
        assertEquals(Fqn.ofFullName("T"), Fqn.ofType(value.type, value, null))
        // Box passes its own T, which resolves to its bound CharSequence.
        assertEquals(Fqn.ofFullName("java.lang.CharSequence"), Fqn.ofType(value.type, value, project.findClass("a.Box")))
        assertEquals(Fqn.ofFullName("T"), Fqn.ofType(value.type, value, base))
        // Base itself and the raw Raw give no binding, so T stays.
        assertEquals(Fqn.ofFullName("T"), Fqn.ofType(value.type, value, project.findClass("a.Raw")))
    }

    @Test
    fun `classes and types are found in the project and the JDK`() {
        assertEquals("a.Foo", Fqn.ofFullName("a.Foo").toPsiClass(project)?.qualifiedName)
        // toPsiType keeps the generic arguments in its canonical text.
        assertEquals("java.util.List<a.Foo>", Fqn.ofFullName("java.util.List<a.Foo>").toPsiType(project)?.canonicalText)
        assertNull(Fqn.ofFullName("a.Missing").toPsiClass(project))
        // Five characters before the end of field r falls inside the anonymous class, and walking
        // up the parents finds that class.
        val anonymous = foo.fields.first { it.name == "r" }.let { f -> (f as standin.SrcElement).file.findElementAt(f.textRange.endOffset - 5) }
        val anonymousClass = generateSequence(anonymous) { it.parent }.filterIsInstance<PsiAnonymousClass>().first()
        // An anonymous class has no Fqn and an empty package name.
        assertNull(Fqn.ofClass(anonymousClass))
        assertEquals("", anonymousClass.calculatePackageName())
    }

    @Test
    fun `class finder extensions find classes in their scope`() {
        assertEquals("a.Foo", ClassFinder.findClass(project, "a.Foo")?.qualifiedName)
        assertEquals("java.lang.String", ClassFinder.findClass(project, "java.lang.String")?.qualifiedName)
        val scope = GlobalSearchScope.fileScope(base.containingFile)
        // The file scope of Base.java excludes Foo and even JDK classes, so only Base can be found
        // in it.
        assertNull(ClassFinder.findClass(project, "a.Foo", scope))
        assertNull(ClassFinder.findClass(project, "java.lang.String", scope))
        assertEquals(listOf(base), ClassFinder.findClasses(project, "a.Base", scope))
    }

    @Test
    fun `inheritors bind the type arguments they pass`() {
        val bindings = collectInheritorTypeBindings(project, base, GlobalSearchScope.projectScope(project)).findAll()
        // Raw passes no argument and Deep extends Base only through Foo, so neither has a binding;
        // only Box's unresolved T counts as not concrete.
        assertEquals(mapOf("a.Foo" to "java.lang.String", "a.Bar" to "a.Foo", "a.Box" to "T"), bindings.associate { it.inheritor.qualifiedName to it.boundType })
        assertTrue(bindings.all { it.isConcreteType == (it.boundType != "T") && it.baseClass == base })
        // An argument naming no class is skipped; an anonymous class is an inheritor too.
        val two = collectInheritorTypeBindings(project, project.findClass("a.Two"), GlobalSearchScope.projectScope(project)).findAll()
        // Odd contributes only String because Cargo is skipped, and the anonymous Two<Integer,
        // Foo> contributes both of its arguments.
        assertEquals(listOf("java.lang.String", "java.lang.Integer", "a.Foo"), two.map { it.boundType })
    }
}
