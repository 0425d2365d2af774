/*
 * Contract for pack operations keyed by session id or pack name; fetchPackDetails and
 * requestPackDownload return Tasks, while the other five methods return nothing.
 */
package assetpack;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.Map;

public interface PackSessionService {
  void disconnect();

  Task fetchPackDetails(Map packsDetailsMap);

  void notifyPackError(int sessionId, String packName);

  void notifyPackStatus(
      int sessionId, String packName, String packName2, int status);

  void requestPackList(List packs);

  Task requestPackDownload(
      int sessionId, String packName, String packVersion, int requestReason);

  void stopSession(int sessionId);
}
