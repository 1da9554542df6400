/*
 * Shows every layer in ApiData.mapLayers as a multiple-choice list, with the layers returned by
 * ApiCache.instance.getMapLayers() checked when it opens. getInstance hands back one shared dialog
 * and swaps in the caller's MapLayerChangedListener, and the view is rebuilt from the shared lists
 * each time onCreateView runs. The list's cancel button reports whatever layers are checked at
 * that moment to the listener, then dismisses.
 */
package com.telrelor.activity.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import velbevex.xtreme.R;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.zennonix.map.MapLayer;
import com.telrelor.api.ApiCache;
import com.telrelor.api.ApiData;
import com.telrelor.controls.MapSelectionListView;
import com.telrelor.controls.listener.MapLayerChangedListener;

import java.util.List;
import java.util.Vector;

public class MapSelectionDialog extends SherlockDialogFragment {
	/**
	 * One dialog object is shared by every getInstance call.
	 */
	private static MapSelectionDialog mInstance = null;
	public MapLayerChangedListener mapLayerChangedListener = null;
	private MapSelectionListView mapSelectionList = null;
	private View.OnClickListener onCancelButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// With no listener set, the current selection is dropped when the dialog closes.
			if (mapLayerChangedListener != null)
				mapLayerChangedListener.onMapLayerChanged(mapSelectionList.getSelectedLayers());
			MapSelectionDialog.this.dismiss();
		}
	};
	
	public static SherlockDialogFragment getInstance(MapLayerChangedListener listener) {
        if (mInstance == null) mInstance = new MapSelectionDialog();
        mInstance.mapLayerChangedListener = listener; 
        return mInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_Sherlock_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContainer(); 
    }
    
    private LinearLayout createContainer() {
    	mapSelectionList = new MapSelectionListView(getActivity());
    	mapSelectionList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    	// Rows come straight from the shared ApiData.mapLayers list, so row positions equal
    	// indexes into it, which getSelectedPositions relies on.
    	mapSelectionList.setAdapter(new ArrayAdapter<MapLayer>(getActivity(), android.R.layout.simple_list_item_multiple_choice, ApiData.mapLayers));
    	mapSelectionList.setCancelButtonListener(onCancelButtonClickListener);
    	mapSelectionList.setItemChecked(getSelectedPositions());
    	return mapSelectionList;
    }
    
    private List<Integer> getSelectedPositions() {
    	List<Integer> positions = new Vector<Integer>();
    	
		for (MapLayer layer : ApiCache.instance.getMapLayers()) {
			// indexOf matches by equals, so a cached layer with no equal entry in
			// ApiData.mapLayers adds -1 rather than a row position.
			positions.add(ApiData.mapLayers.indexOf(layer));
		}
		
    	return positions;
    }
}
