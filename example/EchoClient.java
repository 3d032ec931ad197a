/*
 * Connects a TCPClient, prints each connection event and every received reply, waits until the
 * client is either connected or closing, then sends each command-line argument in turn and
 * disconnects.
 */
import com.kw.connection.client.TCPClient;
import com.kw.connection.client.handler.AbstractResponseHandler;

public class EchoClient {

	public static void main(String[] args) throws Exception {
		TCPClient client = new TCPClient();
		client.initialize(new AbstractResponseHandler(client) {

			@Override
			public void serverConnected() {
				System.out.println("Connected to server");
			}

			@Override
			public void serverDisconnected() {
				System.out.println("Disconnected from server");
			}

			@Override
			public void responseReceived(byte[] data) {
				System.out.println("Received: " + new String(data));
			}

			@Override
			public void connectionFailed() {
				System.out.println("Connection failed");
			}
		});
		// Polls every 100 ms; without this wait, a send could run before any connection exists.
		while(!client.isConnected() && !client.getCloseClient()) {
			Thread.sleep(100);
		}
		if(client.isConnected()) {
			for(String arg : args) {
				client.send(arg.getBytes());
				// The pause leaves time for a reply to arrive and print before the next send or
				// the final disconnect.
				Thread.sleep(500);
			}
		}
		client.disconnect();
	}
}
