/*
 * Shows and edits the remote monitoring system identification, which is stored as XML in a JAC
 * parameter. Building the panel reads that parameter once, fills the MRI fields from it and caches
 * the parsed object in monitoringIDXml; all fields start disabled. The toggle button drives
 * editing: selecting it unlocks the fields, and deselecting it validates them, then hands off to
 * testAndSaveId. That method compares the field values with the cache, runs a server test through
 * the test parameters, asks the user how to proceed, writes the real parameter and re-reads it so
 * the cache matches what was written. The toggle's selected state is the editing state; it is set
 * back to selected whenever a save is refused, so the user keeps editing.
 */
package ch.bruker.jac.servicegui.status.mon;

import ch.bruker.jac.config.JacPublicDefinitions;
import ch.bruker.jac.servicegui.api.ApiTalker;
import ch.bruker.jac.servicegui.api.JacCommon;
import ch.bruker.jac.servicegui.api.JacControl;
import ch.bruker.jac.servicegui.img.Images;
import ch.bruker.mon.xml.MonitoringIDXml;
import ch.bruker.mon.xml.MonitoringIDXmlMri;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * The remote monitoring system ID card (MMS_RM_ID_XML)
 */
public class RemoteMonitoringSystemIdPanel extends JPanel {
	private static final long serialVersionUID = 479443414215644811L;

	// edit/save button
	private final JToggleButton changeButton;

	// Parameter string for writing/reading MonitoringIDXml object
	private final String idParam = "MMS_RM_ID_XML";
	/**
	 * Receives the same XML as idParam before the real write, so the ID can be checked against the
	 * server first.
	 */
	private final String idTestXmlParam = "MMS_RM_ID_TEST_XML";
	/**
	 * Pushing true here starts the server test; the way the push fails tells writeIDTest whether
	 * the ID is already known.
	 */
	private final String idTestCommandParam = "MMS_RM_TEST_ID";

	// The cached data
	private MonitoringIDXml monitoringIDXml = null;

	// component stuff
	private final JComboBox product_type;
	/**
	 * Only used as the label text in the Generic panel.
	 */
	private static final String ID_PRODUCT_TYPE = "Product Type";

	// The different panels for the product type
	// currently only MRI is supported
	final JPanel nmrIdPanel = new JPanel();
	/**
	 * These two cards have no fields: they take part only in card switching and in enabling and
	 * disabling.
	 */
	final JPanel ftmsIdPanel = new JPanel();
	/**
	 * Holds every field that checkMandatoryIdFields and testAndSaveId read.
	 */
	final MirIdPanel mriIdPanel = new MirIdPanel();

	// strings of the different components
	private static final String ID_PART_NUMBER = "Part Number";
	/**
	 * These strings appear only in validation messages; MirIdPanel builds its own label texts, so
	 * changing them does not rename the fields on screen.
	 */
	private static final String ID_SERIAL_NUMBER = "Serial Number";
	private static final String ID_RT_BORE = "RT Bore [mm]";
	private static final String ID_PREFIX = "Prefix";
	private static final String ID_FIELD = "Field [T]";
	private static final String ID_DESIGN = "Design";

	private final ApiTalker api;
	/**
	 * Only used to add a "service access required" hint to validation messages for USER level.
	 */
	private final JacPublicDefinitions.UserLevel userLevel;

	/**
	 * Outcome of writeIDTest; testAndSaveId maps each value to its own dialog and decides from it
	 * whether to save.
	 */
	private enum IdTestResult {
		ID_EXISTS,
		NEW_ID,
		JAC_COM_ERROR,
		SERVER_COM_ERROR,
		XML_ERROR
	}

	/**
	 * Both components must exist before createMainPanel runs, because the layout builders read
	 * them. Building the panel also queries the JAC through readID.
	 */
	public RemoteMonitoringSystemIdPanel(ApiTalker api, JacPublicDefinitions.UserLevel userLevel) {
		super(new BorderLayout());

		this.api = api;
		this.userLevel = userLevel;

		changeButton = new JToggleButton("Edit", new ImageIcon(Images.class.getResource("change.gif")));
		// The combo offers only MRI, so only the MRI card can be chosen by the user.
		product_type = new JComboBox(new ProductType[]{ProductType.MRI});

		add(createMainPanel(), BorderLayout.CENTER);
	}

	/**
	 * A $JPanel$ with ID info and buttons for
	 * editing the identification information
	 */
	private JPanel createMainPanel() {
		JPanel p = new JPanel(new BorderLayout());
		String info = "System Identification";
		p.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(info),
				BorderFactory.createEmptyBorder(4, 4, 4, 4)));

		JTabbedPane contactPane = new JTabbedPane();
		JPanel sysIdArea = createSystemIdentificationArea();
		contactPane.add(info, sysIdArea);
		contactPane.setIconAt(0, new ImageIcon(Images.class.getResource("key.png")));
		p.add(sysIdArea, BorderLayout.CENTER);
		p.add(createBottomPanel(), BorderLayout.SOUTH);

		return p;
	}

	/**
	 * The panel with the EDIT, SAVE buttons
	 */
	private JPanel createBottomPanel() {
		JPanel p = new JPanel(new GridBagLayout());
		p.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		changeButton.setToolTipText("modify system identification data for remote monitoring");
		changeButton.setMargin(new Insets(1, 1, 1, 1));

		// The fixed width is taken from the "Edit" state plus 65 pixels, so the size does not
		// follow the text when it changes to "Check and Save".
		GUIUtils.setButtonSizeFix(changeButton,
				changeButton.getPreferredSize().width + 65,
				changeButton.getPreferredSize().height);

		//  EDIT and SAVE button
		changeButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The toggle has already flipped when this runs, so being selected means the user
				// just entered edit mode.
				if (changeButton.isSelected()) {
					product_type.setEnabled(true);
					nmrIdPanel.setEnabled(true);
					mriIdPanel.setEnabled(true);
					ftmsIdPanel.setEnabled(true);

					changeButton.setIcon(new ImageIcon(Images.class.getResource("save_small.gif")));
					changeButton.setText("Check and Save");
				} else {
					// check whether mandatory fields are set
					String checkMessage = checkMandatoryIdFields();

					// Reselecting undoes the toggle's own deselection, so the fields stay editable
					// for correction.
					if (checkMessage != null) {
						// mandatory fields are not found
						changeButton.setSelected(true);
						JOptionPane.showMessageDialog(RemoteMonitoringSystemIdPanel.this,
								checkMessage, "Missing Data", JOptionPane.INFORMATION_MESSAGE);
						return;
					}

					try {
						// false means unchanged data counts as saved without contacting the JAC.
						boolean saved = testAndSaveId(false);

						// The user declined or the test failed; stay in edit mode.
						if (!saved) {
							changeButton.setSelected(true);
							return;
						}
					} catch (IOException ioex) {
						System.out.println(ioex.getMessage());
						JOptionPane.showMessageDialog(RemoteMonitoringSystemIdPanel.this, "Error saving data:\n" + ioex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
						return;
					}

					// Fields are locked only after a save succeeded or nothing changed.
					product_type.setEnabled(false);
					nmrIdPanel.setEnabled(false);
					mriIdPanel.setEnabled(false);
					ftmsIdPanel.setEnabled(false);

					changeButton.setIcon(new ImageIcon(Images.class.getResource("change.gif")));
					changeButton.setText("Edit");
				}
			}
		});

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 0;
		c.weighty = 0.5;
		c.anchor = GridBagConstraints.WEST;
		p.add(changeButton, c);

		c.gridx = 1;
		c.weightx = 1;
		// The empty label takes all extra width (weightx 1), which keeps the fixed-size button at
		// the left edge.
		p.add(new JLabel(), c);

		return p;
	}

	/**
	 * <ul>
	 *   <li>tests the Id contents</li>
	 *   <li>asks the user whether to change or not</li>
	 *   <li>writes the Id after a test against the server</li>
	 * </ul>
	 *
	 * @param forceSend forces to send even if info did not change
	 * @return true d when id is saved
	 */
  private boolean testAndSaveId(boolean forceSend) throws IOException {
		// Becomes true only on the unchanged-data path or when the user answers YES in one of the
		// dialogs.
		boolean save = false;
		MonitoringIDXml newIDXml = null;

		// Only MRI builds an object; for any other type newIDXml stays null.
		if (product_type.getSelectedItem() == ProductType.MRI) {
			// A missing design is written as "" and otherwise as the decimal id of the MriDesign,
			// for example "3".
			newIDXml = new MonitoringIDXmlMri(ProductType.MRI.id,
					mriIdPanel.part_number.getText(),
					mriIdPanel.serial_number.getText(),
					mriIdPanel.mri_rt_bore.getText(),
					mriIdPanel.prefix.getText(),
					mriIdPanel.field.getText(),
					(mriIdPanel.design.getSelectedItem() == null) ? "" : Integer.toString(((MriDesign)mriIdPanel.design.getSelectedItem()).id)
			);
		} else {
			System.out.println("RemoteMonitoringSystemIdPanel.checkMandatoryIdFields(): unsupported type: " +
					product_type.getSelectedItem());
		}

		// Send when there is a new object and either nothing is cached or equals() reports a
		// difference. If the parameter held the "not initialized" marker, the cache is null, so
		// any valid input is sent.
		boolean sendID = (newIDXml != null && (monitoringIDXml == null || !monitoringIDXml.equals(newIDXml)));

		// An unsupported type also ends here when not forced, because sendID is false for a null
		// object.
		if (!forceSend && !sendID) {
			save = true;
			System.out.println("RemoteMonitoringSystemIdPanel: Save Identification Information: No changes");
		} else {
			System.out.println("RemoteMonitoringSystemIdPanel: Writing identifcation test data to JAC");
			IdTestResult result = writeIDTest(newIDXml);

			//
			// ask user how to proceed
			//
			switch (result) {
				// The server already knows this ID; saving needs an explicit YES, since two
				// systems would share it.
				case ID_EXISTS:
					if (JOptionPane.showConfirmDialog(this,
							"This system is already registered with the remote monitoring server.\n" +
									"A registration of two different systems with the same identification may lead to trouble on the server.\n" +
									"Do you want to contiune anyway?",
							"Id already exists",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE,
							null) ==
							JOptionPane.YES_OPTION) {
						save = true;
					}
					break;

				// No prompt: save stays false, so the button handler keeps edit mode.
				case JAC_COM_ERROR:
					JOptionPane.showMessageDialog(this, "The communication with the JAC failed", "Communication error",
							JOptionPane.ERROR_MESSAGE);
					break;

				case NEW_ID:
					if (JOptionPane.showConfirmDialog(this,
							"This system is registered with the remote monitoring server for the first time.\n" +
									"Do you want to continue and save the identification data?",
							"Save Settings",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE,
							null) ==
							JOptionPane.YES_OPTION) {
						save = true;
					}
					break;

				// The server check could not run; the user may still save without it.
				case SERVER_COM_ERROR:
					if (JOptionPane.showConfirmDialog(this,
							"The communication with the remote monitoring server failed.\n" +
									"It cannot be checked whether this system is alread registered or not.\n" +
									"Do you want to save your changes anyway?",
							"Communication Error",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.ERROR_MESSAGE,
							null) ==
							JOptionPane.YES_OPTION) {
						save = true;
					}
					break;

				// Last case, so no break is needed; save stays false.
				case XML_ERROR:
					JOptionPane.showMessageDialog(this, "Unknkown error. Please check the Servcie GUI log file and contact Bruker.", "Xml error",
							JOptionPane.ERROR_MESSAGE);
			}

			// A failed write becomes an IOException, which the button handler shows as an error
			// dialog. readID(true) then refreshes the cache, so the next comparison is made
			// against the stored data.
			if (save) {
				System.out.println("RemoteMonitoringSystemIdPanel: Writing identifcation data to JAC");
				if (!writeID(newIDXml)) {
					throw new IOException("Failed to send identifcation data to JAC.");
				}
				readID(true);
			} else {
				System.out.println("RemoteMonitoringSystemIdPanel: Identifcation data not written to JAC");
			}
		}
		return save;
	}

	/**
	 * Returns null when all mandatory fields filled out
	 * in case of empty mandatory fields it returns
	 * a string for a dialog
	 */
	public String checkMandatoryIdFields() {
		// Validates the MRI fields and rewrites them in place: each text field is replaced by its
		// filtered form, and the serial number is normalized. It returns the message for the first
		// failing field in order, or null. Example: serial " 007" becomes "7", while "12a" or
		// "3000000000" (beyond int range) returns the valid-number message. Unsupported types skip
		// every check and return null.
		if (product_type.getSelectedItem() == ProductType.MRI) {
			// filter
			mriIdPanel.part_number.setText(filterInput(mriIdPanel.part_number.getText()));
			mriIdPanel.serial_number.setText(filterInput(mriIdPanel.serial_number.getText()));
			mriIdPanel.mri_rt_bore.setText(filterInput(mriIdPanel.mri_rt_bore.getText()));
			mriIdPanel.prefix.setText(filterInput(mriIdPanel.prefix.getText()));
			mriIdPanel.field.setText(filterInput(mriIdPanel.field.getText()));

			//
			// check
			//
			String add = (userLevel == JacPublicDefinitions.UserLevel.USER) ? " (service access required)" : "";

			if (mriIdPanel.part_number.getText().trim().length() == 0) {
				return "Identification: Please fill out '" + ID_PART_NUMBER + "'" + add;
			}

			if (mriIdPanel.serial_number.getText().trim().length() == 0) {
				return "Installation address: Please fill out '" + ID_SERIAL_NUMBER + "'" + add;
			} else {
				try {
					mriIdPanel.serial_number.setText(Integer.toString(Integer.parseInt(mriIdPanel.serial_number.getText())));
				} catch (Exception e) {
					return "Identification: Please enter a valid number for '" + ID_SERIAL_NUMBER + "'" + add;
				}
			}

			if (mriIdPanel.mri_rt_bore.getText().trim().length() == 0) {
				return "Installation address: Please fill out '" + ID_RT_BORE + "'" + add;
			}
			if (mriIdPanel.prefix.getText().trim().length() == 0) {
				return "Installation address: Please fill out '" + ID_PREFIX + "'" + add;
			}
			if (mriIdPanel.field.getText().trim().length() == 0) {
				return "Installation address: Please fill out '" + ID_FIELD + "'" + add;
			}
			// The design combo starts empty after construction when no design was read, so the
			// user must pick one explicitly.
			if (mriIdPanel.design.getSelectedItem() == null) {
				return "Installation address: Please chose a '" + ID_DESIGN + "'" + add;
			}
		} else {
			System.out.println("RemoteMonitoringSystemIdPanel.checkMandatoryIdFields(): unsupported type: " +
					product_type.getSelectedItem());
		}

		return null;
	}

	/**
	 * Creates the panel to edit the ID contents
	 */
	private JPanel createSystemIdentificationArea() {

		// Starting disabled matches the toggle's initial "Edit" state.
		product_type.setEnabled(false);
		nmrIdPanel.setEnabled(false);
		mriIdPanel.setEnabled(false);
		ftmsIdPanel.setEnabled(false);

		JPanel p = new JPanel();
		p.setBorder(BorderFactory.createEmptyBorder(8, 4, 4, 4));
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));

		// product type field
		JPanel genericPanel = new JPanel();
		GridBagConstraints gc = new GridBagConstraints();
		gc.anchor = GridBagConstraints.WEST;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weighty = 0.1;
		gc.insets = new Insets(0, 0, 0, 0);
		gc.gridx = 0;
		gc.gridy = 0;

		// product specific fields
		final JPanel specificPanel = new JPanel();
		final CardLayout specificLayout = new CardLayout();
		specificPanel.setLayout(specificLayout);

		p.add(genericPanel);
		gc.weighty = 1.0;
		gc.gridy = 1;
		gc.fill = GridBagConstraints.NONE;
		p.add(specificPanel);

		genericPanel.setBorder(BorderFactory.createTitledBorder("Generic"));
		GridLayout3 lgP = new GridLayout3(2, genericPanel);
		// Selected before the listener is registered, so no card switch fires here; the MRI card
		// is shown explicitly further down.
		product_type.setSelectedItem(ProductType.MRI);

		// set change actions
		product_type.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				if (product_type.getSelectedItem() == ProductType.NMR) {
					specificLayout.show(specificPanel, ProductType.NMR.displayName);
				} else if (product_type.getSelectedItem() == ProductType.MRI) {
					specificLayout.show(specificPanel, ProductType.MRI.displayName);
				} else {
					specificLayout.show(specificPanel, ProductType.FTMS.displayName);
				}
			}
		});

		// combo boxes
		mriIdPanel.design.setSelectedItem(null);

		// main panel
		lgP.add(ID_PRODUCT_TYPE);
		lgP.add(product_type);
		lgP.fillSouth();

		// populate specific panel
		specificPanel.add(nmrIdPanel, ProductType.NMR.displayName);    // not used
		specificPanel.add(mriIdPanel, ProductType.MRI.displayName);
		specificPanel.add(ftmsIdPanel, ProductType.FTMS.displayName);  // not used

		// Needed because the earlier setSelectedItem happened before the listener existed.
		specificLayout.show(specificPanel, ProductType.MRI.displayName);

		//
		// read the parameter from the system and initialize the GUI items
		//
		MonitoringIDXml xml = readID(false);

		if (xml != null) {
			MonitoringIDXmlMri mriIdXml = null;

			// For other subclasses only the product type is applied, and the MRI fields stay
			// empty.
			if (xml instanceof MonitoringIDXmlMri) {
				mriIdXml = (MonitoringIDXmlMri)xml;
			} else {
				System.out.println("Unsupported type in MonitoringIDXml: " + xml.product_type);
			}

			// show specific panel immediately
			ProductType type = ProductType.getFromId(xml.product_type);
			product_type.setSelectedItem(type);

			if (mriIdXml != null) {
				// Mri ID
				mriIdPanel.part_number.setText(mriIdXml.part_number);
				mriIdPanel.serial_number.setText(mriIdXml.serial_number);
				mriIdPanel.mri_rt_bore.setText(mriIdXml.rt_bore);
				mriIdPanel.prefix.setText(mriIdXml.prefix);
				mriIdPanel.field.setText(mriIdXml.field);

				MriDesign design = null;
				// A stored design that is not a number, such as "", is logged and leaves the combo
				// empty, so the user must choose one before saving.
				try {
					design = MriDesign.getFromId(Integer.parseInt(mriIdXml.design));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				mriIdPanel.design.setSelectedItem(design);
			}
		}

		return p;
	}

	/**
	 * Class that encapsulates the MRI elements
	 */
	private class MirIdPanel extends JPanel {
		// Java components
		private final JTextField part_number = new LimitedTextField(64, 15);
		/**
		 * All five text fields cap input through DocumentSizeFilter with a limit of 64 and are 15
		 * columns wide.
		 */
		private final JTextField serial_number = new LimitedTextField(64, 15);
		private final JTextField mri_rt_bore = new LimitedTextField(64, 15);
		private final JTextField prefix = new LimitedTextField(64, 15);
		private final JTextField field = new LimitedTextField(64, 15);
		private final JComboBox design = GUIUtils.getTinyJComboBox(MriDesign.values());

		/**
		 * Labels carry "*" to mark the fields that checkMandatoryIdFields requires.
		 */
		public MirIdPanel() {
			// main panel
			setBorder(BorderFactory.createTitledBorder("MRI"));
			GridLayout3 l1 = new GridLayout3(2, this);
			l1.add(GUIUtils.getTinyLabel("Part Number *"));
			l1.add(part_number);
			l1.add(GUIUtils.getTinyLabel("Serial Number *"));
			l1.add(serial_number);
			l1.add(GUIUtils.getTinyLabel("RT Bore [mm] *"));
			l1.add(mri_rt_bore);
			l1.add(GUIUtils.getTinyLabel("Prefix *"));
			l1.add(prefix);
			l1.add(GUIUtils.getTinyLabel("Field [T] *"));
			l1.add(field);
			l1.add(GUIUtils.getTinyLabel("Design *"));
			l1.add(design);

			l1.addSeparator();
			l1.insertLineBreakAfterNextComponent();
			l1.add(GUIUtils.getTinyLabel("* required fields"));
			l1.fillSouth();
		}

		/**
		 * Does not call super, so only the child fields change their enabled state; the panel's
		 * own flag stays as it was.
		 */
		@Override
		public void setEnabled(boolean enable) {
			part_number.setEnabled(enable);
			serial_number.setEnabled(enable);
			mri_rt_bore.setEnabled(enable);
			prefix.setEnabled(enable);
			field.setEnabled(enable);
			design.setEnabled(enable);
		}
	}

	//
	// Classes and static functions to filter huge entries and prevent them
	//

	/**
	 * A limited text field
	 */
	class LimitedTextField extends JTextField {
		/**
		 * The filter is installed only if the text field's document is an AbstractDocument, which
		 * is the usual case for a plain JTextField.
		 */
		public LimitedTextField(int charLimit, int columns) {
			super(columns);
			if (getDocument() instanceof AbstractDocument) {
				((AbstractDocument)getDocument()).setDocumentFilter(new DocumentSizeFilter(charLimit));
			}
		}
	}

	/**
	 * Sets the text limit for the entered text
	 */
	private static void setTextLimitFilter(JComboBox combo, int charLimit) {
		// Requires an editor component that is a JTextComponent; any other component makes the
		// cast throw ClassCastException.
		Component editorComponent = combo.getEditor().getEditorComponent();

		Document document = ((JTextComponent)editorComponent).getDocument();
		if (document instanceof AbstractDocument) {
			((AbstractDocument)document).setDocumentFilter(new DocumentSizeFilter(charLimit));
		}
	}

	/**
	 * Filter for strings containing special characters
	 */
	private static String filterInput(String str) {
		// Line breaks, tabs and semicolons become spaces, and CR is dropped. Each pair of spaces
		// is then replaced once, in a single left-to-right pass, before the result is trimmed.
		// Example: "A;B\tC\r\n" becomes "A B C", while a run of four spaces becomes two.
		return str.replace("\n", " ").replace("\r", "").replace("\t", " ").replace(";", " ").replace("  ", " ").trim();
	}

	//
	// Writing and reading the parameter from the JAC
	//

	/**
	 * Writes the monitoring ID to the JAC.
	 *
	 * @param newIDXml id XML object to write
	 */
	private boolean writeID(MonitoringIDXml newIDXml) {
		// Returns false on a marshal or push failure; testAndSaveId turns false into an
		// IOException.
		boolean success = false;

		try {
			StringWriter writer = new StringWriter(200);
			// Both classes are registered so that an MonitoringIDXmlMri instance marshals with its
			// subclass fields. The text is encoded with the charset in
			// RemoteMonitoringCustomerPanel.uft8, and readID decodes with the same one.
			JAXBContext jaxbContext = JAXBContext.newInstance(MonitoringIDXml.class, MonitoringIDXmlMri.class);
			Marshaller marshaller = jaxbContext.createMarshaller();
			marshaller.setProperty("jaxb.formatted.output", true);
			marshaller.marshal(newIDXml, writer);

			JacCommon.JacValueType idXmlBytes = new JacCommon.JacValueType();
			idXmlBytes.ByteArrayVal(writer.toString().getBytes(RemoteMonitoringCustomerPanel.uft8));

			try {
				api.getConnection().pushParameters(api.getKey(), new JacCommon.JacProperty[]{
						new JacCommon.JacProperty(idParam, idXmlBytes),
				});
				success = true;
			} catch (JacControl.JacParamNotAvailable jpna) {
				System.out.println("Parameter could not be pushed: " + idParam + "; " + jpna.statement);
			}
		} catch (JAXBException e) {
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * Returns a parsed XML object usually containing ID info.
	 * Returns $null$ in case the data could not be read.
	 *
	 * @param force forces reading from the system
	 */
	private MonitoringIDXml readID(boolean force) {
		// Returns the cache unless it is empty or force is set. If the parameter is null, a parse
		// fails or the parameter is unavailable, the previous cache is kept and returned.
		if (monitoringIDXml == null || force) {
			try {
				JacControl.JacPropertyExt xmlParam = api.getConnection().getParameter(idParam);

				if (xmlParam != null) {
					byte[] arr = xmlParam.value.ByteArrayVal();

					// A value exactly equal to "not initialized" marks an unset ID and clears the
					// cache. The length check of 15 bytes skips decoding for any other size.
					if (arr.length == 15 && (new String(arr, RemoteMonitoringCustomerPanel.uft8)).equals("not initialized")) {
						// empty id
						monitoringIDXml = null;
					} else {
						try {
							// parse xml
							String xmlString = new String(arr, RemoteMonitoringCustomerPanel.uft8);

							StringReader reader = new StringReader(xmlString);
							JAXBContext jaxbContext = JAXBContext.newInstance(MonitoringIDXml.class, MonitoringIDXmlMri.class);
							Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
							monitoringIDXml = (MonitoringIDXml)unmarshaller.unmarshal(reader);
						} catch (JAXBException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (JacControl.JacParamNotAvailable jacParamNotAvailable) {
				jacParamNotAvailable.printStackTrace();
			}
		}

		return monitoringIDXml;
	}

	/**
	 * Writes the monitoring test data (test XML that is send to remote monitoring server)
	 * to the JAC test XML aparameter and starts the test command for it.
	 *
	 * @param newIDXml id XML object to write
	 * @return result of the test
	 */
	private IdTestResult writeIDTest(MonitoringIDXml newIDXml) {
		// Two pushes in order: the XML to the test parameter, then true to the command parameter.
		// The command is pushed only if the XML push succeeded, so the test never runs on old test
		// data. A command push that goes through means the server does not know the ID, which is
		// NEW_ID; a failed marshal is XML_ERROR.
		IdTestResult result = IdTestResult.NEW_ID;
		boolean success = false;

		try {
			StringWriter writer = new StringWriter(200);
			JAXBContext jaxbContext = JAXBContext.newInstance(MonitoringIDXml.class, MonitoringIDXmlMri.class);
			Marshaller marshaller = jaxbContext.createMarshaller();
			marshaller.setProperty("jaxb.formatted.output", true);
			marshaller.marshal(newIDXml, writer);

			JacCommon.JacValueType idXmlBytes = new JacCommon.JacValueType();
			idXmlBytes.ByteArrayVal(writer.toString().getBytes(RemoteMonitoringCustomerPanel.uft8));

			try {
				api.getConnection().pushParameters(api.getKey(), new JacCommon.JacProperty[]{
						new JacCommon.JacProperty(idTestXmlParam, idXmlBytes),
				});
				success = true;
			} catch (JacControl.JacParamNotAvailable jpna) {
				result = IdTestResult.JAC_COM_ERROR;
				System.out.println("Parameter could not be pushed: " + idTestXmlParam + "; " + jpna.statement);
			}

			// start test
			if (success) {
				JacCommon.JacValueType idCmd = new JacCommon.JacValueType();
				idCmd.BooleanVal(true);

				try {
					api.getConnection().pushParameters(api.getKey(), new JacCommon.JacProperty[]{
							new JacCommon.JacProperty(idTestCommandParam, idCmd),
					});

					result = IdTestResult.NEW_ID;
				} catch (JacControl.JacParamNotAvailable jpna) {
					// A null statement is checked first so startsWith cannot fail. Otherwise the
					// statement prefix decides: "not writeable" means ID_EXISTS, "command not
					// available" means SERVER_COM_ERROR, and anything else means JAC_COM_ERROR.
					if (jpna.statement == null) {
						result = IdTestResult.JAC_COM_ERROR;
					} else if (jpna.statement.startsWith(JacPublicDefinitions.ConfigurationError.JAC_DEF_PARAMETER_CURRENTLY_NOT_WRITEABLE.getMessage())) {
						result = IdTestResult.ID_EXISTS;
					} else if (jpna.statement.startsWith(JacPublicDefinitions.ConfigurationError.JAC_DEF_PARAMETER_CMD_CURRENTLY_NOT_AVAILABLE.getMessage())) {
						result = IdTestResult.SERVER_COM_ERROR;
					} else {
						result = IdTestResult.JAC_COM_ERROR;
					}
				}
			}
		} catch (JAXBException e) {
			result = IdTestResult.XML_ERROR;
			e.printStackTrace();
		}

		return result;
	}

	//
	// INTEFACE
	//

	/**
	 * Return the edit state
	 */
	public boolean isEditing() {
		// Selected means edit mode; it also stays selected after a refused save.
		return changeButton.isSelected();
	}

	/**
	 * Calls the save action
	 */
	public void callSaveAction() {
		// doClick flips the toggle and runs its listener, so this saves only while editing.
		// Otherwise it enters edit mode, so callers check isEditing first.
		changeButton.doClick();
	}
}
