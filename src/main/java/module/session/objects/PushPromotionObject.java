package module.session.objects;

import com.google.gson.JsonObject;

/**
 * Объект с информацией с пуша.
 * */
public class PushPromotionObject extends RestObjectRequest {
	/**
	 * Идентификатор сообщения.
	 * */
	public String messageId;
	/**
	 * Информация о типе элемента.
	 * */
	public String type;
	/**
	 * Дополнительные инфопараметры.
	 * */
	public JsonObject payload;
	/**
	 * Информация о типе попапа.
	 * */
	public String alertType;
	/**
	 * содержимое 	alert'а согласно alertType.
	 * */
	public String alertData;
}
