/*
 * Prints the stack trace of any uncaught exception, then finishes the SelectLevelActivity given to
 * the constructor.
 */
package view;

public class UncaughtHandler implements Thread.UncaughtExceptionHandler {

	private final SelectLevelActivity activity;

	public UncaughtHandler(SelectLevelActivity activity) {

		this.activity = activity;

	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		exception.printStackTrace();
		activity.finish();
	}

}
