/*
 * Tests PSI and UAST helpers against one Java file, u/Calls.java. Its class makes plain calls,
 * qualified calls, constructor calls and a method reference, and its sibling classes supply
 * inheritance and generic-override cases. The `at` helper finds a piece of text in Calls and
 * climbs to the nearest element of the wanted PSI type, so most checks start from a snippet of
 * source. The tests cover resolving calls, finding the parameter type expected at an argument,
 * tracing a field back to the constructor parameters that set it, finding overridden methods,
 * package, language and version queries, and marking elements as generated.
 */
package com.telsaria.ampintellij.util

import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.projectRoots.JavaSdkVersion
import com.intellij.psi.PsiExpression
import com.intellij.psi.PsiFileFactory
import com.intellij.psi.PsiMethodCallExpression
import com.intellij.psi.PsiMethodReferenceExpression
import com.intellij.psi.util.parentsOfType
import com.telsaria.ampintellij.MAIN
import com.telsaria.ampintellij.directory
import com.telsaria.ampintellij.elementAt
import com.telsaria.ampintellij.findClass
import com.telsaria.ampintellij.openProject
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UCallableReferenceExpression
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UQualifiedReferenceExpression
import org.jetbrains.uast.getUastParentOfType
import org.jetbrains.uast.toUElement
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PsiUtilsTest {
    private val project = openProject(
        "$MAIN/u/Calls.java" to """
            package u;
            import java.util.function.Function;
            public class Calls {
                int x;
                Helper helper = new Helper();
                Calls(int x) { this.x = x; }
                Calls(int x, boolean b) { this.x = x + 1; b = -this.x < x; }
                void set(int x) { this.x = x; }
                <T> void generic(String s, T t) {}
                void take(String a, Integer b) {}
                void run() {
                    take("a", 1);
                    generic("s", 2);
                    helper.help("h");
                    helper.help(7);
                    Function<String, Integer> f = this::len;
                    store(new Book("Dune", helper, 1999));
                    store(new Book("Kim", null, 1901) { });
                }
                void store(Book b) {}
                int len(String s) { return s.length(); }
                @Override public String toString() { return ""; }
            }
            class Helper { void help(String s) {} }
            class Book { Book(String title, Object author, int year) {} }
            class Novel extends Book { Novel(String title) { super(title, null, 2020); } }
            class Shelf<T> { void put(java.util.List<T> items, T[] more) {} }
            class BookShelf extends Shelf<Book> { void put(java.util.List<Book> items, Book[] more) {} }
        """
    )
    private val calls = project.findClass("u.Calls")

    /**
     * shift is handed on to elementAt, and the tests below pass 2 with "::len". parentsOfType then
     * climbs from the found element, and first throws if no element of type T encloses it.
     */
    private inline fun <reified T : com.intellij.psi.PsiElement> at(text: String, shift: Int = 0) = calls.elementAt(text, shift).parentsOfType(T::class.java).first()

    @Test
    fun `calls and method references resolve to their methods`() {
        // Casting to PsiExpression selects the PSI overload of resolveMethod for a plain call.
        assertEquals("take", (at<PsiMethodCallExpression>("take(\"a\"") as PsiExpression).resolveMethod()?.name)
        // The method reference resolves to len, the method it names.
        assertEquals("len", (at<PsiMethodReferenceExpression>("::len", 2) as PsiExpression).resolveMethod()?.name)
        assertEquals("take", (at<PsiMethodCallExpression>("take(\"a\"") as UExpression).resolveMethod()?.name)
        assertEquals("len", at<PsiMethodReferenceExpression>("::len", 2).toUElement(UCallableReferenceExpression::class.java)!!.resolveMethod()?.name)
        // A qualified call can be taken as a UQualifiedReferenceExpression, and resolveMethod on
        // it still reaches help, the method of the selector.
        val qualified = at<PsiMethodCallExpression>("helper.help").toUElement(UQualifiedReferenceExpression::class.java)!!
        assertEquals("help", qualified.resolveMethod()?.name)
        assertEquals("help", at<PsiMethodCallExpression>("helper.help").toUElement(UCallExpression::class.java)?.methodName)
        // Book has a single constructor; the super call in Novel and the `new Book` expression
        // must both resolve to that same object.
        val book = project.findClass("u.Book").constructors.single()
        assertSame(book, (at<PsiMethodCallExpression>("super(") as PsiExpression).resolveMethod())
        // Passing false lets the starting element itself count, so the nearest UCallExpression is
        // the constructor call.
        assertSame(book, calls.elementAt("new Book").getUastParentOfType<UCallExpression>(false)?.resolveMethod())
    }

    @Test
    fun `the suitable type is the parameter type of the argument at the offset`() {
        // "1);" first occurs in take("a", 1), so this is the argument bound to take's Integer
        // parameter.
        val one = calls.elementAt("1);")
        assertEquals("java.lang.Integer", one.tryFindSuitableType()?.canonicalText)
        // An explicit offset at the start of the take call falls on the callee name rather than on
        // an argument, and null comes back.
        assertNull(one.tryFindSuitableType(one.containingFile!!.text.indexOf("take(\"a\"")))
        // The literal 2 is passed for the type variable T of generic, and null is expected there.
        assertNull(calls.elementAt("2);").tryFindSuitableType())
        assertEquals("java.lang.String", calls.elementAt("\"h\"").tryFindSuitableType()?.canonicalText)
        // help(String) is Helper's only method, so both "h" and 7 map to String.
        assertEquals("java.lang.String", calls.elementAt("7)").tryFindSuitableType()?.canonicalText)
        // Book's year parameter is int; the Novel super call and the anonymous subclass `new
        // Book(...) { }` reach it the same way.
        assertEquals("int", calls.elementAt("1999").tryFindSuitableType()?.canonicalText)
        assertEquals("int", calls.elementAt("2020").tryFindSuitableType()?.canonicalText)
        assertEquals("int", calls.elementAt("1901").tryFindSuitableType()?.canonicalText)
    }

    @Test
    fun `source parameters are those a constructor assigns to the field unchanged`() {
        // Only the first constructor counts: the second assigns x + 1 rather than its parameter
        // unchanged, and set is a method, not a constructor.
        val sources = calls.fields.first { it.name == "x" }.findSourceParameters()
        assertEquals(listOf(calls.constructors[0].parameters[0]), sources)
    }

    @Test
    fun `overrides, packages, language and versions`() {
        val toString = calls.methods.first { it.name == "toString" }
        // The predicate decides which super method is accepted; toString in Calls overrides
        // Object's.
        assertEquals("java.lang.Object", toString.findOverride { true }?.method?.containingClass?.qualifiedName)
        // A predicate that rejects everything gives null even though an override exists.
        assertNull(toString.findOverride { false })
        assertNull(calls.methods.first { it.name == "run" }.findOverride { true })
        // BookShelf.put only matches Shelf.put once T is replaced by Book, so the search has to
        // take the generic substitution into account.
        assertEquals("u.Shelf", project.findClass("u.BookShelf").methods.single().findOverride { true }?.method?.containingClass?.qualifiedName)
        assertEquals("u", calls.calculatePackageName())
        assertTrue(calls.isJava())
        // Together these bounds put the project's Java version at 11 or later and below 21.
        assertTrue(calls.versionAtLeast(JavaSdkVersion.JDK_11))
        assertFalse(calls.versionAtLeast(JavaSdkVersion.JDK_21))
        val integer = calls.methods.first { it.name == "take" }.parameters[1].type
        assertEquals("java.lang.Integer", integer.toPsiClass(project)?.qualifiedName)
        // For this Java class, the platform-specific type provider returns the very same type
        // object it was given.
        assertSame(integer, PlatformSpecificTypeProvider.getPlatformSpecificType(calls, integer))
    }

    @Test
    fun `what is added inside the generating environment is marked as generated`() {
        assertFalse(calls.isAmplicodeGenerated)
        // markAsGenerated returns the element it marked, so the flag can be read straight off the
        // result.
        assertTrue(calls.markAsGenerated().isAmplicodeGenerated)
        val directory = project.directory("$MAIN/u")
        // Builds a one-class Java file in memory, adds it to the u directory and returns the added
        // file.
        fun add(name: String) = directory.add(PsiFileFactory.getInstance(project).createFileFromText("$name.java", JavaLanguage.INSTANCE, "package u; class $name {}"))
        // The block's result is passed through, and both the file added inside it and the class in
        // that file come out marked.
        val inside = amplicodeGeneratingEnv(project) { add("Made") }
        assertTrue(inside.isAmplicodeGenerated)
        assertTrue(project.findClass("u.Made").isAmplicodeGenerated)
        // A file added after the block has ended is not marked, so the marking is tied to the
        // block's extent.
        assertFalse(add("Later").isAmplicodeGenerated)
    }
}
