package app.dating.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 交友任務，同時是本機資料表 new_mission_list 的一列
 */
@Entity(tableName = "new_mission_list")
data class MissionEntity(
    @PrimaryKey
    @SerializedName("id")
    var missionId: Int = 0,
    @ColumnInfo(name = "mission_name")
    @SerializedName("name")
    var missionName: String = "",
    @SerializedName("description")
    var missionDescription: String = "",
    @SerializedName("money")
    var missionMoney: Int = 0,
    @SerializedName("count")
    var missionCount: Int = 0,
    @ColumnInfo(name = "user_mission_status")
    @SerializedName("status")
    var missionStatus: String = ""
) : Serializable
