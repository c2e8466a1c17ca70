/*
 * Holds a profile response as one nested AllUserDetails block with email, active flag, birth data,
 * gender, login method and status.
 */
package module.session.objects;

public class GetProfileObjectRequest extends RestObjectRequest
{
	public AllUserDetails allUserDetails;

	public static class AllUserDetails
	{
		public String userEmail;
		public int userIsActive;
		public String userBirthYear;
		public String userBirthDate;
		public String userGender;
		public String loginMethod;
		public int status;
	}
}
