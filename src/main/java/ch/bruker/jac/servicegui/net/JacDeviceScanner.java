/*
 * Finds JAC devices on the network by requesting a device-id XML page over HTTP from many
 * candidate addresses in parallel, and collects the matching devices as JacHandles.
 * scanForConnectedSystems builds the list of targets and hands it to scan. The targets are either
 * one forced address, or each NAT gateway across the port range plus, unless NAT-only is set, the
 * local subnet and the static and legacy group addresses. scan submits one task per target to a
 * fresh thread pool. Each task adds new handles to a shared queue under its lock and reports to
 * the optional listener. The constructor loads the NAT gateway list and the NAT-only flag, and
 * every change to them writes them back to their files.
 */
package ch.bruker.jac.servicegui.net;

import ch.bruker.jac.servicegui.Jac;
import ch.bruker.jac.servicegui.JacHandle;
import ch.bruker.jac.servicegui.JacServiceGui;
import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.systems.Groups;
import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.util.Bis;
import ch.bruker.util.NewOptionsListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class JacDeviceScanner {

    /**
     * Range of usual connection ports
     */
    public static final int PORT_RANGE_START        = 20002;

    /**
     * Inclusive upper bound, so each NAT gateway is probed on 12 ports, 20002 through 20013.
     */
    public static final int PORT_RANGE_END          = 20013;

    public static final int SCP_PORT_RANGE_START    = 20022;
    public static final int SCP_PORT_RANGE_END      = 20033;

    /**
     * Both settings files live under the user home in the jac_servicegui folder and are read and
     * written only through SGUtils.load and SGUtils.store.
     */
    private static final File NAT_GATEWAYS_FILE = new File(JacServiceGui.USER_HOME, "jac_servicegui/nat_gateways.config");
    private static final File NAT_GATEWAY_ONLY_FILE = new File(JacServiceGui.USER_HOME, "jac_servicegui/nat_gateway_only.config");

    private static final String MULTICAST_IDENTIFIER_ALL_JAC_DEVICES = "JAC_ALL_DEVICE_ADVERTISER_SERVICE";

    /**
     * Holds every device found since the last reScan, written by concurrent scan tasks. It also
     * serves as the lock that makes the check-then-add in scan atomic.
     */
    private final BlockingQueue<JacHandle> jacHandles = new LinkedBlockingQueue<JacHandle>();

    /**
     * Compared with equals against each discovered Jac's type.
     */
    private final JacType systemTypeToFilter; // null == all systems

    /**
     * Host strings, each expanded to PORT_RANGE_START..PORT_RANGE_END at scan time. The list is
     * saved to NAT_GATEWAYS_FILE after each add or remove.
     */
    private final List<String> natGateways = new ArrayList<String>();

    /**
     * When true, scanForConnectedSystems probes only the NAT gateways and skips the subnet, static
     * and legacy addresses.
     */
    private boolean natOnly = false;

    private NewOptionsListener listener;

    /**
     * Replaced by every call to scan, so abort and waitAndGetConnectedSystems act only on the most
     * recent scan's pool.
     */
    private ExecutorService executor;

    private Thread waitForScanCompletionThread;

    public JacDeviceScanner(JacType systemTypeToFilter) {
        this(systemTypeToFilter, null);
    }

    /**
     * Loading the gateway list may itself write a file: when none exists, a one-entry default list
     * is stored.
     */
    public JacDeviceScanner(JacType systemTypeToFilter, NewOptionsListener listener) {
        this.systemTypeToFilter = systemTypeToFilter;
        this.listener = listener;
        readPersistentNatGatewayList();
        readPersistentNatGatewayOnlySetting();
    }

    /**
     * Returns the body only for HTTP 200. Any other status, or any exception, yields null. Common
     * network failures return null silently, while other exceptions also print a stack trace.
     * msTimeout applies separately to connecting and to each read.
     */
    private static String getWebcontent(String urlName, int msTimeout) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(urlName).openConnection();
            con.setReadTimeout(msTimeout);
            con.setConnectTimeout(msTimeout);
            con.setRequestMethod("GET"); //$NON-NLS-1$
            if (con.getResponseCode() != 200) {
                return null;
            }

            // Ready with sending a request, read the response.
            String content = streamToString(con.getInputStream(), Charset.forName("UTF-8"));

            return content;
        } catch (ConnectException e) {
            return null;
        } catch (BindException e) {
            return null;
        } catch (NoRouteToHostException e) {
            return null;
        } catch (SocketTimeoutException e) {
            return null;
        } catch (SocketException e) {
            return null;
        } catch (Exception se) {
            se.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the {@code InputStream} of a HTTP request and returns the resulting string.
     *
     * @param input
     * @param encoding specifies character encoding, e.g. {@link Charset#forName("UTF-8")}
     * @return the string representing the response. Prior to calling this, make sure that response code is ok, i.e. response code == 200
     * @throws IOException
     */
    private static String streamToString(InputStream input, Charset encoding) throws IOException {
        // Reads in 4096-char chunks until read returns -1, appending exactly n chars each time so
        // a short final read adds no stale buffer data.
        final int DEFAULT_BUFFER_SIZE = 1024 * 4;
        final int EOF = -1;

        InputStreamReader in = new InputStreamReader(input, encoding);
        StringBuilder output = new StringBuilder();
        char[] buffer = new char[DEFAULT_BUFFER_SIZE];

        int n = 0;
        while (EOF != (n = in.read(buffer))) {
            output.append(buffer, 0, n);
        }
        return output.toString();
    }

    private void readPersistentNatGatewayOnlySetting() {
        if (NAT_GATEWAY_ONLY_FILE.exists()) {
            try {
                // The loaded object is cast and unboxed to boolean. If it is not a Boolean, the
                // exception is caught, a warning is logged, and natOnly keeps its initial false.
                natOnly = (boolean)SGUtils.load(NAT_GATEWAY_ONLY_FILE);
            } catch (Exception e) {
                SGUtils.log("Warning: Scan Remote Spectrometers Only configuration file cannot be read."); //$NON-NLS-1$
            }
        } else {
            SGUtils.log("No Scan Remote Spectrometers Only configuration file found. Using default = false."); //$NON-NLS-1$
            natOnly = false;
        }
    }

    private void storePersistentNatGatewayOnlySetting() {
        SGUtils.store(natOnly, NAT_GATEWAY_ONLY_FILE);
    }

    /**
     * Returns the live list, not a copy, so a caller's direct edits skip persistence.
     */
    public List<String> getNatGatewayList() {
        return natGateways;
    }


    @SuppressWarnings("unchecked")
    private void readPersistentNatGatewayList() {
        if (NAT_GATEWAYS_FILE.exists()) {
            try {
                // If loading fails, or an element is not a String, a warning is logged and the
                // list keeps only the entries added before the failure. Nothing is written back in
                // that case.
                List<String> list = (List<String>)SGUtils.load(NAT_GATEWAYS_FILE);
                for (String natGateway : list) {
                    natGateways.add(natGateway);
                }
            } catch (Exception e) {
                SGUtils.log("Warning: List of remote spectrometers is corrupt."); //$NON-NLS-1$
            }
        } else {
            SGUtils.log("Warning: No list of remote spectrometers found. Using default."); //$NON-NLS-1$

            // no list found - initialize with a default one
            natGateways.add("203.0.113.9"); //$NON-NLS-1$
            // Writes the default immediately, so later runs find the file and skip this branch.
            storePersistentNatGatewayList();
        }
    }

    private void storePersistentNatGatewayList() {
        SGUtils.store(natGateways, NAT_GATEWAYS_FILE);
    }

    /**
     * When forceIpAddress is given, forcePort 0 means a bare InetAddress, which scan probes on
     * port 80; any other port becomes an InetSocketAddress. Example: two NAT gateways with natOnly
     * true give 2 × 12 = 24 targets.
     */
    public void scanForConnectedSystems(final InetAddress forceIpAddress, final int forcePort) {
        final String SUBNET_PREFIX = "203.0.113";

        long time = System.currentTimeMillis();
        
        // scan casts every element that is not an InetAddress to InetSocketAddress. So the group
        // address lists added below must hold only those two types.
        List<Object> ipAddresses = new Vector<>();
        if (forceIpAddress != null) {
            if (forcePort == 0) {
                SGUtils.log("Scanning for a connected system at an explicitly specified IP address: %s", forceIpAddress);
                ipAddresses.add(forceIpAddress);
            } else {
                SGUtils.log("Scanning for a connected system at an explicitly specified IP address: %s:%d", forceIpAddress, forcePort);
                ipAddresses.add(new InetSocketAddress(forceIpAddress, forcePort));
            }
        } else {
            SGUtils.log("Scanning network for a connected system"); //$NON-NLS-1$

            // always add addresses from NAT-list
            SGUtils.log("Including NAT gateways in scan: %s", natGateways); //$NON-NLS-1$
            for (String natGateway : natGateways) {
                for (int port=PORT_RANGE_START; port <= PORT_RANGE_END; port++) {
                    // The InetSocketAddress(String, int) constructor tries to resolve the name
                    // now; an unresolvable name leaves getAddress null, which scan handles.
                    ipAddresses.add(new InetSocketAddress(natGateway, port));
                }
            }

            if (!natOnly) {
                // add scan of sub net (with designated prefix)
                InterfaceAddress ifc = SubnetScanner.getNetworkInterface(SUBNET_PREFIX);
                if (ifc != null) {
                    SGUtils.log("Including subnet %s in scan", ifc.getAddress()); //$NON-NLS-1$
                    // Size 256 yields host parts 1..255 on the interface address's last octet,
                    // i.e. 255 targets, each probed on port 80.
                    ipAddresses.addAll(SubnetScanner.getSubnetAddresses(ifc.getAddress(), 256));
                }
                // add static addresses
                ipAddresses.addAll(Groups.getStaticIPAddresses());
                ipAddresses.addAll(Groups.getLegacyIPAddresses());
            }
        }

        scan(ipAddresses, systemTypeToFilter);
    }

    private void scan(List<?> ipAddresses, JacType systemTypeToFilter) {
        final String ID_XML_PAGE = "BrukerDeviceId.xml";
        final int TIMEOUT_MS = 40000;

        // An empty list returns before a pool is created or any event fires, so the listener then
        // gets neither started nor done.
        if (ipAddresses.size() == 0) return;

        // A cached pool runs each target on its own thread when none is idle, so all probes
        // proceed roughly at once.
        executor = Executors.newCachedThreadPool();

        fireStarted("State: Scanning network for connected systems\u2026");

        for (Object object : ipAddresses) {
            InetAddress ipAddress;
            int port;
            
            if (object instanceof InetAddress) {
                ipAddress = (InetAddress) object;
                port = 80;
            } else {
                InetSocketAddress socketAddress = (InetSocketAddress) object;
                if (socketAddress.getAddress() != null) {
                    ipAddress = socketAddress.getAddress();
                } else {
                    if (socketAddress.getHostName() != null) {
                        InetAddress resolvedAddress = null;
                        try {
                            resolvedAddress = InetAddress.getByName(socketAddress.getHostName());
                        } catch (UnknownHostException e) {
                            SGUtils.log("Warning: Unknown host: " + socketAddress.getHostName());
                        }
                        ipAddress = resolvedAddress;
                    } else {
                        ipAddress = null;
                    }
                }
                port = socketAddress.getPort();
            }
            
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    long time = System.currentTimeMillis();

                    if (ipAddress != null) {
                        try {
                            // Each probe waits up to 40 s to connect and per read, so one
                            // unresponsive target can hold its thread that long.
                            String identifier = "http://" +  ipAddress.getHostAddress() + ":" + port + "/" + ID_XML_PAGE; //$NON-NLS-1$
                            String brukerDeviceIdXml = getWebcontent(identifier, TIMEOUT_MS);

                            if (brukerDeviceIdXml != null) {
                                // Only bodies containing "$bis" in any letter case are parsed. The
                                // Bis must also report group type JAC before it becomes a Jac.
                                if (brukerDeviceIdXml.toLowerCase().contains("$bis")) {
                                    Bis bis = new Bis(brukerDeviceIdXml.getBytes(Charset.forName("UTF-8")));

                                    boolean isJacBis = bis.bisGroup != null && "JAC".equalsIgnoreCase(bis.bisGroup.getBisType());
                                    if (isJacBis) {

                                        Jac instance = Jac.fromBis(bis);

                                        if (systemTypeToFilter == null || instance.type.equals(systemTypeToFilter)) {

                                            JacHandle jacHandle = new JacHandle(ipAddress, port, instance);

                                            boolean isNew = false;
                                            // contains and add on the queue are each thread-safe,
                                            // but the pair is not. Without this lock, two tasks
                                            // finding equal handles could both add one. Duplicates
                                            // are judged by JacHandle equality.
                                            synchronized (jacHandles) {
                                                isNew = !jacHandles.contains(jacHandle);
                                                if (isNew) {
                                                    jacHandles.add(jacHandle);
                                                }
                                            }

                                            if (isNew) {
                                                // A handle with a null type is still kept in the
                                                // queue, but only logged; the listener is not told.
                                                if (jacHandle.jac.type != null) {
                                                    fireNewOptionAvailable(jacHandle);
                                                    SGUtils.log("Found new JAC device: %s:%d in: %dms", ipAddress, port, System.currentTimeMillis() - time ); //$NON-NLS-1$
                                                } else {
                                                    SGUtils.log("Found new JAC device (not supported by this Service Gui version, type: " + jacHandle.jac.type + " @" + ipAddress + ":" + port + " in: " + (System.currentTimeMillis() - time) + "ms"); //$NON-NLS-1$
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any failure in one probe is logged here so the other tasks keep
                            // running.
                            SGUtils.log("Error while scanning for device %s:%d. %s", ipAddress, port, e); //$NON-NLS-1$
                        }
                    }
                }
            });
        }
        // Accepts no new tasks but lets queued ones finish. Without it isTerminated never becomes
        // true and done never fires.
        executor.shutdown();

        waitForScanCompletionThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls every 500 ms. Done fires once all tasks end, or early if this thread is
                // interrupted.
                while (!executor.isTerminated()) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                fireDone("State: Scanning complete");
            }
        }, "WaitForScanCompletion");
        // As a daemon, this waiting thread does not keep the JVM alive.
        waitForScanCompletionThread.setDaemon(true);;
        waitForScanCompletionThread.start();;
    }

    public void abort() {
        if (executor != null) {
            // Interrupts running probes and drops unstarted ones. The watcher thread then sees
            // termination and still fires done.
            executor.shutdownNow();
        }
    }

    private void fireStarted(String message) {
        if (listener != null) {
            listener.started(message);
        }
    }
    
    private void fireNewOptionAvailable(JacHandle jacHandle) {
        if (listener != null) {
            listener.newOptionAvailable(jacHandle);
        }
    }

    /**
     * Each fire method reads the listener field at call time, so setListener redirects events of a
     * scan already running. A null listener makes them no-ops.
     */
    private void fireDone(String message) {
        if (listener != null) {
            listener.done(message);
        }
    }

    /**
     * Waits at most 6 s for the latest pool, although probes may take up to 40 s. It returns the
     * live queue, which can still grow afterwards.
     */
    public Queue<JacHandle> waitAndGetConnectedSystems() {
        try {
            if (executor != null) {
                executor.awaitTermination(6, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return jacHandles;
    }

    public JacHandle waitForFirst() {
        try {
            // poll removes the handle, so it no longer counts for duplicate detection. Returns
            // null after 6 s without a result or on interrupt.
            return jacHandles.poll(6, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Saves first, then probes only this gateway's 12 ports. Earlier results stay in the queue.
     */
    public void natGatewayAdded(String natGateway) {
        natGateways.add(natGateway);
        storePersistentNatGatewayList();

        // also scan this new gw!
        SGUtils.log("Scanning new NAT gateway: %s", natGateway); //$NON-NLS-1$

        List<Object> ipAddresses = new Vector<>();
        for (int port=PORT_RANGE_START; port <= PORT_RANGE_END; port++) {
            ipAddresses.add(new InetSocketAddress(natGateway, port));
        }
        scan(ipAddresses, systemTypeToFilter);
    }

    public void natGatewayRemoved(String natGateway) {
        // Removes the first equal entry only. Devices already found through that gateway remain in
        // jacHandles.
        natGateways.remove(natGateway);
        storePersistentNatGatewayList();
    }

    public void natGatewayOnlyScan(boolean natOnly) {
        this.natOnly = natOnly;
        storePersistentNatGatewayOnlySetting();

        // Switching to NAT-only triggers no scan and keeps existing results. Switching back starts
        // a full rescan.
        if (!natOnly) {
            // also scan other devices in the subnet, not only the NAT devices
            reScan();
        }
    }

    public void reScan() {
        // Cleared under the same lock scan uses, so a task from an older scan cannot interleave
        // its check-then-add with the clear.
        synchronized (jacHandles) {
            jacHandles.clear();
        }
        if (listener != null) {
            listener.clear("Re-Scanning");
        }
        // Scans with no forced address, so the NAT list and the natOnly setting decide the
        // targets.
        scanForConnectedSystems(null, 0);
    }

    public boolean getNatGatewayOnlyScan() {
        return natOnly;
    }

    public void setListener(NewOptionsListener listener) {
        this.listener = listener;
    }
}
