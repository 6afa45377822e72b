/*
 * Builds a plain-text ACTION_SEND and starts it through a chooser.
 */
package share;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a text through the system's share chooser.
 */
public class ShareUtil {

	public static void share(Activity activity, String title, String content, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// The text is title, content and url, one per line; title also serves as the subject and
		// the chooser's heading.
		intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + content + "\n" + url);
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
