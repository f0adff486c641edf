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
 *   scroll             fling the list on the screen on towards its end
 *   broadcast ACTION [--es NAME TEXT | --ei NAME NUMBER]...
 *                      send a broadcast with extras, as another app does (e.g. a game's end)
 *   pick FILE          choose the file where the app asks for a picture from the gallery
 *   sdk NAME [WORD]... call KPSuperSDK.NAME as a game does (see App.sdk), e.g.
 *                      sdk pay amount=6 orderid=g1 gamename=demo currencyname=元宝 proportion=10
 *   open URL           open a link (one in a mail that the stand-in sent) and print the page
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
				case "scroll":
					app.scroll();
					break;
				case "broadcast":
					String[] all = line.trim().split("\\s+");
					app.broadcast(all[1], java.util.Arrays.copyOfRange(all, 2, all.length));
					break;
				case "pick":
					app.pick(words[1]);
					break;
				case "sdk":
					String[] sdk = line.trim().split("\\s+");
					app.sdk(sdk[1], java.util.Arrays.copyOfRange(sdk, 2, sdk.length));
					break;
				case "open":
					System.out.println("-- 网页：" + app.open(words[1]));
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
