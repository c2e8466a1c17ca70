/*
 * Plain holder pairing a promotion with trigger and function strings.
 */
package module.session.objects;

public class PushPayloadTriggerType extends JSONObjectBased {
	
	public PromotionObject promotion; 
	public String trigger;
	public String function;
}
