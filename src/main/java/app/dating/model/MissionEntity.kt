package app.dating.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * 交友任務，同時是本機資料表 new_mission_list 的一列
 */
@Entity(tableName = "new_mission_list")
data class MissionEntity(
    @PrimaryKey
    @c_2("id")
    var missionId: Int = 0,
    @ColumnInfo(name = "mission_name")
    @c_2("name")
    var missionName: String = "",
    @c_2("description")
    var missionDescription: String = "",
    @c_2("money")
    var missionMoney: Int = 0,
    @c_2("count")
    var missionCount: Int = 0,
    @ColumnInfo(name = "user_mission_status")
    @c_2("status")
    var missionStatus: String = ""
) : Serializable
