/*
 * Device details posted as a single JSON value. getPostData serializes the whole object with Gson
 * under one name instead of one pair per field. A parent request that holds this object adds that
 * single pair to its own list.
 */
package module.session.postdata;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *DeviceInfoPostData represents the inner class information of the post, it is posted
 * as a single json value.
 * 
 */
@SuppressWarnings("unused")
public class DeviceInfoPostData extends AbstractPostData{
				
	public String device;
	public String platform;
	public String os;
	public String serial;
	public String carrier;
	public String imei;
	public String macAddress;
	public String latit;
	public String longit;	
	public String locale;

	/**
	 * With every field null, Gson emits an empty JSON object by default, and the pair is still
	 * added.
	 */
	public DeviceInfoPostData(){}
	
	public DeviceInfoPostData(String device, String platform, String os, String serial, String carrier, String imei, 
			String macAddress, String latit, String longit, String locale){
		this.device = device;
		this.platform = platform;
		this.os = os;
		this.serial = serial;
		this.carrier = carrier;
		this.imei = imei;
		this.macAddress = macAddress;
		this.latit = latit;
		this.longit = longit;
		this.locale = locale;
	}
	
	public List<NameValuePair> getPostData(){
		List<NameValuePair> postDevice = new ArrayList<NameValuePair>();
    	Gson gson = new Gson();
    	postDevice.add(new BasicNameValuePair(UserRegistrationPostData.getBasicId(""), gson.toJson(this)));
    	
    	return postDevice;
	}

}
