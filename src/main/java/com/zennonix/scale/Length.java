package com.zennonix.scale;

import java.io.Serializable;

public class Length implements Serializable {
	private static final long serialVersionUID = 1L;

	private double distance;
	private UOM uom;
	
	public Length(double distance, UOM uom){
		this.distance = distance;
		this.uom = uom;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public UOM getUom() {
		return uom;
	}
	public void setUom(UOM uom) {
		this.uom = uom;
	}
	/**
	 * Convert Length to meter unit, if unit is KM, it will be converted to Meter and
	 * if Length is in MI, it will convert the unit to M and use miles to meters conversion
	 * of (1609.344)
	 * @return
	 */
	public double toMeters(){
		// Throws NullPointerException when uom is null. Example: 2.5 MI gives 2.5 * 1609.344 =
		// 4023.36 meters.
		return uom.equals(UOM.M)? this.distance:
			uom.equals(UOM.KM)? this.distance * 1000:
			uom.equals(UOM.MI)? this.distance * 1609.344: 0;
	}
	public enum UOM implements Serializable {
		M,KM,MI;
		
		/**
		 * The match is case-sensitive; null and unknown strings fall back to M.
		 */
		public static UOM getInstance(String uom){
			if("KM".equals(uom)){
				return UOM.KM;
			}else if("MI".equals(uom)){
				return UOM.MI;
			}else if("M".equals(uom)){
				return UOM.M;
			}else
				return UOM.M;
		}
		public String toString(){
			return this.equals(MI)? "MI":this.equals(KM)?"KM":"M";
		}
	}
	/**
	 * No separator between number and unit: 2.5 with KM prints "2.5KM".
	 */
	public String toString(){
		return distance+uom.toString();
	}
}
