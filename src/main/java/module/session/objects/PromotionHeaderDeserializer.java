/*
 * Builds a PromotionHeader from JSON: an object gives one entry per key, a primitive or null gives
 * a single entry under a key from LogActionObjectRequest.toString, and an array gives an empty
 * map.
 */
package module.session.objects;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PromotionHeaderDeserializer implements JsonDeserializer<PromotionHeader> {
    
	@Override
	public PromotionHeader deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		
		JsonElement mainHeaderObject = json;
		PromotionHeader headerList = new PromotionHeader();
		
		
		if (mainHeaderObject.isJsonObject()) {
			Set<Map.Entry<String,JsonElement>> set = mainHeaderObject.getAsJsonObject().entrySet();
			
			for (Iterator<Map.Entry<String,JsonElement>> iterator = set.iterator();
			    iterator.hasNext();) {
			    
				Map.Entry<String,JsonElement> jsEntry = iterator.next();
				// Values are read with getAsString, so a nested object or a JSON null value makes
				// Gson throw instead of storing it.
				headerList.put(jsEntry.getKey(), jsEntry.getValue().getAsString());

			}
			
		} else if (mainHeaderObject.isJsonPrimitive()) {
			headerList.put(LogActionObjectRequest.toString(""), mainHeaderObject.getAsString());
		} else if (mainHeaderObject.isJsonNull()) {
			// Both the key and the value here are produced by LogActionObjectRequest.toString at
			// run time.
			headerList.put(LogActionObjectRequest.toString(""), LogActionObjectRequest.toString(""));
		}
		
		return headerList;
    }

}
