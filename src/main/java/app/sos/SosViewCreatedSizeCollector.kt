/*
 * Starts the message list collection tied to the fragment's view lifecycle by handing an
 * SosSizeFlowCollector to repeatOnViewLifecycle.
 */
package app.sos

import app.mapbox.tiles.FeatureFlags.repeatOnViewLifecycle
import com.melretia.sensa.ui.protect.sos.SosFragment
import kotlinx.coroutines.CoroutineScope

/**
 * 在Fragment生命周期内启动消息列表流的收集
 */
class SosViewCreatedSizeCollector(
    private val fragment: SosFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * 随Fragment生命周期执行列表流收集器
     * @param scope 协程作用域
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is not passed on; collection runs through repeatOnViewLifecycle with
        // this fragment.
        repeatOnViewLifecycle(fragment, SosSizeFlowCollector(fragment))
    }
}
