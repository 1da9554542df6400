package com.telrelor.report;

import java.util.Hashtable;

/**
 * Rapor tipleri.
 */
public enum ReportType {

	//region Members
	
	/**
	 * Genel rapor.
	 */
	GENEL_RAPOR(0),
	
	/**
	 * Hız raporu.
	 */
	HIZ_RAPORU(1),
	
	/**
	 * Sıcaklık raporu.
	 */
	SICAKLIK_RAPORU(2),
	
	/**
	 * Km takip bilgileri.
	 */
	KM_TAKIP_BILGILERI(3),
	
	/**
	 * Araç günlük özet raporu.
	 */
	ARAC_GUNLUK_OZET_RAPORU(4),
	
	/**
	 * Alarm raporları.
	 */
	ALARM_RAPORLARI(5),
	
	/**
	 * Yakıt Raporu.
	 */
	YAKIT_RAPORU(6);
	
	//endregion
	
	//region Fields
	
    private final int value;

    private static final Hashtable<Integer, ReportType> typesByValue = new Hashtable<Integer, ReportType>(ReportType.values().length);

    static {
        for(final ReportType type : ReportType.values()) {
            typesByValue.put(type.value, type);
        }
    }
    
    //endregion
    
    //region Constructor
    
    private ReportType(final int value) {
        this.value = value;
    }
    
    //endregion
    
    //region Methods
    
    public static ReportType forValue(final int value) {
        return typesByValue.get(value);
    }
    
    //endregion
}
