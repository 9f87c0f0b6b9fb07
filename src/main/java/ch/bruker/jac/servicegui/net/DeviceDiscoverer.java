package ch.bruker.jac.servicegui.net;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.apache.mina.util.AvailablePortFinder;

/**
 * Class to discover multicast group members
 *
 */
public class DeviceDiscoverer {

    /**
     * The default MULTICAST address
     */
    public static final String DEFAULT_MULTICAST_ADDRESS = "230.0.0.2"; //$NON-NLS-1$

    /**
     * Default multicast listening port.
     */
    public static final int DEFAULT_LISTENING_PORT = 4446;

    /**
     * Default port for responses from receiver.
     */
    public static final int DEFAULT_REPLY_PORT = 4445;

    /**
     * Default timeout for responses from receiver.
     */
    private static final int DISCOVER_TIMEOUT_MS = 200;

    /**
     * Multicasts on all available interfaces and listens for answers.
     *
     * @param serviceId
     * @return {@code List} of {@link InetAddress}es
     */
    public static List<InetAddress> discoverDevices(String serviceId) {
        // An empty prefix matches every address, so each interface's first address is used.
        return discoverDevices(serviceId, "");
    }

    /**
     * Multicasts on subnet and listens for answers.
     *
     * @param serviceId
     * @param ipAddressPrefix
     * @return {@code List} of {@link InetAddress}es
     */
    public static List<InetAddress> discoverDevices(String serviceId, String ipAddressPrefix) {
        // Synchronized list, though results are appended from this thread only.
        List<InetAddress> devices = new Vector<InetAddress>();

        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                List<InetAddress> addresses = Collections.list(ni.getInetAddresses());
                for (InetAddress address : addresses) {
                    String srcAddress = address.getHostAddress();
                    // Only the first matching address per interface is probed; the break skips the
                    // rest, so an interface is multicast from once.
                    if (srcAddress.startsWith(ipAddressPrefix)) {
                        devices.addAll(discoverDevices(serviceId, srcAddress, DEFAULT_MULTICAST_ADDRESS,
                                DEFAULT_LISTENING_PORT, DEFAULT_REPLY_PORT));
                        break;
                    }
                }
            }
        } catch (IOException e) {
            // An error listing interfaces ends the whole search; devices found so far are still
            // returned.
            e.printStackTrace();
        }

        return devices;
    }

    /**
     * @param serviceId
     * @param srcAddress
     * @param multicastAddress
     * @param servicePort
     * @param replyPort
     * @return {@code List} of {@link InetAddress}es
     * @throws IOException
     */
    public static List<InetAddress> discoverDevices(String serviceId, String srcAddress, String multicastAddress,
            int servicePort, int replyPort) throws IOException {
        // Both local ports are searched upward from the given defaults, so several discoveries can
        // run side by side without bind failures.
        int sendPort = AvailablePortFinder.getNextAvailable(servicePort);
        DatagramSocket socket = new DatagramSocket(sendPort, InetAddress.getByName(srcAddress));
        int availReplyPort = AvailablePortFinder.getNextAvailable(replyPort);
        DatagramSocket replySocket = new DatagramSocket(availReplyPort, InetAddress.getByName(srcAddress));

        List<InetAddress> result = new ArrayList<InetAddress>();
        try {
            // Payload is "serviceId#replyPort" in the platform charset; the receiver answers to
            // the reply port carried here, not to the sender's port.
            byte[] buf = (serviceId + "#" + availReplyPort).getBytes(); //$NON-NLS-1$
            // Each receive waits at most 200 ms; the timeout is the only way the loop below ends.
            replySocket.setSoTimeout(DISCOVER_TIMEOUT_MS);
            InetAddress group = InetAddress.getByName(multicastAddress);
            DatagramPacket packet = new DatagramPacket(buf, buf.length, group, servicePort);
            socket.send(packet);

            // One packet object is reused; its length is set by each receive, so only that slice
            // is read.
            packet = new DatagramPacket(new byte[1024], 1024);
            while (true) {
                replySocket.receive(packet);
                // Each reply body is taken as an address string; a hostname would be resolved by
                // getByName, and a failed lookup ends collection with what was gathered.
                String ip = new String(packet.getData(), 0, packet.getLength());
                result.add(InetAddress.getByName(ip));
            }
        } catch (SocketTimeoutException ste) {
            // finished
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            socket.close();
            replySocket.close();
        }

        return result;
    }
}
