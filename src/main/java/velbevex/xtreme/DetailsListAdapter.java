/*
 * Supplies styled detail rows to a list by letting a section adapter build each row and then
 * colouring it. The count sums every section, but getView asks only the first section in insertion
 * order for its view. It looks up the row's id in listItems at the same position, so listItems
 * must be set and aligned with that section before drawing. Rows alternate between a background
 * image and white, and the row whose id equals selectedItem gets the selection colour instead.
 */
package velbevex.xtreme;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class DetailsListAdapter extends BaseAdapter {
	public Vector<DetailListDeviceColumns> listItems = null;
	public final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();
	public static final String SELECTION_COLOR = "#CC16AFF9"; 
	private int selectedColor = 0;
	/**
	 * Compared with each row's getUniqueName; set it to the id of the row that should be
	 * highlighted.
	 */
	public String selectedItem = "";
	
	
	public DetailsListAdapter()	
	{
		// Parsed once so every getView reuses the same colour int.
		selectedColor = Color.parseColor(SELECTION_COLOR);
	}
	
	
	@Override
	public int getCount() {
		int total = 0;
		for (Adapter adapter : this.sections.values())
			total += adapter.getCount();
		return total;
	}


	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout listItem = null;
		Iterator<String> it = sections.keySet().iterator();
		if (it.hasNext()) {
			String key = it.next();
			Adapter simpleAdapterSection = sections.get(key);
			
			// The section must return a LinearLayout that contains list_details_title and
			// list_details_caption, or the cast or the padding calls fail.
			listItem = (LinearLayout) simpleAdapterSection.getView(position, convertView, parent);
			TextView title = (TextView) listItem.findViewById(R.id.list_details_title);
			TextView caption = (TextView) listItem.findViewById(R.id.list_details_caption);
			
			title.setPadding(5, 7, 3, 7);
			caption.setPadding(5, 7, 3, 7);
			
			// Selection wins over striping. For example, position 4 gets the background image and
			// position 5 gets white unless either row is the selected one.
			if (selectedItem.equals(listItems.get(position).getUniqueName()))
				setSelectedRowStyle(title, caption);
			else if ((position % 2) == 0)
				setBlueRowStyle(title, caption);
			else
				setWhiteRowStyle(title, caption);
		}
		return listItem;
	}
	
	private void setBlueRowStyle(TextView title, TextView caption)
	{
		title.setBackgroundResource(R.drawable.detailsviewbgimage);
		caption.setBackgroundResource(R.drawable.detailsviewbgimage);
		title.setTextColor(Color.BLACK);
		caption.setTextColor(Color.BLACK);
		// Each style sets every property that the other styles change, so a reused row never keeps
		// the previous row's colours or selected flag.
		title.setSelected(false);
		caption.setSelected(false);
	}
	
	private void setWhiteRowStyle(TextView title, TextView caption)
	{
		setRowStyle(title, caption, Color.WHITE, Color.BLACK);
		title.setSelected(false);
		caption.setSelected(false);
	}
	
	private void setSelectedRowStyle(TextView title, TextView caption)
	{
		setRowStyle(title, caption, selectedColor, Color.WHITE);
		title.setSelected(true);
		caption.setSelected(true);
	}
	
	private void setRowStyle(TextView title, TextView caption, int backgroundColor, int textColor)
	{
		title.setBackgroundColor(backgroundColor);
		caption.setBackgroundColor(backgroundColor);
		title.setTextColor(textColor);
		caption.setTextColor(textColor);
	}
	
	public void addSection(String sectionName, Adapter adapter) {
		sections.put(sectionName, adapter);
	}

	
}
