/*
 * Shows a modal login dialog with three tabs (Service, Temporary, Developer), each a LoginTab
 * holding a message label, name and password fields and one button. Each tab checks credentials in
 * LoginTab.login, either against a remote API or, when no API is given, against local hashes and a
 * local challenge check. On success the tab sets the app state's user level and closes the dialog.
 * The Temporary tab answers a numeric challenge and starts a one-shot timer that logs the user out
 * when the expiration period ends. A tab whose level is already active becomes a logout tab
 * instead.
 */
package ch.bruker.jac.servicegui;

import ch.bruker.jac.config.JacPublicDefinitions;
import ch.bruker.jac.config.LocalAuth;
import ch.bruker.jac.servicegui.api.ApiTalker;
import ch.bruker.util.PasswordUtils;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.TreeMap;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.joda.time.Period;

class LoginDialog extends JDialog {
    /**
     * Fallback login lifetime used when the connection cannot supply SERVICE_EXPIRATION_TIME.
     */
    private static final Period DEFAULT_EXPIRATION_PERIOD = Period.hours(12);
    /**
     * Name passed to login for challenge/response logins; LoginTab.login treats it specially when
     * there is no API.
     */
    private static final String CHALLENGE_USERNAME = "challengeUser";
    private final JTabbedPane tabbedPane;
    private final AppState appState;
    private final ApiTalker api;
    /**
     * One-shot timer for the current temporary login; a later successful login in this dialog
     * stops it.
     */
    private Timer expirationTimer;

    final LoginTab serviceLogin;
    final LoginTab tempLogin;
    final LoginTab devLogin;

    LoginDialog(final Frame parent, AppState appState, ApiTalker api) {
        super(parent, ModalityType.DOCUMENT_MODAL);
        this.appState = appState;
        this.api = api;

        setResizable(false);
        setTitle("Login");
        setBounds(100, 100, 309, 230);

        // tabs
        tabbedPane = new JTabbedPane(SwingConstants.TOP);
        getContentPane().add(tabbedPane, BorderLayout.CENTER);

        // service tab
        serviceLogin = new LoginTab(JacPublicDefinitions.UserLevel.SERVICE);
        tabbedPane.addTab("Service", null, serviceLogin, null);
        tabbedPane.setMnemonicAt(tabbedPane.getTabCount() - 1, KeyEvent.VK_S);
        serviceLogin.action.setText(serviceLogin.action.getText() + " Service");
        // Opens on the tab that matches the level already held, so the user sees its logout
        // button.
        if (appState.getUserLevel().equals(JacPublicDefinitions.UserLevel.SERVICE)) {
            tabbedPane.setSelectedComponent(serviceLogin);
        }

        // temporary tab
        tempLogin = new LoginTab(null);
        tabbedPane.addTab("Temporary", null, tempLogin, null);
        tabbedPane.setMnemonicAt(tabbedPane.getTabCount() - 1, KeyEvent.VK_T);

        if (appState.system.allowTempLogin) {
            // Stays 0 if fetching the challenge from the API fails; the exception is only printed.
            int challenge = 0;
            if(appState.mode.isInteractive) {
                try {
                    challenge = api.getChallengeNumber();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                challenge = LocalAuth.getChallenge();
            }

            tempLogin.text.setText("Please enter the response key for this challenge:");
            tempLogin.nameLabel.setText("Challenge");
            tempLogin.nameField.setText(String.valueOf(challenge));
            tempLogin.nameField.setEditable(false);
            tempLogin.passwordLabel.setText("Response");
            // An echo char of 0 shows the typed response as plain text instead of masking it.
            tempLogin.passwordField.setEchoChar((char)0);
            tempLogin.action.setText(tempLogin.action.getText() + " temporarily");
            // Index 0 is the generic listener added in the LoginTab constructor; it is replaced so
            // the response is parsed as a number first.
            tempLogin.action.removeActionListener(tempLogin.action.getActionListeners()[0]);
            tempLogin.action.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        int response = Integer.parseInt(tempLogin.passwordField.getText());
                        // The response value picks the level: 500001 gives DEVELOPER, while 500000
                        // or less gives SERVICE.
                        final JacPublicDefinitions.UserLevel level = response > 500000 ? JacPublicDefinitions.UserLevel.DEVELOPER : JacPublicDefinitions.UserLevel.SERVICE;
                        if(tempLogin.login(CHALLENGE_USERNAME, String.valueOf(response), level)) {
                            Period expirationTime = getExpirationTime();
                            SGUtils.log("Logged in as %s for %s", level, SGUtils.PERIOD_FORMATTER.print(expirationTime));
                            // The period is turned into milliseconds for the Swing timer, e.g. the
                            // 12-hour default is 43200 s, so 43,200,000 ms.
                            int millis = expirationTime.toStandardSeconds().getSeconds() * 1000;
                            expirationTimer = new Timer(millis, new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    tempLogin.logout();
                                }
                            });
                            // Fires once, logging the temporary user out and closing the dialog.
                            expirationTimer.setRepeats(false);
                            expirationTimer.start();
                        }
                    } catch (NumberFormatException nfe) {
                        tempLogin.text.setText(LoginTab.NAN_MESSAGE);
                        tempLogin.passwordField.setText("");
                    }
                }
            });
            tempLogin.repaint();
        } else {
            // Temporary login is not allowed, so the tab stays visible but cannot be selected.
            tabbedPane.setEnabledAt(tabbedPane.getTabCount() - 1, false);
        }

        // developer tab
        devLogin = new LoginTab(JacPublicDefinitions.UserLevel.DEVELOPER);
        tabbedPane.addTab("Developer", null, devLogin, null);
        tabbedPane.setMnemonicAt(tabbedPane.getTabCount() - 1, KeyEvent.VK_D);
        devLogin.action.setText(devLogin.action.getText() + " Developer");
        if (appState.getUserLevel().equals(JacPublicDefinitions.UserLevel.DEVELOPER)) {
            tabbedPane.setSelectedComponent(devLogin);
        }

        // make escape close the dialog
        AbstractAction escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                dispose();
            }
        };
        // Bound for the whole window, so Escape closes the dialog whatever component has focus.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE_KEY");
        getRootPane().getActionMap().put("ESCAPE_KEY", escapeAction);

        setLocationRelativeTo(parent); // center the dialog

        // focus the name field of the initially selected tab
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                ((LoginTab) tabbedPane.getSelectedComponent()).nameField.requestFocus();
            }
        });
    }

    /**
     * Sends a login to the tab for the given level; any level other than SERVICE or DEVELOPER does
     * nothing.
     */
    void login(String user, String password, JacPublicDefinitions.UserLevel userLevel) {
        switch (userLevel) {
            case SERVICE:
                serviceLogin.login(user, password, userLevel);
                break;
            case DEVELOPER:
                devLogin.login(user, password, userLevel);
                break;
        }
    }

    /**
     * Reads the expiration in seconds from the connection and normalizes it, e.g. 5400 s becomes 1
     * hour 30 minutes. Any failure, including a missing API or parameter, returns the 12-hour
     * default.
     */
    private Period getExpirationTime() {
        try {
            final int seconds = api.getConnection().getParameter("SERVICE_EXPIRATION_TIME").value.Int32Val();
            return Period.seconds(seconds).normalizedStandard();
        } catch (Exception ignore) {
            return DEFAULT_EXPIRATION_PERIOD;
        }
    }

    /**
     * Maps developer names to the stored password hashes checked in local mode; a name missing
     * from the map never matches.
     */
    private static TreeMap<String, String> developpers = new TreeMap<>();
    public static final String SALT = "5vNZqsEHqDMyB0ujNeGmYgepX";
    static {
        developpers.put("prod", "mmpjyPpyox2ZdX4m91qSmbKBIhEuMwWVs0QrndV+xAk=");
        developpers.put("dev_a", "syGT3QdPfjfFXFgjbAi4Hq4hYhMmgyIjtKDZErarQ78=");
        developpers.put("dev_b", "9HYTVA+3Tv8MfxuwfyUwSyoBGRzXcSPm6SVy1b6JENk=");
        developpers.put("dev_c", "t8Fumc+7XXneX25SQnZoeHx4TCBpnSPZ1FjTyI3ErCU=");
        developpers.put("dev_d", "8opjXAMo7C9khfnYauVUy0oZKTLv8bViJkaAb62WUsQ=");
        developpers.put("dev_e", "dkyo+WKxtvga1Haij+Zf7bKOHMM/FY9OqLW7DALlFRM=");
        developpers.put("dev_f", "ELoDXwZ18gxb/0cyZQ2D/amBeKHR9jJ2D9/YSt3uEIw=");
        developpers.put("dev_g", "4QYIn95Az2ZKtXYQ6FIaXXKCjEql60qcPpS84qZJsao=");
        // Shares the hash stored for prod, so the same password works for both names.
        developpers.put("dev_h", developpers.get("prod"));
    }

    /**
     * One tab with both text-fields and button.
     */
    class LoginTab extends JPanel {
        private static final String NO_CONNECTION_MESSAGE = "<html><font color='red'>No connection to remote system!</font></html>";
        private static final String NO_SUCCESS_MESSAGE = "<html><font color='red'>Wrong username or password. Try again!</font></html>";
        public static final String NAN_MESSAGE = "<html><font color='red'>The entered response is not a number. Try again!</font></html>";

        /**
         * Prompt label that also shows error and status messages.
         */
        JLabel text = new JLabel("Please provide username and password.");
        JLabel nameLabel = new JLabel("User");
        JTextField nameField = new JTextField();
        JLabel passwordLabel = new JLabel("Password");
        JPasswordField passwordField = new JPasswordField();
        JButton action = new JButton("Login");

        /**
         * A null level marks the Temporary tab, which the dialog reconfigures after construction.
         */
        LoginTab(final JacPublicDefinitions.UserLevel level) {
            final boolean loggedIn = appState.getUserLevel().equals(level);

            GridBagLayout layout = new GridBagLayout();
            // Columns are a 20 px margin, 65 px labels, 100 px fields that take all extra width,
            // and a 20 px margin. The 65 px first row holds the message, and row 3 takes the extra
            // height.
            layout.columnWidths = new int[]{20, 65, 100, 20, 0};
            layout.rowHeights = new int[]{65, 0, 0, 0, 0};
            layout.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
            layout.rowWeights = new double[]{0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
            setLayout(layout);

            GridBagConstraints textConstraints = new GridBagConstraints();
            textConstraints.fill = GridBagConstraints.HORIZONTAL;
            textConstraints.gridwidth = 2;
            textConstraints.insets = new Insets(0, 0, 5, 5);
            textConstraints.gridx = 1;
            textConstraints.gridy = 0;
            add(text, textConstraints);

            GridBagConstraints nameLabelConstraints = new GridBagConstraints();
            nameLabelConstraints.insets = new Insets(0, 0, 5, 5);
            nameLabelConstraints.anchor = GridBagConstraints.WEST;
            nameLabelConstraints.gridx = 1;
            nameLabelConstraints.gridy = 1;
            add(nameLabel, nameLabelConstraints);

            GridBagConstraints nameFieldConstraints = new GridBagConstraints();
            nameFieldConstraints.insets = new Insets(0, 0, 5, 5);
            nameFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            nameFieldConstraints.gridx = 2;
            nameFieldConstraints.gridy = 1;
            add(nameField, nameFieldConstraints);

            GridBagConstraints passwordLabelConstraints = new GridBagConstraints();
            passwordLabelConstraints.anchor = GridBagConstraints.WEST;
            passwordLabelConstraints.insets = new Insets(0, 0, 5, 5);
            passwordLabelConstraints.gridx = 1;
            passwordLabelConstraints.gridy = 2;
            add(passwordLabel, passwordLabelConstraints);

            GridBagConstraints passwordFieldConstraints = new GridBagConstraints();
            passwordFieldConstraints.insets = new Insets(0, 0, 5, 5);
            passwordFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            passwordFieldConstraints.gridx = 2;
            passwordFieldConstraints.gridy = 2;
            add(passwordField, passwordFieldConstraints);

            action.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Uses the level captured from the constructor, so each tab logs in only at
                    // its own level.
                    login(nameField.getText(), passwordField.getText(), level);
                }
            });

            GridBagConstraints actionConstraints = new GridBagConstraints();
            actionConstraints.anchor = GridBagConstraints.EAST;
            actionConstraints.insets = new Insets(0, 0, 0, 5);
            actionConstraints.gridx = 2;
            actionConstraints.gridy = 3;
            add(action, actionConstraints);

            // The tab's level is already active: the fields are disabled, and the button's only
            // listener is swapped from login to logout.
            if (loggedIn) {
                text.setText("Currently logged in.");
                nameLabel.setEnabled(false);
                nameField.setEnabled(false);
                passwordLabel.setEnabled(false);
                passwordField.setEnabled(false);
                action.setText("Log out");
                action.removeActionListener(action.getActionListeners()[0]);
                action.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        logout();
                    }
                });
            }

            tabbedPane.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    // Makes Enter press this tab's button when the tab becomes selected.
                    if (tabbedPane.getSelectedComponent().equals(LoginTab.this)) {
                        getRootPane().setDefaultButton(action);
                    }
                    nameField.requestFocus();
                }
            });
        }

        /**
         * Returns whether the credentials were accepted. With no API the check is local. With an
         * API it is remote, but only in interactive mode. Success sets the level and closes the
         * dialog, while failure shows an error and clears the password.
         */
        boolean login(String name, String pw, JacPublicDefinitions.UserLevel level) {
            boolean success = false;

            if (api == null) {
                // local login
                if(name.equals(CHALLENGE_USERNAME)) {
                    // Challenge logins succeed only when the local check of the response yields
                    // exactly the requested level.
                    success = LocalAuth.verify(pw).equals(level);
                } else {
                    switch(level) {
                        case SERVICE:
                            // In local mode every service user shares one password; the name is
                            // not checked.
                            success = PasswordUtils.generateSecurePassword(pw, SALT).equals("m0MMo5PLCOX+XFM4YiunQ9DJIHEpy9yCqbrKHc3boo7=");
                            break;
                        case DEVELOPER:
                            success = PasswordUtils.generateSecurePassword(pw, SALT).equals(developpers.get(name));
                            break;
                    }
                }
            } else {
                if(!appState.mode.isInteractive) {
                    text.setText(NO_CONNECTION_MESSAGE);
                    return false;
                }
                try {
                    success = api.login(name, pw, level);
                } catch (ApiTalker.RemoteException e) {
                    // Shows the underlying cause's message, and the app state is left unchanged.
                    text.setText(e.getCause().getMessage());
                    return false;
                }
            }

            if(success) {
                appState.setUserLevel(level);
                // Stops the timer from an earlier temporary login, so it cannot log out the
                // session that just started.
                if(expirationTimer != null) {
                    expirationTimer.stop();
                }

                dispose();
            } else {
                text.setText(NO_SUCCESS_MESSAGE);
                passwordField.setText("");
            }
            return success;
        }

        void logout() {
            // Errors from the remote logout are ignored, so the local level still drops to USER.
            if(api != null) {
                try {
                    api.logout();
                } catch (ApiTalker.RemoteException ignore) {
                }
            }
            appState.setUserLevel(JacPublicDefinitions.UserLevel.USER);
            dispose();
        }
    }
}
