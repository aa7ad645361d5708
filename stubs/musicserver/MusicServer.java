package musicserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Replacement for the app's music server (http://genderapp.example/music/), which can't be had.
 * Serves, on 127.0.0.1:80, what Register, DownloadFile and UploadActivity call:
 * songs.php (song names, one a line), song.php?nama (a song's text), and the forms posted to
 * register.php (deviceid, nama, email, password) and upload.php (deviceid, nama, lagu). Replies
 * to register and upload are "status~message", status "salah" on refusal. It starts with the built-in songs (*.s2mad) of stubs/musicserver
 * (a path from the project root) and keeps everything else in memory.
 */
public class MusicServer
{
	private static HttpServer server;
	// email -> name, and music name -> its text
	private static final Map<String, String> users = new HashMap<String, String>();
	private static final Map<String, String> songs = new TreeMap<String, String>();

	// Run from the project root: sudo java stubs/musicserver/MusicServer.java
	public static void main(String[] args) throws Exception
	{
		start();
		System.out.println("Music server on http://127.0.0.1:80/music/");
	}

	public static synchronized void start() throws IOException
	{
		users.clear();
		songs.clear();
		for (File f : new File("stubs/musicserver").listFiles())
		{
			if (f.getName().endsWith(".s2mad"))
				songs.put(f.getName(), new String(Files.readAllBytes(f.toPath()), "UTF-8").trim());
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/music/", new HttpHandler()
		{
			public void handle(HttpExchange ex) throws IOException
			{
				answer(ex);
			}
		});
		server.start();
	}

	public static synchronized void stop()
	{
		server.stop(0);
	}

	private static void answer(HttpExchange ex) throws IOException
	{
		String page = ex.getRequestURI().getPath().substring("/music/".length());
		boolean post = ex.getRequestMethod().equals("POST");
		Map<String, String> p = params(post ? new String(ex.getRequestBody().readAllBytes(), "UTF-8") : ex.getRequestURI().getRawQuery());
		int code = 200;
		String reply;
		synchronized (MusicServer.class)
		{
			if (page.equals("register.php") && post)
			{
				String email = p.get("email");
				if (empty(p, "deviceid", "nama", "email", "password"))
					reply = "salah~Please fill all field required!";
				else if (users.containsKey(email))
					reply = "salah~Email already registered!";
				else
				{
					users.put(email, p.get("nama"));
					reply = "benar~Thank you " + p.get("nama") + ", your registration was saved!";
				}
			}
			else if (page.equals("songs.php"))
				reply = String.join("\n", songs.keySet());
			else if (page.equals("song.php") && songs.containsKey(p.get("nama")))
				reply = songs.get(p.get("nama"));
			else if (page.equals("upload.php") && post)
			{
				if (empty(p, "deviceid", "nama", "lagu"))
					reply = "salah~Music or device id missing!";
				else if (songs.containsKey(p.get("nama")))
					reply = "salah~A music with this name is already there!";
				else
				{
					songs.put(p.get("nama"), p.get("lagu"));
					reply = "benar~Your music was uploaded!";
				}
			}
			else
			{
				code = 404;
				reply = "Not found";
			}
		}
		byte[] body = reply.getBytes("UTF-8");
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static boolean empty(Map<String, String> p, String... names)
	{
		for (String n : names)
		{
			if (p.get(n) == null || p.get(n).isEmpty())
				return true;
		}
		return false;
	}

	// Form fields of a query string or url-encoded body.
	private static Map<String, String> params(String form) throws IOException
	{
		Map<String, String> p = new HashMap<String, String>();
		if (form == null || form.isEmpty())
			return p;
		for (String pair : form.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
				p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return p;
	}
}
