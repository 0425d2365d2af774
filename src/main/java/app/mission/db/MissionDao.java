/*
 * Contract for storing a whole list of mission entities in one call.
 */
package app.mission.db;

import app.dating.model.MissionEntity;

import java.util.List;

public interface MissionDao {

    void insertAll(List<MissionEntity> list);

}
