/*
 * Profile update request with gender, birth year, birth date and privacy opt-out all held as
 * strings. Any value left null or empty is not posted, so only the values given are sent.
 */
package module.session.postdata;

/**
 *UpdateUserProfilePostData represents the post data for updating the user profile.
 * 
 */
public class UpdateUserProfilePostData extends AbstractLoggedRequestPostData {

	public String userToken;	
	public String userGender;
	public String userBirthYear;
	public String userBirthDate;
	public String userPrivacyOptOut;

	
	public UpdateUserProfilePostData(AppIdentityPostData appIdentity, DeviceInfoPostData device, 
			String userSecrKey, String udid, String userToken, String userGender, 
			String userBirthYear, String userBirthDate, String userPrivacyOptOut) {
		// super receives appIdentity and device before the key and udid, which is the reverse of
		// the identity base's order.
		super(appIdentity, device, userSecrKey, udid);
		this.userToken = userToken;
        this.userGender = userGender;
        this.userBirthYear = userBirthYear;
        this.userBirthDate = userBirthDate;
        this.userPrivacyOptOut = userPrivacyOptOut;
	}

}
