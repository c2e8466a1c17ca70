/*
 * Error text, error code and server-request flag inherited by every subclass.
 */
package module.session.objects;

import com.google.gson.annotations.Expose;

public class RestObjectRequest extends JSONObjectBased {

	@Expose
	public String errorMessage = "";
	@Expose
	public int error = 0;
	
	@Expose
	public boolean requestFromServer;
}
