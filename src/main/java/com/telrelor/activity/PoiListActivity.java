/*
 * Shows the known points of interest from PoiListPacketProcessor.poiList in an ExtendedList with
 * name, code, radius, center and address columns. The screen observes ApiData.velbevexClient from
 * onCreate until onDestroy and reloads the rows whenever a Poi is announced. A row is picked with
 * a single tap and sent with the action bar button, or sent directly with a double tap. Either way
 * a POI_DOUBLE_TAPPED broadcast carries its name and center, and the screen closes. The search box
 * filters rows by name as the user types.
 */
package com.telrelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import velbevex.xtreme.R;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.telrelor.api.ApiData;
import com.telrelor.api.client.parser.poi.PoiListPacketProcessor;
import com.telrelor.api.model.Poi;
import com.telrelor.common.controls.extendedlist.ExtendedList;
import com.telrelor.common.controls.extendedlist.SortableColumn;
import com.telrelor.common.controls.extendedlist.listener.OnListItemDoubleTapListener;
import com.telrelor.common.util.UiUtils;
import com.telrelor.objects.PoiColumns;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class PoiListActivity extends SherlockActivity implements OnListItemDoubleTapListener,
        AdapterView.OnItemClickListener, Observer, SearchView.OnQueryTextListener, MenuItem.OnActionExpandListener {

    public ExtendedList<Poi> list = null;
    private Vector<SortableColumn> columns = null;

    /**
     * Set before super.onCreate; when true, the show-on-map button stays visible while the search
     * box is expanded.
     */
    private boolean mIsTablet = false;

    private static final int SHOW_POI_MENU_ID = 0;
    private static final int SEARCH_MENU_ID = 1;
    private MenuItem mShowOnMapMenu = null;

    /**
     * The row last tapped once; it stays null until a tap, and the map button then asks the user
     * to choose a building.
     */
    private Poi tmpSelectedPoi = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (UiUtils.isHoneycombTablet(this)) {
            mIsTablet = true;
        }
        super.onCreate(savedInstanceState);

        initActionBar();

        // The columns must exist before createListView hands them to setColumns.
        createColumns();
        createListView();

        // Registered after the list exists because update writes to it; onDestroy removes the
        // registration so the client stops notifying a finished screen.
        ApiData.velbevexClient.addObserver(this);
    }

    @Override
    protected void onDestroy() {
        ApiData.velbevexClient.deleteObserver(this);
        super.onDestroy();
    }

    private void createColumns() {
        columns = new Vector<SortableColumn>();

        columns.add(new PoiColumns.PoiNameLabelColumn(this));
        columns.add(new PoiColumns.PoiCodeLabelColumn(this));
        columns.add(new PoiColumns.PoiRadiusLabelColumn(this));
        columns.add(new PoiColumns.PoiCenterXLabelColumn(this));
        columns.add(new PoiColumns.PoiCenterYLabelColumn(this));
        columns.add(new PoiColumns.PoiAddressLabelColumn(this));

    }

    private void createListView() {
        list = new ExtendedList<Poi>(this);
        list.setColumns(columns);
        list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        list.addRows(PoiListPacketProcessor.poiList);
        list.setDoubleTapListener(this);
        list.setOnItemClickListener(this);

        setContentView(list);
    }

    private void initActionBar() {
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setTitle(R.string.BINA_LISTESI);
    }

    @Override
    public void onDoubleTapped(Object object) {
        Intent intent = new Intent(MapViewActivity.POI_DOUBLE_TAPPED);
        String poiName = ((Poi) object).name;
        // centerY is sent as latitude and centerX as longitude, under the matching MapViewActivity
        // keys.
        double lat = ((Poi) object).centerY;
        double lon = ((Poi) object).centerX;

        intent.putExtra(MapViewActivity.KEY_POI_NAME, poiName);
        intent.putExtra(MapViewActivity.KEY_CENTERY, lat);
        intent.putExtra(MapViewActivity.KEY_CENTERX, lon);

        // Delivered as a broadcast to whatever receiver listens for POI_DOUBLE_TAPPED, and the
        // list then closes.
        sendBroadcast(intent);
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Titled with TEMIZLE, drawn with the bina1 icon and always placed in the action bar;
        // onOptionsItemSelected recognises it by SHOW_POI_MENU_ID.
        mShowOnMapMenu = menu.add(Menu.NONE, SHOW_POI_MENU_ID, Menu.NONE, R.string.TEMIZLE);
        mShowOnMapMenu.setIcon(R.drawable.bina1);
        mShowOnMapMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        createSearchView(menu);

        return true;
    }

    private void createSearchView(Menu menu) {
        SearchView searchView = new SearchView(getSupportActionBar().getThemedContext());
        searchView.setQueryHint(getString(R.string.BINA_ARA));
        searchView.setOnQueryTextListener(this);

        MenuItem menuItem = menu.add(Menu.NONE, SEARCH_MENU_ID, Menu.NONE, R.string.ARA);
        menuItem.setIcon(R.drawable.action_search);
        menuItem.setActionView(searchView);
        // COLLAPSE_ACTION_VIEW makes the search box an expandable action view; expanding and
        // collapsing it reach onMenuItemActionExpand and onMenuItemActionCollapse through the
        // listener set below.
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menuItem.setOnActionExpandListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Matched by title rather than id: an item whose title equals the screen title closes the
        // list. Other items, such as search, fall through and are still reported as handled.
        if (item.getTitle().equals(getString(R.string.BINA_LISTESI))) {
            finish();

        } else if (item.getItemId() == SHOW_POI_MENU_ID) {

            if (tmpSelectedPoi != null) {
                onDoubleTapped(tmpSelectedPoi);
            } else {
                Toast.makeText(this, getString(R.string.LUTFEN_BINA_SECINIZ), Toast.LENGTH_SHORT).show();
            }
        }

        return true;
    }

    private void setMenuItemsVisibility(boolean visible) {
        // Searchbar gibi ozellikler tablette headerda geliyor
        if (!mIsTablet) {
            if (mShowOnMapMenu != null) {
                mShowOnMapMenu.setVisible(visible);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used as an index into the adapter's current rows.
        tmpSelectedPoi = list.adapter.rows.get(position);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Other notifications from the client are ignored; any Poi reloads the whole list from
        // poiList rather than a single row.
        if (data instanceof Poi) {
            list.changeRowsContent(PoiListPacketProcessor.poiList);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters on every keystroke using only the name column; returning false leaves the
        // SearchView's own handling in place.
        list.filter(PoiColumns.PoiNameLabelColumn.class, newText);
        return false;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        setMenuItemsVisibility(false);
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        setMenuItemsVisibility(true);
        return true;
    }
}
