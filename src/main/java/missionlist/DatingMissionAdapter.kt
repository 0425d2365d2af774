package missionlist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.MissionItemBinding
import app.dating.model.MissionEntity
import com.bc3ts.baoliao.R

/**
 * 交友任務列表；狀態為「可領取」的任務點「領取」拿金幣
 */
class DatingMissionAdapter(val context: Context, private val missions: ArrayList<MissionEntity>) :
    RecyclerView.Adapter<DatingMissionAdapter.ViewHolder>() {

    interface OnMissionClickListener {
        fun onMissionClick(position: Int, missionUuid: Int)
    }

    class ViewHolder(val binding: MissionItemBinding) : RecyclerView.ViewHolder(binding.root)

    private var listener: OnMissionClickListener? = null
    private var selectedPosition = -1

    fun setOnMissionClickListener(listener: OnMissionClickListener) {
        this.listener = listener
    }

    /** selectedPosition: 剛領取的那一列，-1 為沒有 */
    fun updateMissions(list: ArrayList<MissionEntity>, selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        missions.clear()
        missions.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(MissionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = missions.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mission = missions[position]
        holder.binding.missionIcon.setImageResource(R.drawable.mm_ic_coin_gold)
        holder.binding.missionName.text = mission.missionName
        holder.binding.missionContent.text = "${mission.missionDescription} (${mission.missionCount})"
        val claimable = mission.missionStatus == STATUS_CLAIMABLE
        holder.binding.receiveMoney.text =
            if (claimable) "領取 ${mission.missionMoney}金幣" else mission.missionStatus
        holder.binding.receiveMoney.isEnabled = claimable
        holder.binding.receiveMoney.setOnClickListener {
            listener?.onMissionClick(holder.adapterPosition, mission.missionId)
        }
    }

    companion object {
        const val STATUS_CLAIMABLE = "可領取"
    }
}
