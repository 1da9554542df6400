package com.telrelor.api.model;

/**
 * Tarih araligina gore sorgulanan gecmis rota raporu icin yapilan talebin
 * hatali oldugunu bildiren durum
 * 
 */

public enum HistoryRequestFail {

  /**
   * Sorgulamanin basarili oldugunu belirten durum
   */
  HISTORY_REQUEST_NO_ERROR,

  /**
   * Sorgulamanin basarisiz oldugunu belirten durum
   */
  HISTORY_REQUEST_ERROR

}
