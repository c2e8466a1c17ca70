/*
 * Holds the media list that MainMediaDeserializer builds; the setter stores the given list itself.
 */
package module.session.objects;

import java.util.ArrayList;

public class MainMedia extends JSONObjectBased {
	
	private ArrayList<PromotionObject.MediaObject> mediaList;

	public ArrayList<PromotionObject.MediaObject> getMediaList() {
		return mediaList;
	}

	public void setMediaList(ArrayList<PromotionObject.MediaObject> mediaList) {
		this.mediaList = mediaList;
	}
}
