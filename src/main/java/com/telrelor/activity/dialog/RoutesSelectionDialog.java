/*
 * Lists the routes held in RouteFactory.routes as single-choice rows and reports the tapped route,
 * or a cancel, through the DialogListener passed to getInstance. getInstance returns one shared
 * dialog and replaces its listener on each call. The route list is copied from the map when the
 * view is built, so routes added later appear only after onCreateView runs again. Both a row click
 * and the cancel button dismiss the dialog.
 */
package com.telrelor.activity.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import velbevex.xtreme.R;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.telrelor.api.data.RouteFactory;
import com.telrelor.api.model.ApiRoute;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class RoutesSelectionDialog extends SherlockDialogFragment {
    private static RoutesSelectionDialog mInstance = null;
    /**
     * Stays null unless getInstance set it; both callbacks check it before calling.
     */
    public DialogListener dialogListener = null;
    private AdapterView.OnItemClickListener onListItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	RoutesSelectionDialog.this.dismiss();
        	// The route is read back from the adapter, so the iteration order at build time
        	// decides which route a position maps to.
        	// A dialog the system recreated has no listener, as on the cancel path.
        	ApiRoute route = (ApiRoute) parent.getItemAtPosition(position);
        	if (dialogListener != null)
        		dialogListener.onItemSelected(route);
        }
    };

    public static RoutesSelectionDialog getInstance(DialogListener listener) {
        if (mInstance == null) {
            mInstance = new RoutesSelectionDialog();
        }
        mInstance.dialogListener = listener;
        return mInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_Sherlock_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getContainer();
    }

    private LinearLayout getContainer() {
        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        container.addView(createListView());
        container.addView(createCancelButton());
        return container;
    }

    private ListView createListView() {
        ListView listView = new ListView(getActivity());
        listView.setOnItemClickListener(onListItemClickListener);
        // Zero height with weight 1 lets the list fill whatever space the cancel button leaves.
        listView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, 0, 1));
        // Each row shows the route's toString in the single-choice row layout.
        listView.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_single_choice, createItems()));
        listView.setItemsCanFocus(false);
        listView.setBackgroundColor(Color.TRANSPARENT);
        listView.setCacheColorHint(Color.TRANSPARENT);
        return listView;
    }
    
    private List<ApiRoute> createItems() {
    	List<ApiRoute> routesList = new Vector<ApiRoute>();
    	// Values come in the map's iteration order; an empty map leaves an empty list above the
    	// cancel button.
    	Collection<ApiRoute> routes = RouteFactory.routes.values();
    	Iterator<ApiRoute> it = routes.iterator();
    	// Copying into a new list keeps the adapter's rows fixed even if the map changes while the
    	// dialog is open.
    	while (it.hasNext()) {
    		routesList.add(it.next());
    	}

        return routesList;
    }

    private Button createCancelButton() {
        Button button = new Button(getActivity());
        button.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        button.setText(getString(R.string.IPTAL));
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if (dialogListener != null)
            		dialogListener.onCancelClicked();
            	RoutesSelectionDialog.this.dismiss();
            }
        });
        return button;
    }
}
