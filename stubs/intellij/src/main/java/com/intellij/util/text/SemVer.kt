// Stand-in of the IDE platform's SemVer (not the IDE's code): parses major.minor.patch[-pre-release].
package com.intellij.util.text

class SemVer(val rawVersion: String, val major: Int, val minor: Int, val patch: Int, val preRelease: String? = null) :
    Comparable<SemVer> {

    /**
     * Two pre-release tags compare equal here, unlike semantic versioning, which orders them;
     * releases sort higher.
     */
    override fun compareTo(other: SemVer): Int =
        compareValuesBy(this, other, { it.major }, { it.minor }, { it.patch }, { it.preRelease == null })

    override fun equals(other: Any?) = other is SemVer && compareTo(other) == 0 && preRelease == other.preRelease

    override fun hashCode() = listOf(major, minor, patch, preRelease).hashCode()

    override fun toString() = rawVersion

    companion object {
        private val PATTERN = """(\d+)\.(\d+)\.(\d+)(?:-([0-9A-Za-z.-]+))?""".toRegex()

        @JvmStatic
        fun parseFromText(text: String?): SemVer? {
            val match = text?.let { PATTERN.matchEntire(it) } ?: return null
            val (major, minor, patch, pre) = match.destructured
            return SemVer(text, major.toInt(), minor.toInt(), patch.toInt(), pre.ifEmpty { null })
        }
    }
}
