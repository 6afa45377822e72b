/*
 * Implemented by each screen's response handlers; RequestTask.execute calls onResponse once per
 * request.
 */
package task;

/**
 * Takes a request's response on the main thread: the JSON the server sent, or null when it could
 * not be reached.
 */
public interface TaskCallback {

	void onResponse(String response);
}
