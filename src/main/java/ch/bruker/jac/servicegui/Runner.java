package ch.bruker.jac.servicegui;

import ch.bruker.jac.config.JacPublicDefinitions;
import ch.bruker.jac.servicegui.api.ApiTalker;
import ch.bruker.jac.servicegui.data.DataStore;
import ch.bruker.jac.servicegui.data.InvalidSourceException;
import ch.bruker.jac.servicegui.data.io.FileSource;
import ch.bruker.jac.servicegui.data.io.SftpSource;
import ch.bruker.jac.servicegui.data.io.Source;
import ch.bruker.jac.servicegui.net.JacDeviceScanner;
import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.jac.servicegui.systems.Settings;
import ch.bruker.util.DualOutputStream;
import ch.bruker.util.DynamicSelectionDialog;
import ch.bruker.util.JOptionPaneTB;
import ch.bruker.util.ProgressTask;
import ch.bruker.util.SizeLimitedFileOutputStream;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.io.ByteStreams;
import com.google.common.io.Files;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;

/**
 * Accepted command line arguments:
 * <ul>
 * <li>-openat="C:\"<br>
 * Path for Open-Dialogs.</li>
 * <li>-type=&lt;system type&gt;<br>
 * The desired system type to be connected.</li>
 * <li>-ip=127.0.0.1<br>
 * The IP address of a specific system to connect. May also be a hostname.</li>
 * <li>-port=XYZ<br>
 * Web-Port to connect via NAT.</li>
 * <li>-datafolder=C:\data\logdata\SCPZ0003\20130105<br>
 * The folder where to load existing database files from - will not connect to any system.</li>
 * <li>-log=C:\data\logs\Feb 14 10-23-04.log</li>
 * <li>-export="file.bin",true,2/1/13,2/4/13<br>
 * Export record data to the file defined by the first argument.<br>
 * <code>includeSystemMessages</code> must be present but set to <code>false</code> or <code>true</code>. <br>
 * <code>startUtc</code> and <code>endUtc</code> define the date range, with respect to the pattern
 * MM/dd/yyyy, e.g., <b>4/11/12</b> - April 11th, 2012.
 * Both dates are required.
 * Connecting to a specific system using the -type argument is strongly recommended.</li>
 * <li>-connection=[soap|corba]<br>
 * Define whether to use corba or soap for communicating with the JAC.</li>
 * <li>-user: Initially login as a user, e.g., "srv", requires password.</li>
 * <li>-password: Password for <code>user</code></li>
 * <li>-userLevel: Initial user level; a value starting with <code>dev</code> logs in as developer, any other as
 * service.</li>
 * <li>-devGui: Load developer GUI.</li>
 * </ul>
 *
 * If <code>-datafolder</code> is set, no connection will take place.
 */
public class Runner {

  /**
   * The memory limit for the JVM in MB.
   */
  private static final int XMX_MB = 512;
  /** The size of the stack size in MB. */
  private static final int XSS_MB = 1;

  /**
   * The maximum size
   * in bytes of the used system out/err file (unformatted). Default is 10MB.
   */
  private static final long MAX_SYSTEM_OUTPUT_FILE_SIZE = 10 * 1024 * 1024;
  /**
   * The used system out/err file / program log.
   */
  private static final File DEFAULT_SYSTEM_OUTPUT_FILE = new File(Settings.workingPath.getString() + "/logs/" + DateTimeFormat.forPattern("MMM dd HH-mm-ss").print(DateTime.now())
      + ".log");
  /**
   * If set, load additional developer stuff in the GUI.
   */
  private static boolean developerGui = false;

  /**
   * Convert arguments, log into files and start log analysis main GUI.
   *
   * @param args valid system arguments
   * @throws java.io.IOException if the log file directories cannot be created
   * @throws java.net.URISyntaxException if the jar URI cannot be accessed
   */
  @SuppressWarnings("ResultOfMethodCallIgnored")
  public static void main(String[] args) throws IOException, URISyntaxException {
    if (System.getProperty("java.version") .startsWith("9.")) {
      String msg = "Java 9 is currently not supported.";
      JOptionPaneTB.showMessageDialog(null, msg, "Java Runtime Version", JOptionPane.ERROR_MESSAGE, SGUtils.PROGRAM_ICONS);
      System.exit(ReturnErrorCode.UNEXPECTED_ERROR.ordinal());
    }
    // --- check requirements and possibly re-execute as separate JVM
    long availableMemory = Runtime.getRuntime().maxMemory() / 1024 / 1024;
    // check the JVM input arguments for an explicit stack size
    RuntimeMXBean runtimeMxBean = ManagementFactory.getRuntimeMXBean();
    List<String> vmArgs = runtimeMxBean.getInputArguments();
    boolean xssSet = false;
    for (String arg : vmArgs) {
      if (arg.startsWith("-Xss")) {
        xssSet = true;
      }
    }
    // Restart in a child JVM when the heap limit is below 256 MB or no -Xss was given. The child
    // is always started with -Xss and a 512 MB heap, so it passes this check and does not restart
    // again.
    if (availableMemory < 256 || !xssSet) { // checking memory max JVM memory
      // respawn if less than 256 MB available or no stack size set
      String path = Runner.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
      // Only a jar path can be put on the child's -cp; when running from a class directory,
      // execution carries on in this JVM with a warning instead.
      boolean restartable = path.endsWith(".jar");
      if (restartable) {
        try {
          // The child command is the same java binary, the explicit memory and stack options, this
          // jar on the class path and this class as main, followed by the unchanged user
          // arguments. The child parses the arguments itself.
          ImmutableList.Builder<String> cmd = ImmutableList.<String>builder().add(System.getProperty("java.home") + "/bin/java").add("-Xmx" + XMX_MB + "M")
              .add("-Xss" + XSS_MB + "M").add("-cp").add(path).add(Runner.class.getName()).addAll(Arrays.asList(args));
          ProcessBuilder pb = new ProcessBuilder(cmd.build());
          // With stderr merged into stdout, a single copy loop shows all child output. It also
          // means the child cannot block on a full, unread error pipe.
          pb.redirectErrorStream(true); // merge inputstream with errorstream so we can read from this while-reading it
          SGUtils.log("Restarting with explicit memory and stack size requirement: %d MB / %d MB", XMX_MB, XSS_MB);
          Process process = pb.start();
          // This blocks until the child closes its output, normally when it ends. The parent does
          // nothing else meanwhile.
          ByteStreams.copy(process.getInputStream(), System.out);
          try {
            process.waitFor();
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          // copying of the streams worked, now exit the process when finished:
          SGUtils.log("Exiting wrapping Runner.");
          // The wrapping process exits with the child's exit code, so callers see the child's
          // ReturnErrorCode ordinal.
          System.exit(process.exitValue());
        } catch (IOException e) {
          e.printStackTrace();
        }
        // If the child could not be started, the parent returns here and shows no GUI of its own.
        return;
      }
      SGUtils.err("Warning: Scarce memory / unset stack size, but will not restart as not running from a .jar.");
    }
    // --- make GUI "look & feel" native
    try {
      String lafName = UIManager.getSystemLookAndFeelClassName();
      for (UIManager.LookAndFeelInfo laf : UIManager.getInstalledLookAndFeels()) {
        // The loop does not break, so if several installed looks contain "GTK" the last one listed
        // wins. Otherwise the system default stays.
        if (laf.getName().contains("GTK")) {
          lafName = laf.getClassName(); // prefer GTK where available
        }
      }
      SGUtils.log("Look and feel: " + lafName);
      UIManager.setLookAndFeel(lafName);
      // construct different background color for tool tips
      UIManager.put("ToolTip.background", new Color(0xFF, 0xFF, 0xDC));
      UIManager.put("swing.boldMetal", Boolean.FALSE);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // ipv4/ipv6 thing:
    System.setProperty("java.net.preferIPv4Stack", "true");
    // --- vars from arguments
    JacType systemType = null;
    InetAddress ipAddress = null;
    int port = 0;
    File dataFolder = null;
    ExportProps exportingProperties = null;
    String soapOrCorba = null;
    String openAtPath = null;
    String initialUser = null;
    String initialPassword = null;
    String initialUserLevel = null;
    File logDestination = null;
    // parse arguments
    Pattern openAt = Pattern.compile("-openat=\"?(.*)\"?");
    Pattern systemTypePattern = Pattern.compile("-type=\"?(.*)\"?");
    Pattern ipAddressPattern = Pattern.compile("-ip=(.*)");
    Pattern portPattern = Pattern.compile("-port=(.*)");
    Pattern dataFolderPattern = Pattern.compile("-datafolder=\"?(.*)\"?");
    Pattern programLogfilePattern = Pattern.compile("-log=\"?(.*)\"?");
    // The lazy groups split at the first three commas and the last group runs to the end. An
    // optional quote around the path is dropped. For example,
    // -export="file.bin",true,2/1/13,2/4/13 gives the path file.bin, the flag true and the dates
    // 2/1/13 and 2/4/13.
    Pattern exportAddressPattern = Pattern.compile("-export=\"?(.*?)\"?,(.*?),(.*?),(.*?)");
    Pattern connectionPattern = Pattern.compile("-connection=(soap|corba)");
    Pattern userPattern = Pattern.compile("-user=\"?(.*)\"?");
    Pattern passwordPattern = Pattern.compile("-password=\"?(.*)\"?");
    Pattern userLevelPattern = Pattern.compile("-userLevel=\"?(.*)\"?");
    Pattern developerGuiPattern = Pattern.compile("-devGui");
    for (String arg : args) {
      Matcher openAtMatcher = openAt.matcher(arg);
      if (openAtMatcher.matches()) {
        openAtPath = openAtMatcher.group(1);
        Settings.openDialogPath.setOverride(openAtPath);
      }
      Matcher systemTypeMatcher = systemTypePattern.matcher(arg);
      if (systemTypeMatcher.matches()) {
        String systemTypeString = systemTypeMatcher.group(1);
        systemType = JacType.getByName(systemTypeString);
      }

      Matcher ipAddressMatcher = ipAddressPattern.matcher(arg);
      if (ipAddressMatcher.matches()) {
        try {
          String ipAddressString = ipAddressMatcher.group(1);
          ipAddress = InetAddress.getByName(ipAddressString);
        } catch (UnknownHostException e) { /* do nothing */ }
      }

      Matcher portMatcher = portPattern.matcher(arg);
      if (portMatcher.matches()) {
        try {
          String portString = portMatcher.group(1);
          // A non-numeric port leaves port at 0, which counts as "not given" everywhere below.
          port = Integer.parseInt(portString);
        } catch (NumberFormatException e) { /* do nothing */ }
      }

      Matcher dataFolderMatcher = dataFolderPattern.matcher(arg);
      if (dataFolderMatcher.matches()) {
        String dataFolderString = dataFolderMatcher.group(1);
        dataFolder = new File(dataFolderString);
      }

      Matcher programLogfileMatcher = programLogfilePattern.matcher(arg);
      if (programLogfileMatcher.matches()) {
        String programLogfileString = programLogfileMatcher.group(1);
        logDestination = new File(programLogfileString);
      }

      Matcher exportAddressMatcher = exportAddressPattern.matcher(arg);
      if (exportAddressMatcher.matches()) {
        try {
          File path = new File(exportAddressMatcher.group(1));
          boolean includeSysMsg = SGUtils.parseBoolean(exportAddressMatcher.group(2));
          DateTime start = SGUtils.DATE_FORMATTER.parseDateTime(exportAddressMatcher.group(3));
          DateTime end = SGUtils.DATE_FORMATTER.parseDateTime(exportAddressMatcher.group(4));
          // Any failure in the flag, date parsing or interval construction (for example an end
          // date before the start) leaves exportingProperties null. The option is then treated as
          // unrecognized and the program starts in GUI mode.
          exportingProperties = new ExportProps(path, new Interval(start, end), includeSysMsg);
        } catch (Exception e) { /* do nothing */ }
      }

      Matcher connectionMatcher = connectionPattern.matcher(arg);
      if (connectionMatcher.matches()) {
        soapOrCorba = connectionMatcher.group(1);
      }

      Matcher userMatcher = userPattern.matcher(arg);
      if (userMatcher.matches()) {
        initialUser = userMatcher.group(1);
      }

      Matcher passwordMatcher = passwordPattern.matcher(arg);
      if (passwordMatcher.matches()) {
        initialPassword = passwordMatcher.group(1);
      }

      Matcher userLevelMatcher = userLevelPattern.matcher(arg);
      if (userLevelMatcher.matches()) {
        initialUserLevel = userLevelMatcher.group(1);
      }

      Matcher developerGuiMatcher = developerGuiPattern.matcher(arg);
      if (developerGuiMatcher.matches()) {
        developerGui = true;
      }
    }

    // Each recognized option adds at most one to this count. Repeated options, unknown ones and
    // ones whose value failed to parse all make the count differ from args.length and trigger the
    // warning. For example, two -ip arguments give a count of 1 against a length of 2.
    int nrOfValidArgs = (systemType == null ? 0 : 1) + (ipAddress == null ? 0 : 1) + (port == 0 ? 0 : 1) + (dataFolder == null ? 0 : 1) + (logDestination == null ? 0 : 1) + (exportingProperties == null ? 0 : 1)
        + (soapOrCorba == null ? 0 : 1) + (openAtPath == null ? 0 : 1) + (initialUser == null ? 0 : 1) + (initialPassword == null ? 0 : 1) + (initialUserLevel == null ? 0 : 1)
        + (!developerGui ? 0 : 1);

    if (nrOfValidArgs != args.length) {
      SGUtils.log("Recognized arguments: "
          + (systemType != null ? "system type, " : "")
          + (ipAddress != null ? "IP address, " : "")
          + (port != 0 ? "port, " : "")
          + (logDestination != null ? "program logfile, " : "")
          + (exportingProperties != null ? "data exporting, " : "")
          + (soapOrCorba != null ? "connection, " : ""));
      SGUtils.log("Warning: Not all arguments are valid. Args: " + Arrays.toString(args)
          + "\n" + "Possible arguments are:" + "\n" + "\t\t\t-openat=<path for open-dialogs>" + "\n"
          + "\t\t\t-type=<system type>" + "\n" + "\t\t\t-ip=<IP address>" + "\n"
          + "\t\t\t-port=<port> (for NAT)" + "\n"
          + "\t\t\t-log=<path>" + "\n"
          + "\t\t\t-export=<path>,<incl_sys_msg>,<startdate>,<enddate>   (GMT, " + "MM/dd/yyyy" + ")" + "\n"
          + "\t\t\t-connection=soap|corba");
    }

    // --- log setup
    try {
      // An explicit -log path replaces the timestamped default file under the working path's logs
      // folder.
      File systemOutputFile = logDestination == null ? DEFAULT_SYSTEM_OUTPUT_FILE : logDestination;
      Files.createParentDirs(systemOutputFile);
      // Any existing file is removed first, so the size limit of MAX_SYSTEM_OUTPUT_FILE_SIZE
      // applies to this run's output only.
      systemOutputFile.delete();
      SizeLimitedFileOutputStream lfos = new SizeLimitedFileOutputStream(MAX_SYSTEM_OUTPUT_FILE_SIZE, systemOutputFile);
      // Messages logged before the streams are replaced reach the console only. From the next
      // lines on, stdout and stderr go both to the file and to the original console streams, with
      // auto-flush.
      SGUtils.log("Logging to %s.", systemOutputFile.getAbsolutePath());
      System.setOut(new PrintStream(new DualOutputStream(lfos, System.out), true));
      System.setErr(new PrintStream(new DualOutputStream(lfos, System.err), true));
    } catch (FileNotFoundException e1) {
      e1.printStackTrace();
    }

    // --- any args from command line?

    SGUtils.log("JAC Service GUI %s", Manifest.versionString());
    // -log and -openat are not counted here, so a run with only those is reported as having no
    // arguments.
    boolean anyArguments = !(systemType == null && ipAddress == null && port == 0 && dataFolder == null &&
        exportingProperties == null && soapOrCorba == null && initialUser == null && initialPassword == null && initialUserLevel == null && !developerGui);
    if (!anyArguments) {
      SGUtils.log("No arguments passed.");
    } else {
      SGUtils.log("Parsed arguments:");
      if (systemType != null) {
        SGUtils.log("\tSystem Type: %s", systemType);
      }
      if (ipAddress != null) {
        SGUtils.log("\tIP Address: %s", ipAddress);
      }
      if (port != 0) {
        SGUtils.log("\tWeb-Port: %d", port);
      }
      if (dataFolder != null) {
        SGUtils.log("\tData Folder: %s", dataFolder);
      }
      if (exportingProperties != null) {
        SGUtils.log("\tExport: %s", exportingProperties);
      }
      if (soapOrCorba != null) {
        SGUtils.log("\tSOAP/Corba preference: %s", soapOrCorba);
        SftpSource.protocol = ApiTalker.Protocol.valueOf(soapOrCorba.toUpperCase());
      }
      if (initialUser != null) {
        SGUtils.log("\tInintial user: %s", initialUser);
      }
      if (initialPassword != null) {
        // The password value is never written to the log, only its presence.
        SGUtils.log("\tInitial password: %s", "***");
      }
      if (initialUserLevel != null) {
        SGUtils.log("\tInitial user level: %s", initialUserLevel);
      }
      if (developerGui) {
        SGUtils.log("\tLoading/Using developer gui");
      }
    }
    SGUtils.log("Operating System: %s %s %s", System.getProperty("os.name"), System.getProperty("os.version"), System.getProperty("os.arch"));
    SGUtils.log("Java Runtime: %s (%s)", System.getProperty("java.version"), System.getProperty("java.home"));

    // --- finalize gui selection
    // Scan for and ask
    // which system to connect
    JacHandle system = null;
    // A data folder skips scanning entirely; the data is then loaded from files.
    if (dataFolder == null) {
      JacDeviceScanner scanner = new JacDeviceScanner(systemType);
      // With neither a type nor an address given, the user picks the source. The dialog is
      // registered as the scanner's listener before the scan starts, so found systems are added to
      // the list as they appear.
      if (systemType == null && ipAddress == null) {
        String text = "<html>Please choose the data source:<br/>(Either a connected system or a local log file)</html>";
        List<String> options = Collections.singletonList("Local Log File…");
        DynamicSelectionDialog dialog = new DynamicSelectionDialog(text, options, scanner);
        NatGatewayManagementPanel panel = new NatGatewayManagementPanel(scanner);
        dialog.addPanel(panel);
        scanner.setListener(dialog);
        scanner.scanForConnectedSystems(null, 0);
        Object selection = dialog.show(SGUtils.PROGRAM_ICONS);
        // Closing the dialog without a choice ends the program. The next line relies on selection
        // being non-null.
        if (selection == null) {
          System.exit(ReturnErrorCode.INVALID_DESTINATION_DIR.ordinal());
        }
        if (selection.equals("Local Log File…")) {
          dataFolder = showOpenDialog();
          if (dataFolder == null) {
            System.exit(ReturnErrorCode.INVALID_DESTINATION_DIR.ordinal());
          }
        } else if (selection instanceof File) { // found log
          // The scanner may offer a log file as a selection; in that case the data is loaded from
          // that file, not from a system.
          system = null; // no system
          dataFolder = (File) selection;
        } else { // system
          system = (JacHandle) selection;
        }
      } else {
        // With a type or an address given, the first matching system is taken without asking the
        // user.
        scanner.scanForConnectedSystems(ipAddress, port);
        system = scanner.waitForFirst();
        // In this branch at least one of systemType and ipAddress is non-null, so firstNonNull has
        // a value. The type is preferred when both are set.
        String spec = MoreObjects.firstNonNull(systemType, ipAddress).toString();
        if (system == null) { // no matching system found
          String msg = "No matching system found (" + spec + "). Terminating.";
          JOptionPaneTB.showMessageDialog(null, msg, "No matching system", JOptionPane.ERROR_MESSAGE, SGUtils.PROGRAM_ICONS);
          SGUtils.log(msg);
          System.exit(ReturnErrorCode.NO_MATCHING_SYSTEM.ordinal());
        }
      }
    }

    // --- prepare Source of data and spread the word
    final File finalDataFolder = dataFolder;
    final JacHandle finalSystem = system;
    final ExportProps finalExportingProperties = exportingProperties;
    final String finalInitialUser = initialUser;
    final String finalInitialPassword = initialPassword;
    // Any user level starting with "dev" selects developer login. Every other value, or none,
    // selects service.
    final boolean developer = initialUserLevel != null ? initialUserLevel.startsWith("dev") : false;
    new ProgressTask<Source>(null) {
      @Override
      public void error(ExecutionException e) {
        super.error(e);
        if (e.getCause() instanceof InvalidSourceException) {
          ((InvalidSourceException) e.getCause()).showAlert();
          System.exit(ReturnErrorCode.UNEXPECTED_ERROR.ordinal());
        } else reportAndExit(e.getCause());
      }

      @Override
      public Source work() throws Exception {
        // finalSystem is only read when no data folder is set. Every path above that leaves both
        // null has already exited.
        if (finalDataFolder != null) {
          ProgressTask.update("Loading logfile…");
          return FileSource.create(finalDataFolder);
        }
        ProgressTask.update("Connecting with " + finalSystem.jac.type.name + "…");
        return SftpSource.create(finalSystem.address.getHostAddress(), finalSystem.port);
      }

      @Override
      public void done(Source source) {
        // A null source ends the program with the DATA_CORRUPT code.
        if (source == null) System.exit(ReturnErrorCode.DATA_CORRUPT.ordinal());
        // A valid -export argument always means headless mode: the data is exported and no GUI is
        // built.
        if (finalExportingProperties != null) { // no GUI - headless mode
          headless(source, finalExportingProperties);
          return;
        }
        incarnate(source, finalInitialUser, finalInitialPassword, developer, developerGui);
      }
    }.start("Fetch data…");
  }

  /**
   * Do not instantiate or run GUI components. Export the record data of the given span to the export path and
   * terminate.
   */
  public static void headless(Source source, ExportProps props) {
    // These checks run before any data is bound, so a bad destination ends the program without
    // loading records.
    if (props.exportPath.isDirectory()) {
      String msg = "Path is a directory, file cannot be written.";
      SGUtils.log(msg);
      JOptionPaneTB.showMessageDialog(null, msg, "Export failed", JOptionPane.ERROR_MESSAGE, SGUtils.PROGRAM_ICONS);
      System.exit(ReturnErrorCode.INVALID_DESTINATION_DIR.ordinal());
    }
    // A file that does not exist yet passes this check and is created by the export.
    if (props.exportPath.exists() && !props.exportPath.canWrite()) {
      String msg = "File cannot be written.";
      SGUtils.log(msg);
      JOptionPaneTB.showMessageDialog(null, msg, "Export failed", JOptionPane.ERROR_MESSAGE, SGUtils.PROGRAM_ICONS);
      System.exit(ReturnErrorCode.INVALID_DESTINATION_DIR.ordinal());
    }
    // The AppState must be registered for its own updates and bound to the store before export, so
    // the store runs with this system type's default configuration. A live API is used only when
    // the source has one.
    AppState appState = new AppState(source.origin.type); // use defaults for this jac type
    appState.updates.register(appState); // listen to configuration changes
    DataStore dataStore = new DataStore(appState, source);
    appState.bindDataStore(dataStore, source.api != null); // connect to source
    dataStore.export(Collections.singleton(""), props.span, null, props.exportPath, props.includeSysMsgLog);

    SGUtils.log("Export complete. Terminating.");
    // This exit also ends any remaining non-daemon threads, so a headless run always terminates
    // here.
    System.exit(ReturnErrorCode.NO_ERROR.ordinal());
  }

  /**
   * Shortcut to {@link #incarnate(Source, String, String, boolean, boolean)}.
   */
  public static void incarnate(final Source source){
    // The developer GUI flag set from the command line is passed along even through this shortcut.
    incarnate(source, null, null, false, developerGui);
  }

  /**
   * Show GUI.
   */
  public static void incarnate(final Source source, final String user, final String password, final boolean developer, final boolean finalDeveloperGui) {
    SGUtils.log("Loading data and GUI for %s.", source);
    // fetch data:
    new ProgressTask<JacServiceGui>(null) {
      @Override
      public JacServiceGui work() {
        // Building the GUI loads the data, which is why it runs as a progress task. display and
        // login follow only once it has finished.
        return new JacServiceGui(source, finalDeveloperGui);
      }

      @Override
      public void done(JacServiceGui gui) {
        gui.display();
        gui.login(user, password, developer ? JacPublicDefinitions.UserLevel.DEVELOPER : JacPublicDefinitions.UserLevel.SERVICE);
      }

      @Override
      public void error(ExecutionException e) {
        reportAndExit(e);
      }
    }.start("Loading data for " + source);
  }

  /**
   * Every initialization failure ends here with the UNEXPECTED_ERROR exit code after a stack trace
   * and an error dialog.
   */
  static void reportAndExit(Throwable e) {
    e.printStackTrace();
    String msg = "<html>"
        + "<p>An unexpected Error occured during initialization. <br />" + "Thank you for providing the logfile at:" + "</p>"
        + "<p><br/><em>" + DEFAULT_SYSTEM_OUTPUT_FILE.getAbsolutePath() + "</em></p>" + "<p><br />for debugging purposes of this version.</p>" + "</html>";
    JOptionPaneTB.showMessageDialog(null, msg, "Unexpected Error", JOptionPane.ERROR_MESSAGE, SGUtils.PROGRAM_ICONS);
    System.exit(ReturnErrorCode.UNEXPECTED_ERROR.ordinal());
  }

  /**
   * Returns null when the dialog is cancelled or closed. Only files (not folders) can be chosen,
   * and the filter suggests .bin.
   */
  static File showOpenDialog() {
    File path = new File(Settings.openDialogPath.getString());
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setFileFilter(new FileNameExtensionFilter("Exported JAC Log Files (.bin)", "bin"));
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.setDialogTitle("Select a local log file to open");
    fileChooser.setCurrentDirectory(path);
    int returnVal = fileChooser.showOpenDialog(null);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      return fileChooser.getSelectedFile();
    }
    return null;
  }

  /**
   * The ordinal of each constant is used as the process exit code, so NO_ERROR is 0. Reordering or
   * inserting constants changes the codes that callers see.
   */
  enum ReturnErrorCode {
    NO_ERROR, UNEXPECTED_ERROR, DATA_CORRUPT, ALREADY_RUNNING, NO_MATCHING_SYSTEM, INVALID_DESTINATION_DIR, EMPTY_RANGE,
  }

  /**
   * This holds the parsed -export argument. It is created only when the path, flag and both dates
   * all parsed.
   */
  private static class ExportProps {
    final File exportPath;
    final Interval span;
    final boolean includeSysMsgLog;

    @Override
    public String toString() {
      return MoreObjects.toStringHelper(this).add("destination", exportPath).add("range", span).toString();
    }

    ExportProps(File exportPath, Interval span, boolean includeSysMsgLog) {
      this.exportPath = exportPath;
      this.span = span;
      this.includeSysMsgLog = includeSysMsgLog;
    }
  }

}
