/*
 * Turns a JSON object or array of media entries into a MainMedia list. deserialize walks the
 * entries and passes each JSON object to getObject, which reads a required type field and optional
 * image, video and thumbnail fields whose names come from LogActionObjectRequest.toString at run
 * time. getObject returns null when the type is absent or JSON null, and those entries are
 * dropped; any other JSON shape yields an empty list.
 */
package module.session.objects;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MainMediaDeserializer implements JsonDeserializer<MainMedia> {
	
	private PromotionObject.MediaObject getObject(JsonObject jsobject) {
		PromotionObject.MediaObject mObject = new PromotionObject.MediaObject();

		// A missing or JSON-null type rejects only this entry; the caller skips null results
		// rather than failing.
		if (jsobject.get(LogActionObjectRequest.toString("")) == null
				|| jsobject.get(LogActionObjectRequest.toString("")).isJsonNull()) return null;
		String type = jsobject.get(LogActionObjectRequest.toString("")).getAsString();
		
		mObject.setType(type);
		
		JsonElement image = jsobject.get(LogActionObjectRequest.toString(""));
		if (image!=null && !image.isJsonNull()) {
			mObject.setImage(image.getAsString());
		}
		
		JsonElement video = jsobject.get(LogActionObjectRequest.toString(""));
		if (video!=null && !video.isJsonNull()) {
			mObject.setVideo(video.getAsString());
		}
		
		JsonElement thumbnail = jsobject.get(LogActionObjectRequest.toString(""));
		if (thumbnail!=null && !thumbnail.isJsonNull()) {
			mObject.setThumbnail(thumbnail.getAsString());
		}
		
		
		return mObject;
		
	}
            
	@Override
	public MainMedia deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		
		
		JsonElement mainMediaObject = json;
		MainMedia mainMedia = new MainMedia();
		ArrayList<PromotionObject.MediaObject> mediaList = new ArrayList<PromotionObject.MediaObject>();
		
		
		if (mainMediaObject.isJsonObject()) {
			Set<Map.Entry<String,JsonElement>> set = mainMediaObject.getAsJsonObject().entrySet();
			
			
			for (Iterator<Map.Entry<String,JsonElement>> iterator = set.iterator();
			    iterator.hasNext();) {
			    
				Map.Entry<String,JsonElement> jsEntry = iterator.next();
				
				// Null values are skipped, but any other non-object value makes getAsJsonObject
				// throw and aborts the whole deserialization.
				if (jsEntry.getValue().isJsonNull()) continue;
				PromotionObject.MediaObject mObject = getObject(jsEntry.getValue().getAsJsonObject());
				if (mObject != null) mediaList.add(mObject);
				
			    
			}
			
		} else if (mainMediaObject.isJsonArray()) {
			
			
		
		
			for (JsonElement jselement : mainMediaObject.getAsJsonArray()) {
				
				// Array elements that are not objects, such as strings or numbers, are ignored
				// instead of throwing.
				if (jselement.isJsonObject()) {
					
					
					
					if (jselement.isJsonNull()) continue;
					JsonObject jsobject = jselement.getAsJsonObject();

					PromotionObject.MediaObject mObject = getObject(jsobject);
					if (mObject != null) mediaList.add(mObject);

				} 
			}
			
		} 
		
		
		// The list is set even when empty, so a deserialized MainMedia never holds a null list.
		mainMedia.setMediaList(mediaList);
		
		
		
        return mainMedia;
    }

}
