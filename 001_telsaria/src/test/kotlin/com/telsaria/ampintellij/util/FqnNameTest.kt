/*
 * Checks how Fqn parses a fully qualified generic type name, prints it back, shortens it, derives
 * related names and compares two names.
 */
package com.telsaria.ampintellij.util

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class FqnNameTest {
    private val map = "java.util.Map<java.lang.String, java.util.List<a.B>>"

    @Test
    fun `a full name parses and prints back`() {
        val fqn = Fqn.ofFullName(map)
        // The class name is the segment before the angle bracket and the package everything in
        // front of it, while the arguments are parsed again as Fqn values.
        assertEquals(listOf("Map", "java.util"), listOf(fqn.className, fqn.packageName))
        assertEquals(listOf(Fqn.STRING, Fqn.ofFullName("java.util.List<a.B>")), fqn.generics)
        assertEquals(map, fqn.toString())
        // getName(false) shortens every level, and getName(true) keeps full names.
        assertEquals("Map<String, List<B>>", fqn.getName(false))
        assertEquals("Foo<java.lang.String>", Fqn.ofFullName("Foo<java.lang.String>").getName(true))
        assertEquals("Foo", Fqn("Foo", null).getName(true))
    }

    @Test
    fun `nested commas stay with their argument, empty brackets add none`() {
        val deep = Fqn.ofFullName("a.F<x.A, b.M<x.K, b.M<x.K, x.V>>, x.C>")
        // Commas inside nested brackets stay with their argument, so F gets three arguments, not
        // five.
        assertEquals(listOf("A", "M<K, M<K, V>>", "C"), deep.generics.map { it.getName(false) })
        assertEquals(Fqn.ofFullName("a.Foo"), Fqn.ofFullName("a.Foo<>"))
    }

    @Test
    fun `inner and wrap`() {
        // Map<String, List<a.B>> gives a.B, and a name without arguments returns the same
        // instance.
        assertEquals(Fqn.ofFullName("a.B"), Fqn.ofFullName(map).inner)
        val plain = Fqn.ofFullName("a.B")
        assertSame(plain, plain.inner)
        val list = Fqn.ofFullName("java.util.List<java.lang.Integer>")
        assertEquals(Fqn.ofFullName("java.util.List<java.lang.String>"), list.wrap(Fqn.STRING))
        // wrap with arguments replaces the existing ones, and wrap with none drops them.
        assertEquals("java.util.List", list.wrap().toString())
    }

    @Test
    fun equality() {
        val box = Fqn.ofFullName("a.Box<a.B>")
        val same = Fqn("Box", "a", listOf(Fqn("B", "a")))
        assertEquals(listOf(box, box.hashCode()), listOf(same, same.hashCode()))
        // Each name differs from a.Box<a.B> in one part: package, class name, argument, or missing
        // argument.
        for (other in listOf("b.Box<a.B>", "a.Bag<a.B>", "a.Box<a.C>", "a.Box")) {
            assertNotEquals(box, Fqn.ofFullName(other), other)
        }
    }
}
