/*
 * Response carrying a list of stories and a last-updated value under one exposed field.
 */
package module.session.objects;

import com.google.gson.annotations.Expose;

import java.util.List;

public class MobiiFeedObjectRequest extends RestObjectRequest {

	@Expose
	public MobiiFeed mobiiFeed;

	public class MobiiFeed {
		public List<StoryObject> feedData;
		public long lastUpdated;
	}
}
