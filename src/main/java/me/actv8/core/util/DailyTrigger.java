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
		return null;
	}

	@Override
	public void init(Object paramObject)
			throws TriggerInterface.ResourceInitException {

	}

	@Override
	public void start(Object paramObject)
			throws TriggerInterface.ResourceInitException {

	}


	@Override
	public void stop(Object paramObject) {

	}

	@Override
	public void shutdown() {

	}

	@Override
	public void setParam(HashMap<String, String> paramHashMap) {

	}

	@Override
	public HashMap<String, String> getParams() {
		return null;
	}



	public void onTriggerData(String data) {


		TriggerData dataCode = new TriggerData();
		dataCode.id = data;
		dataCode.isValid = true;
		CodeTriggerEvent codeTrigger = new CodeTriggerEvent(this, dataCode, true);
		try {
			CoreLibrary.getInstance().onTriggerEvent(codeTrigger);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

}
