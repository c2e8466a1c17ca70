/*
 * Data holder whose nested UpdatedList groups the editable profile values beside an
 * account-disabled flag.
 */
package module.session.objects;

public class UpdateProfileObjectRequest extends RestObjectRequest{
	public static class UpdatedList{
		public String userFirstName;
		public String userLastName;
		public String userPhone;
		public int userGender;
		public String userBirthYear;
	}
	
	public boolean accountDisabled;
	public UpdatedList updatedList;
}
