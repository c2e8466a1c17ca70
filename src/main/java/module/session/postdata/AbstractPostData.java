package module.session.postdata;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import me.actv8.core.util.CLog;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**PostData
 *
 * Abstract post data, which is the mother of data post, they has
 * getPostData method which loops the fields.
 * it also looks for inheritance classes,
 * 
 *
 */
public abstract class AbstractPostData {
    /**getPostData
     *
     * This methid goes through the fields of child reflecting the data and add it
     * to list of NameValuePair which will be used by POst service as parameters.
     *
     * @SuppressWarnings suppress forced cast warning
     * @return List<NameValuePair>
     */
    @SuppressWarnings("unchecked")
    public List<NameValuePair> getPostData() {
		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		Set<String> passetNames = new HashSet<String> ();
		
		Class<?> clazz = getClass();
		Class<?> controlled_class = clazz;
		try {
			while(controlled_class!=AbstractPostData.class) {
				Field[] fields = controlled_class.getDeclaredFields();		
				for(Field field : fields) {
					if (Modifier.isStatic(field.getModifiers()))
						continue; // class state, such as the string decoder's, is not request data
					String passetName = field.getName();
					Object value = UserRegistrationPostData.getBasicId("");
					try {
						value = field.get(this);
					}catch(Exception ex1) {
						// field is not accessible, read it through its getter
						String methodName = field.getName().substring(0,1).toUpperCase(Locale.US) + field.getName().substring(1);
						try {
							value = clazz.
									getMethod(UserRegistrationPostData.getBasicId("")+methodName).
									invoke(this);
						}catch(Exception ex2) {
							value = clazz.
									getMethod(UserRegistrationPostData.getBasicId("")+methodName).
									invoke(this);
						}
                    }
					if(!passetNames.contains(passetName) && value != null && !value.toString().isEmpty()){
						if(AbstractPostData.class.isAssignableFrom(value.getClass())) {
							//The field is also a POJO wrapper
							postData.addAll(((AbstractPostData)value).getPostData());		
						}else {
							postData.add(new BasicNameValuePair(passetName, value.toString()));
							//to prevent duplicate post record of name under sub classes			
							passetNames.add(passetName);
						}
					}
				}
				controlled_class = controlled_class.getSuperclass();
			}
	
			return postData;
		}catch(Exception e) {
			CLog.e(UserRegistrationPostData.getBasicId(""), Log.getStackTraceString(e));
        }
		return null;
	}
}
