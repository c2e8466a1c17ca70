/*
 * Reverse-geocodes a Location into a SessionManager.LocationData on a background thread, using the
 * platform Geocoder with the device's default locale. Only the first address found is used. Its
 * lines are joined into one string, and the line that starts with the locality is trimmed to leave
 * a state. The admin area is used instead when no such line is found. A null location, a lookup
 * failure or an empty result all give null.
 */
package module.session.asyncTasks.impl;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import me.actv8.core.util.CLog;

import module.session.impl.SessionManager;

public class GetAdressTask extends AsyncTask<Location, Void, SessionManager.LocationData>{

	/**
	 * Context passed to the Geocoder each time the task runs.
	 */
	Context mContext;
	
	public GetAdressTask(Context context){
		super();
		mContext = context;
	}
	
	@Override
	protected SessionManager.LocationData doInBackground(Location... params) {
		Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
		List<Address> addresses = null;
		Location loc = params[0];
		
		if (loc == null)
			return null;
		
		try {
			// Asks for at most one result. An IOException (such as no network) and an
			// IllegalArgumentException (latitude or longitude out of range) are both logged, and
			// both return null.
			addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
		} catch (IOException e1) {
			CLog.e(ResendEmailTask$RequestFromServerTask.decryptString(""), ResendEmailTask$RequestFromServerTask.decryptString(""));
			e1.printStackTrace();
			return null;
		} catch (IllegalArgumentException e2) {
			String errorString = ResendEmailTask$RequestFromServerTask.decryptString("") + Double.toString(loc.getLatitude()) + 
                    ResendEmailTask$RequestFromServerTask.decryptString("") + Double.toString(loc.getLongitude()) +
                    ResendEmailTask$RequestFromServerTask.decryptString("");
			CLog.e(ResendEmailTask$RequestFromServerTask.decryptString(""), errorString);
			e2.printStackTrace();
			return null;
		}
		
		if (addresses != null && addresses.size() > 0) {
	        Address address = addresses.get(0);
	        // getMaxAddressLineIndex is -1 when the address has no lines, and that case returns
	        // null.
	        if (address.getMaxAddressLineIndex() >= 0) {
	        	String tmp = null;
	            String addressString = "";
	        	try {
					// Builds addressString line by line while looking for the locality line. tmp
					// is reset to null after each line that doesn't match, so after the loop a
					// non-null tmp means a state was found. The loop stops at a null line or at
					// the first match.
					for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
						tmp = address.getAddressLine(i);
						addressString += address.getAddressLine(i) + ResendEmailTask$RequestFromServerTask.decryptString("");
						 
						if (tmp == null)
							break;

						//second address checker, use to get state
						if (tmp.startsWith(address.getLocality())) {
							tmp = tmp.replace(address.getLocality(), "");
							tmp = tmp.replace(address.getPostalCode(), "");
							tmp = tmp.replace(ResendEmailTask$RequestFromServerTask.decryptString(""), "");
							tmp = tmp.replace(ResendEmailTask$RequestFromServerTask.decryptString(""), "");
		                    break;
		                }
						tmp = null;
					}
				} catch (Exception e) {
					tmp = null;
				}
	                 
	            SessionManager.LocationData locData = new SessionManager.LocationData();
                
                // Prefers the state parsed from the address lines and falls back to the admin
                // area, which may itself be null.
                if (tmp != null)
                	locData.state = tmp;
                else
                	locData.state = address.getAdminArea();
                
                locData.zip = address.getPostalCode();
                locData.address = addressString;
                return locData;
	        }
	        return null;
	    }
		return null;
	}
}
