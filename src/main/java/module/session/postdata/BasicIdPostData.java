/*
 * Root of the key-and-udid requests. Null values are left out of the posted pairs.
 */
package module.session.postdata;

public class BasicIdPostData extends AbstractPostData{
	
	public String userSecrKey; 
	
	public String udid;
	
	public BasicIdPostData(String userSecrKey, String udid) {
		this.userSecrKey = userSecrKey;
		this.udid = udid;
	}	
}
