/*
 * Turns each map definition packet into a layer through LayerFactory and adds it to
 * ApiData.mapLayers. When a layer with the same friendly name is already found, the two are
 * treated as variants for different screen densities, and only one of them is kept, chosen by the
 * device's screen ppi. Every packet is accepted.
 */
package com.telrelor.api.client.parser.map;

import com.telrelor.api.ApiData;
import com.telrelor.api.client.VelbevexClient;
import com.telrelor.api.client.PacketProcessor;
import com.telrelor.api.map.VelbevexMapLayer;
import com.telrelor.api.map.LayerFactory;
import com.telrelor.api.map.util.MapUtil;

public class MapDefinitionProcessor extends PacketProcessor 
{
	public MapDefinitionProcessor(VelbevexClient client) 
	{
		super(client);
	}

	@Override
	public void process(String[] parsed) throws Exception 
	{
		LayerFactory mapFactory =  new LayerFactory();
		VelbevexMapLayer layer = mapFactory.createNewLayer(parsed);
		VelbevexMapLayer addedSameLayer = (VelbevexMapLayer)mapFactory.getLayerWithName(layer.getFriendlyName());
		
		if(addedSameLayer != null) 
			selectMapForScreenResolution(layer, addedSameLayer);
		else
			ApiData.mapLayers.add(layer);
	}

	private void selectMapForScreenResolution(VelbevexMapLayer layer, VelbevexMapLayer addedSameLayer) 
	{
		ApiData.mapLayers.remove(addedSameLayer);
		// At 300 ppi or more the layer flagged as large ppi is preferred; below that, the other
		// one.
		if(MapUtil.getScreenPpi(ApiData.applicationContext) >= 300)
			ApiData.mapLayers.add(findSameLayer(layer, addedSameLayer, true));
		else
			ApiData.mapLayers.add(findSameLayer(layer, addedSameLayer, false));
	}
	
	/*
	 * Geçirdiğimiz layerlardan istenilen ppi ye ait olan seçilip döndürülüyor.
	 * Eğer tercih edilen ppiye  ait layer bulunamazsa mevcut layer döndürülüyor.  
	 */
	private VelbevexMapLayer findSameLayer(VelbevexMapLayer layer1, VelbevexMapLayer layer2, boolean isLarge)
	{
		// Returns layer1 when its density flag matches the wanted one, otherwise layer2 without
		// checking it; e.g. new layer large, old layer not, screen at 200 ppi: isLarge is false,
		// layer1 does not match, so the old layer stays.
		return layer1.isLargePpi() != isLarge ?  layer2 : layer1;
	}
	
	@Override
	public boolean isValid(String[] parsed) 
	{
		return true;
	}
}
