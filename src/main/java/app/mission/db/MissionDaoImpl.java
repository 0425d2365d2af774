/*
 * Writes a batch of MissionEntity rows into the new_mission_list table. The constructor builds one
 * insertion adapter whose SQL and bind logic are reused for every row, and insertAll wraps the
 * batch in a single database transaction.
 */
package app.mission.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dating.model.MissionEntity;

import java.util.Collections;
import java.util.List;

public final class MissionDaoImpl implements MissionDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<MissionEntity> __insertionAdapterOfMissionEntity;

  public MissionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMissionEntity = new EntityInsertionAdapter<MissionEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that conflicts on a unique or primary key overwrite the
        // stored row instead of failing the batch.
        return "INSERT OR REPLACE INTO `new_mission_list` (`missionId`,`mission_name`,`missionDescription`,`missionMoney`,`missionCount`,`user_mission_status`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, MissionEntity value) {
        statement.bindLong(1, value.getMissionId());
        if (value.getMissionName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getMissionName());
        }
        if (value.getMissionDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getMissionDescription());
        }
        statement.bindLong(4, value.getMissionMoney());
        statement.bindLong(5, value.getMissionCount());
        if (value.getMissionStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getMissionStatus());
        }
      }
    };
  }

  @Override
  public void insertAll(List<MissionEntity> list) {
    // Room rejects this blocking call when it is made from inside a suspending transaction, before
    // any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The batch is all-or-nothing: if insert throws, setTransactionSuccessful is skipped and
      // endTransaction in the finally block rolls back every row of the list.
      __insertionAdapterOfMissionEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * This DAO uses no type converters, so the list is empty.
   */
  public static List<Class<?>> getConverters() {
    return Collections.emptyList();
  }
}
