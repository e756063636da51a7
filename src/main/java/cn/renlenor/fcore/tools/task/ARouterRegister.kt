package cn.renlenor.fcore.tools.task

import com.alibaba.android.arouter.core.LogisticsCenter
import java.io.File
import java.util.jar.JarFile

/**
 * Does what ARouter's build plugin does on a phone: hands every route class of the package
 * com.alibaba.android.arouter.routes (roots, providers and interceptors) to ARouter before init,
 * so that init does not scan the dex files. The classes are found on the class path.
 */
object ARouterRegister {
    private const val ROUTES = "com/alibaba/android/arouter/routes"
    private val KINDS = listOf("ARouter\$\$Root\$\$", "ARouter\$\$Providers\$\$", "ARouter\$\$Interceptors\$\$")

    fun register() {
        // The method is reached by reflection. A change to its name or signature in
        // LogisticsCenter fails here at run time with NoSuchMethodException.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        routeClasses().forEach { register.invoke(null, it) }
    }

    private fun routeClasses(): Set<String> {
        // The sorted set drops names found in more than one class-path entry and gives a fixed
        // order.
        val names = sortedSetOf<String>()
        // URLs with other protocols are ignored, and a null class loader gives no classes.
        javaClass.classLoader?.getResources(ROUTES)?.toList()?.forEach { url ->
            when (url.protocol) {
                "file" -> File(url.toURI()).list()?.let { names.addAll(it) }
                "jar" -> JarFile(url.path.substringAfter("file:").substringBefore("!")).use { jar ->
                    jar.entries().toList().map { it.name }.filter { it.startsWith("$ROUTES/") }
                        .forEach { names.add(it.substringAfterLast('/')) }
                }
            }
        }
        // Group classes are not kept; the root classes name them.
        return names.filter { name -> name.endsWith(".class") && KINDS.any { name.startsWith(it) } }
            .map { "com.alibaba.android.arouter.routes." + it.removeSuffix(".class") }.toSet()
    }
}
