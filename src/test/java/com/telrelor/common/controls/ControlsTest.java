/*
 * Builds each library control on a fresh Robolectric activity with attribute sets as a layout
 * would pass them, then drives it by clicks, focus changes, swipes or a measured layout and checks
 * what it shows. Work posted to the main looper, such as the dialog callback and the list's
 * layout, is run with idle() before the checks. attrs builds one-attribute sets, day formats a
 * calendar the way the date selector is expected to show it, and pagedColumns reads the list
 * header's paged cells.
 */
package com.telrelor.common.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telrelor.common.R;
import com.telrelor.common.controls.carouselview.CarouselView;
import com.telrelor.common.controls.carouselview.CarouselViewItem;
import com.telrelor.common.controls.dateselector.DateSelector;
import com.telrelor.common.controls.edittext.PasswordEditText;
import com.telrelor.common.controls.extendedlist.ExtendedList;
import com.telrelor.common.controls.extendedlist.SortableColumn;
import com.telrelor.common.controls.textprogressbar.TextProgressBar;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The library controls, each built from XML attributes as a layout builds it. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

	/**
	 * JUnit makes a new test instance per test, so each test gets its own activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void dateSelectorStartsOnItsDayAndTakesThePickedDate() {
		Calendar now = Calendar.getInstance();
		// Cloned before subtracting a day, so now is left unchanged; Calendar handles the month
		// and year rollover.
		Calendar yesterday = (Calendar) now.clone();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		DateSelector today = new DateSelector(activity, attrs(R.attr.dateSelection, "today"));
		DateSelector selector = new DateSelector(activity, attrs(R.attr.dateSelection, "yesterday"));
		assertEquals(day(now), today.getText().toString());
		assertEquals(day(yesterday), selector.getText().toString());

		selector.performClick();
		// The click opens a DatePickerDialog, taken here as the latest shown dialog.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		DatePicker picker = dialog.getDatePicker();
		// The picker must open on the selector's current day, yesterday here.
		assertEquals(day(yesterday),
				day(new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth())));
		dialog.updateDate(2025, Calendar.JULY, 14);
		// The positive button applies the picked date; idle runs the posted callback before the
		// text is read.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(day(new GregorianCalendar(2025, Calendar.JULY, 14)), selector.getText().toString());

		// Resets the selector to yesterday regardless of the picked date.
		selector.setYesterday();
		assertEquals(day(yesterday), selector.getText().toString());
	}

	@Test
	public void carouselViewShowsOneButtonPerItemOnItsStrip() {
		CarouselView horizontal = new CarouselView(activity, attrs(R.attr.direction, "horizontal"));
		// Child 0 is the scroll view and its child 0 the button strip, whose orientation follows
		// the direction attribute.
		HorizontalScrollView strip = (HorizontalScrollView) horizontal.getChildAt(0);
		assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) strip.getChildAt(0)).getOrientation());
		CarouselView carousel = new CarouselView(activity, attrs(R.attr.direction, "vertical"));
		LinearLayout buttons = (LinearLayout) ((ScrollView) carousel.getChildAt(0)).getChildAt(0);
		assertEquals(LinearLayout.VERTICAL, buttons.getOrientation());

		List<View> clicked = new ArrayList<>();
		List<CarouselViewItem> items = new ArrayList<>();
		// Two string resources from the app's R; their texts are checked below as Ara and Ayarlar.
		for (int text : new int[] { velbevex.xtreme.R.string.ARA, velbevex.xtreme.R.string.AYARLAR }) {
			CarouselViewItem item = new CarouselViewItem(activity);
			item.setTextResId(text);
			item.setTextColorResId(R.color.selected_view_bgcolor);
			// Records the view passed to the listener, which the check below shows is the
			// generated button.
			item.setOnClickListener(clicked::add);
			items.add(item);
		}
		// Second argument passed as null.
		carousel.setAdapter(items, null);
		assertEquals(2, buttons.getChildCount());
		Button settings = (Button) buttons.getChildAt(1);
		assertEquals("Ara", ((Button) buttons.getChildAt(0)).getText().toString());
		assertEquals("Ayarlar", settings.getText().toString());
		// The button's text color must be taken from the item's color resource, compared as an
		// ARGB int.
		assertEquals(0xFF2E7D32, settings.getCurrentTextColor());
		settings.performClick();
		assertEquals(Arrays.asList(settings), clicked);
	}

	@Test
	public void textProgressBarShowsItsTextOnTheGivenSide() {
		// The text comes from a string resource reference; textPosition left should put it before
		// the spinner.
		TextProgressBar bar = new TextProgressBar(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.text, "@string/YUKLENIYOR").addAttribute(R.attr.textPosition, "left")
				.build());
		// Exact 400 by 100 measure and layout, so both children get real bounds.
		bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		bar.layout(0, 0, 400, 100);
		View spinner = bar.getChildAt(0);
		TextView text = (TextView) bar.getChildAt(1);
		assertEquals(activity.getString(velbevex.xtreme.R.string.YUKLENIYOR), text.getText().toString());
		assertTrue(text.getWidth() > 0);
		// The text's right edge meets the spinner's left edge, so the text sits on the left.
		assertEquals(spinner.getLeft(), text.getRight());

		// Without the text attribute, the bar is built with no text.
		TextProgressBar plain = new TextProgressBar(activity, attrs(R.attr.textPosition, "right"));
		// Child 1 is still the text view, holding an empty string.
		assertEquals("", ((TextView) plain.getChildAt(1)).getText().toString());
	}

	@Test
	public void extendedListPagesOnlyTheColumnsThatFitAndSelectsNothingWhileEmpty() {
		// A fixed column of 100 dp and four of 80 dp with 2 dp separators: two of the 80s fit in 300 px.
		Vector<SortableColumn> columns = new Vector<>();
		// Column names are c0 to c4, taken from the vector's size before each add.
		for (int hint : new int[] { 100, 80, 80, 80, 80 })
			columns.add(new SortableColumn(activity, "c" + columns.size(), hint) {
				@Override
				public Comparator<Object> getLesser() {
					return null;
				}

				@Override
				public String getCellContent(Object row) {
					return row.toString();
				}
			});
		ExtendedList<String> list = new ExtendedList<String>(activity);
		list.setColumns(columns);
		// At one pixel per dp, 100 + 2 + 80 + 2 + 80 = 264 fits in 300, while a third 80 would
		// reach 346.
		activity.setContentView(list, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.MATCH_PARENT));
		shadowOf(Looper.getMainLooper()).idle();
		// c0 is the fixed column and is not among the paged cells.
		assertEquals("c1|c2", pagedColumns(list));
		// A right-to-left swipe shows the next page and a left-to-right swipe returns to the
		// first.
		list.rightToLeftSwipe();
		assertEquals("c3|c4", pagedColumns(list));
		list.leftToRightSwipe();
		assertEquals("c1|c2", pagedColumns(list));

		list.addRows(new ArrayList<String>());
		// With no rows, selecting the first item must leave selectedId null.
		list.selectFirstItem();
		assertNull(list.adapter.selectedId);
	}

	@Test
	public void passwordEditTextMasksAndIsClearedWhenFocusedAgain() {
		LinearLayout form = new LinearLayout(activity);
		// A second field, so focus can leave the password and come back.
		EditText user = new EditText(activity);
		PasswordEditText password = new PasswordEditText(activity, Robolectric.buildAttributeSet().build());
		form.addView(user);
		form.addView(password);
		activity.setContentView(form);
		password.requestFocus();
		password.setText("1234");
		// Four masking bullets for the four typed characters.
		assertEquals("\u2022\u2022\u2022\u2022",
				password.getTransformationMethod().getTransformation(password.getText(), password).toString());

		user.requestFocus();
		// Losing focus keeps the typed text.
		assertEquals("1234", password.getText().toString());
		password.requestFocus();
		// Regaining focus clears it.
		assertEquals("", password.getText().toString());
	}

	/** The header's paged cells, between separators. */
	private static String pagedColumns(ExtendedList<?> list) {
		// Header child 2 holds the paged cells, with separators between them, so only even indices
		// are column names.
		ViewGroup cells = (ViewGroup) list.header.getChildAt(2);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < cells.getChildCount(); i += 2)
			names.add(((TextView) cells.getChildAt(i)).getText().toString());
		return String.join("|", names);
	}

	private static AttributeSet attrs(int attr, String value) {
		return Robolectric.buildAttributeSet().addAttribute(attr, value).build();
	}

	private static String day(Calendar calendar) {
		// The default date format, which the selector's text is expected to match.
		return DateFormat.getDateInstance().format(calendar.getTime());
	}
}
