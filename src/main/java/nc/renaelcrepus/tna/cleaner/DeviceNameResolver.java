package nc.renaelcrepus.tna.cleaner;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The name that a device of the local network gives itself: a NetBIOS node status query sent to that device
 * alone (UDP port 137), so nothing leaves the network. Throws when the device does not answer in time.
 */
public final class DeviceNameResolver {
    public static final int PORT = 137;
    public static final int TIMEOUT_MS = 1000;
    public final String address;

    public DeviceNameResolver(String address) {
        this.address = address;
    }

    public String resolve() throws IOException {
        byte[] query = new byte[50];
        query[1] = 1;   // transaction id
        query[5] = 1;   // one question: the name "*", encoded, of type NBSTAT, class IN
        query[12] = 32;
        query[13] = 'C';
        query[14] = 'K';
        Arrays.fill(query, 15, 45, (byte) 'A');
        query[47] = 0x21;
        query[49] = 1;
        byte[] answer = new byte[1024];
        DatagramPacket packet = new DatagramPacket(answer, answer.length);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            socket.send(new DatagramPacket(query, query.length, InetAddress.getByName(address), PORT));
            socket.receive(packet);
        }
        // the answer repeats the question's name, then type, class, ttl and length; then the count and the names (18 bytes each)
        int count = packet.getLength() > 56 ? answer[56] & 0xFF : 0;
        for (int i = 0, at = 57; i < count && at + 18 <= packet.getLength(); i++, at += 18) {
            if (answer[at + 15] == 0 && (answer[at + 16] & 0x80) == 0) {
                return new String(answer, at, 15, StandardCharsets.US_ASCII).trim();
            }
        }
        return "";
    }
}
