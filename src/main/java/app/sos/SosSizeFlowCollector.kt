/*
 * Feeds every emission of the view model's uiStateView flow into an SosListSizeCollector, which
 * updates the adapter.
 */
package app.sos

import com.melretia.sensa.ui.protect.sos.SosFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * SOS列表流收集器
 */
class SosSizeFlowCollector(
    private val fragment: SosFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * 收集视图模型中的SOS列表流数据
     * @param scope 协程作用域
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // A newer list cancels an unfinished update, and this call returns only when the flow ends
        // or is cancelled.
        this.fragment.viewModel.uiStateView.collectLatest(SosListSizeCollector(this.fragment))
    }
}
