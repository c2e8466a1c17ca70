/*
 * Holds the terms response as a single terms string.
 */
package module.session.objects;

public class GetTermsObjectRequest extends RestObjectRequest
{
	public String terms;
}
