/*
 * Immutable pair of a display label and an integer value, shown as one row of a schedule list.
 */
package app.messaging;

public class ScheduleItem {

	private String label;
	
	private int value;

	public ScheduleItem(String label, int value) {
		super();
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public int getValue() {
		return value;
	}
}
