/*
 * Feeds a letter keyboard of 28 cells laid out COL_NUM wide, giving four rows of seven. It holds a
 * "<" key, the letters A to Z, and a ">" key. getItem returns each cell's label as is, and getView
 * styles the two action keys apart from the letters.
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
import oiz.labs.motlepluslong.tool.DunkinTextView;

public class WordAdapter extends BaseAdapter {
	public static int COL_NUM = 7;
	/**
	 * Positions 0 and 6 are the action keys, so the first row holds A to E and the letters resume
	 * at F on the second row.
	 */
	private String[] mData = {"<","A","B","C","D","E",">","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	private Activity mActivity = null;
	private int screenWidth;

	public WordAdapter(final Activity _activity, final int _width) {
		mActivity = _activity;
		screenWidth = _width;
	}
	
	@Override
	public int getCount() {
		return mData.length;
	}

	@Override
	public Object getItem(final int _position) {
		return mData[_position];
	}

	@Override
	public long getItemId(final int _position) {
		return 0;
	}

	@Override
	public View getView(final int _position, final View _convertView, final ViewGroup _parent) {
		/*
		 * On bidouille la plaque pour avoir le bon style
		 * via un tv dérivé de TextView
		 */
		final TextView textView;
		if (_convertView == null) {
			textView = new DunkinTextView(mActivity);
			// Same sizing rule as the number keypad: a width of 700 gives 90 px square cells with
			// 40 px text.
			textView.setLayoutParams(new AbsListView.LayoutParams(screenWidth / COL_NUM - 10, screenWidth / COL_NUM - 10));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / (COL_NUM * 2) - 10 );
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(Color.BLACK);
		} else {
			textView = (TextView) _convertView;
		}
		
		final String s = mData[_position];
		
		// The two action keys get white text on coloured plates, orange for "<" and green for ">".
		// Letters get black text on the white plate.
		if ("<".equals(s)) {
			textView.setTextColor(Color.WHITE);
			textView.setBackgroundResource(R.drawable.border_orange);
		} else if (">".equals(s)) {
			textView.setTextColor(Color.WHITE);
			textView.setBackgroundResource(R.drawable.border_green);
		} else {
			textView.setTextColor(Color.BLACK);
			textView.setBackgroundResource(R.drawable.border_white);
		}
		
		// Colour and background were reset above, so a recycled cell that last showed an action
		// key does not keep its orange or green look.
		textView.setText(s);
		return textView;
	}
}
