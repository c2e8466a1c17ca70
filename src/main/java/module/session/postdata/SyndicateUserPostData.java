/*
 * User syndication request adding email, password, birth year, uid and gender to the identity
 * base. Gender is an int, so it is always posted.
 */
package module.session.postdata;

/*
 * SyndicateUserPostData - this post data represent user info to be sent to server
 */
public class SyndicateUserPostData extends AbstractIdentityPostData {
	
	public int userGender;
	public String uid;
	public String userBirthYear;
	
	public SyndicateUserPostData(AppIdentityPostData appIdentity, DeviceInfoPostData device, String userEmail,
						String userPassword, String userBirthYear, int userGender, String userSecrKey, String udid, String uid) {
		super(userSecrKey, udid, appIdentity, userEmail, userPassword, device);
		
		// Birth year is stored only when it differs from the value
		// UserRegistrationPostData.getBasicId returns. Otherwise the field stays null and is not
		// posted.
		if (!UserRegistrationPostData.getBasicId("").equals(userBirthYear)) {
			this.userBirthYear = userBirthYear;
		}
		
		this.userGender = userGender;		
		this.uid = uid;
	}
}
