/*
 * Each subclass only supplies the request JSON. execute adds a ProgressBar to container on the
 * calling thread and runs post on a shared pool thread. It then posts back to the main looper to
 * remove the bar and call the callback. post itself is static and blocking, and folds every
 * failure into a null response.
 */
package task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import server.ServerConfig;

/**
 * POSTs one request's JSON to the mall's server off the main thread, shows a loading indicator in
 * the given layout (none when it is null) while the request is out, and hands the response to the
 * callback on the main thread.
 */
public class RequestTask {

	/**
	 * One cached pool serves all tasks, so requests run in parallel and their replies may arrive
	 * in any order.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	protected final Context context;
	private final ViewGroup container;
	private final String request;

	public RequestTask(Context context, ViewGroup container, String request) {
		this.context = context;
		this.container = container;
		this.request = request;
	}

	public void execute(final TaskCallback callback) {
		// Views are touched here, so execute must be called on the main thread whenever container
		// is not null.
		final ProgressBar loading = container == null ? null : new ProgressBar(context);
		if (loading != null) {
			container.addView(loading);
		}
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final String response = post(request);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (loading != null) {
							// Removed before the callback runs, so the callback sees the layout
							// without the bar.
							container.removeView(loading);
						}
						callback.onResponse(response);
					}
				});
			}
		});
	}

	/** The response body, or null when the server can't be reached. */
	public static String post(String json) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(ServerConfig.requestUrl).openConnection();
			// Allows 10 s to connect and 20 s to read; past either limit, post returns null.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(json.getBytes(StandardCharsets.UTF_8));
			}
			// An HTTP error status makes getInputStream throw, which also ends in null.
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
				return body.toString("UTF-8");
			}
		} catch (Exception e) {
			return null;
		}
	}
}
