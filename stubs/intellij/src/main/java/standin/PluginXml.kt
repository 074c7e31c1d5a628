// The IDE stand-in's host (not the IDE's code): reads META-INF/plugin.xml files: extension points,
// extensions (services and registry keys among them) and project listeners.
package standin

import org.w3c.dom.Element
import javax.xml.parsers.DocumentBuilderFactory

class ExtensionDecl(val point: String, val attributes: Map<String, String>)

class PluginXml(
    val classLoader: ClassLoader,
    val extensionPoints: Set<String>,
    val extensions: List<ExtensionDecl>,
    val projectListeners: List<Pair<String, String>>
) {
    companion object {
        /** Extension points the platform itself declares. */
        private val PLATFORM_POINTS = listOf("applicationService", "projectService", "registryKey", "psi.referenceContributor")
            .map { "com.intellij.$it" }

        fun load(classLoader: ClassLoader): PluginXml {
            val points = PLATFORM_POINTS.toHashSet()
            val extensions = mutableListOf<ExtensionDecl>()
            val listeners = mutableListOf<Pair<String, String>>()
            for (url in classLoader.getResources("META-INF/plugin.xml")) {
                // Each plugin.xml is parsed on its own; xi:include and the config files of
                // optional depends, which IntelliJ merges in, are not followed.
                val root = url.openStream().use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }.documentElement
                for (ep in root.children("extensionPoints").flatMap { it.children("extensionPoint") }) {
                    // Only qualifiedName is read, so a point declared by name alone, which
                    // IntelliJ prefixes with the plugin id, adds an empty string here.
                    points += ep.getAttribute("qualifiedName")
                }
                for (group in root.children("extensions")) {
                    val ns = group.getAttribute("defaultExtensionNs")
                    for (ext in group.children()) {
                        val attributes = (0 until ext.attributes.length).associate { ext.attributes.item(it).let { a -> a.nodeName to a.nodeValue } }
                        extensions += ExtensionDecl("$ns.${ext.tagName}", attributes)
                    }
                }
                for (listener in root.children("projectListeners").flatMap { it.children("listener") }) {
                    listeners += listener.getAttribute("class") to listener.getAttribute("topic")
                }
            }
            return PluginXml(classLoader, points, extensions, listeners)
        }

        private fun Element.children(tag: String? = null): List<Element> =
            (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>()
                .filter { tag == null || it.tagName == tag }
    }

    fun declarations(point: String): List<ExtensionDecl> {
        require(point in extensionPoints) { "Missing extension point: $point" }
        return extensions.filter { it.point == point }
    }

    fun newInstance(className: String, vararg args: Any): Any {
        val cls = Class.forName(className, true, classLoader)
        val ctor = cls.declaredConstructors.firstOrNull { c -> c.parameterCount == args.size && c.parameterTypes.withIndex().all { (i, t) -> t.isInstance(args[i]) } }
            ?: cls.getDeclaredConstructor()
        ctor.isAccessible = true
        return if (ctor.parameterCount == 0) ctor.newInstance() else ctor.newInstance(*args)
    }
}
