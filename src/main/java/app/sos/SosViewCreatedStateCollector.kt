/*
 * Starts the loading-state collection tied to the fragment's view lifecycle by handing an
 * SosInputStateFlowCollector to repeatOnViewLifecycle.
 */
package app.sos

import app.mapbox.tiles.FeatureFlags.repeatOnViewLifecycle
import com.melretia.sensa.ui.protect.sos.SosFragment
import kotlinx.coroutines.CoroutineScope

class SosViewCreatedStateCollector(private val fragment: SosFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * 调用此函数以启动数据流的收集。
     * 它随`fragment`的生命周期执行一个`SosInputStateFlowCollector`。
     * @param scope 协程作用域。
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is not used; the fragment alone is passed to the lifecycle helper.
        repeatOnViewLifecycle(this.fragment, SosInputStateFlowCollector(this.fragment))
    }
}
