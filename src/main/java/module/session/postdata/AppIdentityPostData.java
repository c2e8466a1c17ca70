/*
 * Carries SDK owner, app and SDK versions, build type and API key, and posts them together as one
 * JSON value rather than field by field. The SerializedName keys equal the field names, so
 * renaming a field keeps its JSON key.
 */
package module.session.postdata;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings("unused")
/*
 * AppIdentityPostData represents the inner class information of the post, it is posted
 * as a single json value.
 * 
 */
public class AppIdentityPostData extends AbstractPostData{
	
	@SerializedName("sdkOwner")
	public String sdkOwner;
	
	@SerializedName("appVersion")
	public String appVersion;
	
	@SerializedName("sdkVersion")
	public String sdkVersion;
	
	@SerializedName("buildType")
	public String buildType;
	
	@SerializedName("apiKey")
	public String apiKey;

	/**
	 * Leaves every field null. Gson omits null fields by default.
	 */
	public AppIdentityPostData() {
	}
	
	public AppIdentityPostData(String sdkOwner, String appVersion, String sdkVersion, String buildType, String apiKey) {
		this.sdkOwner = sdkOwner;
		this.appVersion = appVersion;
		this.sdkVersion = sdkVersion;
		this.buildType = buildType;
		this.apiKey = apiKey;
	}
	
	/**
	 * Overrides the reflective walk, so a parent request holding this object gets exactly one
	 * pair. That pair is named by UserRegistrationPostData.getBasicId and holds this object's
	 * JSON.
	 */
	@Override
	public List<NameValuePair> getPostData(){
		List<NameValuePair> postAppIdenity = new ArrayList<NameValuePair>();
    	Gson gson = new Gson();
    	postAppIdenity.add(new BasicNameValuePair(UserRegistrationPostData.getBasicId(""), gson.toJson(this)));
    	
    	return postAppIdenity;
	}
}
