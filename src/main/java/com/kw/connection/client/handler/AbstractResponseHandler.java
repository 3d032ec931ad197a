package com.kw.connection.client.handler;

import com.kw.connection.client.ResponseInterface;
import com.kw.connection.client.TCPClient;

/**
 * Base for response callbacks that holds the client given at construction and leaves every
 * callback abstract.
 */
public abstract class AbstractResponseHandler implements ResponseInterface {

	private TCPClient client = null;

	public AbstractResponseHandler(TCPClient client) {
		this.client = client;
	}
}
