package stubs;

import com.lanrinex.sgzclient.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs MainActivity under Robolectric (the host here) against the server stand-in and
 * prints what a user would see until the login screen is up.
 */
public class StartHost {

	public static void main(String[] args) {
		for (Failure f : JUnitCore.runClasses(Run.class).getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(0);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		@Test
		public void start() {
			Host.launch(MainActivity.class);
			for (int i = 0; i < 40 && !(Host.current() instanceof com.obrario.newsdk.activity.CommonLoginActivity); i++) {
				Host.pump(250);
			}
			Host.pump(1000);
		}
	}
}
