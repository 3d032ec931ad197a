/*
 * Single start hook, used by the client to begin connection attempts.
 */
package com.kw.connection.client;

public interface ReconnectionInterface {
	void start();
}
