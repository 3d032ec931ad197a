/*
 * Reads bytes from the connected socket on its own thread and passes each chunk to the response
 * callback. The loop runs while the client reports being connected. End of stream or an I/O error
 * closes the client, and the disconnect path this triggers clears connected, which ends the loop.
 */
package com.kw.connection.client.handler;

import com.kw.connection.client.ClientPacketInterface;
import com.kw.connection.client.ResponseInterface;
import com.kw.connection.client.TCPClient;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;

public class ClientPacketHandler implements ClientPacketInterface, Runnable {

	private TCPClient client = null;
	private DataInputStream inputStream = null;
	private ResponseInterface responseHandler = null;

	public ClientPacketHandler(TCPClient client, ResponseInterface responseHandler, DataInputStream inputStream) {
		this.client = client;
		this.inputStream = inputStream;
		this.responseHandler = responseHandler;
	}

	@Override
	public void run() {
		while(client.isConnected()) {
			byte[] buffer = new byte[1024];
			try {
				int r = inputStream.read(buffer);
				
				if(r != -1) {
					// Passes only the bytes actually read, so a 10-byte read delivers a 10-byte
					// array rather than the full 1024-byte buffer.
					responseHandler.responseReceived(Arrays.copyOf(buffer, r));
				}else {
					try {
						System.err.println("No bytes available to read. Will wait for 100 millisecs");
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
					// A return of -1 means the server closed the stream, so the client is closed
					// after a short pause.
					client.closeClient();
				}
			} catch (IOException e) {
				client.closeClient();
			}
		}
	}

	@Override
	public void start() {
		new Thread(this,"Packet Handler").start();
	}



}
