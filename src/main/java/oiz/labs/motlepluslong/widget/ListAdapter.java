/*
 * Backs a list of words, each row inflated from R.layout.list_def and showing the word one letter
 * per tile across eight tiles, next to a definition button. A tap on that button asks the activity
 * whether internet is available. If it is, a dialog with no title opens, and its WebView loads the
 * URL that WordTool.getUrlSensagent builds for the row's word. If not, the activity's connection
 * alert is shown instead. The list given to the constructor is kept as is and read on every call.
 */
package oiz.labs.motlepluslong.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.LinkedList;

import oiz.labs.motlepluslong.ConnectedActivity;
import oiz.labs.motlepluslong.R;
import oiz.labs.motlepluslong.tool.MyWebViewClient;
import oiz.labs.motlepluslong.tool.WordTool;

public class ListAdapter extends BaseAdapter {
    /**
     * Static, so each new adapter's constructor overwrites it and all instances share the inflater
     * set most recently.
     */
    private static LayoutInflater inflater=null;
    private ConnectedActivity activity;
    private LinkedList<String> data;
    
    public ListAdapter(final ConnectedActivity connectedActivity, final LinkedList<String> items) {
        activity = connectedActivity;
        data=items;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public int getCount() {
        return data.size();
    }
    
    public Object getItem(final int position) {
        return data.get(position);
    }
    
    public long getItemId(final int position) {
        return position;
    }
    
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View vi = convertView;
        // A new row is inflated only when the list has none to recycle; otherwise the old row's
        // views are reused and refilled below.
        if(convertView == null)
            vi = inflater.inflate(R.layout.list_def, null);

        // Remplis les plaques tv d'une liste
        final TextView t1 = (TextView) vi.findViewById(R.id.text1);
        final TextView t2 = (TextView) vi.findViewById(R.id.text2);
        final TextView t3 = (TextView) vi.findViewById(R.id.text3);
        final TextView t4 = (TextView) vi.findViewById(R.id.text4);
        final TextView t5 = (TextView) vi.findViewById(R.id.text5);
        final TextView t6 = (TextView) vi.findViewById(R.id.text6);
        final TextView t7 = (TextView) vi.findViewById(R.id.text7);
        final TextView t8 = (TextView) vi.findViewById(R.id.text8);	
        
        // The order here fixes which tile gets which letter: letter i of the word goes to element
        // i of this list.
        final LinkedList<TextView> l = new LinkedList<TextView>();
        l.add(t1);
        l.add(t2);
        l.add(t3);
        l.add(t4);
        l.add(t5);
        l.add(t6);
        l.add(t7);
        l.add(t8);
        
        // Bouton de consultation des définitions
        final Button b = (Button) vi.findViewById(R.id.def_button);
        // The listener is set again on every call because a recycled row may now stand for another
        // position; the closure captures this call's position.
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                 // Vérifie qu'il y a internet
        		if (activity.hasInternet()) {
        			// Pas de définition pour un mot vide
        			if (!"".equals(data.get(position))) {
        	            final Dialog dial_def = new Dialog(activity);
        	            dial_def.requestWindowFeature(Window.FEATURE_NO_TITLE);    
        				dial_def.setContentView(R.layout.definition_layout);
        					
        				// Un bouton back
        	   			final Button button_back = (Button)dial_def.findViewById(R.id.back_button);
        	   			button_back.setOnClickListener(new View.OnClickListener() {
        	   				@Override
        	   				public void onClick(final View v) {
        	   					if (dial_def.isShowing()) {
        	   						dial_def.dismiss();
        	   					}
        	   				}
        	   			});
        				
        				// Affiche la page de sensagent
        	           	final WebView myWebView = (WebView) dial_def.findViewById(R.id.webview);
        	      		myWebView.setWebViewClient(new MyWebViewClient());
        	           	// The URL takes the French or English path depending on the locale last
        	           	// given to WordTool.loadWords.
        	           	final String url = WordTool.getUrlSensagent(data.get(position));
        	           	myWebView.loadUrl(url);
        	           	dial_def.show();
        			}
        		} else {
        			activity.showConnectionAlert();
        		}                
            }
        });
        
        // Versions en majuscule de la liste
        final char s[] = data.get(position).toCharArray();
        int i=0;
        
		// Each letter is upper-cased into its own tile; for example "maison" fills the first six
		// tiles with M, A, I, S, O, N.
		for(i=0; i < s.length; i++) {
			final TextView t = l.get(i);
			t.setText(String.valueOf(s[i]).toUpperCase());
		    t.setTextColor(Color.BLACK);
		    t.setGravity(Gravity.CENTER);
		    t.setBackgroundResource(R.drawable.border_white);
		} 
		// The leftover tiles are blanked, since a recycled row may still hold letters of a longer
		// word; after "maison", tiles 7 and 8 are cleared.
		for (i=s.length; i<8; i++) {
			final TextView t = l.get(i);
			t.setText("");
			t.setBackgroundResource(R.drawable.border_white);
		}
		
        return vi;
    }
}
