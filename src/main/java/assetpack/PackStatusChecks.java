/*
 * Static predicates that group integer pack status codes and decide whether one status may replace
 * another.
 */
package assetpack;

public abstract class PackStatusChecks {
  public static boolean isActiveStatus(int status) {
    return status == 1 || status == 7 || status == 2 || status == 9 || status == 3;
  }

  /**
   * True means refused: 5 may go only to 5; 6 only to 6 or 5; 4 only to 4; 3 may not go to 1, 2, 7
   * or 8; 2 may not go to 1 or 8. For example, (6, 5) passes and (3, 2) is blocked.
   */
  public static boolean isTransitionBlocked(int currentStatus, int newStatus) {
    if (currentStatus == 5) {
      if (newStatus != 5) {
        return true;
      }
      currentStatus = 5;
    }
    if (currentStatus == 6) {
      if (newStatus != 6 && newStatus != 5) {
        return true;
      }
      currentStatus = 6;
    }
    if (currentStatus == 4 && newStatus != 4) {
      return true;
    }
    if (currentStatus == 3 && (newStatus == 2 || newStatus == 7 || newStatus == 1 || newStatus == 8)) {
      return true;
    }
    return currentStatus == 2 && (newStatus == 1 || newStatus == 8);
  }

  public static boolean isWaitingStatus(int status) {
    return status == 2 || status == 7 || status == 3;
  }

  public static boolean isCompleteStatus(int status) {
    return status == 5 || status == 6 || status == 4;
  }
}
