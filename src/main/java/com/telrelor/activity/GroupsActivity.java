/*
 * Lists device groups in two sections, system-defined and then user-defined, and lets the user
 * pick one as the selected group. Each row is a map holding the group object and its count as
 * text, bound by a SimpleAdapter inside a section of GroupsListAdapter. A tap stores the group
 * both here and in GroupFactory and refreshes the rows. On leaving, a broadcast with action
 * EVENT_FILTER is sent only if a group was tapped during this visit.
 */
package com.telrelor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import velbevex.xtreme.GroupsListAdapter;
import velbevex.xtreme.R;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.DeviceGroup;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GroupsActivity extends SherlockListActivity {

	public static final String EVENT_FILTER = "SelectedGroupChanged";
	public static final String KEY_SELECTED = "SelectedGroup";
	/**
	 * Stays null until a row is tapped; sendBroadCast uses it only to decide whether to broadcast.
	 */
	private DeviceGroup selectedGroup = null;
	
	/**
	 * The count is stored as text because SimpleAdapter binds it to a text view: a count of 12
	 * becomes "12".
	 */
	public Map<String, ?> createItem(Object item, int itemCount) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(GroupsListAdapter.ITEM, item);
		map.put(GroupsListAdapter.ITEM_COUNT, String.valueOf(itemCount));
		return map;
	}
	
	
	private void initActionBar() {
    	getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setTitle(R.string.GRUPLAR);
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setListView();
        // The list's look is set before the adapter is attached.
        setListAdapter(createGroupsAdapter());
    }
	
	
    private GroupsListAdapter createGroupsAdapter() {
    
    	List<Map<String, ?>> systemDefinedDeviceGroup = new LinkedList<Map<String, ?>>();
    	
    	for (DeviceGroup d : GroupFactory.getSystemDefinedGroups())
    		systemDefinedDeviceGroup.add(createItem(d, d.getCount()));
    	
    	List<Map<String, ?>> userDefinedDeviceGroup = new LinkedList<Map<String, ?>>();
    	
    	for (DeviceGroup d : GroupFactory.getUserDefinedGroups())
    		userDefinedDeviceGroup.add(createItem(d, d.getCount()));
 
        GroupsListAdapter adapter = new GroupsListAdapter(this);
        // Both sections use the same row layout and keys: the title view gets the group and the
        // caption view gets its count.
        adapter.addSection(
        		getString(R.string.SISTEM_TANIMLI_GRUPLAR), 
        		new SimpleAdapter(
        				this,
        				systemDefinedDeviceGroup, 
        				R.layout.list_complex, 
        				new String[] { GroupsListAdapter.ITEM, GroupsListAdapter.ITEM_COUNT },
        				new int[] { R.id.list_complex_title, R.id.list_complex_caption } 
        				)
        		);
      
        adapter.addSection(
        		getString(R.string.KULLANICI_TANIMLI_GRUPLAR), 
        		new SimpleAdapter(
        				this,
        				userDefinedDeviceGroup, 
        				R.layout.list_complex, 
        				new String[] { GroupsListAdapter.ITEM, GroupsListAdapter.ITEM_COUNT },
        				new int[] { R.id.list_complex_title, R.id.list_complex_caption } 
        				)
        		);
        
        return adapter;
    }
    
    
    private void setListView() {
    	getListView().setBackgroundColor(Color.WHITE);
    	// A cache hint that matches the background keeps the list from drawing a different colour
    	// while it scrolls.
    	getListView().setCacheColorHint(Color.WHITE);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cellseparatorimage);
		getListView().setDivider(new BitmapDrawable(getResources(), bitmap));
		getListView().setDividerHeight(1);
	    setTitle(R.string.GRUP_SECINIZ);
    }
  

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    	// The group is read from the tapped row view rather than looked up by position.
    	GroupsListAdapter.GroupsAdapterView gav = (GroupsListAdapter.GroupsAdapterView)v;
    	this.selectedGroup = gav.group;
        GroupFactory.setSelectedGroup(gav.group);
        ((BaseAdapter) getListAdapter()).notifyDataSetChanged();
    }
	
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Every menu item, the up button included, broadcasts the change and closes the screen.
    	sendBroadCast();
    	finish();
    	return true;
    }
    
    
    @Override
    public void onBackPressed() {
    	// Broadcasts before the default back handling finishes the activity.
    	sendBroadCast();
    	super.onBackPressed();
    }
    
    private void sendBroadCast() {
    	if (selectedGroup != null) {
        	Intent intent = new Intent(EVENT_FILTER);
        	sendBroadcast(intent);
    	}
    }
}
