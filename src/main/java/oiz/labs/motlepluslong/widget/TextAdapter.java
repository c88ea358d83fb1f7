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
import oiz.labs.motlepluslong.tool.DunkinTextView;

/**
 * Letter plates in which char 0 marks an empty cell and '?' is displayed as ">".
 */
public class TextAdapter extends BaseAdapter {
    private char[] mPlaques = null;
    private Activity mActivity;
    private boolean isUpperCase;
    private int screenWidth;
    private int nombrePlaque;

    public TextAdapter(final Activity activity, final int _screenWidth, final int nombre_plaque, final int taille_tableau, final boolean majuscule) {
    	isUpperCase = majuscule;
        mActivity = activity;
        // Same geometry as IntAdapter. With 480 px and 8 plates, 444 px remain, so a cell is 444/8
        // - 5 = 50 px and the text is 444/16 = 27 px.
        screenWidth = _screenWidth - (nombre_plaque + 1) * 4;
        nombrePlaque = nombre_plaque;
        final int taille = taille_tableau * nombre_plaque;
        mPlaques = new char[taille];
        for (int i = 0; i < taille; i++) {
	        // 0 is the empty marker tested by isPlaque, getPlaquesString and getView.
	        mPlaques[i] = 0;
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
            textView = new DunkinTextView(mActivity);
            textView.setLayoutParams(new AbsListView.LayoutParams(screenWidth / nombrePlaque - 5, screenWidth / nombrePlaque - 5));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / (nombrePlaque * 2));
            textView.setGravity(Gravity.CENTER);
        } else {
            textView = (TextView) convertView;
        }

        if (mPlaques[position] == 0) {
            textView.setBackgroundResource(R.drawable.border_white);
            textView.setText("");
        } else if (mPlaques[position] == '?') {
           	textView.setBackgroundResource(R.drawable.border_white);
           	textView.setTextColor(Color.BLACK);
           	textView.setText(">");
        } else {
           	textView.setBackgroundResource(R.drawable.border_white);
           	textView.setTextColor(Color.BLACK);
            final String s = String.valueOf(mPlaques[position]);
            // Case is applied only to the display, and the stored letter is unchanged.
            if (isUpperCase) {
	            textView.setText(s.toUpperCase());
            } else {
	            textView.setText(s);
            }
        }
        return textView;
    }

    /**
     * Renvoie la collection de lettres sous forme de liste
     * @return la liste
     */
    public List<String> getPlaques() {
        final List<String> l = new LinkedList<String>();
    	
    	for (char c : mPlaques) {
            // Empty cells become a one-char string holding NUL, not "".
            l.add(String.valueOf(c));
    	}
    	
    	return l;
    }

    /**
     * Renvoie la collection de lettres non nulles sous forme de String
     * @return une String de bonne longueure
     */
    public String getPlaquesString() {
        final StringBuffer buf = new StringBuffer();
    	
    	for (char c : mPlaques) {
            // Empty cells are skipped so the gaps collapse. For example, 'a', 0, 'b' gives "ab".
            if (c != 0) {
	            buf.append(c);
            }
    	}
    	
    	return buf.toString();
    }
    

    /**
     * Pose une lettre à une certaine position
     * @param position la position où sera posé la lettre
     * @param c la lettre
     */
    public void setPlaque(int position, char c) {
        mPlaques[position] = c;
    }

    /**
     * Retire une lettre d'une certaine position
     * @param position la position où sera retirée la lettre
     */
    public void retirePlaque(int position) {
        mPlaques[position] = 0;
    }

    /**
     * Renvoie la lettre à une certaine position
     * @param position la position du lettre
     * @return la lettre
     */
    public char getPlaque(int position) {
        return mPlaques[position];
    }

    /**
     * Teste si une plaque est posée à une certaine position
     * @param position la position où est la lettre
     * @return true si elle n'est pas nulle
     */
    public boolean isPlaque(final int position) {
        return mPlaques[position] != 0;
    }
}
