/*
 * Gives response objects a reflective toString that lists each field declared directly on the
 * runtime class with its value. For each field it tries a direct read, then a method named by a
 * prefix plus the capitalized field name. If both fail, it keeps a placeholder string. A null
 * value is written without a value part, and any other failure is logged through CLog and makes
 * toString return null.
 */
package module.session.objects;

import android.util.Log;

import java.lang.reflect.Field;

import me.actv8.core.util.CLog;

/**
 * Base class from which all root object will descend
 */
public abstract class JSONObjectBased
{
	@Override
	public String toString()
	{

        try {

            StringBuffer sb = new StringBuffer();

            Class<?> objClass = this.getClass();
            sb.append(LogActionObjectRequest.toString("") + this.getClass().getSimpleName() + LogActionObjectRequest.toString(""));

            // getDeclaredFields returns only the concrete subclass's own fields, not inherited
            // ones.
            Field[] fields = objClass.getDeclaredFields();

            for (Field field : fields) {
                String name = field.getName();
                Object value = LogActionObjectRequest.toString("");

                try {
                    // Private fields are not made accessible, so reading them throws
                    // IllegalAccessException and takes the fallback path, while public fields such
                    // as terms are read directly.
                    value = field.get(this);
                } catch (Exception e) {
                    // Fall back to the field's getter when it cannot be read directly
                    String methodName = field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);
                    try {
                        // For a field named wallet the suffix is Wallet, so this finds a public
                        // no-argument method named by the prefix followed by Wallet.
                        value = objClass.getMethod(LogActionObjectRequest.toString("") + methodName).invoke(this);
                    } catch (Exception e2) {
                        try {
                            value = objClass.getMethod(LogActionObjectRequest.toString("") + methodName).invoke(this);
                        } catch (Exception e3) {
                            // no getter either: the field keeps its default value
                        }
                    }
                }

                if (value == null)
                    sb.append(name + LogActionObjectRequest.toString(""));
                else
                    sb.append(name + LogActionObjectRequest.toString("") + value.toString() + LogActionObjectRequest.toString(""));
            }

            return (sb.toString());
        }
        catch (Exception e)
        {
            CLog.e(LogActionObjectRequest.toString(""), Log.getStackTraceString(e));
            return null;
        }
	}
}
