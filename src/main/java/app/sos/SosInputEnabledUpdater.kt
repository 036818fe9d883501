/*
 * Applies one boolean to the SOS input area. It enables or disables the send button and the text
 * field together, then swaps the field's hint to match.
 */
package app.sos

import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.protect.sos.SosFragment

/**
 *更新SosInput(SOS消息输入框)的使能
 *@param fragment Sos碎片
 */
class SosInputEnabledUpdater(private val fragment: SosFragment) : suspend (Boolean) -> Unit {

    /**
     * takeIf returns null when value is false, so the elvis falls back to the not-assigned
     * warning. Every binding!! throws if the view binding is null.
     */
    override suspend fun invoke(value: Boolean) {
        // 执行启用/禁用输入控件的操作
        this.fragment.binding!!.sendButton.setEnabled(value)
        this.fragment.binding!!.input.setEnabled(value)

        // 根据是否启用选择输入框的提示语
        val hint = this.fragment.getString(R.string.type_message_here).takeIf { value }
            ?: this.fragment.getString(R.string.warning_not_assigned)
        // 设置输入框的提示语
        this.fragment.binding!!.input.setHint(hint)

    }
}
