/*
 * Data holder for one action string, with no methods.
 */
package module.session.objects;

public class WalletDeleteObjectRequest extends RestObjectRequest{	
	public String action;	
}
