/*
 * Keeps a TCP connection to one host and port and reports lifecycle events and received bytes to a
 * caller-supplied ResponseInterface. initialize stores that callback and starts a
 * ReconnectionHandler thread, which calls connect and then clientConnected. clientConnected starts
 * a ClientPacketHandler thread that reads the socket. When reading ends or fails, closeClient
 * leads to clientDisconnected, which waits two seconds and calls initialize again unless the
 * closeClient flag was set by disconnect or connectionFailed. The connected flag is shared with
 * both handler threads and ends their loops.
 */
package com.kw.connection.client;

import com.kw.connection.client.handler.ClientPacketHandler;
import com.kw.connection.client.handler.ReconnectionHandler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class TCPClient {

	private String host;
	private int port;
	private boolean connected = false;
	private boolean initialized = false;
	private boolean closeClient = false; 
	/**
	 * Retry count and delay are only read when initialize builds a ReconnectionHandler, so their
	 * setters take effect at the next initialize.
	 */
	private int noOfRetries = 3;
	private int timeOutInSecs = 1;
	private Socket socket = null;
	private DataOutputStream dos = null;
	private ReconnectionInterface reconnectionHandler;
	private ResponseInterface responseHandler = null;
	private ClientPacketInterface clientPacketHandler = null;

	public TCPClient() {
		this.host = "localhost";
		this.port = 9871;
	}

	public TCPClient(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public TCPClient(int port, String host) {
		this.host = host;
		this.port = port;
	}

	public boolean initialize(ResponseInterface responseHandler) {
		this.responseHandler = responseHandler;
		reconnectionHandler = new ReconnectionHandler(this, noOfRetries, timeOutInSecs);
		reconnectionHandler.start();
		this.initialized = true;
		return this.initialized;
	}

	/**
	 * Returns false without writing anything while no connection is up.
	 */
	public boolean send(byte[] bytes) throws IOException {
		if(connected) {
			dos.write(bytes);
			dos.flush();
			return true;
		}
		return false;
	}

	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	/**
	 * Setting closeClient stops clientDisconnected from starting another round of reconnection.
	 */
	public boolean disconnect() {
		if (initialized) {
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
					return false;
				}
			}
			this.connected = false;
			this.initialized = false;
			closeClient = true;

		}
		return true;
	}

	/**
	 * Throws unless initialize has run, so the reconnection thread counts that case as a failed
	 * attempt.
	 */
	public boolean connect() throws Exception {
		if(initialized) {
			socket = new Socket(host, port);
			dos = new DataOutputStream(socket.getOutputStream());
			DataInputStream dis = new DataInputStream(socket.getInputStream());
			clientPacketHandler = new ClientPacketHandler(this,responseHandler, dis);
			connected = true;
			return connected;
		}
		connected = false;
		throw new Exception("Client not initialised. call initialize()");
	}

	public void clientDisconnected() {
		this.connected = false;
		this.initialized = false;
		responseHandler.serverDisconnected();
		System.out.println("Client disconnected from server "+socket.getRemoteSocketAddress());
		System.out.println("Trying to reconnect to server after 2 secs");
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
		if(!closeClient) {
			// Starts a fresh ReconnectionHandler, whose retry count begins again from noOfRetries.
			initialize(responseHandler);
		}
	}

	public void clientConnected() {
		// connected must be true before the packet handler starts, because its read loop runs only
		// while the client is connected.
		this.connected = true;
		clientPacketHandler.start();
		responseHandler.serverConnected();
	}
	
	public void connectionFailed() {
		connected = false;
		// Marks the client closed so that no further reconnection is tried after the retries run
		// out.
		closeClient = true;
		responseHandler.connectionFailed();
	}

	public void setCloseClient(boolean closeClient) {
		this.closeClient = closeClient;
	}

	public boolean getCloseClient() {
		return this.closeClient;
	}

	public void setNoOfRetries(int noOfRetries) {
		this.noOfRetries = noOfRetries;
	}

	public int getNoOfRetries() {
		return this.noOfRetries;
	}
	
	public void setTimeOutInSecs(int timeOutInSecs) {
		this.timeOutInSecs = timeOutInSecs;
	}

	public int getTimeOutInSecs() {
		return this.timeOutInSecs ;
	}
	
	/**
	 * Ends the current socket and goes through the disconnect path, which may reconnect.
	 */
	public void closeClient() {
		try {
			socket.close();
		} catch (IOException e) {
		}
		clientDisconnected();
	}
	
	@Override
	public String toString() {
		return new StringBuilder().append("Connection details : host ").append(host)
				.append(" port:").append(port).append(" connected: ")
				.append(connected).toString();
	}
}
