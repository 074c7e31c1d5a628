/*
 * Holds the fully qualified names of JSpecify's nullness annotations as compile-time constants,
 * usable in annotation lookups by name.
 */
package com.telsaria.ampintellij.util

object JSpecifyConstants {
    object Annotations {
        const val NULLABLE: String = "org.jspecify.annotations.Nullable"

        const val NON_NULL: String = "org.jspecify.annotations.NonNull"

        const val NULL_MARKED: String = "org.jspecify.annotations.NullMarked"

        const val NULL_UNMARKED: String = "org.jspecify.annotations.NullUnmarked"
    }
}
