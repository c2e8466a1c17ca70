package module.session.objects;

import java.util.HashMap;

public class RequestFromServerObjectRequest extends RestObjectRequest {
	public Requirements requirements;

	public static class Requirements extends JSONObjectBased {
		public String reqFieldMessage;//сообщение для фул инпута пользователя
		public String reqFieldType;//тип списка
		public String reqFieldName;//заголовок только для списка
		public HashMap<String, String> _id;//id или список чекей напименование и значение
		public String reqFieldValue;//значение при успешном/неуспешном вводе данных
		public String onUserAppoveMessage;//сообщение при одобрении юзером
		public String onUserRejectMessage;//сообщение при отклонение юзером
		public String cl_name;
		public String cl_secr_key;
		public String NCR_enterprise_id;
	}

}
