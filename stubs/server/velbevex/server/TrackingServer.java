// Stand-in for the tracking server: a small plain-HTTP server on 127.0.0.1 that answers the app's
// packets, keeps its ONLN stream going and serves the report pages, all computed from data.txt.
package velbevex.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * Serves the one-shot {@code GET /velbevex?...} packets, the ONLN stream and the report pages on
 * both of its ports. Records of the data file are stamped relative to the time the server starts.
 */
public class TrackingServer {

	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
	private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final long STEP = 2000;
	private static final Set<String> ALARMS = Set.of("SPD2", "SPD+", "SPD-", "ACC+", "ACC-", "COV+", "COV-",
			"REG+", "REG-", "IDLE", "SLLM", "HJAK", "ACDT", "C445", "C446", "C447", "C448", "ROT-", "ROT+", "C604");
	private static final Set<String> TEMPERATURES = Set.of("C510", "C511", "C512", "C513", "C544", "C545",
			"C546", "C547", "C515", "C516", "C517", "C518");
	private static final Set<String> SPEEDING = Set.of("SPD2", "C445", "C446", "C447", "C448");
	private static final SecureRandom RANDOM = new SecureRandom();

	private final Path mData;
	private final int[] mPorts;
	private final Map<String, Account> mAccounts = new LinkedHashMap<>();
	private final Map<String, Device> mDevices = new LinkedHashMap<>();
	private final List<String[]> mLayers = new ArrayList<>();
	private final List<String[]> mGroups = new ArrayList<>();
	private final List<String[]> mMembers = new ArrayList<>();
	private final List<String[]> mRoutes = new ArrayList<>();
	private final List<Poi> mPois = new ArrayList<>();
	private final List<Spot> mPlaces = new ArrayList<>();
	private final Map<String, Session> mSessions = new ConcurrentHashMap<>();
	private final Set<Socket> mSockets = ConcurrentHashMap.newKeySet();
	private final List<ServerSocket> mServers = new ArrayList<>();
	private final List<Thread> mThreads = new ArrayList<>();
	private String[] mOptions;
	private String[] mView;
	private volatile boolean mRunning;
	private long mStart;

	private static class Spot {
		double lon, lat;
		String[] addr;
	}

	private static class Rec extends Spot {
		String node, type, temp;
		long time, still, idle, ign;
		float speed, course, fuel;
		double odo;
		boolean on;

		Rec at(long when) {
			Rec r = new Rec();
			r.node = node; r.type = type; r.temp = temp; r.time = when;
			r.lon = lon; r.lat = lat; r.speed = speed; r.course = course; r.fuel = fuel; r.addr = addr;
			r.odo = odo; r.still = still; r.idle = idle; r.ign = ign; r.on = on;
			return r;
		}
	}

	private static class Poi extends Spot {
		int id, code, radius;
		String name, creator;
		long created;
	}

	private static class Device {
		String[] f;
		final List<Rec> recs = new ArrayList<>();
		final List<Rec> loop = new ArrayList<>();
		long period;
		int next;
	}

	private static class Account {
		String[] f;
		String[] rights;
		LocalDate end;
		Set<String> devices;
	}

	private static class Session {
		final String sid = new BigInteger(80, RANDOM).toString(36);
		final Account account;
		final long login = System.currentTimeMillis();
		final Set<OutputStream> streams = ConcurrentHashMap.newKeySet();

		Session(Account account) {
			this.account = account;
		}
	}

	/** Port 0 takes any free port; {@link #getPort()} and {@link #getReportPort()} tell which. */
	public TrackingServer(Path data, int port, int reportPort) {
		mData = data;
		mPorts = new int[] {port, reportPort};
	}

	/** Usage: {@code port reportPort [dataFile]}; runs until the process ends. */
	public static void main(String[] args) throws Exception {
		TrackingServer server = new TrackingServer(Paths.get(args.length > 2 ? args[2]
				: "stubs/server/velbevex/server/data.txt"), Integer.parseInt(args[0]), Integer.parseInt(args[1]));
		server.start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		System.out.println("Tracking server on 127.0.0.1:" + server.getPort() + ", reports on port " + server.getReportPort());
		for (Thread thread : server.mThreads)
			thread.join();
	}

	public void start() throws IOException {
		mStart = System.currentTimeMillis() / 1000 * 1000;
		load();
		mRunning = true;
		for (int port : mPorts) {
			ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
			mServers.add(server);
			Thread thread = new Thread(() -> accept(server), "tracking-server-" + server.getLocalPort());
			thread.setDaemon(true);
			mThreads.add(thread);
			thread.start();
		}
	}

	public void stop() {
		mRunning = false;
		for (ServerSocket server : mServers)
			close(server);
		for (Socket socket : mSockets)
			close(socket);
		for (Thread thread : mThreads) {
			try {
				thread.join(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public int getPort() {
		return mServers.get(0).getLocalPort();
	}

	public int getReportPort() {
		return mServers.get(1).getLocalPort();
	}

	// ---------------------------------------- data

	private void load() throws IOException {
		List<String[]> tracks = new ArrayList<>();
		for (String text : Files.readAllLines(mData, StandardCharsets.UTF_8)) {
			if (text.isBlank() || text.startsWith("#"))
				continue;
			String[] l = text.split(",", -1);
			String[] f = Arrays.copyOfRange(l, 1, l.length);
			switch (l[0]) {
			case "OPTIONS": mOptions = f; break;
			case "VIEW": mView = f; break;
			case "LAYER": mLayers.add(f); break;
			case "GROUP": mGroups.add(f); break;
			case "MEMBER": mMembers.add(f); break;
			case "ROUTE": mRoutes.add(f); break;
			case "T": tracks.add(f); break;
			case "ACCOUNT":
				Account a = new Account();
				a.f = f;
				a.rights = f[3].split(";");
				a.end = LocalDate.parse(f[4]);
				a.devices = f[5].equals("*") ? null : Set.of(f[5].split(";"));
				mAccounts.put(f[0], a);
				break;
			case "DEVICE":
				Device d = new Device();
				d.f = f;
				mDevices.put(f[0], d);
				break;
			case "POI":
				Poi p = new Poi();
				p.id = Integer.parseInt(f[0]); p.name = f[1]; p.code = Integer.parseInt(f[2]);
				p.lon = Double.parseDouble(f[3]); p.lat = Double.parseDouble(f[4]); p.radius = Integer.parseInt(f[5]);
				p.creator = f[6]; p.created = mStart + offset(f[7]); p.addr = f[8].split(";");
				mPois.add(p);
				mPlaces.add(p);
				break;
			default:
				throw new IOException("Unknown line in " + mData + ": " + text);
			}
		}
		List<Rec> all = new ArrayList<>();
		for (String[] f : tracks) {
			Rec r = new Rec();
			r.node = f[0]; r.time = offset(f[1]); r.type = f[2];
			r.lon = Double.parseDouble(f[3]); r.lat = Double.parseDouble(f[4]);
			r.speed = Float.parseFloat(f[5]); r.course = Float.parseFloat(f[6]); r.fuel = Float.parseFloat(f[7]);
			r.temp = f[8].isEmpty() ? null : f[8];
			r.addr = f[9].isEmpty() ? null : f[9].split(";");
			if (r.addr != null)
				mPlaces.add(r);
			all.add(r);
		}
		all.sort((x, y) -> Long.compare(x.time, y.time));
		for (Rec r : all) {
			if (r.addr == null)
				r.addr = nearest(r.lon, r.lat).addr;
			Device d = mDevices.get(r.node);
			if (r.time < 0)
				append(d, r.at(mStart + r.time));
			else
				d.loop.add(r);
		}
		for (Device d : mDevices.values())
			d.period = d.loop.isEmpty() ? 0 : d.loop.get(d.loop.size() - 1).time + STEP;
	}

	/** Offsets such as -2d3h, -45m, 12s: the sum of the parts, in milliseconds. */
	private static long offset(String text) {
		long total = 0;
		long value = 0;
		for (char c : text.replace("-", "").toCharArray()) {
			if (Character.isDigit(c)) {
				value = value * 10 + c - '0';
				continue;
			}
			total += value * (c == 'd' ? 86400 : c == 'h' ? 3600 : c == 'm' ? 60 : 1) * 1000;
			value = 0;
		}
		return text.startsWith("-") ? -total : total;
	}

	/** Appends a record to its device, deriving odometer, ignition, stand-still and idling times. */
	private static void append(Device d, Rec r) {
		Rec p = d.recs.isEmpty() ? null : d.recs.get(d.recs.size() - 1);
		long dt = p == null ? 0 : (r.time - p.time) / 1000;
		r.odo = p == null ? Double.parseDouble(d.f[13]) : p.odo + p.speed * dt / 3600.0;
		r.on = r.type.equals("C333") || !r.type.equals("C334") && (p == null || p.on);
		r.ign = r.on && p != null && p.on ? p.ign + dt : 0;
		r.still = r.speed > 0 ? 0 : p != null && p.speed == 0 ? p.still + dt : 0;
		r.idle = r.on && r.speed == 0 && p != null && p.on && p.speed == 0 ? p.idle + dt : 0;
		d.recs.add(r);
	}

	/** The device's records from index {@code from} on, after adding the loop records now due. */
	private List<Rec> records(Device d, int from) {
		synchronized (d) {
			long now = System.currentTimeMillis();
			while (!d.loop.isEmpty()) {
				Rec t = d.loop.get(d.next % d.loop.size());
				long time = mStart + d.next / d.loop.size() * d.period + t.time;
				if (time > now)
					break;
				append(d, t.at(time));
				d.next++;
			}
			return new ArrayList<>(d.recs.subList(Math.min(from, d.recs.size()), d.recs.size()));
		}
	}

	private Rec latest(Device d) {
		List<Rec> recs = records(d, 0);
		return recs.isEmpty() ? null : recs.get(recs.size() - 1);
	}

	private static double km(Spot s, double lon, double lat) {
		double x = (lon - s.lon) * 111.32 * Math.cos(Math.toRadians(lat));
		double y = (lat - s.lat) * 110.57;
		return Math.sqrt(x * x + y * y);
	}

	private Spot nearest(double lon, double lat) {
		synchronized (mPois) {
			Spot best = mPlaces.get(0);
			for (Spot s : mPlaces)
				if (km(s, lon, lat) < km(best, lon, lat))
					best = s;
			return best;
		}
	}

	private List<Device> devices(Account a) {
		List<Device> list = new ArrayList<>();
		for (Device d : mDevices.values())
			if (a.devices == null || a.devices.contains(d.f[0]))
				list.add(d);
		return list;
	}

	private Device device(Session s, String node) {
		Device d = mDevices.get(node);
		return d != null && devices(s.account).contains(d) ? d : null;
	}

	// ---------------------------------------- connections

	private void accept(ServerSocket server) {
		while (mRunning) {
			try {
				Socket socket = server.accept();
				mSockets.add(socket);
				Thread thread = new Thread(() -> serve(socket), "tracking-server-connection");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	private void serve(Socket socket) {
		try (socket) {
			InputStream in = new BufferedInputStream(socket.getInputStream());
			String[] request = readLine(in).split(" ");
			while (!readLine(in).isEmpty())
				;
			OutputStream out = socket.getOutputStream();
			String target = request.length > 1 ? request[1] : "/";
			int q = target.indexOf('?');
			String path = q < 0 ? target : target.substring(0, q);
			Map<String, String> query = new HashMap<>();
			for (String pair : (q < 0 ? "" : target.substring(q + 1)).split("&")) {
				int e = pair.indexOf('=');
				if (e > 0)
					query.put(pair.substring(0, e), pair.substring(e + 1));
			}
			List<String[]> packets = new ArrayList<>();
			for (String packet : query.getOrDefault("pkt", "").split("(?i)%0D%0A")) {
				String[] f = packet.split(",", -1);
				for (int i = 0; i < f.length; i++)
					f[i] = decode(f[i]);
				packets.add(f);
			}
			if (path.startsWith("/pdareports/") && path.endsWith(".aspx")) {
				String page = report(path.substring(12, path.length() - 5), mSessions.get(decode(query.get("sid"))),
						query.getOrDefault("lang", "en"));
				reply(out, page == null ? "404 Not Found" : "200 OK", "text/html; charset=utf-8",
						(page == null ? "<html><body>No such report</body></html>" : page).getBytes(StandardCharsets.UTF_8));
			} else if (!path.equals("/velbevex")) {
				reply(out, "404 Not Found", "text/plain", "Not found".getBytes(StandardCharsets.US_ASCII));
			} else if (packets.get(0)[0].equals("U535") && packets.get(0).length > 4) {
				reply(out, "200 OK", "image/png", tile(Integer.parseInt(packets.get(0)[3]), Integer.parseInt(packets.get(0)[4])));
			} else if (packets.stream().anyMatch(p -> p[0].equals("ONLN"))) {
				stream(out, mSessions.get(query.getOrDefault("sid", "")), packets);
			} else {
				reply(out, "200 OK", "text/plain; charset=utf-8", answer(query, packets).getBytes(StandardCharsets.UTF_8));
			}
		} catch (IOException | RuntimeException e) {
			// the peer went away or sent something unreadable: the connection just ends
		} finally {
			mSockets.remove(socket);
		}
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		int c;
		while ((c = in.read()) >= 0 && c != '\n')
			if (c != '\r')
				b.append((char) c);
		return b.toString();
	}

	private static String decode(String text) {
		try {
			return text == null ? "" : URLDecoder.decode(text, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return text;
		}
	}

	private static void reply(OutputStream out, String status, String type, byte[] body) throws IOException {
		out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
		out.write(body);
		out.flush();
	}

	private static void send(OutputStream out, CharSequence text) throws IOException {
		synchronized (out) {
			out.write(text.toString().getBytes(StandardCharsets.UTF_8));
			out.flush();
		}
	}

	private static void close(AutoCloseable closeable) {
		try {
			closeable.close();
		} catch (Exception e) {
			// already closed
		}
	}

	/** A close-delimited response, never closed by the server: the packets asked for, then the live feed. */
	private void stream(OutputStream out, Session s, List<String[]> packets) throws IOException {
		if (s == null) {
			send(out, "HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n");
			return;
		}
		StringBuilder b = new StringBuilder("HTTP/1.1 200 OK\r\nContent-Type: text/plain; charset=utf-8\r\n"
				+ "Connection: close\r\n\r\nONLN,OK\r\n");
		Map<Device, Integer> sent = new LinkedHashMap<>();
		for (Device d : devices(s.account))
			sent.put(d, records(d, 0).size());
		for (String[] p : packets)
			answer(s, p, b);
		send(out, b);
		s.streams.add(out);
		try {
			for (int tick = 1; mRunning; tick++) {
				Thread.sleep(1000);
				if (!s.streams.contains(out))
					continue;
				b = new StringBuilder();
				for (Map.Entry<Device, Integer> e : sent.entrySet()) {
					List<Rec> recs = records(e.getKey(), e.getValue());
					e.setValue(e.getValue() + recs.size());
					for (Rec r : recs)
						live(b, r);
				}
				if (tick % 20 == 0)
					line(b, "PING");
				send(out, b);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			s.streams.remove(out);
		}
	}

	/** A plain 256 px tile, shaded by the parity of its x and y so that neighbours differ. */
	private static byte[] tile(int x, int y) throws IOException {
		BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color((x + y) % 2 == 0 ? 0xF2EFE9 : 0xE8E4DC));
		g.fillRect(0, 0, 256, 256);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// ---------------------------------------- packets

	private String answer(Map<String, String> query, List<String[]> packets) {
		Session s;
		if (query.containsKey("user")) {
			Account a = mAccounts.get(decode(query.get("user")));
			if (a == null || !a.f[1].equals(decode(query.get("pin1"))) || !a.f[2].equals(decode(query.get("pin2"))))
				return "LOGN,NOK,2\r\n";
			if (LocalDate.now().isAfter(a.end))
				return "LOGN,NOK,5\r\n";
			// A new login ends the streams of the account's older sessions: each is told so and left open.
			for (Session old : mSessions.values())
				if (old.account == a)
					for (OutputStream out : old.streams)
						if (old.streams.remove(out))
							try {
								send(out, "ONLN,NOK,1\r\n");
							} catch (IOException e) {
								// that stream has gone
							}
			s = new Session(a);
			mSessions.put(s.sid, s);
		} else if ((s = mSessions.get(query.getOrDefault("sid", ""))) == null) {
			return "LOGN,NOK,2\r\n";
		}
		StringBuilder b = new StringBuilder();
		for (String[] p : packets)
			answer(s, p, b);
		return b.toString();
	}

	private void answer(Session s, String[] p, StringBuilder b) {
		Account a = s.account;
		Device d;
		Rec r;
		switch (p[0]) {
		case "U461":
			line(b, "LOGN", "OK");
			line(b, "SESS", s.sid);
			break;
		case "U595":
			for (String[] layer : mLayers)
				line(b, "C721", layer);
			break;
		case "U462":
			line(b, "C525", mView);
			break;
		case "U374":
			line(b, "UOPT", mOptions[0], 0, 0, mOptions[1], mOptions[2], mOptions[3], 0, 0, 0, 0, 0);
			break;
		case "U375":
			String stamp = stamp(s.login);
			line(b, "C371", stamp, stamp, 0, stamp);
			break;
		case "U488":
			line(b, "C557", mRoutes.size());
			for (int i = 0; i < mRoutes.size(); i++)
				line(b, "C558", i + 1, Arrays.copyOf(mRoutes.get(i), 5));
			break;
		case "U494":
			List<String> defs = new ArrayList<>();
			for (Device x : devices(a))
				defs.addAll(Arrays.asList(x.f).subList(0, 13));
			line(b, "C458", 13, defs);
			break;
		case "U510":
			List<String> entries = new ArrayList<>();
			for (String[] g : mGroups)
				entries.addAll(List.of(g[0], "", "", g[1], "g", g[2]));
			int groups = entries.size();
			for (String[] m : mMembers)
				if (device(s, m[0]) != null)
					entries.addAll(List.of("0", "", "", m[0], "n", m[1]));
			if (entries.size() > groups)
				line(b, "C607", 3, 6, entries);
			line(b, "M325");
			break;
		case "U471":
			line(b, "C532", a.rights);
			break;
		case "U512":
			List<Object> items = new ArrayList<>();
			synchronized (mPois) {
				for (Poi x : mPois)
					items.addAll(List.of(x.id, x.name, x.code, "", fix(x.lon, 6), fix(x.lat, 6), x.radius, "", x.creator,
							stamp(x.created), 0, 0, address(x.addr)));
			}
			line(b, "C609", 3, 13, items);
			break;
		case "U511":
			Poi poi = new Poi();
			poi.name = p[1];
			poi.code = number(p[2]);
			poi.lon = Double.parseDouble(p[4]);
			poi.lat = Double.parseDouble(p[5]);
			poi.radius = number(p[6]);
			poi.creator = a.f[0];
			poi.created = System.currentTimeMillis();
			poi.addr = nearest(poi.lon, poi.lat).addr;
			synchronized (mPois) {
				poi.id = mPois.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
				mPois.add(poi);
				mPlaces.add(poi);
			}
			line(b, "C608", poi.id, poi.name, poi.code, p[3], fix(poi.lon, 6), fix(poi.lat, 6), poi.radius);
			break;
		case "U489":
			for (String[] route : mRoutes) {
				if (route[1].equals(p[1])) {
					String[] points = route[5].split("[; ]");
					line(b, "C559", route[0], route[1], points.length / 2, "", points);
				}
			}
			break;
		case "PLD4":
			long from = parse(p[2]);
			long to = parse(p[3]);
			line(b, "PLDA", p[1], p[2], p[3]);
			if ((d = device(s, p[1])) != null)
				for (Rec x : records(d, 0))
					if (x.time >= from && x.time <= to)
						line(b, update(x.type, x.type, x, true));
			break;
		case "U466":
			// The device answers from where it last was, reporting now.
			if ((d = device(s, p[1])) != null && (r = latest(d)) != null) {
				StringBuilder push = new StringBuilder();
				line(push, update("PLOG", "MARK", r.at(System.currentTimeMillis()), false));
				for (OutputStream out : s.streams) {
					try {
						send(out, push);
					} catch (IOException e) {
						s.streams.remove(out);
					}
				}
				b.append(push);
			}
			break;
		case "U623":
			long when = parse(p[2]);
			r = null;
			if ((d = device(s, p[1])) != null)
				for (Rec x : records(d, 0))
					if (reading(x, p[3]) != null && (r == null || Math.abs(x.time - when) < Math.abs(r.time - when)))
						r = x;
			if (r != null)
				readingLine(b, p[3], r, p[3]);
			break;
		case "U639":
			Spot spot = nearest(Double.parseDouble(p[1]), Double.parseDouble(p[2]));
			line(b, "C912", p[1], p[2], p[5], p[3], "", "", "", "", "", address(spot.addr));
			break;
		case "U517":
			for (Device x : devices(a)) {
				List<Rec> recs = records(x, 0);
				for (int i = 4; i < p.length; i++) {
					for (int j = recs.size(); --j >= 0;) {
						if (reading(recs.get(j), p[i]) != null) {
							readingLine(b, "PLOG", recs.get(j), p[i]);
							break;
						}
					}
				}
			}
			break;
		case "U550":
			for (Device x : devices(a))
				if ((r = latest(x)) != null)
					line(b, update("C550", "MARK", r, false));
			break;
		default:
			break;
		}
	}

	/** The lines that a record makes on the stream: its position, then its own event or reading. */
	private void live(StringBuilder b, Rec r) {
		line(b, update("PLOG", r.type, r, false));
		if (TEMPERATURES.contains(r.type))
			line(b, r.type, r.node, stamp(r.time), r.temp);
		else if (!ALARMS.contains(r.type) && !r.type.equals("MARK"))
			line(b, r.type, r.node, stamp(r.time));
		if (r.temp != null && !TEMPERATURES.contains(r.type))
			line(b, "C510", r.node, stamp(r.time), r.temp);
	}

	/** A device update (57 fields, PLOG/C550 layout) or a history record (33 fields, PLDA layout). */
	private Object[] update(String code, String type, Rec r, boolean history) {
		Device d = mDevices.get(r.node);
		Object[] f = new String[history ? 33 : 57];
		Arrays.fill(f, "");
		int o = history ? 1 : 0;
		f[0] = code;
		f[1] = r.node;
		f[2] = history ? "" : type;
		f[3] = stamp(r.time);
		f[4 + o] = fix(r.lon, 6);
		f[5 + o] = fix(r.lat, 6);
		f[6 + o] = fix(r.speed, 1);
		f[7 + o] = fix(r.course, 0);
		f[8 + o] = fix(r.odo, 1);
		f[11 + o] = String.valueOf(r.still);
		f[12 + o] = String.valueOf(r.idle);
		f[13 + o] = String.valueOf(r.ign);
		f[15] = d.f[15];
		System.arraycopy(r.addr, 0, f, 17, Math.min(r.addr.length, 9));
		f[30] = fix(r.fuel, 1);
		f[31] = fix(r.fuel * Float.parseFloat(d.f[14]) / 100, 1);
		if (!history) {
			f[27] = d.f[16];
			f[53] = d.f[4];
		}
		return f;
	}

	/** The value of a CAN bus or temperature reading in a record, the record's own type, or null. */
	private static String reading(Rec r, String code) {
		switch (code) {
		case "C835": return fix(r.speed, 1);
		case "C836": return fix(r.fuel, 1);
		case "C839": return fix(r.odo, 1);
		case "C510": return r.temp;
		default: return r.type.equals(code) ? (r.temp == null ? "" : r.temp) : null;
		}
	}

	private void readingLine(StringBuilder b, String canbusCode, Rec r, String code) {
		if (code.startsWith("C83")) {
			Object[] f = new String[57];
			Arrays.fill(f, "");
			f[0] = canbusCode;
			f[1] = r.node;
			f[2] = code;
			f[3] = stamp(r.time);
			f[56] = reading(r, code);
			line(b, f);
		} else if (TEMPERATURES.contains(code)) {
			line(b, code, r.node, stamp(r.time), reading(r, code));
		} else {
			line(b, update("PLOG", r.type, r, false));
		}
	}

	/** One CRLF line; arrays and collections are spread, and commas inside fields become \v. */
	private static void line(StringBuilder b, Object... fields) {
		StringJoiner j = new StringJoiner(",", "", "\r\n");
		for (Object field : fields) {
			for (Object x : field instanceof Object[] ? Arrays.asList((Object[]) field)
					: field instanceof Collection ? (Collection<?>) field : List.of(field))
				j.add(String.valueOf(x).replace(",", "\\v"));
		}
		b.append(j);
	}

	private static String stamp(long time) {
		return STAMP.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.systemDefault()));
	}

	private static String shown(long time) {
		return SHOWN.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.systemDefault()));
	}

	private static long parse(String stamp) {
		return LocalDateTime.parse(stamp, STAMP).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	private static String fix(double value, int decimals) {
		return String.format(Locale.ROOT, "%." + decimals + "f", value);
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String address(String[] parts) {
		StringJoiner j = new StringJoiner(", ");
		for (String part : parts)
			if (!part.isEmpty())
				j.add(part);
		return j.toString();
	}

	// ---------------------------------------- reports

	/** The report page of that name for the session's account over the last 7 days, or null if no such report. */
	private String report(String name, Session s, String lang) {
		Map<String, String> titles = Map.of("generalreport", "General report", "speedreport", "Speed report",
				"temperature", "Temperature report", "kmtakipreport", "Distance report", "reportdaily", "Daily report",
				"alarmreport", "Alarm report", "fuelreport", "Fuel report");
		if (!titles.containsKey(name))
			return null;
		StringBuilder h = new StringBuilder("<!DOCTYPE html><html lang=\"" + html(lang) + "\"><head><meta charset=\"utf-8\"><title>"
				+ titles.get(name) + "</title></head><body><h1>" + titles.get(name) + "</h1>");
		if (s == null || !s.account.rights[1].equals("1"))
			return h.append("<p>").append(s == null ? "Session not valid." : "This account may not take reports.")
					.append("</p></body></html>").toString();
		long now = System.currentTimeMillis();
		h.append("<p>Account ").append(html(s.account.f[0])).append(", ").append(shown(now - 7 * 86400000L))
				.append(" - ").append(shown(now)).append("</p><table border=\"1\">");
		String[] heads = Map.of("generalreport", "Plate;Driver;Last record;Address;Distance km;Max speed km/h;Events",
				"speedreport", "Plate;Max speed km/h;Average moving speed km/h;Speed alarms",
				"temperature", "Plate;Readings;Min \u00b0C;Max \u00b0C;Average \u00b0C;Temperature alarms",
				"kmtakipreport", "Plate;First odometer km;Last odometer km;Distance km",
				"reportdaily", "Plate;Day;Distance km;Max speed km/h;Driving minutes",
				"alarmreport", "Time;Plate;Event;Speed km/h;Address",
				"fuelreport", "Plate;First fuel %;Last fuel %;Used litres;Refuelled litres").get(name).split(";");
		row(h, "th", (Object[]) heads);
		for (Device d : devices(s.account)) {
			List<Rec> recs = new ArrayList<>();
			for (Rec r : records(d, 0))
				if (r.time >= now - 7 * 86400000L)
					recs.add(r);
			if (recs.isEmpty())
				continue;
			Rec first = recs.get(0);
			Rec last = recs.get(recs.size() - 1);
			float max = 0;
			float sum = 0;
			int moving = 0;
			int events = 0;
			int speeding = 0;
			double used = 0;
			double filled = 0;
			float tank = Float.parseFloat(d.f[14]);
			Map<LocalDate, double[]> days = new TreeMap<>();
			List<Float> temps = new ArrayList<>();
			int tempAlarms = 0;
			Rec p = null;
			for (Rec r : recs) {
				max = Math.max(max, r.speed);
				sum += r.speed;
				moving += r.speed > 0 ? 1 : 0;
				events += r.type.equals("MARK") ? 0 : 1;
				speeding += SPEEDING.contains(r.type) ? 1 : 0;
				tempAlarms += r.type.startsWith("C54") && TEMPERATURES.contains(r.type) ? 1 : 0;
				if (r.temp != null)
					temps.add(Float.parseFloat(r.temp));
				double[] day = days.computeIfAbsent(LocalDate.ofInstant(Instant.ofEpochMilli(r.time), ZoneId.systemDefault()),
						k -> new double[3]);
				day[1] = Math.max(day[1], r.speed);
				if (p != null) {
					day[0] += r.odo - p.odo;
					day[2] += p.speed > 0 ? (r.time - p.time) / 60000.0 : 0;
					used += Math.max(0, p.fuel - r.fuel) * tank / 100;
					filled += Math.max(0, r.fuel - p.fuel) * tank / 100;
				}
				if (name.equals("alarmreport") && !r.type.equals("MARK"))
					row(h, "td", shown(r.time), d.f[1], r.type, fix(r.speed, 0), address(r.addr));
				p = r;
			}
			switch (name) {
			case "generalreport":
				row(h, "td", d.f[1], d.f[2], shown(last.time), address(last.addr), fix(last.odo - first.odo, 1), fix(max, 0), events);
				break;
			case "speedreport":
				row(h, "td", d.f[1], fix(max, 0), fix(moving == 0 ? 0 : sum / moving, 1), speeding);
				break;
			case "temperature":
				if (!temps.isEmpty())
					row(h, "td", d.f[1], temps.size(), fix(temps.stream().min(Float::compare).get(), 1),
							fix(temps.stream().max(Float::compare).get(), 1),
							fix(temps.stream().mapToDouble(Float::doubleValue).average().getAsDouble(), 1), tempAlarms);
				break;
			case "kmtakipreport":
				row(h, "td", d.f[1], fix(first.odo, 1), fix(last.odo, 1), fix(last.odo - first.odo, 1));
				break;
			case "reportdaily":
				for (Map.Entry<LocalDate, double[]> e : days.entrySet())
					row(h, "td", d.f[1], e.getKey(), fix(e.getValue()[0], 1), fix(e.getValue()[1], 0), fix(e.getValue()[2], 0));
				break;
			case "fuelreport":
				row(h, "td", d.f[1], fix(first.fuel, 1), fix(last.fuel, 1), fix(used, 1), fix(filled, 1));
				break;
			default:
				break;
			}
		}
		return h.append("</table></body></html>").toString();
	}

	private static void row(StringBuilder h, String tag, Object... cells) {
		h.append("<tr>");
		for (Object cell : cells)
			h.append('<').append(tag).append('>').append(tag.equals("th") ? cell : html(String.valueOf(cell)))
					.append("</").append(tag).append('>');
		h.append("</tr>");
	}

	private static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
