/*
 * Gives subclass activities a connectivity check and a plain alert. hasInternet goes through every
 * network the ConnectivityManager reports, logging each one's type and state, and returns true if
 * a wifi or mobile network is connected. showConnectionAlert shows a titled message whose OK
 * button only closes it.
 */
package oiz.labs.motlepluslong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectedActivity extends Activity {
	
	public boolean hasInternet() { 
		boolean hasConnectedWifi = false; 
		boolean hasConnectedMobile = false; 

		ConnectivityManager cm = 
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo[] netInfo = cm.getAllNetworkInfo(); 
		for (NetworkInfo ni : netInfo) { 
			Log.d("NetworkInfo", ni.getTypeName()); 
			Log.d("State", ni.getState().toString()); 
			// Type names are compared without regard to case; networks of any other type never
			// count.
			if (ni.getTypeName().equalsIgnoreCase("wifi")) 
				if (ni.isConnected()) hasConnectedWifi = true; 
			if (ni.getTypeName().equalsIgnoreCase("mobile")) 
				if (ni.isConnected()) hasConnectedMobile = true; 
		} 
		return hasConnectedWifi || hasConnectedMobile; 
	}
	
	public void showConnectionAlert()  {  
		
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(getString(R.string.connection_alert_title));
		alertDialog.setMessage(getString(R.string.connection_alert));
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    } });
		alertDialog.show();
	}

}
