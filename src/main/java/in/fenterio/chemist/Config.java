/*
 * Shared constants for push messaging: the server URL from Constants.pushurl, a sender id, a log
 * tag, intent actions and the extra key used to display messages, and a simulator flag.
 */
package in.fenterio.chemist;

public interface Config  {

	static final String YOUR_SERVER_URL = Constants.pushurl;

	// GCM sender id
	static final String GOOGLE_SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "GCM Android Example";

	static final String DISPLAY_MESSAGE_ACTION = "in.globalspace.android.medin_india.gcm.DISPLAY_MESSAGE";

	static final String DISPLAY_REGISTRATION_MESSAGE_ACTION = "in.globalspace.android.medin_india.DISPLAY_REGISTRATION_MESSAGE";

	static final String EXTRA_MESSAGE = "message";
	static final boolean SECOND_SIMULATOR = false;

}
