/*
 * Turns a beacon id string into a trigger event and passes it to the CoreLibrary singleton. The
 * trigger and func strings set on this object are copied into each event. The lifecycle and
 * parameter methods required by AbstractTrigger do nothing, and getVersion and getParams return
 * null.
 */
package me.actv8.core.util;

import java.util.HashMap;

import me.actv8.core.impl.CoreLibrary;

import module.Trigger.abstractClasses.AbstractTrigger;

public class BeaconTrigger extends AbstractTrigger {


    private String trigger;
    private String func;

    public String getTrigger() {
        return trigger;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }





    /**
     * Sends the given beacon id to the core library as a trigger event
     *
     * @param data
     */
    public void onTriggerData(String data) {

        // A null id is dropped without any event.
        if( data == null ) //not valid code
            return;

        AbstractTrigger.TriggerData codeStruct = new AbstractTrigger.TriggerData();
        codeStruct.id = data;
        codeStruct.isValid = true;
        // func and trigger are read when each event is built, so a setter call affects only ids
        // that arrive later.
        codeStruct.func = func;
        codeStruct.trigger = trigger;

        CodeTriggerEvent codeEvent = new CodeTriggerEvent(this, codeStruct, true);

        try {

            // Failures in the library are printed and not rethrown, so the caller never sees them.
            CoreLibrary.getInstance().onTriggerEvent(codeEvent);
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    public String getVersion() {
        return null;
    }




    @Override
    public void init(Object context) {

    }

    @Override
    public void start(Object context)
    {

    }

    @Override
    public void stop(Object context) {

    }

    @Override
    public void shutdown() {

    }

    /**
     * Sets the parameters for the trigger
     * @param param is HashMap containing the parameters
     */
    @Override
    public void setParam(HashMap<String, String> param) {

    }

    @Override
    public HashMap<String, String> getParams() {
        return null;
    }



}
