package in.fenterio.chemist;

import android.content.Context;

public class Response {
	public void dataparse(Context ctx, String responseSpliStr) {
		String whole_path = responseSpliStr;
		// Jsonparser receives the response string unchanged, with the caller's context; its
		// constructor starts the task.
		new Jsonparser(ctx,whole_path);
	}

}
