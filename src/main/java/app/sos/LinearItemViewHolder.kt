package app.sos

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MessageRightBinding

/**
 * 消息列表项视图持有者
 * @param binding 视图绑定类
 */
class LinearItemViewHolder(
    val binding: MessageRightBinding
) : RecyclerView.ViewHolder(binding.leftPanel as LinearLayout)
