/*
 * Reduces any JSON value to one String: a primitive gives its text, an object gives its values
 * concatenated in entry order, and an array or null gives an empty builder's result.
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

/*** парсим объект точно в стринг*/
public class StringDeserializer implements JsonDeserializer<String> {
    
	/*** десериализация: значение иногда приходит стрингом, а иногда закидываеться в обьект */
	@Override
	public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		
		JsonElement mainStringObject = json;
		StringBuilder strBuilder = new StringBuilder();
		
		
		if (mainStringObject.isJsonObject()) {
			Set<Map.Entry<String,JsonElement>> set = mainStringObject.getAsJsonObject().entrySet();
			
			for (Iterator<Map.Entry<String,JsonElement>> iterator = set.iterator();
			    iterator.hasNext();) {
			    
				Map.Entry<String,JsonElement> jsEntry = iterator.next();
				// One key produced by LogActionObjectRequest.toString is skipped, as are entries
				// whose value is JSON null.
				if (LogActionObjectRequest.toString("").equals(jsEntry.getKey())) continue;
				if (jsEntry.getValue().isJsonNull()) continue;
				
				if (jsEntry.getValue().isJsonPrimitive()) {
					strBuilder.append(jsEntry.getValue().getAsString());
				} else {
					// Nested objects and arrays go back through the context with the same type, so
					// if this adapter is registered for it they flatten the same way;
					// {"x":1,"y":"a"} appends "1a" when neither key is the skipped one.
					strBuilder.append((Object) context.deserialize(jsEntry.getValue(), typeOfT));
				}

			}
			
		} else if (mainStringObject.isJsonPrimitive()) {
			strBuilder.append(mainStringObject.getAsString());
		} 
		
		return strBuilder.toString();
    }

}
