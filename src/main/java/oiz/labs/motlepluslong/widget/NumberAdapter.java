/*
 * Feeds a grid-style keypad of number plates: a "<" key, digits 1 to 9, the plates 10, 25, 50, 75
 * and 100, and empty gaps. A target mode, set by maskExtra and cleared by showExtra, blanks the
 * four large plates and shows "0" where "10" sits. getItem and getView apply the same mapping, so
 * the value read back always matches what the cell shows.
 */
package oiz.labs.motlepluslong.widget;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import oiz.labs.motlepluslong.R;
import oiz.labs.motlepluslong.tool.SegoeTextView;

public class NumberAdapter extends BaseAdapter {
	public static int COL_NUM = 7;
	/**
	 * Read row by row with COL_NUM columns, so these 21 entries make three rows of seven; empty
	 * strings are gaps in the grid.
	 */
	private String[] mData = { "", "<", "1", "2", "3", "10", "", "", "25", "4", "5", "6", "50", "", "", "75", "7", "8", "9", "100", "" };
	private Activity mActivity = null;
	private boolean isTarget = false;
	private int screenWidth;

	public NumberAdapter(final Activity _activity, final int _width) {
		mActivity = _activity;
		screenWidth = _width;
		isTarget = false;
	}
	
    /**
     * Hides the extra plates (25, 50, 75, 100) and shows 0 instead of 10
     */
	public void maskExtra() {
		isTarget = true;
	}
	
    /**
     * Shows the extra plates again
     */
	public void showExtra() {
		isTarget = false;
	}

	@Override
	public int getCount() {
		return mData.length;
	}

    /**
     * Gets the value shown at the given position
     */
	@Override
	public Object getItem(final int _position) {
		String s = mData[_position];
		
		// In target mode, for example, position 5 returns "0" and position 8 returns "", while
		// digits and "<" are unchanged.
		if (isTarget) {
			if ("25".equals(s) || "50".equals(s) || "75".equals(s) || "100".equals(s)) {
				s = "";
			} else if ("10".equals(s)) {
				s = "0";
			}
		}
		
		return s;
	}

	@Override
	public long getItemId(final int _position) {
		return 0;
	}

	@Override
	public View getView(final int _position, final View _convertView, final ViewGroup _parent) {
		/*
		 * On bidouille la plaque pour avoir le bon style via un tv dérivé de TextView
		 */
		final TextView textView;
		if (_convertView == null) {
			textView = new SegoeTextView(mActivity);
			// Square cells sized from the grid width; with a width of 700, each cell is 700/7 - 10
			// = 90 px and its text is 700/14 - 10 = 40 px.
			textView.setLayoutParams(new AbsListView.LayoutParams(screenWidth / COL_NUM - 10, screenWidth / COL_NUM - 10));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / (COL_NUM * 2) - 10 );
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(Color.BLACK);
		} else {
			textView = (TextView) _convertView;
		}
		
		String s = mData[_position];
		
		if (isTarget) {
			if ("25".equals(s) || "50".equals(s) || "75".equals(s) || "100".equals(s)) {
				s = "";
			} else if ("10".equals(s)) {
				s = "0";
			}
		}
		
		// Colours are set on every call because a recycled view keeps the colours of whatever cell
		// it showed before.
		if ("<".equals(s)) {
			textView.setBackgroundResource(R.drawable.border_orange);
			textView.setTextColor(Color.WHITE);
		} else if (">".equals(s)) {
			textView.setBackgroundResource(R.drawable.border_green);
			textView.setTextColor(Color.WHITE);
		} else if ("".equals(s)) {
			// Empty cells take the empty drawable, so blanked plates look like gaps rather than
			// white plates.
			textView.setBackgroundResource(R.drawable.empty);						
		} else {
			textView.setTextColor(Color.BLACK);
			textView.setBackgroundResource(R.drawable.border_white);
		}
		textView.setText(s);
		return textView;
	}

}
