/*
 * Sends the typed SOS message through the view model, first refreshing the location when
 * permission is held. Input shorter than two characters is not sent, and a toast is shown instead.
 */
package app.sos

import android.widget.Toast
import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.protect.sos.SosFragment
import kotlinx.coroutines.CoroutineScope

/**
 * 用于发送SOS消息的协程。
 * @param fragment SosFragment 实例，用于UI更新等操作。
 * @param text 发送消息时一并传给视图模型的字符串。
 */
class SosSendCoroutine(
    private val fragment: SosFragment,
    private val text: String
) : suspend (CoroutineScope) -> Unit {

    /**
     * 发送SOS消息的操作。
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // 获取宿主MainActivity，Fragment未附加时直接返回。
        val mainActivity = (this.fragment.activity ?: return) as MainActivity

        // 检查结果为true时先刷新位置。
        if (mainActivity.hasLocationPermission()) {
            // The refresh runs only with permission; without permission, the message is still
            // sent.
            mainActivity.locationTracker.refresh()
        }

        val t = this.text
        // This counts raw characters, whitespace included: "a" is rejected, while "ab" or two
        // spaces pass.
        if (this.fragment.binding!!.input.text.toString().length >= 2)
        {
            // The input is cleared only after sendMessage returns, so the text read here is what
            // gets sent.
            val editText = this.fragment.binding!!.input.text.toString()

            // 发送SOS消息
            this.fragment.viewModel.sendMessage(t, editText)
            // 清空输入框
            this.fragment.binding!!.input.text.clear()
        }
        else{
            // Too-short input shows the same not-assigned warning that is used when the controls
            // are disabled.
            Toast.makeText(this.fragment.requireContext(), R.string.warning_not_assigned, Toast.LENGTH_SHORT).show()
        }

    }
}
