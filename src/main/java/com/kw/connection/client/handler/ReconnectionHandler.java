/*
 * Tries to connect a client on its own thread, waiting a fixed delay before each attempt. A
 * successful connect is followed by clientConnected. When the attempt budget is used up,
 * connectionFailed is called and the loop stops. The loop also stops as soon as the client reports
 * being connected.
 */
package com.kw.connection.client.handler;

import com.kw.connection.client.ReconnectionInterface;
import com.kw.connection.client.TCPClient;

public class ReconnectionHandler implements Runnable, ReconnectionInterface {
	
	private int retries = 3;
	private int count = 1;
	private long retryTimeout = 1000L;
	private TCPClient client = null;
	 
	
	public ReconnectionHandler(TCPClient client, int retries, int timeOutInSecs) {
		this.client = client;
		this.retries = retries;
		// Converts seconds to milliseconds, so 1 becomes a 1000 ms wait.
		this.retryTimeout = 1000 * timeOutInSecs;
	}
	
	public ReconnectionHandler(TCPClient client) {
		this.client = client;
	}
	
	public void setRetries(int retries) {
		this.retries = retries;
	}

	public void setRetryTimeout(int retryTimeout) {
		this.retryTimeout = retryTimeout;
	}
	
	@Override
	public void run() {
		if(client != null) {
			System.out.println(new StringBuilder("Trying to establish connection:").append(client).toString());
			// With 3 retries and a 1-second timeout, up to three attempts are made about one
			// second apart before connectionFailed is called.
			while(!client.isConnected()) {
				if(retries == 0) {
					System.err.println(new StringBuilder("Unable to establish connection. Max retry reached ").append(retries).toString());
					client.connectionFailed();
					break;
				}
				
				try {
					Thread.sleep(retryTimeout);
				} catch (InterruptedException e) {
				}
				
				// Rechecks after sleeping, since the connection state may change during the wait.
				if(!client.isConnected()) {
					try {
						client.connect();
						client.clientConnected();
					} catch (Exception e) {
						System.err.println(new StringBuilder("Failed to establish connection: ").append(e.getMessage()).toString());
						System.out.println(new StringBuilder("retrying attempt ").append(count++).toString());
					}
					// The budget drops after every attempt, whether it succeeded or failed.
					retries = retries -1;
				}
			}
		}
	}
	
	@Override
	public void start() {
		new Thread(this,"Connection Handler").start();
	}
}
