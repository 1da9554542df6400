/*
 * Holds five permission values as process-wide static ints with static setters and getters. There
 * is no instance state, so every caller reads whichever value was set last.
 */
package com.telrelor.api.model;

public class UserRights {

  /**
   * Each value reads 0 until its setter runs. The setters store any int as given.
   */
  private static int trackVehicles = 0;

  private static int takeReport = 0;

  private static int routeHistory = 0;

  private static int obsolete = 0;

  private static int defineMapObject = 0;

  public static void setTrackVehicle(int _trackVehicles) {
    trackVehicles = _trackVehicles;
  }

  public static void setTakeReport(int _takeReport) {
    takeReport = _takeReport;
  }

  public static void setRouteHistory(int _routeHistory) {
    routeHistory = _routeHistory;
  }

  public static void setObsolete(int _obsolete) {
    obsolete = _obsolete;
  }

  public static void setDefineMapObject(int _defineMapObject) {
    defineMapObject = _defineMapObject;
  }

  public static int getTrackVehicle() {
    return trackVehicles;
  }

  public static int getTakeReport() {
    return takeReport;
  }

  public static int getRouteHistory() {
    return routeHistory;
  }

  public static int getObsolete() {
    return obsolete;
  }

  public static int getDefineMapObject() {
    return defineMapObject;
  }

}
