/*
 * String-to-string map type that PromotionHeaderDeserializer creates and fills.
 */
package module.session.objects;

import java.util.HashMap;

public class PromotionHeader extends HashMap<String, String> {
	
	private static final long serialVersionUID = 1L;
	
}
