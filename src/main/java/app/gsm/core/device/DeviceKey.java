package app.gsm.core.device;

import android.content.Context;

/**
 * Each socket keeps its registration and settings in a preferences file of its own.
 */
public class DeviceKey {

	private DeviceKey() {

	}

	/**
	 * The name of the preferences file of the given socket, for example "gsm_socket_1".
	 */
	public static String getKey(int socket) {
		return "gsm_socket_" + socket;
	}

	/**
	 * The phone number stored at registration, or null when the socket is not registered.
	 */
	public static String getPhoneNumber(Context context, int socket) {
		return context.getSharedPreferences(getKey(socket), Context.MODE_PRIVATE).getString("gsm_socket_mobile_", null);
	}
}
