/*
 * Callback pair notified when a mode opens and when it closes.
 */
package app.ui.actionmode;

public interface ModeListener {

	public void onOpen();
	
	public void onClose();
	
}
