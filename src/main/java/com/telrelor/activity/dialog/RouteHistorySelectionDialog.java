/*
 * Offers a fixed menu of nine history spans for one node. Tapping a row starts the
 * HistoryViewController activity with the chosen span and the node as extras, then dismisses the
 * dialog. getInstance returns one shared dialog and overwrites its node and listener on each call,
 * while onSaveInstanceState and onCreate carry the node across recreation. Each onCreateView
 * builds a vertical layout with the list above a cancel button, and createItems refills
 * mRouteHistoryList so the click handler and the adapter see the same entries.
 */
package com.telrelor.activity.dialog;

import android.content.Intent;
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
import com.telrelor.history.HistoryDateProcessor;
import com.telrelor.history.HistoryLast10Hours;
import com.telrelor.history.HistoryLast1Hour;
import com.telrelor.history.HistoryLast3Days;
import com.telrelor.history.HistoryLast3Hours;
import com.telrelor.history.HistoryLast5Days;
import com.telrelor.history.HistoryLast5Hours;
import com.telrelor.history.HistoryLast7Days;
import com.telrelor.history.HistoryToday;
import com.telrelor.history.HistoryYesterdayAndToday;

import java.util.List;
import java.util.Vector;

public class RouteHistorySelectionDialog extends SherlockDialogFragment {
    /**
     * The receiving side must read the chosen span with this same key.
     */
    public static final String SELECTION_KEY = "selection";
    private static RouteHistorySelectionDialog mInstance = null;
    /**
     * Node whose history is shown; null until getInstance sets it or saved state restores it.
     */
    private String mNode = null;
    /**
     * Rebuilt by createItems on each view creation, and filled before any row can be clicked.
     */
    private List<HistoryDateProcessor> mRouteHistoryList = null;
    public android.view.View.OnClickListener clickListener = null;
    private AdapterView.OnItemClickListener onListItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // An implicit intent carrying an action string, so it reaches whichever activity
            // declares that action.
            Intent historyViewIntent = new Intent("HistoryViewController");
            // The position indexes mRouteHistoryList directly, because that same list backs the
            // adapter.
            historyViewIntent.putExtra(SELECTION_KEY, mRouteHistoryList.get(position));
            historyViewIntent.putExtra("node", mNode);
            startActivity(historyViewIntent);
            RouteHistorySelectionDialog.this.dismiss();
        }
    };

    public static RouteHistorySelectionDialog getInstance(View.OnClickListener listener, String node) {
        if (mInstance == null) {
            mInstance = new RouteHistorySelectionDialog();
        }
        // On the shared instance, this replaces the node and listener from any earlier call.
        mInstance.mNode = node;
        mInstance.clickListener = listener;
        return mInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system recreates is a new instance: its node comes back from its saved state.
        if (savedInstanceState != null)
            mNode = savedInstanceState.getString("node");
        setStyle(STYLE_NO_FRAME, R.style.Theme_Sherlock_Light);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the node is saved; the item list is not, because onCreateView rebuilds it.
        outState.putString("node", mNode);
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
        // Height 0 with weight 1 gives the list all the space the wrap-content cancel button
        // leaves, so the button stays on screen however many rows there are.
        listView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, 0, 1));
        // ArrayAdapter labels each row with its item's toString.
        listView.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, createItems()));
        listView.setItemsCanFocus(false);
        listView.setBackgroundColor(Color.TRANSPARENT);
        // A transparent cache color hint matches the transparent background, so rows are not drawn
        // over a solid color while scrolling.
        listView.setCacheColorHint(Color.TRANSPARENT);
        return listView;
    }

    private List<HistoryDateProcessor> createItems() {
        mRouteHistoryList = new Vector<HistoryDateProcessor>();
        // Order fixes row positions: 0 is the HistoryLast1Hour entry, 4 HistoryToday and 8
        // HistoryLast7Days, so reordering these lines changes which span each row starts.
        mRouteHistoryList.add(new HistoryLast1Hour(getString(R.string.SON_1_SAAT)));
        mRouteHistoryList.add(new HistoryLast3Hours(getString(R.string.SON_3_SAAT)));
        mRouteHistoryList.add(new HistoryLast5Hours(getString(R.string.SON_5_SAAT)));
        mRouteHistoryList.add(new HistoryLast10Hours(getString(R.string.SON_10_SAAT)));
        mRouteHistoryList.add(new HistoryToday(getString(R.string.BUGUN)));
        mRouteHistoryList.add(new HistoryYesterdayAndToday(getString(R.string.DUN_VE_BUGUN)));
        mRouteHistoryList.add(new HistoryLast3Days(getString(R.string.SON_3_GUN)));
        mRouteHistoryList.add(new HistoryLast5Days(getString(R.string.SON_5_GUN)));
        mRouteHistoryList.add(new HistoryLast7Days(getString(R.string.SON_7_GUN)));
        return mRouteHistoryList;
    }

    private Button createCancelButton() {
        Button button = new Button(getActivity());
        button.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        button.setText(getString(R.string.IPTAL));
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel starts no activity and notifies nothing.
                RouteHistorySelectionDialog.this.dismiss();
            }
        });
        return button;
    }
}
