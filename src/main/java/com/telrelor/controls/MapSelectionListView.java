/*
 * Builds a vertical pop-up body with a multiple-choice list of map layers above a full-width
 * confirm button, and keeps base-layer choices to one per click. Row clicks go through
 * onItemClick. It reconciles the list's checks with mBaseLayerPositions, passes the click to the
 * outside listener, then checks the clicked row again if no base layer is left. getSelectedLayers
 * reads the final checks back as layers taken from ApiData.mapLayers.
 */
package com.telrelor.controls;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import velbevex.xtreme.R;

import com.telrelor.api.ApiData;
import com.telrelor.api.map.VelbevexMapLayer;

import java.util.List;
import java.util.Vector;

/**
 * Harita katmanı için seçiminin yapıldığı pop-up üzerinde yer alan liste
 */
public class MapSelectionListView extends LinearLayout implements
		OnItemClickListener {

	private OnItemClickListener mItemClickListener = null;
	private OnClickListener mCancelClickListener = null;
	private ListView mListView = null;
	/**
	 * Positions of checked rows whose layer is a base layer. storeCheckedItems fills it and
	 * removeCheckedItem empties it, and in onItemClick its size decides whether the clicked row
	 * must be checked again.
	 */
	private List<Integer> mBaseLayerPositions = null;

	/**
	 * Constructor
	 * @param context
	 */
	public MapSelectionListView(Context context) {
		super(context);
		this.mBaseLayerPositions = new Vector<Integer>();
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setOrientation(LinearLayout.VERTICAL);
		// The list is added before the button so it sits above it, and createListView also assigns
		// mListView, which setAdapter and setItemChecked use.
		this.addView(this.createListView());
		this.addView(this.createCancelButton());
	}

	/**
	 * İptal edici buton
	 * @return Button
	 */
	private Button createCancelButton() {
		Button button = new Button(this.getContext());
		button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		button.setText(this.getContext().getString(R.string.TAMAM));
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, pressing the button does nothing.
				if (mCancelClickListener != null) {
					mCancelClickListener.onClick(v);
				}
			}
		});
		return button;
	}

	/**
	 * Liste elemanlarının seçili olmasını sağlar
	 * @param positionArray
	 */
	public void setItemChecked(List<Integer> positionArray) {
		if (mListView != null) {
			// Each position is checked in the list and recorded when its item is a base layer; the
			// cast needs the adapter to hold VelbevexMapLayer items, and every position must be
			// within its range.
			for (int position : positionArray) {
				mListView.setItemChecked(position, true);
				VelbevexMapLayer layer = (VelbevexMapLayer) mListView.getItemAtPosition(position);
				this.storeCheckedItems(layer, position);
			}
		}
	}

	/**
	 * Liste adapter'ı tanımlar
	 * @param adapter
	 */
	public void setAdapter(ListAdapter adapter) {
		if (mListView != null) {
			mListView.setAdapter(adapter);
		}
	}

	/**
	 * Liste tıklamasını yakalayan listener'ı tanımlar
	 * @param listener
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		mItemClickListener = listener;
	}

	/**
	 * İptal tıklamasını yakalayan listener'ı tanımlar
	 * @param listener
	 */
	public void setCancelButtonListener(OnClickListener listener) {
		mCancelClickListener = listener;
	}

	/**
	 * Seçilmiş haritaları döner
	 * @return List<VelbevexMapLayer>
	 */
	public List<VelbevexMapLayer> getSelectedLayers() {
		// The sparse array can keep entries with value false for rows that were checked and later
		// unchecked, hence the valueAt test below.
		SparseBooleanArray boolArray = mListView.getCheckedItemPositions();

		List<VelbevexMapLayer> mapLayers = new Vector<VelbevexMapLayer>();
		for (int index = 0; index < boolArray.size(); index++) {
			if (boolArray.valueAt(index)) {
				// Keys are list positions used as indexes into ApiData.mapLayers, so the adapter
				// must list layers in the same order as that list.
				mapLayers.add((VelbevexMapLayer) ApiData.mapLayers.get(boolArray.keyAt(index)));
			}
		}
		return mapLayers;
	}

	/**
	 * Liste view oluşturur.
	 * @return ListView
	 */
	private ListView createListView() {
		mListView = new ListView(this.getContext());
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setItemsCanFocus(false);
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListView.setOnItemClickListener(this);
		// Height 0 with weight 1 gives the list the space left after the wrap-content button, so
		// the button stays visible under a long list.
		mListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0f));
		return mListView;
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListView listView = (ListView) parent;

		// In multiple-choice mode the ListView has already flipped the clicked row's checked state
		// when this runs, so the refinement reads the new state.
		this.refineLayerSelections(listView, position);

		if (mItemClickListener != null) {
			mItemClickListener.onItemClick(parent, view, position, id);
		}

		// Example with base layers at 0 and 1: with only 1 checked, clicking 1 unchecks it and
		// empties mBaseLayerPositions, so row 1 is checked and stored again. The outside listener
		// above has already seen the unchecked state. The re-check applies to any clicked row
		// while the list is empty, overlay or not.
		if (this.mBaseLayerPositions.size() == 0) {
			List<Integer> positions = new Vector<Integer>();
			positions.add(position);
			this.setItemChecked(positions);
		}
	}

	/**
	 * Seçilen katmanları arıtnmaya tabi tutar
	 * @param listView
	 * @param selectedItemPosition
	 */
	private void refineLayerSelections(ListView listView, int selectedItemPosition) {
		SparseBooleanArray boolArray = listView.getCheckedItemPositions();
		VelbevexMapLayer selectedLayer = (VelbevexMapLayer) listView.getItemAtPosition(selectedItemPosition);

		// A checked row adds its position when its layer is a base layer, and an unchecked row
		// drops its position.
		this.provideBaseLayerIsSingleSelected(selectedLayer, selectedItemPosition, boolArray.get(selectedItemPosition));

		// The loop runs over ApiData.mapLayers positions; boolArray.get gives false for positions
		// that have no entry.
		for (int pos = 0; pos < ApiData.mapLayers.size(); pos++) {
			this.updateSelections(listView, selectedLayer, selectedItemPosition, pos, boolArray.get(pos));
		}
	}

	/**
	 * Birden fazla baz katmanın seçimini engeller.
	 * @param layer
	 * @param position
	 * @param state
	 */
	private void provideBaseLayerIsSingleSelected(VelbevexMapLayer layer, int position, boolean state) {
		if (state) {
			this.storeCheckedItems(layer, position);
		}
		else {
			this.removeCheckedItem(position);
		}
	}

	/**
	 * Seçilen katmanları işaretler.
	 * @param listView
	 * @param selectedLayer
	 * @param selectedItemPosition
	 * @param pos
	 * @param itemState
	 */
	private void updateSelections(ListView listView, VelbevexMapLayer selectedLayer, int selectedItemPosition, int pos, boolean itemState) {
		// Only other checked rows are touched, and only when both the clicked layer and that row's
		// layer are base layers. This runs whether the click checked or unchecked the clicked row.
		// Example: clicking base 1 while base 0 and overlay 2 are checked unchecks 0 and keeps 2.
		if (selectedItemPosition != pos && itemState) {
			VelbevexMapLayer layer = (VelbevexMapLayer) listView.getAdapter().getItem(pos);
			if (selectedLayer.isBaseLayer && layer.isBaseLayer) {
				listView.setItemChecked(pos, false);
				this.removeCheckedItem(pos);
			}
		}
	}

	/**
	 * Seçili konumu listeden kaldırır.
	 * @param position
	 */
	private void removeCheckedItem(Object position) {
		// The parameter is Object, so List.remove(Object) removes the matching Integer value
		// rather than the element at that index.
		if (this.mBaseLayerPositions.contains(position)) {
			this.mBaseLayerPositions.remove(position);
		}
	}

	/**
	 * Seçilen objeleri saklar.
	 * @param layer
	 * @param position
	 */
	private void storeCheckedItems(VelbevexMapLayer layer, Integer position) {
		// Only base layers are recorded, each position at most once.
		if (layer.isBaseLayer && !mBaseLayerPositions.contains(position)) {
			this.mBaseLayerPositions.add(position);
		}
	}
}
