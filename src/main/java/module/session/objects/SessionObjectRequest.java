/*
 * Session response with a message, namespace id, touch-catch data, daily limits and a trigger TTL.
 */
package module.session.objects;

import com.google.gson.annotations.Expose;

import java.util.List;

public class SessionObjectRequest extends RestObjectRequest {
	
	@Expose
	public MobiiMessage mobiiMessage;
	
	@Expose
	public String namespaceId;
	
	@Expose
	public TouchCatch touchCatch;

    public int touchLimitPerDay;
    public int daily_catch_left;
    public int scratcherShareAddAmount;
	
	@Expose
	public int triggerTTL;
	
	public static class TouchCatch {
	
		public List<String> touchValues;
		public String touchValue;
		public long lastUpdated;
	}
	
	public static class MobiiMessage {
		public String message;
		public String image;
		public long timestamp;
	}
}
