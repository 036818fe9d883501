/*
 * Holds a component container, a type-parameter resolver and a lazily computed qualifier value.
 * Its accessors read straight from these, and it builds one resolver from itself at construction.
 */
package app.context

import ae.x_2
import de.d_2
import de.k_2
import fe.c
import gf.l_2
import sd.a0_2

/**
 * 懒加载环境类，持有组件、类型参数解析器和懒加载的限定符委托，并创建类型解析器
 */
class LazyContext(
    /**
     * 组件容器
     */
    val components: d_2,
    /**
     * 类型参数解析器
     */
    val typeParameterResolver: k_2,
    val delegateForDefaultTypeQualifiers: Lazy<x_2>
) {

    /**
     * This is the same Lazy instance as the constructor argument, so its value is computed at most
     * once, on the first getTypeQualifiers call.
     */
    val qualifierDelegateCache: Lazy<x_2> = delegateForDefaultTypeQualifiers
    /**
     * This is constructed with this context while initialization is still running: the fields
     * above are already assigned, but javaTypeResolver itself is not yet set.
     */
    val javaTypeResolver: c = c(this, typeParameterResolver)

    /**
     * 获取类型限定符
     * @return 委托中的限定符实例
     */
    fun getTypeQualifiers(): x_2 = qualifierDelegateCache.value

    /**
     * 获取模块描述符
     * @return 组件容器中的模块描述符
     */
    fun getModule(): a0_2 = components.o

    /**
     * 获取存储管理器
     * @return 组件容器中的存储管理器
     */
    fun getStorageManager(): l_2 = components.a
}
