/*
 * Callbacks through which the client reports connection events and received bytes.
 */
package com.kw.connection.client;

public interface ResponseInterface {

	void serverConnected();
	void serverDisconnected();
	void responseReceived(byte[] data);
	void connectionFailed();
}
