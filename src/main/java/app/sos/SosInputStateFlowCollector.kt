/*
 * Ties the input controls to the view model's loadingState by feeding each value to an
 * SosInputEnabledUpdater.
 */
package app.sos

import com.melretia.sensa.ui.protect.sos.SosFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * collectLatest cancels an update still in progress when a newer value arrives, and returns only
 * when the flow ends or the coroutine is cancelled.
 */
class SosInputStateFlowCollector(private val fragment: SosFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * 收集视图模型的loadingState流，每个新值交给SosInputEnabledUpdater处理
     * @param scope 协程作用域
     */
    override suspend fun invoke(scope: CoroutineScope)
    {
        /**
         * 当Boolean值为true时，启用输入框和发送按钮，并显示输入提示文本
         * 当Boolean值为false时，禁用输入框和发送按钮，并显示未分配警告文本
         */
        this.fragment.viewModel.loadingState.collectLatest(SosInputEnabledUpdater(this.fragment))
    }
}
