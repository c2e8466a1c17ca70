/*
 * Turns a data string into a trigger event for CoreLibrary. Every lifecycle and parameter method
 * does nothing or returns null, so onTriggerData is its only working path.
 */
package me.actv8.core.util;

import java.util.HashMap;

import me.actv8.core.impl.CoreLibrary;

import module.Trigger.TriggerInterface;
import module.Trigger.abstractClasses.AbstractTrigger;

public class DailyTrigger extends AbstractTrigger {



	public DailyTrigger(){

	}



	@Override
	public String getVersion() {
		// Callers receive null rather than a version string.
		return null;
	}

	@Override
	public void init(Object context)
			throws TriggerInterface.ResourceInitException {

	}

	@Override
	public void start(Object context)
			throws TriggerInterface.ResourceInitException {

	}


	@Override
	public void stop(Object context) {

	}

	@Override
	public void shutdown() {

	}

	@Override
	public void setParam(HashMap<String, String> param) {

	}

	@Override
	public HashMap<String, String> getParams() {
		// No parameters are stored, so callers receive null, and setParam keeps nothing.
		return null;
	}



	public void onTriggerData(String data) {


		// The data string becomes the event id and is marked valid without any check.
		TriggerData dataCode = new TriggerData();
		dataCode.id = data;
		dataCode.isValid = true;
		CodeTriggerEvent codeTrigger = new CodeTriggerEvent(this, dataCode, true);
		try {
			CoreLibrary.getInstance().onTriggerEvent(codeTrigger);
		} catch (Exception e) {
			// Any failure in the core library is printed, not passed up to the caller.
			e.printStackTrace();
		}


	}

}
