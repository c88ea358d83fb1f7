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

import java.util.LinkedList;
import java.util.List;

import oiz.labs.motlepluslong.R;
import oiz.labs.motlepluslong.tool.SegoeTextView;

/**
 * Grid of number plates in which -1 marks an empty cell, so -1 itself can never be stored as a
 * plate.
 */
public class IntAdapter extends BaseAdapter {
	private int[] mPlaques = null;
	private Activity mActivity;
	private int screenWidth;
	private int nombrePlaque;

	public IntAdapter(final Activity activity, final int _screenWidth, final int nombre_plaque, final int taille_tableau) {
		mActivity = activity;
		// Reserves 4 px for each of the nombre_plaque + 1 gaps. For example, 480 px with 6 plates
		// leaves 480 - 28 = 452 px.
		screenWidth = _screenWidth - (nombre_plaque + 1) * 4;
		nombrePlaque = nombre_plaque;
		
		// One cell per plate per row. For example, taille_tableau 2 with 6 plates gives 12 cells.
		final int taille = taille_tableau * nombre_plaque;
		mPlaques = new int[taille];
		for (int i = 0; i < taille; i++) {
			mPlaques[i] = -1;
		}
	}

	@Override
	public int getCount() {
		return mPlaques.length;
	}

	@Override
	public Integer getItem(final int position) {
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		/*
		 * On bidouille la plaque pour avoir le bon style
		 * via un tv dérivé de TextView
		 */
		final TextView textView;
		if (convertView == null) {
			textView = new SegoeTextView(mActivity);
			// Size is set only on new views, and recycled ones keep theirs. With 452 px and 6
			// plates, a cell is 452/6 - 5 = 70 px and the text is 452/18 = 25 px.
			textView.setLayoutParams(new AbsListView.LayoutParams(screenWidth / nombrePlaque - 5, screenWidth / nombrePlaque - 5));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / (nombrePlaque * 3));
			textView.setGravity(Gravity.CENTER);
		} else {
			textView = (TextView) convertView;
		}

		// Text is set in both branches because a recycled view still shows its previous plate.
		if (mPlaques[position] == -1) {
			textView.setBackgroundResource(R.drawable.border_white);
			textView.setText("");
		} else {
			textView.setBackgroundResource(R.drawable.border_white);
			textView.setTextColor(Color.BLACK);
			final String s = String.valueOf(mPlaques[position]);
			textView.setText(s);
		}
		return textView;
	}

	/**
	 * Renvoie la collection de plaques sous forme de liste
	 * 
	 * @return la liste
	 */
	public List<String> getPlaques() {
		final List<String> l = new LinkedList<String>();
		
		// Empty cells appear here as "-1".
		for (final int c : mPlaques) {
			l.add(String.valueOf(c));
		}
		
		return l;
	}

	/**
	 * Renvoie la collection de plaques non nulles sous forme de String
	 * 
	 * @return une String de bonne long
	 */
	public String getPlaquesString() {
		final StringBuffer buf = new StringBuffer();
		
		// Values are joined with no separator, so 25 then 3 gives "253".
		for (final int c : mPlaques) {
			if (c != -1) {
				buf.append(c);
			}
		}
		
		return buf.toString();
	}

	/**
	 * Pose une lettre à une certaine position
	 * 
	 * @param position la position où sera posé la lettre
	 * @param c la lettre
	 */
	public void setPlaque(final int position, final int c) {
		mPlaques[position] = c;
	}

	/**
	 * Retire une lettre d'une certaine position
	 * 
	 * @param position la position où sera retirée la lettre
	 */
	public void retirePlaque(final int position) {
		mPlaques[position] = -1;
	}

	/**
	 * Renvoie la lettre à une certaine position
	 * 
	 * @param position la position du lettre
	 * @return la lettre
	 */
	public int getPlaque(final int position) {
		return mPlaques[position];
	}

	/**
	 * Teste si une plaque est posée à une certaine position
	 * 
	 * @param position la position où est la lettre
	 * @return true si elle n'est pas nulle
	 */
	public boolean isPlaque(final int position) {
		return mPlaques[position] != -1;
	}
}
