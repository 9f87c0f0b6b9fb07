package ch.bruker.jac.servicegui.net;

import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.util.BUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A utility class to retrieve the active interface and to do a subnet scan.
 *
 */
public class SubnetScanner {

    /**
     * Per-ping timeout in milliseconds.
     */
    private static final int TIMEOUT = 200;

    public static void main(String[] args) {
        // Manual test entry point: scans the first interface whose address starts with the prefix
        // given as the optional argument (default "10.").
        InterfaceAddress ifc = getNetworkInterface(args.length > 0 ? args[0] : "10.");
        if (ifc == null) return;

        long start = System.currentTimeMillis();
        List<InetAddress> reachable = scanSubnet256(ifc);
        SGUtils.log(reachable.toString());
        SGUtils.log((System.currentTimeMillis() - start) + "ms");
    }

    /**
     * Scans all possible addresses for the specified {@code interfaceAddress} in parallel, using an
     * ArrayBlockingQueue.
     *
     * @param interfaceAddress e.g. 192.168.1.31/24
     * @return list of reachable addresses e.g. [192.168.1.2, 192.168.1.3, 192.168.1.10]
     * @throws IllegalArgumentException
     */
    public static List<InetAddress> scanSubnet256(InterfaceAddress interfaceAddress) throws IllegalArgumentException {
        InetAddress baseAddress = interfaceAddress.getAddress();
        if (baseAddress instanceof Inet6Address) throw new IllegalArgumentException("Scanning does not work for IPv6");

        // 255 yields host parts 1..254, leaving out 0 and 255.
        int subnetSize = 255;
        List<InetAddress> ipAddresses = getSubnetAddresses(baseAddress, subnetSize);

        final List <InetAddress> reachableIps = Collections.synchronizedList(new Vector<InetAddress>());
        // 253 threads for 254 addresses; the extra task fits in the 253-slot queue, so no task is
        // rejected.
        final int nThreads = subnetSize - 2;
        ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<Runnable>(subnetSize - 2);
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(nThreads, nThreads, 1, TimeUnit.SECONDS, queue);
        for (final InetAddress ipAddress : ipAddresses) {
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (ipExists(ipAddress.getHostAddress(), TIMEOUT)) {
                        reachableIps.add(ipAddress);
                    }
                }
            });
        }
        threadPool.shutdown();
        try {
            // Waits up to 10 s; pings still running after that are not counted.
            threadPool.awaitTermination(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Own address is dropped since it always answers.
        reachableIps.remove(interfaceAddress.getAddress());
        return reachableIps;
    }

    /**
     * Returns a list of all possible addresses for the specified {@code baseAddress}
     *
     * @param baseAddress Base network address e.g. 192.168.1.3
     * @param subnetSize e.g. 256 (Note: results in the host parts 1..subnetSize-1, excluding 0)
     * @return list of addresses e.g. [192.168.1.1, 192.168.1.2, ..., 192.168.1.255]
     * @throws IllegalArgumentException
     */
    public static List<InetAddress> getSubnetAddresses(InetAddress baseAddress, int subnetSize) {
        if (baseAddress instanceof Inet6Address) throw new IllegalArgumentException("Scanning does not work for IPv6");
        // Only the last byte is varied, so more than 256 hosts cannot be named.
        if (subnetSize > 256) throw new IllegalArgumentException("Subnet is too large to scan");

        List<InetAddress> ipAddresses = new ArrayList<InetAddress>();

        for (int i=1; i < subnetSize; i++) {
            // A fresh copy is fetched each time so every address differs only in the last byte
            // from the base.
            byte[] ipAddressBytes = baseAddress.getAddress();
            ipAddressBytes[3] = (byte)(i);

            try {
                InetAddress ipAddress = InetAddress.getByAddress(ipAddressBytes);
                ipAddresses.add(ipAddress);
            } catch (UnknownHostException e) {
                // should never happen - but if it does, ignore the address and continue
            }
        }

        return ipAddresses;
    }

    /**
     * Returns the network interface that has an address starting with the specified {@code prefix}.
     *
     * @param prefix as String e.g. "192.168"
     * @return interfaceAddress e.g. 192.168.1.31/24
     */
    public static InterfaceAddress getNetworkInterface(String prefix) {
        try {
            for (NetworkInterface netIf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InterfaceAddress ia : netIf.getInterfaceAddresses()) {
                    // The first match across all interfaces wins; order follows the system
                    // listing.
                    if (ia.getAddress().getHostAddress().startsWith(prefix)) {
                        return ia;
                    }
                }
            }
            return null;
        } catch (SocketException e) {
            return null;
        }
    }

    /**
     * Returns true if the IP address is reachable via ping in less than {@code msTimeout}.
     * @param ipAddress IP address as String e.g. "10.1.2.3"
     * @param msTimeout timeout in milliseconds
     * @return true if ipAddress is reachable
     */
    private static boolean ipExists(String ipAddress, int msTimeout) {
        // Integer division: 200 ms gives 0 and min(1, 0) yields 0 seconds.
        int sTimeout = Math.min(1, msTimeout / 1000);
        String cmd = BUtil.isWindows ?
                "ping -n 1 -i 2 -w " + msTimeout
                : "ping -c 1 -t 1 -w " + sTimeout;

        int retValue;
        try {
            // The target is appended as a separate token of the command line.
            Process p = Runtime.getRuntime().exec(cmd + " " + ipAddress);
            retValue = p.waitFor();

            // Windows ping can exit 0 for unreachable replies, so a reply line with "ms" and
            // "TTL=" is required.
            if (BUtil.isWindows) {
                // On Windows, the ping output must be interpreted as well.
                if (retValue == 0) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    String line = null;
                    while (true) {
                        line = br.readLine();
                        if (line == null) return false;
                        if (line.contains("ms") && line.contains("TTL=")) return true;
                    }
                }
                return false;
            }
            return (retValue == 0);
        } catch (Exception ioe) {
            // Any failure, including an interrupted wait, counts as unreachable.
            return false;
        }
    }
}
