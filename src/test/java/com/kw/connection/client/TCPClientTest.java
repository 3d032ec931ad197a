/*
 * Tests TCPClient against a real ServerSocket on the loopback address. Each test gets a fresh
 * server, client and Recorder, and disconnects and closes them afterwards. The Recorder turns
 * every handler callback into an entry in a blocking queue, so a test can wait, with a timeout,
 * for events raised while the client connects, reads or retries.
 */
package com.kw.connection.client;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.kw.connection.client.handler.AbstractResponseHandler;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TCPClientTest {

	private ServerSocket server;
	private TCPClient client;
	private Recorder handler;

	@BeforeEach
	void listen() throws IOException {
		// Port 0 lets the system choose a free port, so tests never clash over a fixed port; the
		// backlog is 50.
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// Bounds each accept at ten seconds, so a client that never connects fails the test
		// instead of hanging it.
		server.setSoTimeout(10000);
		client = new TCPClient(server.getInetAddress().getHostAddress(), server.getLocalPort());
		client.setTimeOutInSecs(1);
		handler = new Recorder(client);
	}

	@AfterEach
	void close() throws IOException {
		client.disconnect();
		server.close();
	}

	@Test
	void connectSendAndReceive() throws Exception {
		client.initialize(handler);
		try (Socket peer = server.accept()) {
			// poll returns null when the time runs out, so a callback that never fires fails this
			// assert rather than blocking.
			assertEquals("connected", handler.events.poll(5, SECONDS));
			assertTrue(client.send("hello".getBytes()));
			// readNBytes blocks until exactly five bytes arrive, proving the whole message reached
			// the peer.
			assertArrayEquals("hello".getBytes(), peer.getInputStream().readNBytes(5));
			peer.getOutputStream().write("world".getBytes());
			assertArrayEquals("world".getBytes(), handler.responses.poll(5, SECONDS));
		}
	}

	@Test
	void reconnectsAfterServerCloses() throws Exception {
		client.initialize(handler);
		// Closing the accepted socket at once ends the connection from the server side; the client
		// must report it and then connect again.
		server.accept().close();
		assertEquals("connected", handler.events.poll(5, SECONDS));
		assertEquals("disconnected", handler.events.poll(5, SECONDS));
		try (Socket peer = server.accept()) {
			assertEquals("connected", handler.events.poll(5, SECONDS));
		}
	}

	@Test
	void failsAfterNoOfRetries() throws Exception {
		// With the server closed, every attempt is refused; after one retry the failed callback
		// must arrive within 2.5 seconds.
		server.close();
		client.setNoOfRetries(1);
		client.initialize(handler);
		assertEquals("failed", handler.events.poll(2500, MILLISECONDS));
	}

	@Test
	void disconnectClosesForGood() throws Exception {
		client.initialize(handler);
		try (Socket peer = server.accept()) {
			assertEquals("connected", handler.events.poll(5, SECONDS));
			client.send("hello".getBytes());
			peer.getInputStream().readNBytes(5);
			assertTrue(client.disconnect());
			// A read of -1 means end of stream, so the client really closed its socket.
			assertEquals(-1, peer.getInputStream().read());
		}
		server.setSoTimeout(4000);
		// No new connection within four seconds shows that disconnect stops any reconnect.
		assertThrows(SocketTimeoutException.class, server::accept);
	}

	@Test
	void rejectsUseBeforeConnecting() throws Exception {
		assertFalse(client.send("hello".getBytes()));
		Exception e = assertThrows(Exception.class, client::connect);
		assertEquals("Client not initialised. call initialize()", e.getMessage());
	}

	/**
	 * Blocking queues let callbacks that may run on another thread hand results safely to the
	 * waiting test.
	 */
	private static class Recorder extends AbstractResponseHandler {

		private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
		private final BlockingQueue<byte[]> responses = new LinkedBlockingQueue<>();

		Recorder(TCPClient client) {
			super(client);
		}

		@Override
		public void serverConnected() {
			events.add("connected");
		}

		@Override
		public void serverDisconnected() {
			events.add("disconnected");
		}

		@Override
		public void responseReceived(byte[] data) {
			responses.add(data);
		}

		@Override
		public void connectionFailed() {
			events.add("failed");
		}
	}
}
