/*
 * Shows and edits the customer address and contact data used for remote monitoring, and also
 * switches remote monitoring on or off and triggers a connection test. The constructor loads a
 * country list resource, reads the activation flag and the stored customer XML through the
 * ApiTalker connection, and fills two address blocks and a list of ContactPanel entries, all
 * disabled at first. The Edit/Save toggle button switches between viewing and editing. Saving
 * filters the input, checks the mandatory fields, asks about unknown countries, and pushes a
 * MonitoringCIXml only when it differs from the cached copy. The cached monitoringCIXml is shared
 * by readCI and saveBack; for non-USER levels, editing is blocked until the system identification
 * panel reports its mandatory fields complete.
 */
package ch.bruker.jac.servicegui.status.mon;

import ch.bruker.jac.config.JacPublicDefinitions.UserLevel;
import ch.bruker.jac.servicegui.api.ApiTalker;
import ch.bruker.jac.servicegui.api.JacCommon;
import ch.bruker.jac.servicegui.api.JacCommon.JacProperty;
import ch.bruker.jac.servicegui.api.JacCommon.JacValueType;
import ch.bruker.jac.servicegui.api.JacControl;
import ch.bruker.jac.servicegui.api.JacControl.JacParamNotAvailable;
import ch.bruker.jac.servicegui.api.JacControl.JacPropertyExt;
import ch.bruker.jac.servicegui.img.Images;
import ch.bruker.mon.xml.Address;
import ch.bruker.mon.xml.Contact;
import ch.bruker.mon.xml.MonitoringCIXml;
import ch.bruker.util.BUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

public class RemoteMonitoringCustomerPanel extends JPanel {
	private static final long serialVersionUID = -6948843710064055607L;
	/**
	 * Charset used both to read countries.dat and to encode and decode the customer XML bytes sent
	 * over the connection.
	 */
	public static final Charset uft8 = Charset.forName("UTF-8");
	
	/**
	 * Boolean parameter that gives the checkbox its starting state and is pushed again whenever
	 * the user confirms a toggle.
	 */
	private final String remoteMonitoringActiveParam = "MMS_REMOTE_MON_ENA";
	/**
	 * Parameter that carries the customer information as a UTF-8 XML byte array; readCI reads it
	 * and writeCI writes it.
	 */
	private final String ciParam = "MMS_RM_CI_XML";
	
	/**
	 * Cache of the last successfully parsed customer information. It stays null until readCI finds
	 * a stored value, and becomes null again when the parameter holds the "not initialized"
	 * marker. saveBack compares against it so that unchanged data is not written.
	 */
	private MonitoringCIXml monitoringCIXml = null;
	private final JCheckBox enableRemoteMon;
	private final JToggleButton changeButton;
	private final JButton systemIdButton;
	
	private final JButton testButton;
	/**
	 * Pushed with the value true by writeTest to start a connection test.
	 */
	private final String testParam = "MMS_RM_TEST_CONN";

	// address 1
	private final JTextField address1_company_name = new LimitedTextField(64, 15);
	/**
	 * Address 1 is the installation address. In each LimitedTextField the first argument caps the
	 * number of characters that can be entered and the second sets the visible column count.
	 */
	private final JTextField address1_room = new LimitedTextField(64, 15);
	private final JTextField address1_building = new LimitedTextField(64, 15);
	private final JTextField address1_street = new LimitedTextField(128, 15);
	private final JTextField address1_city = new LimitedTextField(64, 15);
	private final JTextField address1_state = new LimitedTextField(50, 6);
	private final JTextField address1_zip = new LimitedTextField(50, 6);
	/**
	 * Holds CountryDef items but is editable, so its selected item may also be free text typed as
	 * a String; getCountryDef(Object) resolves both cases.
	 */
	private final JComboBox address1_country; // country_code, country_name 

	// address 2
	private final JTextField address2_company_name = new LimitedTextField(64, 15);
	/**
	 * Address 2 is the optional other address; saveBack includes it only when
	 * hasOptionalAddress2Defined finds some non-blank field.
	 */
	private final JTextField address2_room = new LimitedTextField(64, 15);
	private final JTextField address2_building = new LimitedTextField(64, 15);
	private final JTextField address2_street = new LimitedTextField(128, 15);
	private final JTextField address2_city = new LimitedTextField(64, 15);
	private final JTextField address2_state = new LimitedTextField(50, 6);
	private final JTextField address2_zip = new LimitedTextField(50, 6);
	private final JComboBox address2_country; // country_code, country_name

	// fields
	private static final String ADDRESS_COMPANY_NAME = "Company name";
	/**
	 * These labels are also built into the validation messages of checkMandatoryFields, so
	 * renaming one changes the text the user is shown.
	 */
	private static final String ADDRESS_ROOM = "Room";
	private static final String ADDRESS_BUILDING = "Building";
	private static final String ADDRESS_STREET = "Street";
	private static final String ADDRESS_CITY = "City";
	private static final String ADDRESS_STATE = "State";
	private static final String ADDRESS_ZIP = "Zip";
	private static final String ADDRESS_COUNTRY = "Country";
	
	private static final String CONTACT_SALUTATION = "Salutation";
	private static final String CONTACT_OFFICE_PHONE = "Office phone";
	private static final String CONTACT_FIRSTNAME = "Firstname";
	private static final String CONTACT_MOBILE_PHONE = "Mobile phone";
	private static final String CONTACT_LASTNAME = "Lastname";
	private static final String CONTACT_HOME_PHONE = "Home phone";
	private static final String CONTACT_JOB_TITLE = "Job title";
	private static final String CONTACT_OTHER_PHONE = "Other phone";
	private static final String CONTACT_DEPARTMENT = "Department";
	private static final String CONTACT_EMAIL       = "EMail";
	private static final String CONTACT_REPORTS_TO = "Reports to";
	private static final String CONTACT_EMAIL2      = "EMail2";
	private static final String CONTACT_DEPUTY = "Deputy";
	private static final String CONTACT_DESCRIPTION="Description";
	
	private static final String CONTACT_EMAIL_OPT_OUT = "Email opt-out";
	
	/**
	 * Stays disabled except in edit mode; the Edit/Save listener switches it together with the
	 * other inputs.
	 */
	private final JButton addContactBtn = GUIUtils.getTinyJButton("Add");
	
	// contacts
	private final List<ContactPanel> contacts = new ArrayList<>();
	/**
	 * The contacts list and contactListPanel must hold the same ContactPanel objects; every add
	 * and remove in this class updates both, and saveBack numbers contacts by their position in
	 * the list.
	 */
	private final JPanel contactListPanel = new JPanel();

	private final RemoteMonitoringSystemIdPanel remoteMonitoringSystemIdPanel;
	
	final private ApiTalker api;
	final private UserLevel userLevel;
	/**
	 * Keyed by the three-letter code; being a TreeMap, its values iterate in code order. It is
	 * null when the resource could not be read, and getCountryDef handles that case.
	 */
	private final Map<String,CountryDef> countryDefs;
	
	/**
	 * Construction order matters. Country definitions are loaded before the combos are built, and
	 * the combos and the system ID panel exist before createMainPanel, whose address and contact
	 * areas fill the fields from stored data. At USER level the constructor throws a
	 * RuntimeException after building the UI if system identification is incomplete, so callers
	 * must be ready for it.
	 */
	public RemoteMonitoringCustomerPanel(ApiTalker api, UserLevel userLevel) {
		super(new BorderLayout());

		this.api = api;
		this.userLevel = userLevel;

		// load country definitions
		countryDefs = readCountryList();
		
		// create country combo boxes
		CountryDef[] countryList = countryDefs != null ? countryDefs.values().toArray(new CountryDef[countryDefs.size()]) : null;
		// If the country resource failed, an empty array still lets the combos work for free-text
		// country names, and the user is told about the failure.
		if (countryList==null) {
			countryList = new CountryDef[0];
			JOptionPane.showMessageDialog(this, "Error:\nCannot load country definitions", "Error", JOptionPane.ERROR_MESSAGE);
		}
		// Sorting relies on CountryDef's own natural ordering, which sets the order of the
		// drop-down entries.
		Arrays.sort(countryList);
		
		address1_country = new JComboBox(countryList);
		// Editable so that a country missing from the list can still be typed; the 64-character
		// limit is placed on the combo's editor document.
		address1_country.setEditable(true);
		setTextLimitFilter(address1_country, 64);
		addNearestCompletionForCombo(address1_country, countryList);
		
		address2_country = new JComboBox(countryList);
		address2_country.setEditable(true);
		setTextLimitFilter(address2_country, 64);
		addNearestCompletionForCombo(address2_country, countryList);
		
		address1_country.setFont(address1_company_name.getFont());
		address2_country.setFont(address2_company_name.getFont());


		changeButton = new JToggleButton("Edit", new ImageIcon(Images.class.getResource("change.gif")));
		systemIdButton = new JButton("System Identification",new ImageIcon(Images.class.getResource("key.png")));
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		// Read before the checkbox is created; getRemoteMonitoringActive yields false when the
		// parameter is missing or unavailable.
		boolean isRemoteMonActivated = getRemoteMonitoringActive();
		enableRemoteMon = new JCheckBox("Activate Remote Monitoring",isRemoteMonActivated);
		
		// The checkbox already shows its new state when this fires; enableDisableWithConfirm puts
		// it back if validation fails or the user cancels.
		enableRemoteMon.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				enableDisableWithConfirm(enableRemoteMon.isSelected());
			}
		});
		
		testButton = new JButton("Test connection");
		// A single instance is kept; showSystemIdFrame places this same panel in a new dialog each
		// time it opens.
		remoteMonitoringSystemIdPanel = new RemoteMonitoringSystemIdPanel(api,userLevel);
	
		add(createTopPanel(), BorderLayout.NORTH);
		add(createMainPanel(), BorderLayout.CENTER);
		// Width is unlimited but height is capped at 400 pixels for containers that honour maximum
		// sizes.
		setMaximumSize(new Dimension(Integer.MAX_VALUE, 400));

		// checkMandatoryIdFields returns a message when identification data is missing. Other
		// levels can fix this through checkIdComplete or the System Identification button; USER
		// level cannot, so construction fails.
		String s = remoteMonitoringSystemIdPanel.checkMandatoryIdFields();
		if (s!=null && this.userLevel == UserLevel.USER) {
			throw new RuntimeException("Configuration of remote monitoring is not possible; Mandatory system information is missing.\n Please fill out the necessary fields in service mode.");
		}

	}

	/**
	 *   open the system ID dialog if mandatory system ID fields are missing
	 */
	public void checkIdComplete() {
		// doClick runs systemIdButton's listener, which createBottomPanel registers only for
		// non-USER levels, and those are the only levels reaching this call.
		String s = remoteMonitoringSystemIdPanel.checkMandatoryIdFields();
		if (s != null) {
			if (userLevel != UserLevel.USER) {
				 systemIdButton.doClick();
			}  
		}
	}
	
	/**
	 *  
	 * @return true if edit is active
	 */
	public boolean isEditing() {
		// The toggle's selected state stands for edit mode: selected after Edit is clicked,
		// cleared after a successful Save.
		return changeButton.isSelected();
	}
	
	/**
	 * click the edit/save button
	 */
	public void callSaveAction() {
		// doClick flips the selection and runs the listener. In edit mode this attempts a Save; if
		// validation, confirmation or writing fails, the listener selects the toggle again, so
		// isEditing still returns true afterwards.
		changeButton.doClick();
	}
	//-------------------------------------- private -----------------------------------------------------------
	
	/**
	 * asks for confirmation if the installation country is not in the country list
	 * @return false if the user cancelled
	 */
	private boolean checkForWarningsAndConfirm(){
		
		// A typed name that matches no list entry resolves to a CountryDef with an empty code; for
		// example, free text "Atlantis" gives un3Code "" and brings up the confirmation. Only the
		// installation country is checked.
		CountryDef country1 = getCountryDef(address1_country.getSelectedItem());
		if ( country1.un3Code.length()==0) {
			if (JOptionPane.showConfirmDialog(this, "Please ensure that the English country name is entered\n"
					+ "and that it exists in the list.\n\n" + "Are you sure you want to use this setting?", "Country",
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns the first problem found as a message, or null when everything passes. It has side
	 * effects: it can drop empty contacts, and it always rewrites the text fields through
	 * filterInput, so validation runs on the cleaned text that saveBack will store.
	 */
	private String checkMandatoryFields(boolean removeEmptyContacts){
		
		// remove and destroy empty contacts
		if (removeEmptyContacts) {
			// Iterates backwards so that removing index i does not shift entries that have not
			// been visited yet.
			for (int i = contacts.size() - 1; i >= 0; i--) {
				ContactPanel cp = contacts.get(i);
				if (cp.isEmpty()) {
					contacts.remove(i);
					contactListPanel.remove(cp);
					contactListPanel.updateUI();
				}
			}
		}
		
		// -------------- filter input ----------------
		// trim all and replace invalid characters
		address1_company_name.setText(filterInput(address1_company_name.getText()));
		address1_room.setText(filterInput(address1_room.getText()));
		address1_building.setText(filterInput(address1_building.getText()));
		address1_street.setText(filterInput(address1_street.getText()));
		address1_city.setText(filterInput(address1_city.getText()));
		address1_state.setText(filterInput(address1_state.getText()));
		address1_zip.setText(filterInput(address1_zip.getText()));
		address2_company_name.setText(filterInput(address2_company_name.getText()));
		address2_room.setText(filterInput(address2_room.getText()));
		address2_building.setText(filterInput(address2_building.getText()));
		address2_street.setText(filterInput(address2_street.getText()));
		address2_city.setText(filterInput(address2_city.getText()));
		address2_state.setText(filterInput(address2_state.getText()));
		address2_zip.setText(filterInput(address2_zip.getText()));
		// Contact text fields are cleaned too. The salutation, reports-to and deputy combos and
		// the country combos are not passed through filterInput.
		for (ContactPanel cp : contacts) {
			cp.contact_firstname.setText(filterInput(cp.contact_firstname.getText()));
			cp.contact_lastname.setText(filterInput(cp.contact_lastname.getText()));
			cp.contact_job_title.setText(filterInput(cp.contact_job_title.getText()));
			cp.contact_department .setText(filterInput(cp.contact_department.getText()));
			cp.contact_office_phone.setText(filterInput(cp.contact_office_phone.getText()));
			cp.contact_mobile_phone.setText(filterInput(cp.contact_mobile_phone.getText()));
			cp.contact_home_phone.setText(filterInput(cp.contact_home_phone.getText()));
			cp.contact_other_phone.setText(filterInput(cp.contact_other_phone.getText()));
			cp.contact_email.setText(filterInput(cp.contact_email.getText()));
			cp.contact_email2.setText(filterInput(cp.contact_email2.getText()));
			cp.contact_description.setText(filterInput(cp.contact_description.getText()));
		}
		
		// -------------- check mandatory fields ----------------
		if(contacts.size()<1){	// at least one contact
			return "Please define at least one contact";
		}
		// Checks stop at the first failure: first the contact count, then the installation company
		// name, street, city, zip and country, then contact completeness. Room, building, state
		// and all of address 2 are never required.
		if (address1_company_name.getText().trim().length()==0) {
			return "Installation address: Please fill out '" + ADDRESS_COMPANY_NAME + "'";
		}
		if (address1_street.getText().trim().length()==0) {
			return "Installation address: Please fill out '" + ADDRESS_STREET + "'";
		}
		if (address1_city.getText().trim().length()==0) {
			return "Installation address: Please fill out '" + ADDRESS_CITY + "'";
		}
		if (address1_zip.getText().trim().length()==0) {
			return "Installation address: Please fill out '" + ADDRESS_ZIP + "'";
		}
		// Concatenating with "" turns the selected item into text, so both a CountryDef and a
		// typed String can be checked.
		if (("" + address1_country.getSelectedItem()).trim().length()==0) {
			return "Installation address: Please fill out '" + ADDRESS_COUNTRY + "'";
		}
			
		// A single fully filled contact is enough; the other contacts may stay partial.
		boolean atLeastOneContactValid = false;
		for (ContactPanel cp : contacts) {
			if (cp.mandatoryFieldsFilledOut()) {
				atLeastOneContactValid = true;
			}
		}
		
		if (!atLeastOneContactValid) {
			return "At least one contact should provide the following fields:\n"
					+ "\n" + CONTACT_SALUTATION + "\n"
					+ CONTACT_FIRSTNAME + "\n"
					+ CONTACT_LASTNAME + "\n"
					+ CONTACT_JOB_TITLE + "\n" 
					+ "one phone number\n"
					+ "one email address\n"
					+ "";
		}
		return null;
	}
	
	/**
	 * Called after the checkbox has already changed. The checkbox is disabled while editing, so
	 * the validation here sees saved field values. Passing false keeps empty contacts, because
	 * contacts are not being edited. The flag is pushed only after the user confirms.
	 */
	private void enableDisableWithConfirm(boolean enable){
		
		if (enable) {
			
			String checkMessage = checkMandatoryFields(false);
			if (checkMessage!=null) {
				JOptionPane.showMessageDialog(this, checkMessage, "Missing Data", JOptionPane.INFORMATION_MESSAGE);
				enableRemoteMon.setSelected(false);
				return;
			}
			
			if (JOptionPane.showConfirmDialog(this, "Northwind strongly recommends its activation. Active follow-up by Northwind\n"
					+ "may require an agreement, please contact your local office for further\n"
					+ "information or visit www.vendor.example\n" + "\n" + "Confirm and activate this feature?",
					"NORTHWIND Remote Monitoring", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null) != JOptionPane.YES_OPTION) {
				enableRemoteMon.setSelected(false);
				return;
			}
			
			// Switching on or off is logged to standard output before the parameter is pushed.
			System.out.println("Remote-Monitoring switched on by user");
			sendRemoteMonitoringActive(true);
			
		}else{
			// Turning the feature off needs only a confirmation, with no field validation.
			if (JOptionPane.showConfirmDialog(this, "Northwind strongly recommends you to keep this option activated. In case of\n" + 
					"questions, please contact your local office for further information or visit\n"+
						"www.vendor.example\n\n"+
						"Do you really want to disable the NORTHWIND Remote Monitoring feature?", "NORTHWIND Remote Monitoring", JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE, null) != JOptionPane.YES_OPTION) {
				enableRemoteMon.setSelected(true);
				return;
			}
			
			System.out.println("Remote-Monitoring switched off by user");
			sendRemoteMonitoringActive(false);
		}
	}
	
	/**
	 * The test button's listener passes the button itself as the parent for the result dialogs
	 * shown by writeTest.
	 */
	private JPanel createTopPanel() {
		
		JPanel topp = new JPanel(new BorderLayout());
		
		JPanel p = new JPanel(new BorderLayout());
		p.add(GUIUtils.createExplanationArea("It is highly recommended to activate remote monitoring.\n"
				+ "Northwind shall receive only diagnostic data that are relevant for the system health "
				+ "and performance. Active follow-up by Northwind may require an agreement, please "
				+ "contact your local office for further information or visit www.vendor.example"), BorderLayout.CENTER);
		
		// check box for enable remote monitoring
		JPanel cbP = new JPanel();
		cbP.setLayout(new BoxLayout(cbP, BoxLayout.X_AXIS));
		cbP.setBorder(BorderFactory.createEmptyBorder(6, 0, 12, 4));
		cbP.add(enableRemoteMon);
		cbP.add(Box.createHorizontalGlue());
		
		// button to test the connection
		testButton.setMargin(new Insets(0,0,0,0));
		testButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				testConnection(testButton);
			}
		});
		cbP.add(Box.createHorizontalStrut(12));
		cbP.add(testButton);
		
		p.add(cbP, BorderLayout.SOUTH);
		topp.add(p, BorderLayout.CENTER);
		
		return topp;
	}
	
	private JPanel createMainPanel() {
		JPanel p = new JPanel(new BorderLayout());
		// The border title names system identification only for levels that also get the System
		// Identification button.
		String info = userLevel == UserLevel.USER?"Customer Information" : "Customer Information/System Identification";
		p.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(info),
				BorderFactory.createEmptyBorder(4, 4, 4, 4)));
		
		JTabbedPane contactPane = new JTabbedPane();
		contactPane.add("Address", createAddressArea());
		contactPane.add("Contacts", createContactsArea());
		// Icon indexes 0 and 1 follow the order in which the two tabs were added just above.
		contactPane.setIconAt(0, new ImageIcon(Images.class.getResource("letter.png")));
		contactPane.setIconAt(1, new ImageIcon(Images.class.getResource("contact.png")));
		p.add(contactPane, BorderLayout.CENTER);
		p.add(createBottomPanel(), BorderLayout.SOUTH);
		
		return p;
	}
	
	
	/**
	 * Prepares the fields (blank country, fixed minimum sizes, disabled), lays out both address
	 * blocks, and then loads stored addresses. Its readCI(false) call is the first fetch, and it
	 * fills the cache that createContactsArea reuses.
	 */
	private JPanel createAddressArea(){
		
		JPanel p = new JPanel();
		p.setLayout(new GridLayout(1, 2));
		p.setBorder(BorderFactory.createEmptyBorder(8, 4, 4, 4));
		
		// create labels and text fields
		address1_country.setSelectedItem("");
		address2_country.setSelectedItem("");
		
		// Setting the minimum size to the preferred size keeps the layout from shrinking the
		// fields below their column width.
		address1_company_name.setMinimumSize(address1_company_name.getPreferredSize());
		address1_room.setMinimumSize(address1_room.getPreferredSize());
		address1_building.setMinimumSize(address1_building.getPreferredSize());
		address1_street.setMinimumSize(address1_street.getPreferredSize());
		address1_city.setMinimumSize(address1_city.getPreferredSize());
		address1_state.setMinimumSize(address1_state.getPreferredSize());
		address1_zip.setMinimumSize(address1_zip.getPreferredSize());
		address1_country.setMinimumSize(address1_country.getPreferredSize());
		
		address2_company_name.setMinimumSize(address2_company_name.getPreferredSize());
		address2_room.setMinimumSize(address2_room.getPreferredSize());
		address2_building.setMinimumSize(address2_building.getPreferredSize());
		address2_street.setMinimumSize(address2_street.getPreferredSize());
		address2_city.setMinimumSize(address2_city.getPreferredSize());
		address2_state.setMinimumSize(address2_state.getPreferredSize());
		address2_zip.setMinimumSize(address2_zip.getPreferredSize());
		address2_country.setMinimumSize(address2_country.getPreferredSize());
		
		// Everything starts read-only; the Edit branch in createBottomPanel enables these fields
		// and the Save branch disables them again.
		address1_company_name.setEnabled(false);
		address1_room.setEnabled(false);
		address1_building.setEnabled(false);
		address1_street.setEnabled(false);
		address1_city.setEnabled(false);
		address1_state.setEnabled(false);
		address1_zip.setEnabled(false);
		address1_country.setEnabled(false);
		address2_company_name.setEnabled(false);
		address2_room.setEnabled(false);
		address2_building.setEnabled(false);
		address2_street.setEnabled(false);
		address2_city.setEnabled(false);
		address2_state.setEnabled(false);
		address2_zip.setEnabled(false);
		address2_country.setEnabled(false);
		
		// layout components

		JPanel a1 = new JPanel();
		a1.setBorder(BorderFactory.createTitledBorder(AddressType.INSTALLATION.displayName + " Address"));
		// Labels and fields are added in alternating pairs; asterisks mark exactly the
		// installation fields checked in checkMandatoryFields.
		GridLayout3 l1 = new GridLayout3(2, a1);
		l1.add(GUIUtils.getTinyLabel(ADDRESS_COMPANY_NAME+" *")); 
		l1.add(address1_company_name);
		l1.add(GUIUtils.getTinyLabel(ADDRESS_ROOM));
		l1.add(address1_room);
		l1.add(GUIUtils.getTinyLabel(ADDRESS_BUILDING));
		l1.add(address1_building);
		l1.add(GUIUtils.getTinyLabel(ADDRESS_STREET+" *"));
		l1.add(address1_street);
		l1.add(GUIUtils.getTinyLabel(ADDRESS_CITY+" *"));
		l1.add(address1_city);
		l1.add(GUIUtils.getTinyLabel(ADDRESS_STATE));
		l1.add(address1_state);
		l1.add(GUIUtils.getTinyLabel(ADDRESS_ZIP+" *"));
		l1.add(address1_zip);
		l1.add(GUIUtils.getTinyLabel(ADDRESS_COUNTRY+" *"));
		l1.add(address1_country);
		l1.addSeparator();
		l1.insertLineBreakAfterNextComponent(); 
		l1.add(GUIUtils.getTinyLabel("* required fields"));

		JPanel a2 = new JPanel();
		// The second block has no asterisks because none of its fields are validated.
		a2.setBorder(BorderFactory.createTitledBorder(AddressType.OTHER.displayName + " Address"));
		GridLayout3 l2 = new GridLayout3(2, a2);
		l2.add(GUIUtils.getTinyLabel(ADDRESS_COMPANY_NAME));
		l2.add(address2_company_name);
		l2.add(GUIUtils.getTinyLabel(ADDRESS_ROOM));
		l2.add(address2_room);
		l2.add(GUIUtils.getTinyLabel(ADDRESS_BUILDING));
		l2.add(address2_building);
		l2.add(GUIUtils.getTinyLabel(ADDRESS_STREET));
		l2.add(address2_street);
		l2.add(GUIUtils.getTinyLabel(ADDRESS_CITY));
		l2.add(address2_city);
		l2.add(GUIUtils.getTinyLabel(ADDRESS_STATE));
		l2.add(address2_state);
		l2.add(GUIUtils.getTinyLabel(ADDRESS_ZIP));
		l2.add(address2_zip);
		l2.add(GUIUtils.getTinyLabel(ADDRESS_COUNTRY));
		l2.add(address2_country);
		
		p.add(a1);
		p.add(a2);
		
		l1.fillSouth();
		l2.fillSouth();
		
		// load already stored address data
		MonitoringCIXml xml = readCI(false);
		// readCI gives null when the parameter is absent, holds the "not initialized" marker, or
		// cannot be parsed; the fields then stay blank.
		if (xml != null) {
			List<Address> addresses = xml.getAddresses();
			for (Address a: addresses) {
				// Types other than INSTALLATION and OTHER are only logged. If two addresses share
				// a type, the later one overwrites the fields filled by the earlier.
				AddressType aType = AddressType.getFromId(a.type);
				if (aType == AddressType.INSTALLATION) {
					address1_company_name.setText(a.company_name);
					address1_room.setText(a.room);
					address1_building.setText(a.building);
					address1_street.setText(a.street);
					address1_city.setText(a.city);
					address1_state.setText(a.state);
					address1_zip.setText(a.zip);
					String countryCodeInConf = a.country_code;
					String countryNameInConf = a.country_name;
					
					// A stored code that is found in the list wins. Otherwise the result is a
					// CountryDef with an empty code and the stored name, which the combo shows as
					// a free entry.
					CountryDef country1 = getCountryDef(countryCodeInConf, countryNameInConf);
					address1_country.setSelectedItem(country1);
					
				}else if (aType == AddressType.OTHER ) {
					address2_company_name.setText(a.company_name);
					address2_room.setText(a.room);
					address2_building.setText(a.building);
					address2_street.setText(a.street);
					address2_city.setText(a.city);
					address2_state.setText(a.state);
					address2_zip.setText(a.zip);
					String countryCodeInConf = a.country_code;
					String countryNameInConf = a.country_name;
					
					CountryDef country2 = getCountryDef(countryCodeInConf, countryNameInConf);
					address2_country.setSelectedItem(country2);
				}else{
					System.out.println("unsupported address type in MonitoringCIXml: "+aType);
				}
			}
		}
		
		return p;
	}

	/**
	 * Builds the scrollable contact list and the Add button, then creates one ContactPanel per
	 * stored contact. New panels are enabled at once because the Add button itself is usable only
	 * in edit mode.
	 */
	private JPanel createContactsArea(){
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		
		JPanel addP = new JPanel();
		addP.setLayout(new BoxLayout(addP, BoxLayout.Y_AXIS));
		addContactBtn.setEnabled(false);
		addContactBtn.setToolTipText("add a new contact");
		addContactBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				for (ContactPanel cp : contacts) {
				}
				
				// The number only sets the border title; titles are not renumbered after removals,
				// and saveBack assigns numbers by position instead.
				ContactPanel contactEntry = new ContactPanel(contacts.size() + 1);
				contactEntry.setEnabled(true);
				contacts.add(contactEntry);
				contactListPanel.add(contactEntry);
				contactListPanel.updateUI();
			}
		});
		
		addP.add(addContactBtn);
		p.add(addP, BorderLayout.EAST);
		
		contactListPanel.setLayout(new BoxLayout(contactListPanel, BoxLayout.Y_AXIS));
		p.add(new JScrollPane(contactListPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER), BorderLayout.CENTER);
		
		// Normally returns the copy cached by createAddressArea without fetching again; it fetches
		// only if that earlier call left the cache null.
		MonitoringCIXml xml = readCI(false);
		if (xml != null) {
			// This local list shadows the contacts field, so the panel list is reached through
			// this.contacts.
			List<Contact> contacts = xml.getContacts();
			for (Contact c : contacts) {
				// The stored contact_number is used only for the title. Reports-to and deputy are
				// set on editable combos whose model holds only "" so far; editable combos still
				// show such values, and the real choice list is built when editing starts.
				ContactPanel contactEntry = new ContactPanel(c.contact_number);
				this.contacts.add(contactEntry);
				contactListPanel.add(contactEntry);
				contactEntry.contact_salutation.setSelectedItem(c.salutation);
				contactEntry.contact_firstname.setText(c.firstname);
				contactEntry.contact_lastname.setText(c.lastname);
				contactEntry.contact_job_title.setText(c.job_title);
				contactEntry.contact_department.setText(c.department);
				contactEntry.contact_reports_to.setSelectedItem(c.reports_to);
				contactEntry.contact_opt_out_marketing_emails.setSelected(c.opt_out_marketing_emails);
				contactEntry.contact_office_phone.setText(c.office_phone);
				contactEntry.contact_mobile_phone.setText(c.mobile_phone);
				contactEntry.contact_home_phone.setText(c.home_phone);
				contactEntry.contact_other_phone.setText(c.other_phone);
				contactEntry.contact_email.setText(c.email);
				contactEntry.contact_email2.setText(c.email2);
				contactEntry.contact_deputy.setSelectedItem(c.deputy);
				contactEntry.contact_description.setText(c.description);
			}
		}
		// Refreshes the list panel so that panels added in the loop are laid out and painted.
		contactListPanel.updateUI();
		
		return p;
	}
	
	/**
	 * Opens a document-modal dialog, so setVisible blocks until the dialog is disposed. A
	 * RuntimeException raised while building or showing it is reported as a warning instead of
	 * propagating.
	 */
	private void showSystemIdFrame(final Component parentComponent) {
		try {
			final JDialog f = new JDialog(SwingUtilities.windowForComponent(parentComponent), "NORTHWIND Remote Monitoring System Identification", Dialog.ModalityType.DOCUMENT_MODAL);
			// closing is handled by the window listener below
			f.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			f.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					// If the panel is editing and the user chooses to save, the save is attempted.
					// If the panel is still editing afterwards, the save was rejected and the
					// dialog stays open; answering No closes it with the edits left unsaved in the
					// shared panel.
					super.windowClosing(e);
					// ask user whether to save pending changes; stay open if saving did not finish editing
					if (remoteMonitoringSystemIdPanel.isEditing() && JOptionPane.showConfirmDialog(f, "Do you want to save your changes?", "Save Settings", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null) == JOptionPane.YES_OPTION) {
						remoteMonitoringSystemIdPanel.callSaveAction();
						if (remoteMonitoringSystemIdPanel.isEditing()) return;
					}
					f.setVisible(false);
					f.dispose();
				}
			});
			f.getContentPane().setLayout(new BorderLayout());
			f.getContentPane().add(remoteMonitoringSystemIdPanel, BorderLayout.CENTER);
			// Fixed starting size of 800 by 600, centred on the window that contains the caller.
			f.setSize(800, 600);
			f.setLocationRelativeTo(SwingUtilities.windowForComponent(parentComponent));
			f.setVisible(true);
		} catch (RuntimeException e) {
			JOptionPane.showConfirmDialog(SwingUtilities.windowForComponent(parentComponent), e.getMessage(), 
					"NORTHWIND Remote Monitoring System Identification", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null);
		}
	}
	
	private JPanel createBottomPanel(){		
		JPanel p = new JPanel(new GridBagLayout());
		p.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		
		changeButton.setToolTipText("modify customer data for remote monitoring");
		changeButton.setMargin(new Insets(1, 1, 1, 1));
		GUIUtils.setButtonSizeFix(changeButton, changeButton.getPreferredSize().width + 20, changeButton.getPreferredSize().height);
		changeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A JToggleButton has already changed its state when listeners run, so selected
				// means Edit was just clicked and not selected means Save was clicked.
				if (changeButton.isSelected()){
					String s = null;
					// At USER level this check is skipped, because the constructor already refused
					// to build the panel when identification was incomplete.
					if (userLevel != UserLevel.USER) {
						s = remoteMonitoringSystemIdPanel.checkMandatoryIdFields();
					}
					// The toggle is reset to Edit and the identification dialog opens; after
					// completing it, the user has to click Edit again.
					if (s!=null) {
						changeButton.setIcon(new ImageIcon(Images.class.getResource("change.gif")));
						changeButton.setText("Edit");
						changeButton.setSelected(false);
						showSystemIdFrame(RemoteMonitoringCustomerPanel.this);
					}else {
						// Activation and testing are disabled during editing, so both act only on
						// data that has already been saved.
						enableRemoteMon.setEnabled(false);
						testButton.setEnabled(false);
						address1_company_name.setEnabled(true);
						address1_room.setEnabled(true);
						address1_building.setEnabled(true);
						address1_street.setEnabled(true);
						address1_city.setEnabled(true);
						address1_state.setEnabled(true);
						address1_zip.setEnabled(true);
						address1_country.setEnabled(true);
						address2_company_name.setEnabled(true);
						address2_room.setEnabled(true);
						address2_building.setEnabled(true);
						address2_street.setEnabled(true);
						address2_city.setEnabled(true);
						address2_state.setEnabled(true);
						address2_zip.setEnabled(true);
						address2_country.setEnabled(true);
						addContactBtn.setEnabled(true);

						// Each contact's reports-to and deputy choices are rebuilt from the other
						// contacts' current names; names typed during this edit are offered only
						// from the next Edit on.
						for (ContactPanel cp : contacts) {
							cp.updateContactComboList(contacts);
							cp.setEnabled(true);
						}

						changeButton.setIcon(new ImageIcon(Images.class.getResource("save_small.gif")));
						changeButton.setText("Save");
					}
				}else{
					// Any failure on the save path selects the toggle again, keeping the panel in
					// edit mode with the user's input intact. Passing true drops empty contacts
					// first.
					String checkMessage = checkMandatoryFields(true);
					if (checkMessage!=null) {
						changeButton.setSelected(true);
						JOptionPane.showMessageDialog(RemoteMonitoringCustomerPanel.this, checkMessage, "Missing Data", JOptionPane.INFORMATION_MESSAGE);
						return;
					}
					if (!checkForWarningsAndConfirm()){
						changeButton.setSelected(true);
						return;
					}
					// saveBack(false) writes only when the data changed; an IOException from the
					// push keeps edit mode and shows the error.
					try {
						saveBack(false);
					} catch (IOException ioex) {
						System.out.println(ioex.getMessage());
						changeButton.setSelected(true);
						JOptionPane.showMessageDialog(RemoteMonitoringCustomerPanel.this, "Error saving data:\n"+ioex.getMessage(), "Error",
								JOptionPane.ERROR_MESSAGE);
						return;
					}
					enableRemoteMon.setEnabled(true);
					testButton.setEnabled(true);
					address1_company_name.setEnabled(false);
					address1_room.setEnabled(false);
					address1_building.setEnabled(false);
					address1_street.setEnabled(false);
					address1_city.setEnabled(false);
					address1_state.setEnabled(false);
					address1_zip.setEnabled(false);
					address1_country.setEnabled(false);
					address2_company_name.setEnabled(false);
					address2_room.setEnabled(false);
					address2_building.setEnabled(false);
					address2_street.setEnabled(false);
					address2_city.setEnabled(false);
					address2_state.setEnabled(false);
					address2_zip.setEnabled(false);
					address2_country.setEnabled(false);
					addContactBtn.setEnabled(false);

					for (ContactPanel cp : contacts) {
						cp.setEnabled(false);
					}
					
					changeButton.setIcon(new ImageIcon(Images.class.getResource("change.gif")));
					changeButton.setText("Edit");
				}
			}
		});
		
		// The toggle sits in column 0 with no horizontal weight; the empty label in column 1 takes
		// all spare width, so the optional identification button in column 2 ends up on the right
		// edge.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 0;
		c.weighty = .5;
		c.anchor = GridBagConstraints.WEST;
		p.add(changeButton, c);
		c.gridx = 1;
		c.weightx = 1;
		p.add(new JLabel(), c);
		
		// Only non-USER levels get the identification button and its listener, which
		// checkIdComplete depends on.
		if (userLevel != UserLevel.USER) {
			systemIdButton.setToolTipText("modify system identification data for remote monitoring");
			systemIdButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					showSystemIdFrame(RemoteMonitoringCustomerPanel.this);
				}
			});
			c.weightx = 0;
			c.gridx = 2;
			c.anchor = GridBagConstraints.EAST;
			p.add(systemIdButton, c);
		}
		
		return p;
	}
	
	/**
	 * Builds the address list: address 1 always with id 1 and type INSTALLATION, address 2 with id
	 * 2 only when any of its fields is filled. Country name and code come from the resolved
	 * CountryDef, so typed text that equals a list name ignoring case is stored with that entry's
	 * code and shown afterwards as the list entry.
	 */
	private void saveBack(boolean forceSend) throws IOException {
		List<Address> newAddresses = new ArrayList<Address>(2);
		CountryDef country1 = getCountryDef(address1_country.getSelectedItem());
		Address address1 = new Address(1,Address.CIType.INSTALLATION,address1_company_name.getText(),address1_room.getText(),address1_building.getText(),
				address1_street.getText(),address1_city.getText(),address1_state.getText(),address1_zip.getText(),country1.enShortName,country1.un3Code);
		address1_country.setSelectedItem(country1);
		newAddresses.add(address1);
				
		if (hasOptionalAddress2Defined()) {
			CountryDef country2 = getCountryDef(address2_country.getSelectedItem());
			Address address2 = new Address(2,Address.CIType.OTHER,address2_company_name.getText(),address2_room.getText(),address2_building.getText(),address2_street.getText(),
					address2_city.getText(),address2_state.getText(),address2_zip.getText(),country2.enShortName,country2.un3Code);
			address2_country.setSelectedItem(country2);
			newAddresses.add(address2);
		}
		
		List<Contact> newContacts = new ArrayList<Contact>(1);
		// Contacts are numbered 1 to n by list position; for example, after removing #2 of three,
		// the remaining ones are saved as 1 and 2.
		for (int i = 1; i <= contacts.size(); i++) {
			Contact contact = new Contact(i, (String)contacts.get(i - 1).contact_salutation.getSelectedItem(), contacts.get(i - 1).contact_firstname.getText(), contacts.get(i - 1).contact_lastname.getText(),contacts.get(i - 1).contact_job_title.getText(),contacts.get(i - 1).contact_department.getText(),
					(String)(contacts.get(i - 1).contact_reports_to.getSelectedItem()), (String)(contacts.get(i - 1).contact_deputy.getSelectedItem()),
					contacts.get(i - 1).contact_opt_out_marketing_emails.isSelected(), contacts.get(i - 1).contact_office_phone.getText(),contacts.get(i - 1).contact_mobile_phone.getText(),contacts.get(i - 1).contact_home_phone.getText(),
					contacts.get(i - 1).contact_other_phone.getText(),contacts.get(i - 1).contact_email.getText(),contacts.get(i - 1).contact_email2.getText(), contacts.get(i - 1).contact_description.getText());

			newContacts.add(contact);
		}
		
		MonitoringCIXml newCIXml = new MonitoringCIXml(1, newAddresses, newContacts);
		// Relies on MonitoringCIXml.equals to detect changes; with forceSend false, as every call
		// in this class passes, identical data is only logged and not pushed.
		boolean sendCI = newCIXml != null 
				&& (monitoringCIXml == null || ! monitoringCIXml.equals(newCIXml));
		if (!(forceSend || sendCI)) {
			System.out.println("RemoteMonitoringCustomerPanel, Save Customer Information: No changes");
		}
		else {
			System.out.println("RemoteMonitoringCustomerPanel: Writing customer info to JAC");
			// On failure an IOException is thrown and the cache is left unchanged. On success the
			// parameter is read again so the cache matches what the connection stores, and the
			// next comparison uses that copy.
			if (!writeCI(newCIXml)) {
				throw new IOException("Failed to send customer information to JAC.");
			}
			// force re-read
			readCI(true);
		}
	}


	// ---------------------------- test connection --------------------------------------
	
	void testConnection(final Component parentComponent) {
		// Entry point for the test button; the result reaches the user only through the dialogs
		// that writeTest shows.
		System.out.println("Testing remote monitoring conncetion");
		writeTest(parentComponent);
	}
		
	//--------------------------------------------------------------------------
	private boolean hasOptionalAddress2Defined() {
		// True as soon as any address 2 text field or the country holds non-blank text;
		// concatenating the country with "" covers both CountryDef and String items.
		if (address2_company_name.getText().trim().length() > 0) return true;
		if (address2_room.getText().trim().length() > 0) return true;
		if (address2_building.getText().trim().length() > 0) return true;
		if (address2_street.getText().trim().length() > 0) return true;
		if (address2_city.getText().trim().length() > 0) return true;
		if (address2_state.getText().trim().length() > 0) return true;
		if (address2_zip.getText().trim().length() > 0) return true;
		if (("" + address2_country.getSelectedItem()).trim().length()>0) return true;
		return false;
	}
	

	/**
	 * Declared as an inner class so a panel can remove itself from the enclosing contacts list and
	 * contactListPanel. Its text fields use the same character-limit and column pattern as the
	 * address fields.
	 */
	private class ContactPanel extends JPanel {
		private final JComboBox contact_salutation = GUIUtils.getTinyJComboBox(new String[] {
				"", "Mr", "Mrs", "Ms" });
		private final JTextField contact_firstname = new LimitedTextField(64, 15);
		private final JTextField contact_lastname = new LimitedTextField(64, 15);
		private final JTextField contact_job_title = new LimitedTextField(64, 15);
		private final JTextField contact_department = new LimitedTextField(64, 15);
		/**
		 * Start with only a blank choice; updateContactComboList fills in the other contacts'
		 * names.
		 */
		private final JComboBox contact_reports_to = GUIUtils.getTinyJComboBox(new String[] {
				""});
		private final JComboBox contact_deputy = GUIUtils.getTinyJComboBox(new String[] {
				""});
		private final JCheckBox contact_opt_out_marketing_emails = GUIUtils.getTinyJCheckBox("(Product Marketing)");
		private final JTextField contact_office_phone = new LimitedTextField(64, 12);
		private final JTextField contact_mobile_phone = new LimitedTextField(64, 12);
		private final JTextField contact_home_phone = new LimitedTextField(64, 12);
		private final JTextField contact_other_phone = new LimitedTextField(64, 12);
		private final JTextField contact_email = new LimitedTextField(128, 20);
		private final JTextField contact_email2 = new LimitedTextField(128, 20);
		private final JTextField contact_description = new LimitedTextField(256, 20);
		
		private final JButton removeContactBtn = GUIUtils.createSquareButton("", new ImageIcon(Images.class.getResource("close.gif")));
		
		public ContactPanel(int n) {
			super(new BorderLayout());
			setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4), BorderFactory.createTitledBorder("#" + n)));
			
			JPanel addP = new JPanel();
			addP.setLayout(new BoxLayout(addP, BoxLayout.Y_AXIS));
			
			contact_salutation.setEditable(true);
			contact_reports_to.setEditable(true);
			contact_deputy.setEditable(true);
			
			// Limits go on the combo editors, because typed text in editable combos bypasses the
			// model.
			setTextLimitFilter(contact_salutation, 50);
			setTextLimitFilter(contact_reports_to, 128);
			setTextLimitFilter(contact_deputy, 128);
			// Matching the first-name field's preferred size keeps these combos the same width as
			// the text fields.
			contact_reports_to.setPreferredSize(contact_firstname.getPreferredSize());
			contact_deputy.setPreferredSize(contact_firstname.getPreferredSize());
			
			// layout components
			
			JPanel a1 = new JPanel();
			
			// Lists the focus order, using the combos' editor components so that Tab lands in the
			// typed text: the left column top to bottom, then the opt-out checkbox, then the
			// phone, email and description fields.
			final List<JComponent> focusList = Arrays.asList((JComponent) contact_salutation.getEditor().getEditorComponent(), contact_firstname, contact_lastname, contact_job_title,
					contact_department, 
					(JComponent) contact_reports_to.getEditor().getEditorComponent(), 
					(JComponent) contact_deputy.getEditor().getEditorComponent(), 
					contact_opt_out_marketing_emails, contact_office_phone, contact_mobile_phone, contact_home_phone,
					contact_other_phone, contact_email, contact_email2, contact_description);
			// As a focus cycle root with this policy, Tab and Shift+Tab stay inside one contact
			// and wrap from the last entry to the first and back.
			a1.setFocusCycleRoot(true);
			a1.setFocusTraversalPolicy(new FocusTraversalPolicy() {
				@Override
				public Component getLastComponent(Container aContainer) {
					return focusList.get(focusList.size() - 1);
				}
				
				@Override
				public Component getFirstComponent(Container aContainer) {
					return focusList.get(0);
				}
				
				@Override
				public Component getDefaultComponent(Container aContainer) {
					return focusList.get(0);
				}
				
				@Override
				public Component getComponentBefore(Container aContainer, Component aComponent) {
					// A component not in the list gives -1, and then no neighbour is returned.
					int p = focusList.indexOf(aComponent);
					if (p < 0) return null;
					if (p == 0) return getLastComponent(aContainer);
					return focusList.get(p - 1);
				}
				
				@Override
				public Component getComponentAfter(Container aContainer, Component aComponent) {
					int p = focusList.indexOf(aComponent);
					if (p < 0) return null;
					if (p >= focusList.size() - 1) return getFirstComponent(aContainer);
					return focusList.get(p + 1);
				}
				
			});
			// Components are added so that each row holds a left label/field pair followed by a
			// right pair; single asterisks mark fields checked by mandatoryFieldsFilledOut, and
			// double asterisks mark the phone group.
			GridLayout3 l1 = new GridLayout3(4, a1);
			l1.add(GUIUtils.getTinyLabel(CONTACT_SALUTATION+" *"));
			l1.add(contact_salutation);
			l1.add(GUIUtils.getTinyLabel(CONTACT_OFFICE_PHONE+" **"));
			l1.add(contact_office_phone);
			
			l1.add(GUIUtils.getTinyLabel(CONTACT_FIRSTNAME+" *"));
			l1.add(contact_firstname);
			l1.add(GUIUtils.getTinyLabel(CONTACT_MOBILE_PHONE+" **"));
			l1.add(contact_mobile_phone);
			
			l1.add(GUIUtils.getTinyLabel(CONTACT_LASTNAME+" *"));
			l1.add(contact_lastname);
			l1.add(GUIUtils.getTinyLabel(CONTACT_HOME_PHONE+" **"));
			l1.add(contact_home_phone);
			
			l1.add(GUIUtils.getTinyLabel(CONTACT_JOB_TITLE+" *"));
			l1.add(contact_job_title);
			l1.add(GUIUtils.getTinyLabel(CONTACT_OTHER_PHONE+" **"));
			l1.add(contact_other_phone);
			
			l1.add(GUIUtils.getTinyLabel(CONTACT_DEPARTMENT));
			l1.add(contact_department);
			l1.add(GUIUtils.getTinyLabel(CONTACT_EMAIL+" *"));
			l1.add(contact_email);
			
			l1.add(GUIUtils.getTinyLabel(CONTACT_REPORTS_TO));
			l1.add(contact_reports_to);
			l1.add(GUIUtils.getTinyLabel(CONTACT_EMAIL2));
			l1.add(contact_email2);
			
			l1.add(GUIUtils.getTinyLabel(CONTACT_DEPUTY));
			l1.add(contact_deputy);
			l1.add(GUIUtils.getTinyLabel(CONTACT_DESCRIPTION));
			l1.add(contact_description);
			
			l1.add(GUIUtils.getTinyLabel(CONTACT_EMAIL_OPT_OUT));
			l1.insertLineBreakAfterNextComponent();
			l1.add(contact_opt_out_marketing_emails);
			l1.addSeparator(5); 
			l1.insertLineBreakAfterNextComponent(); 
			l1.add(GUIUtils.getTinyLabel("* required fields")); 
			l1.insertLineBreakAfterNextComponent();
			l1.add(GUIUtils.getTinyLabel("** at least one phone number required"));
			l1.fillSouth();
			
			// New panels start read-only; the Add listener and the Edit branch enable them when
			// needed.
			setEnabled(false);
				
			add(a1, BorderLayout.CENTER);
			
			removeContactBtn.setToolTipText("remove this contact");
			// After confirmation the panel leaves both the model list and the visible list; the
			// other contacts keep their titles until the next save renumbers them.
			removeContactBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					if (JOptionPane.showConfirmDialog(removeContactBtn, "Do you want to remove this contact?", "Remove Contact", JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE, new ImageIcon(Images.class.getResource("close.gif"))) == JOptionPane.YES_OPTION) {
						contacts.remove(ContactPanel.this);
						contactListPanel.remove(ContactPanel.this);
						contactListPanel.updateUI();
					}
				}
			});
			
			addP.add(removeContactBtn);
			
			add(addP, BorderLayout.EAST);
		}
		
		/**
		 * Builds a list of "" plus the full names of every other contact, gives each combo a fresh
		 * model, and restores the earlier selections. Because the combos are editable, a stored
		 * name no longer in the list is still shown. For example, with three contacts, the second
		 * one is offered "", the first contact's name and the third contact's name.
		 */
		void updateContactComboList(List<ContactPanel> allContacts) {
			List<String> fullPersonsName = new ArrayList<String>();
						
			fullPersonsName.add("");
			for (ContactPanel cp: allContacts) {
				if (cp==this) continue;
				
				String fullName = cp.getFullPersonName();
				fullPersonsName.add(fullName);
			}
			Object deputy = contact_deputy.getSelectedItem();
			Object reportsTo = contact_reports_to.getSelectedItem();
			contact_deputy.setModel(new DefaultComboBoxModel<String>(fullPersonsName.toArray(new String[fullPersonsName.size()])));
			contact_reports_to.setModel(new DefaultComboBoxModel<String>(fullPersonsName.toArray(new String[fullPersonsName.size()])));
			contact_deputy.setSelectedItem(deputy);
			contact_reports_to.setSelectedItem(reportsTo);
		}
		
		/**
		 * Joins salutation, first name and last name with single spaces; "Mrs", "Ann", "Lee" gives
		 * "Mrs Ann Lee", while a blank salutation gives " Ann Lee" with a leading space.
		 */
		private String getFullPersonName(){
			String saluation = (String) contact_salutation.getSelectedItem();
			String firstname = contact_firstname.getText();
			String lastname = contact_lastname.getText();
			return saluation+" "+firstname+" "+lastname;
		}
		
		@Override
		public void setEnabled(boolean enable) {
			removeContactBtn.setEnabled(enable);
			contact_salutation.setEnabled(enable);
			contact_firstname.setEnabled(enable);
			contact_lastname.setEnabled(enable);
			contact_job_title.setEnabled(enable);
			contact_department.setEnabled(enable);
			contact_reports_to.setEnabled(enable);
			contact_deputy.setEnabled(enable);
			contact_opt_out_marketing_emails.setEnabled(enable);
			contact_office_phone.setEnabled(enable);
			contact_mobile_phone.setEnabled(enable);
			contact_home_phone.setEnabled(enable);
			contact_other_phone.setEnabled(enable);
			contact_email.setEnabled(enable);
			contact_email2.setEnabled(enable);
			contact_description.setEnabled(enable);
		}
		
		/**
		 * Only names, phones and emails count. A contact holding only a salutation, job title,
		 * department, description, combo values or the checkbox is treated as empty and is dropped
		 * on Save.
		 */
		private boolean isEmpty(){
			if (contact_firstname.getText().trim().length() > 0) return false;
			if (contact_lastname.getText().trim().length() > 0) return false;
			if (contact_office_phone.getText().trim().length() > 0) return false;
			if (contact_mobile_phone.getText().trim().length() > 0) return false;
			if (contact_home_phone.getText().trim().length() > 0) return false;
			if (contact_other_phone.getText().trim().length() > 0) return false;
			if (contact_email.getText().trim().length() > 0) return false;
			if (contact_email2.getText().trim().length() > 0) return false;
			return true;
		}
		
		/**
		 * Requires a salutation, first name, last name and job title, at least one of the four
		 * phones, and at least one of the two emails; department and the combos are not required.
		 */
		private boolean mandatoryFieldsFilledOut(){
			if (contact_salutation.getSelectedItem().toString().trim().length()==0) return false;
			if (contact_firstname.getText().trim().length()==0) return false;
			if (contact_lastname.getText().trim().length()==0) return false;
			if (contact_job_title.getText().trim().length()==0) return false;
			
			// at least one phone number
			boolean isOnePhoneDefined = false;
			if (contact_office_phone.getText().trim().length() > 0) isOnePhoneDefined = true;
			if (contact_mobile_phone.getText().trim().length() > 0) isOnePhoneDefined = true;
			if (contact_home_phone.getText().trim().length() > 0) isOnePhoneDefined = true;
			if (contact_other_phone.getText().trim().length() > 0) isOnePhoneDefined = true;

			if (!isOnePhoneDefined) return false;
			
			// at least one email
			boolean isOneEMailDefined = false;
			if (contact_email.getText().trim().length() > 0) isOneEMailDefined = true;
			if (contact_email2.getText().trim().length() > 0) isOneEMailDefined = true;
			
			if (!isOneEMailDefined) return false;
			
			return true;
		}
	}
	
	/**
	 * Reads countries.dat next to this class as UTF-8. Each line that is not blank and not
	 * starting with # must have exactly two tab-separated parts and a three-character code, or it
	 * is skipped without notice. A repeated code keeps the later line. An empty result or any
	 * exception, including a missing resource, yields null.
	 */
	private static Map<String,CountryDef> readCountryList() {
		Map<String,CountryDef> result = new TreeMap<>();
		
		InputStream inputStream = null;
		InputStreamReader streamReader = null;
		try {
			inputStream = RemoteMonitoringCustomerPanel.class.getResourceAsStream("countries.dat");
			streamReader= new InputStreamReader(inputStream, uft8);
			
			List<String> lines = getTextFileContentLines(streamReader); 
			for (String l : lines) {
				l = l.trim();
				if (l.length()==0 || l.startsWith("#")) continue;
				// For example, "ABC\tSome Land" yields code ABC and name "Some Land"; a line with
				// a third tab-separated part is ignored.
				String[] parts = l.split("\\t");
				if (parts.length == 2) {
					String un3Code = parts[0].trim();
					if (un3Code.length() == 3) {
						String enShortName = parts[1].trim();
						result.put(un3Code, new CountryDef(un3Code, enShortName));
					}
				}
			}
			if (result.size()==0) throw new IOException("no entries found");
			
			return result;

		} catch (Exception e) {
			System.out.println("Cannot read country file ch/bruker/jac/servicegui/status/mon/coutries.dat: "+e.getMessage());
			e.printStackTrace();
			return null;
		} finally {
			// Both are closed in every case; BUtil.closeIgnoringExceptions is called on each,
			// whichever path was taken.
			BUtil.closeIgnoringExceptions(streamReader);
			BUtil.closeIgnoringExceptions(inputStream);
		}
	}
	
	/**
	 * Reads every line, blank ones included, into a list. Closing the LineNumberReader in finally
	 * also closes the reader that was passed in, so the caller's reader cannot be used after this
	 * returns.
	 */
	public static List<String> getTextFileContentLines(final InputStreamReader in) throws IOException {
		List<String> result = new ArrayList<String>();
		LineNumberReader lnr = null;
		try {
			lnr = new LineNumberReader(in);
			String line = null;
			while ((line = lnr.readLine()) != null) {
				result.add(line);
			}
			return result;
		} finally {
			BUtil.closeIgnoringExceptions(lnr);
		}
	}
	
	
	/**
	 * Both arguments are trimmed, so callers pass non-null strings. A non-blank code is uppercased
	 * and looked up, so "abc" finds "ABC"; if that code is missing from the list, the name is not
	 * tried and the fallback is used. The name is compared, ignoring case, only when the code is
	 * blank. The fallback has an empty code and the trimmed name, which checkForWarningsAndConfirm
	 * treats as unknown.
	 */
	public CountryDef getCountryDef(String countryCode, String countryName) {
		if (countryDefs == null) return new CountryDef("", countryName.trim());
		// check for matching code
		if (countryCode.trim().length()>0) {
			CountryDef cInList = countryDefs.get(countryCode.toUpperCase().trim());
			if (cInList != null) return cInList;
		}
		// check for matching name
		else if (countryName.trim().length()>0) {
			for (CountryDef cd: countryDefs.values()) {
				if (cd.enShortName.equalsIgnoreCase(countryName.trim())) {
					return cd;
				}
			}
		}
		return new CountryDef("", countryName.trim());
	}
	
	public CountryDef getCountryDef(Object entryFromComboBox){
		// Combo items that are already list entries are returned unchanged; typed text is resolved
		// by name with a blank code.
		if (entryFromComboBox instanceof CountryDef) return (CountryDef) entryFromComboBox;
		// free text entry: look up by name
		String countryCode = "";
		String countryName = (""+entryFromComboBox).trim();
		return getCountryDef(countryCode, countryName);
	}
	
	/**
	 * Text field whose input is cut off after charLimit characters
	 */
	class LimitedTextField extends JTextField{
		public LimitedTextField(int charLimit, int columns) {
			// The default JTextField document is an AbstractDocument, so the size filter is
			// attached in the normal case.
			super(columns);
			if (getDocument() instanceof AbstractDocument) {
				((AbstractDocument) getDocument()).setDocumentFilter(new DocumentSizeFilter(charLimit));
			}
		}
	}

	/**
	 * Casts the combo's editor component to JTextComponent, so the combo must use an editor whose
	 * component is a text component.
	 */
	private static void setTextLimitFilter(JComboBox combo, int charLimit) {
		Object editorComponent = combo.getEditor().getEditorComponent();
		Document document = ((JTextComponent) editorComponent).getDocument();
		if (document instanceof AbstractDocument) {
			((AbstractDocument) document).setDocumentFilter(new DocumentSizeFilter(charLimit));
		}
	}  
	
	/**
	 * Replaces line breaks, tabs and semicolons with spaces and removes carriage returns. The
	 * double-space replacement makes one pass, so longer runs only shrink: "  Main\tSt;  5 "
	 * becomes "Main St  5".
	 */
	private static String filterInput(String str) {
		return str.replace("\n"," ").replace("\r","").replace("\t", " ").replace(";", " ").replace("  "," ").trim();
	}
	
	
	/**
	 * Adds type-ahead to an editable country combo. On each typed letter, the current editor text
	 * plus that letter, lowercased, is matched as a prefix against every country name. Exactly one
	 * match fills in the name and selects the entry; zero or several matches change nothing.
	 */
	private static void addNearestCompletionForCombo(JComboBox combo, CountryDef[] countryList) {
		if (combo.isEditable()) {
			final JTextComponent ed = (JTextComponent) combo.getEditor().getEditorComponent();
			ed.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					// These key codes make the editor editable again, undoing the lock that an
					// automatic completion sets.
					if (e.getKeyCode() == 8 || e.getKeyCode() == 32 || e.getKeyCode() == 27 || e.getKeyCode() == 127) {
						ed.setEditable(true);
					}
				}
				
				@Override
				public void keyTyped(KeyEvent e) {
					super.keyTyped(e);
					if (Character.isLetter(e.getKeyChar())) {
						// keyTyped runs before the character is inserted into the text, so the
						// typed letter is appended here by hand to form the full prefix.
						String typed = (ed.getText().trim() + e.getKeyChar()).toLowerCase();
						
						CountryDef match = null;
						int matchCnt = 0;
						for (CountryDef cd : countryList) {
							if (cd.enShortName.toLowerCase().startsWith(typed)) {
								match = cd;
								matchCnt++;
							}
						}
						
						if (matchCnt == 1) {
							final CountryDef match2 = match;
							// Deferred so that the change happens after the key event has been
							// handled, and the completion is not followed by the typed letter
							// being inserted.
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									// Locking the editor stops further letters from being appended
									// to the completed name.
									ed.setEditable(false);
									ed.setText(match2.enShortName);
									combo.setSelectedItem(match2);
								}
							});
						}
					}
				}
			});
		}
	}
	
	
	
	/**
	 * Any JacParamNotAvailable is printed and treated as inactive, as is a null parameter.
	 */
	private boolean getRemoteMonitoringActive() {
		boolean active = false;
		try {
			JacPropertyExt param = api.getConnection().getParameter(remoteMonitoringActiveParam);
			if (param != null) {
				active = param.value.BooleanVal();
			}
			
		} catch (JacParamNotAvailable e) {
			e.printStackTrace();
		}
		
		return active;
	}
	
	/**
	 * Pushes one boolean property. If the push fails, an error is shown, but the checkbox keeps
	 * the new state the user chose.
	 */
	private void sendRemoteMonitoringActive(boolean active){
		JacCommon.JacValueType activeType = new JacCommon.JacValueType();
		activeType.BooleanVal(active);
		try{ 
			// Push parameters
			api.getConnection().pushParameters(api.getKey(), new JacProperty[] { new JacProperty(remoteMonitoringActiveParam, activeType) });
		}catch (JacParamNotAvailable e) {
			JOptionPane.showMessageDialog(this, "Error:\nCannot send remote monitoring activation to JAC",
					"Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Marshals the object as formatted XML into a string and pushes its UTF-8 bytes as a
	 * byte-array property. It returns false on a marshalling error or a failed push, and never
	 * throws.
	 */
	private boolean writeCI(MonitoringCIXml newCIXml) {
		boolean success = false;
		try {
			StringWriter writer = new StringWriter(200);

			JAXBContext jaxbContext = JAXBContext.newInstance(MonitoringCIXml.class);

			Marshaller marshaller = jaxbContext.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			marshaller.marshal(newCIXml, writer);
			
			JacValueType ciXmlBytes = new JacValueType();
			ciXmlBytes.ByteArrayVal(writer.toString().getBytes(uft8));
			try {
				JacProperty[] properties = new JacProperty[] {
						new JacProperty(ciParam, ciXmlBytes) };
				api.getConnection().pushParameters(api.getKey(),properties);
				success = true;
			} catch (JacParamNotAvailable jpna) {
				System.out.println("Parameter could not be pushed: "+ciParam+"; "+jpna.statement);
			}
			
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Fetches only when nothing is cached or force is true; otherwise the cached object is
	 * returned. A null parameter or an unavailable parameter leaves the cache as it was, and so
	 * does a parse error.
	 */
	private MonitoringCIXml readCI(boolean force) {
		if (monitoringCIXml == null || force) {
			try {
				JacPropertyExt xmlParam = api.getConnection().getParameter(ciParam);
				if (xmlParam != null) {
					JacValueType value = xmlParam.value;
					byte[] arr = value.ByteArrayVal();
					// The cheap length comparison comes before decoding; the exact "not
					// initialized" text marks a parameter without stored data and clears the
					// cache.
					if (arr.length == "not initialized".length() && new String(arr, uft8).equals("not initialized")){
						monitoringCIXml = null;
					}
					else{
						try {
							String xmlString = new String(arr, uft8);
							StringReader reader = new StringReader(xmlString);
							JAXBContext jaxbContext = JAXBContext.newInstance(MonitoringCIXml.class);
							Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
							// parse without DTDs and external entities
							XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
							xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
							xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
							monitoringCIXml = (MonitoringCIXml) unmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(reader));
						} catch (JAXBException | XMLStreamException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JacParamNotAvailable e) {
				e.printStackTrace();
				
			}
		}
		return monitoringCIXml;
	}

	/**
	 * check if test is possible
	 * then push key, get and show feedback
	 * @return true if test run and succeeded
	 */
	private boolean writeTest(final Component parentComponent) {
		boolean success = false;
		// define JacValueType element
		JacCommon.JacValueType jacValueType = new JacCommon.JacValueType();
		jacValueType.BooleanVal(true);

		// define JacProperty instance using paramId, jacValueType element
		JacCommon.JacProperty jacProperty = new JacCommon.JacProperty(testParam, jacValueType);

		boolean testPossible = false;
		try {
			testPossible = testPossible();
			if (testPossible) {
				try{
					api.getConnection().pushParameters(api.getKey(),new JacCommon.JacProperty[] {jacProperty});						
					success = true;
				}catch (JacControl.JacParamNotAvailable jpna) {
					success = false;
				}
			}
			if (testPossible) {
				if (success) {
					JOptionPane.showMessageDialog(parentComponent, "Transmission to the monitoring server completed.", "Transfer Succeeded",
							JOptionPane.INFORMATION_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(parentComponent, "Transmission to the monitoring server failed.", "Transfer Failed",
							JOptionPane.ERROR_MESSAGE);
				}
			}else{
				JOptionPane.showMessageDialog(parentComponent,
						"Transmission to the monitoring server not possible.\nNeither WAN remote monitoring nor modem option is enabled.", 
						"Transfer not possible",JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (JacParamNotAvailable e) {
			e.printStackTrace();
			System.out.println("Parameter could not be pushed / test failed: "+testParam+"; "+e.statement);
		}
		return success;
	}
	
	/**
	 * Reads the WAN remote monitoring flag and the modem option flag in one call, assuming the
	 * results come back in request order. A test is possible when either flag is true; a null
	 * result or one of a different length counts as not possible.
	 */
	private boolean testPossible() throws JacParamNotAvailable {
		JacPropertyExt[] xmlParam = api.getConnection().getParameters(new String[]{"MMS_REMOTE_MON_ENA_WAN","MMS_MODEM_OPTION"});
		if (xmlParam != null && xmlParam.length == 2) {
			if ((! xmlParam[0].value.BooleanVal() && ! xmlParam[1].value.BooleanVal())) return false;
			return true;
		}
		return false;
	}
}
