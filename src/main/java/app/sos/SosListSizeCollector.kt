/*
 * Pushes each new list of observation users into the message list's adapter and forces a full
 * redraw.
 */
package app.sos

import logging.AppLogger
import app.model.ObservationUser
import com.melretia.sensa.ui.protect.sos.SosFragment

class SosListSizeCollector(val fragment: SosFragment) : suspend (List<ObservationUser>) -> Unit {

    /**
     * 更新适配器中的SOS消息列表
     * @param value 更新的消息列表
     */
    override suspend fun invoke(value: List<ObservationUser>) {
        AppLogger.log("Updated size : ${value.size}")
        // 适配器为空时类型转换会抛出空指针异常
        val adapter: SosMessageAdapter? = this.fragment.binding!!.messageList.getAdapter() as SosMessageAdapter

        // notifyDataSetChanged also reaches the onChanged of every registered AdapterDataObserver,
        // for example one that scrolls to the bottom.
        adapter?.let {
            it.items = value
            it.notifyDataSetChanged()
        }
    }
}
