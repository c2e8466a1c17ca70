/*
 * Data holder pairing a PromotionObject with a redeem code, quantity, saved amount, flags, user
 * identifiers and a string-to-string dbUserID map.
 */
package module.session.objects;

import java.util.HashMap;

public class WalletInsertObjectRequest extends RestObjectRequest {
    public PromotionObject allPromotionData;
    public String oneTimeRedeemCode;
    public int quantity;			
    public int savedAmount;
    public boolean impression_inserted;		
    public HashMap<String, String> dbUserID;
    public String userEmail;
    public boolean success;
    public String userToken;				
    public String udid;
}
