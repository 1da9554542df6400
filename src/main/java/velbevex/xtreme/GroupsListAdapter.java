/*
 * Shows device groups as a sectioned list in which each named section adds one header row followed
 * by its adapter's rows. Every positional method walks the sections in insertion order and
 * subtracts each section's size, counted as its items plus one header, until the position falls
 * inside a section. Headers come from a parallel ArrayAdapter filled by addSection. Item rows are
 * GroupsAdapterView instances built from maps that hold a DeviceGroup under ITEM and a count
 * string under ITEM_COUNT.
 */
package velbevex.xtreme;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.model.DeviceGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public class GroupsListAdapter extends BaseAdapter {
	private Context context = null;
	public final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();
	public final ArrayAdapter<String> headers;
	/**
	 * Reserved for headers; item view types are shifted up by one so they never equal it.
	 */
	public final static int TYPE_SECTION_HEADER = 0;
	public final static String ITEM_COUNT = "count";
	public final static String ITEM = "item";

	public GroupsListAdapter(Context context) {
		headers = new ArrayAdapter<String>(context, R.layout.list_header);
		this.context  = context;
	}

	/**
	 * Adding the same name twice appends a second header while the map keeps one entry, which
	 * misaligns the header index used in getView.
	 */
	public void addSection(String section, Adapter adapter) {
		headers.add(section);
		sections.put(section, adapter);
	}

	public Object getItem(int position) {
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			// With sections of 2 and 3 items, position 0 is the first header, 1 and 2 are its
			// items, 3 is the second header, and 4 to 6 are its items. Position 4 becomes 1 after
			// subtracting 3 and returns item 0 of the second section. Positions past the end
			// return null.
			int size = adapter.getCount() + 1;

			if (position == 0)
				return (section);
			if (position < size)
				return (adapter.getItem(position - 1));

			position -= size;
		}
		return (null);
	}

	public int getCount() {
		int total = 0;
		for (Adapter adapter : this.sections.values())
			total += adapter.getCount() + 1;
		return (total);
	}

	@Override
	public int getViewTypeCount() {
		// Starts at 1 for the header type and then adds each section's own type count.
		int total = 1;
		 for (Adapter adapter : this.sections.values())
			total += adapter.getViewTypeCount();
		return (total);
	}

	@Override
	public int getItemViewType(int position) {
		// Offset for the current section's item types; it grows by each skipped section's type
		// count. With two sections of one type each, first-section items get type 1 and
		// second-section items get type 2.
		int type = 1;
		for (Object section: this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0)
				return (TYPE_SECTION_HEADER);
			if (position < size)
				return (type + adapter.getItemViewType(position - 1));

			position -= size;
			type += adapter.getViewTypeCount();
		}
		return (-1);
	}

	public boolean areAllItemsSelectable() {
		return (false);
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers report type 0 and cannot be clicked; positions past the end report -1 and count
		// as enabled.
		return (getItemViewType(position) != TYPE_SECTION_HEADER);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionnum = 0;
		
		for (Object section : this.sections.keySet()) { 
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0)
				return (headers.getView(sectionnum, convertView, parent));
			if (position < size) {
				@SuppressWarnings("unchecked")
				Map<String, Object> object = (Map<String, Object>)adapter.getItem(position - 1);
				return (new GroupsAdapterView(context, object, parent, true));
			}
			position -= size;
			sectionnum++;
		}
		return (null);
	}

	/**
	 * Row with the group name and count stacked on the left and a check image aligned right and
	 * centred vertically.
	 */
	public class GroupsAdapterView extends RelativeLayout {


		//******************************************************************
		// Member Variables
		//******************************************************************		
		public DeviceGroup group = null;
		private ImageView checkImage = null;

		@SuppressWarnings("unchecked")
		public GroupsAdapterView(Context context, Map<String, Object> object, ViewGroup parent, boolean checked) {
			super(context);
			// Incremented before each use, so the two text views get consecutive ids.
			int ID = 1110;

			group = (DeviceGroup)object.get(ITEM);

			this.setPadding(10, 10, 10, 10);

			LinearLayout lv = new LinearLayout(context);
			lv.setOrientation(LinearLayout.VERTICAL);
			LinearLayout cv = new LinearLayout(context);
			cv.setOrientation(LinearLayout.HORIZONTAL);
			LayoutParams lpCheckBox = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);lpCheckBox.addRule(ALIGN_PARENT_RIGHT);lpCheckBox.addRule(CENTER_VERTICAL);
			cv.setLayoutParams(lpCheckBox);

			/************************
			@ CheckImage
			*************************/
			checkImage  = new ImageView(context);
			// Must follow the creation of checkImage and the assignment of group, because it reads
			// both.
			this.invalidateSelection();
			
			cv.addView(checkImage);
			
			String name = group.getName();

			TextView t = createText(Color.BLACK, name, ++ID, android.R.attr.textAppearanceMedium);
			lv.addView(t);

			String text_count = (String)object.get(ITEM_COUNT);

			t = createText(Color.GRAY, text_count, ++ID, android.R.attr.textAppearanceSmall);
			lv.addView(t);

			this.addView(lv);
			this.addView(cv);

		}
		
		public void invalidateSelection()
		{
			// GroupFactory.getSelectedGroup must not return null, since equals is called on its
			// result. Call this again on an existing row after the selection changes.
			if (GroupFactory.getSelectedGroup().equals(group))
				checkImage.setImageResource(android.R.drawable.checkbox_on_background);
			else
				checkImage.setImageResource(android.R.drawable.checkbox_off_background);
		}

		private TextView createText(int color, String text, int id, int mstyle) {
			// mstyle is passed as the default style attribute, so the text takes the theme's
			// medium or small text appearance.
			TextView t1 = new TextView (context, null, mstyle);
			t1.setText(text);
			t1.setTextColor(color);
			t1.setGravity(Gravity.CENTER_VERTICAL);
			t1.setPadding(5, 0, 3, 0);
			t1.setSingleLine();						
			t1.setId(id);
			return (t1);
		}
	}
}
