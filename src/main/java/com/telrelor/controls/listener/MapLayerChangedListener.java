package com.telrelor.controls.listener;

import com.telrelor.api.map.VelbevexMapLayer;

import java.util.List;

/**
 * <p>
 * Harita katmanları değiştirilirken fırlatılan olayı yakalayabilmek için oluşturulan Listener tipi
 * </p>
 */
public interface MapLayerChangedListener {

	/**
	 * Olay fırlatıldığında bu method çağırılacak
	 * @param mapLayers List<VelbevexMapLayer>
	 */
	void onMapLayerChanged(List<VelbevexMapLayer> mapLayers);
}
