package start;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (see the README): launches the app under Robolectric with the stand-in server
 * up, prints each screen, then reads commands from standard input, one a line:
 *   click NAME         click the view whose id name or text is NAME
 *   type NAME TEXT     type TEXT into the edit field whose id name or hint is NAME
 *   swipe              turn the pager on the screen to its next page
 *   back               the back key
 *   wait SECONDS       let the app run
 *   restart            close the app and start it again (a later run)
 *   show               print the screen again
 *   quit
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		App app = new App();
		app.out = System.out;
		app.launch();
		System.out.print(app.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			String[] words = line.trim().split("\\s+", 3);
			try {
				switch (words[0]) {
				case "click":
					app.click(line.trim().substring(6).trim());
					break;
				case "type":
					app.type(words[1], words.length > 2 ? words[2] : "");
					break;
				case "swipe":
					app.swipe();
					break;
				case "back":
					app.back();
					break;
				case "wait":
					app.settle((long) (Double.parseDouble(words[1]) * 1000));
					break;
				case "restart":
					app.restart();
					break;
				case "quit":
					return;
				case "show":
				case "":
					break;
				default:
					System.out.println("?? " + line);
					continue;
				}
			} catch (Exception e) {
				System.out.println("!! " + e);
			}
			System.out.print(app.screen());
		}
	}
}
