/*
 * The start of the game here, in place of a phone's launcher: brings up the game's server stand-in
 * on 127.0.0.1, points the game at it, starts MainActivity on the device stand-in, keeps its frames
 * running and takes a player's commands on standard input, one a line:
 * look, tap X Y, tap TEXT, type TEXT, back, pause, resume, wait SECONDS, quit. It also ends when the
 * game exits (the activity finishes).
 */
package gdxdevice;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.evdevel.xzly.MainActivity;
import org.evdevel.xzly.server.GameServer;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Play {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Play.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		GameServer server = new GameServer(0);
		System.setProperty("xzly.server.host", "127.0.0.1");
		System.setProperty("xzly.server.port", String.valueOf(server.start()));
		final BlockingQueue<String> commands = new LinkedBlockingQueue<String>();
		Thread input = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
					for (String line; (line = in.readLine()) != null;)
						commands.add(line);
				} catch (Exception e) {
					e.printStackTrace();
				}
				commands.add("quit");
			}
		});
		input.setDaemon(true);
		input.start();
		ShadowLog.stream = System.out;
		Device device = new Device();
		MainActivity activity = device.start();
		System.out.println("> started; commands: look, tap X Y, tap TEXT, type TEXT, back, pause, resume, wait SECONDS, quit");
		while (!activity.isFinishing()) {
			String line = commands.poll();
			if (line == null) {
				device.frames(1);
				continue;
			}
			line = line.trim();
			if (line.isEmpty())
				continue;
			System.out.println("> " + line);
			String[] words = line.split("\\s+", 2);
			String rest = words.length > 1 ? words[1] : "";
			try {
				switch (words[0]) {
				case "look":
					System.out.print(device.look());
					break;
				case "tap":
					String[] xy = rest.split("\\s+");
					if (xy.length == 2 && xy[0].matches("-?[0-9.]+") && xy[1].matches("-?[0-9.]+"))
						device.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
					else
						device.tap(rest);
					break;
				case "type":
					device.type(rest);
					break;
				case "back":
					device.back();
					break;
				case "pause":
					device.pause();
					break;
				case "resume":
					device.resume();
					break;
				case "wait":
					device.waitSeconds(Float.parseFloat(rest));
					break;
				case "quit":
					server.stop();
					return;
				default:
					System.out.println("unknown command: " + words[0]);
				}
			} catch (RuntimeException e) {
				System.out.println(e.getMessage());
			}
		}
		System.out.println("> the game ended");
		server.stop();
	}
}
