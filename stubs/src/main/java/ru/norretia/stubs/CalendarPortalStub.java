/*
 * Stand-in for the Russian government's open-data portal (data.gov.ru), which serves the production calendar
 * that RuGovHttpDayProvider reads. It answers the provider's two requests on localhost:
 *   BASE/version                      the dataset's versions, [{"created": "..."}, ...]
 *   BASE/version/<created>/content    that version's dataset
 * from a folder holding one file a version, named <created>.json, with the dataset as the portal publishes it.
 */
package ru.norretia.stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class CalendarPortalStub implements AutoCloseable {

	private static final String VERSIONS = "/version";

	private static final String CONTENT = "/content";

	private static final String DATA_FILE_SUFFIX = ".json";

	private final HttpServer server;

	/** Starts the stand-in on the given port of localhost (0 takes a free one). */
	public CalendarPortalStub(int port, Path dataFolder) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(VERSIONS, exchange -> answer(exchange, dataFolder));
		server.start();
	}

	/** The address that RuGovHttpDayProvider's setting takes to reach this stand-in. */
	public String baseUrl() {
		return String.format("http://localhost:%d%s", server.getAddress().getPort(), VERSIONS);
	}

	@Override
	public void close() {
		server.stop(0);
	}

	private static void answer(HttpExchange exchange, Path dataFolder) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;
		if (path.equals(VERSIONS)) {
			body = versions(dataFolder).getBytes(StandardCharsets.UTF_8);
		} else if (path.endsWith(CONTENT)) {
			String created = path.substring(VERSIONS.length() + 1, path.length() - CONTENT.length());
			Path dataFile = dataFolder.resolve(created + DATA_FILE_SUFFIX);
			if (Files.isRegularFile(dataFile)) {
				body = Files.readAllBytes(dataFile);
			}
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String versions(Path dataFolder) throws IOException {
		try (Stream<Path> files = Files.list(dataFolder)) {
			return files.map(f -> f.getFileName().toString())
					.filter(name -> name.endsWith(DATA_FILE_SUFFIX))
					.map(name -> String.format("{\"created\": \"%s\"}",
							name.substring(0, name.length() - DATA_FILE_SUFFIX.length())))
					.collect(Collectors.joining(", ", "[", "]"));
		}
	}

	/** usage: CalendarPortalStub PORT DATA_FOLDER */
	public static void main(String[] args) throws IOException {
		CalendarPortalStub portal = new CalendarPortalStub(Integer.parseInt(args[0]), Path.of(args[1]));
		System.out.println("Calendar portal stand-in at " + portal.baseUrl());
	}

}
