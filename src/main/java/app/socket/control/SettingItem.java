package app.socket.control;

/**
 * One entry of the settings grid: the type picks the screen that a tap opens.
 */
public class SettingItem {

	private int type;

	private String title;

	private int iconRes;

	public SettingItem(int type, String title, int iconRes) {
		this.type = type;
		this.title = title;
		this.iconRes = iconRes;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public int getIconRes() {
		return iconRes;
	}
}
