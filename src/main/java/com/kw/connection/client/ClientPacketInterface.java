/*
 * Single start hook, used by the client to begin reading server packets.
 */
package com.kw.connection.client;

public interface ClientPacketInterface {
	void start();
}
