/*
 * Holds one message string. Gson fills displayMessage from a JSON member named OK, not from the
 * field's own name.
 */
package module.session.objects;

import com.google.gson.annotations.SerializedName;

public class UserForgotPasswordObjectRequest extends RestObjectRequest {
	@SerializedName("OK")
	public String displayMessage;
}
