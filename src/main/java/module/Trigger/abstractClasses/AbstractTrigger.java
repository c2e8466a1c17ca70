package module.Trigger.abstractClasses;

import java.util.EventObject;

import module.Trigger.TriggerInterface;

/**
 * Base of the triggers: what a trigger found, and the event that carries it to the core library.
 */
public abstract class AbstractTrigger implements TriggerInterface {

	public static class TriggerData {
		public String id;
		public boolean isValid;
		public String func;
		public String trigger;
	}

	public static class CodeTriggerEvent extends EventObject {
		private final TriggerData data;
		private final boolean autoMode;

		public CodeTriggerEvent(AbstractTrigger source, TriggerData data, boolean autoMode) {
			super(source);
			this.data = data;
			this.autoMode = autoMode;
		}

		public TriggerData getData() {
			return data;
		}

		public boolean isAutoMode() {
			return autoMode;
		}
	}
}
