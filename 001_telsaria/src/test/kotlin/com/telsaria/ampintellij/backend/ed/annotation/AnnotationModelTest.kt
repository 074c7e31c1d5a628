/*
 * Checks how annotation models turn into Java and Kotlin source text. A model is a name plus an
 * ordered map of named parameters, built directly or through AnnotationModel.builder, and
 * JavaAnnotationRenderer and KotlinAnnotationRenderer each render it in their own syntax. The
 * tests pin the builder's handling of nulls, defaults and repeated keys, the lone value shorthand,
 * array brackets, multiline layout, nested annotations, class literals, short names and dollar
 * escaping. Each test compares whole rendered strings, so any change in spacing or separators in a
 * renderer shows up here.
 */
package com.telsaria.ampintellij.backend.ed.annotation

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class AnnotationModelTest {
    private val java = JavaAnnotationRenderer()
    private val kotlin = KotlinAnnotationRenderer()

    /**
     * linkedMapOf keeps insertion order, so parameters render in the order they are passed to a.
     */
    private fun a(vararg p: Pair<String, AnnotationParameter>) = AnnotationModel("A", linkedMapOf(*p))
    private fun s(vararg v: String) = ArrayParameter(v.map { StringParameter(it) })

    @Test
    fun `a built model renders as source`() {
        // The third argument of addBoolean is compared with the value, and the rendered text shows
        // that false against true is kept.
        val model = AnnotationModel.builder("x.Column").add("name", "id")
            .addBoolean("nullable", false, true).addInt("length", 20).build()
        assertEquals("@x.Column(name = \"id\", nullable = false, length = 20)", model.toString())
        assertEquals(model.toString(), kotlin.render(model))
        assertEquals("@x.Empty", AnnotationModel.builder("x.Empty").build().toString())
        // 5_000_000_000 is larger than an Int can hold, and the Java text carries the L suffix.
        assertEquals("@A(timeoutMs = 5000000000L)", java.render(a("timeoutMs" to LongParameter(5_000_000_000))))
    }

    @Test
    fun `builder skips nulls and defaults, keeps a re-added key in place, copies on build`() {
        // Traced against the expected text: re-adding "first" or "n" with null leaves "x" and 1 in
        // place, "b" with null adds nothing, "off" equals its third argument and is dropped while
        // "on" differs and stays, and "ref" re-added as C2 keeps its original second position.
        val builder = AnnotationModel.builder("A").add("first", "x").add("ref", "C1", false)
            .add("expr", "1 + 2", false).addInt("n", 1).add("first", null).addInt("n", null)
            .addBoolean("b", null).addBoolean("off", false, false).addBoolean("on", true, false)
            .add("ref", "C2", false).add("n", IntParameter(2))
        val model = builder.build()
        // A key added after build does not reach the model, so build hands out its own copy of the
        // parameters.
        builder.addInt("late", 2)
        assertEquals("@A(first = \"x\", ref = C2, expr = 1 + 2, n = 2, on = true)", model.toString())
        assertEquals(ReferenceParameter("C2"), model.parameters["ref"])
        // Both were added with false, yet "C2" is stored as a reference and "1 + 2" as an unquoted
        // string parameter.
        assertEquals(StringParameter("1 + 2", false), model.parameters["expr"])
    }

    @Test
    fun `lone value and arrays of one, several and no elements`() {
        // A parameter named value loses its "value =" prefix only when it is the sole parameter;
        // Java keeps braces even around one element, while Kotlin spreads a lone value array as
        // arguments and uses square brackets for named arrays.
        assertEquals("@A(\"x\")", java.render(a("value" to StringParameter("x"))))
        assertEquals("@A(value = \"x\", n = 1)", java.render(a("value" to StringParameter("x"), "n" to IntParameter(1))))
        assertEquals("@A({\"x\"})", java.render(a("value" to s("x"))))
        assertEquals("@A({})", java.render(a("value" to s())))
        assertEquals("@A(k = \"x\", m = {\"x\", \"y\"}, n = {})", java.render(a("k" to s("x"), "m" to s("x", "y"), "n" to s())))
        assertEquals("@A(\"x\", \"y\")", kotlin.render(a("value" to s("x", "y"))))
        assertEquals("@A()", kotlin.render(a("value" to s())))
        assertEquals("@A(k = [\"x\"], m = [\"x\", \"y\"], n = [])", kotlin.render(a("k" to s("x"), "m" to s("x", "y"), "n" to s())))
    }

    @Test
    fun `multiline arrays and parameters on a new line`() {
        // multiline puts each element on its own line after ", \n", and onNewLine breaks the line
        // before that parameter.
        assertEquals("@A({\n\"a\", \n\"b\"\n})", java.render(a("value" to s("a", "b").multiline())))
        assertEquals("@A(\n\"a\", \n\"b\"\n)", kotlin.render(a("value" to s("a", "b").multiline())))
        assertEquals("@A(k = [\n\"a\"\n])", kotlin.render(a("k" to s("a").multiline())))
        assertEquals("@A(a = 1, \nb = 2)", java.render(a("a" to IntParameter(1), "b" to IntParameter(2).onNewLine())))
    }

    @Test
    fun `nested annotations and class parameters`() {
        val c = AnnotationModel("C", mapOf("value" to s("x")))
        val model = a("b" to AnnotationModel("B"), "list" to ArrayParameter(listOf(AnnotationModel("B"), c)), "t" to ClassParameter("p.T"))
        // Java nests annotations as @B and writes class literals with .class, whereas Kotlin uses
        // constructor calls like B() and ::class.
        assertEquals("@A(b = @B, list = {@B, @C({\"x\"})}, t = p.T.class)", java.render(model))
        assertEquals("@A(b = B(), list = [B(), C(\"x\")], t = p.T::class)", kotlin.render(model))
    }

    @Test
    fun `short names and Kotlin dollar escaping`() {
        val refs = a("x" to ReferenceParameter("a.b.Outer.C"), "y" to ReferenceParameter("Outer.C"))
        assertEquals("@A(x = a.b.Outer.C, y = Outer.C)", java.render(refs))
        // With shortNames both references print as Outer.C.
        assertEquals("@A(x = Outer.C, y = Outer.C)", KotlinAnnotationRenderer(RenderOptions(shortNames = true)).render(refs))
        val dollars = a("s" to StringParameter("a\$b"), "v" to StringParameter("a\$b", false))
        // Only Kotlin escapes a dollar sign, and only inside quoted strings; unquoted text is left
        // as is.
        assertEquals("@A(s = \"a\\\$b\", v = a\$b)", kotlin.render(dollars))
        assertEquals("@A(s = \"a\$b\", v = a\$b)", java.render(dollars))
    }
}
