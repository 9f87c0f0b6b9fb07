/*
 * Shows and replaces a compressor limits XML blob held in one bound parameter. The widget has a
 * label, a "Show limit" button and, optionally, a "Load new limits" button. Show reads seven
 * companion parameters in one call and pulls the XML bytes. It checks their size and an MD5
 * checksum over a stripped copy, unmarshals them with JAXB and picks the polygon for the current
 * model. It then plots that polygon, an optional offset polygon and the current flow/temperature
 * point. Load writes the bytes of a chosen file to the bound parameter. Neither button reacts
 * until bind has attached the listeners.
 */
package ch.bruker.jac.servicegui.status.ui;

import ch.bruker.compr.xml.CompressorLimits;
import ch.bruker.compr.xml.CompressorLimitsXml;
import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.api.JacCommon;
import ch.bruker.jac.servicegui.api.JacControl;
import ch.bruker.jac.servicegui.data.io.Source;
import ch.bruker.util.BFileUtil;
import ch.bruker.util.BUtil;
import ch.bruker.util.PlotFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.StringReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

public class UILoadCompressorLimitsParam extends UIParam {

  /**
   * Vertices of the limit polygon, filled by generateArrays for the selected model and read by
   * showLimits; flows[i] and temps[i] form one point.
   */
  private float[] flows;
  private float[] temps;
  /**
   * Created on the first show and reused afterwards; later shows only retitle and clear it.
   */
  private PlotFrame plot = null;
  final private JLabel labelComponent; 
  final private JButton showButton;
  final private JButton loadButton;
  /**
   * Order matches the ID enum, because showLimits maps the i-th returned property to
   * ID.values()[i].
   */
  private String[] ids;
  private boolean showShiftedCurve;

  /**
   * Declaration order must match the ids array built in the constructor.
   */
  enum ID {
    MODEL,
    FLOW,
    TEMP,
    FLOW_LOW,
    FLOW_HIGH,
    TEMP_LOW,
    TEMP_HIGH
  }

/**
 * Leaves the four shift ids null and turns off the shifted curve.
 */
public UILoadCompressorLimitsParam(String parId, String modelParamId, String flowParamId,
      String tempParamId) {
    this(parId, modelParamId, flowParamId, tempParamId, 
        null, null, null, null, false, true);
  }

  public UILoadCompressorLimitsParam(String parId, String modelParamId, String flowParamId,
        String tempParamId, boolean showLoadButton) {
    this(parId, modelParamId, flowParamId, tempParamId, 
        null, null, null, null, false, showLoadButton);
  }

  public UILoadCompressorLimitsParam(String parId, String modelParamId, String flowParamId,
      String tempParamId, String flowLowShiftId, String flowHighShiftId,
      String tmepLowShiftId, String tmepHighShiftId, boolean showShiftedCurve, boolean showLoadButton) {
    super(parId, Controls.PRESENT);
    this.ids = new String[] {
        modelParamId,
        flowParamId,
        tempParamId,
        flowLowShiftId,
        flowHighShiftId,
        tmepLowShiftId,
        tmepHighShiftId
        };
    this.showShiftedCurve = showShiftedCurve;
    // The show button is always created; the load button only when requested.
    this.showButton = new UIField.BoundedButton("Show limit");
    if (showLoadButton) {
      this.loadButton = new UIField.BoundedButton("Load new limits");
    } else {
      this.loadButton = null;
    }
    this.labelComponent = new JLabel();
  }

  @Override
  protected void populateComponents(boolean hasControls) {
    // Nothing is built here; every component already exists from the constructor.
    this.hasControls = hasControls;
  }

  @Override
  public void bind(Source source, AppState appState) {
    super.bind(source, appState);

    if (this.loadButton != null) {
      this.loadButton.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
          // prevent opening a filechooser twice
          loadButton.setEnabled(false);
          showButton.setEnabled(false);
          // The file chooser inside is modal, so the buttons are re-enabled only after the dialog
          // closes and the upload finishes.
          uploadFile();
          loadButton.setEnabled(true);
          showButton.setEnabled(true);
        }
      });
    }
    this.showButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent ae) {
        showLimits();      }
    });
  }

  @Override
  Component[] getLabelComponents() {
    return new Component[] { this.labelComponent };
  }

  @Override
  Component[] getValueComponents() {
    return new Component[] {this.showButton};
  }

  @Override
  Component[] getControlComponents() {
    return new Component[] {this.showButton, this.loadButton};
  }

  @Override
  void updateValue() {
  }

  @Override
  void updateLabel() {
    // Only the name is shown here, without a unit.
    this.labelComponent.setText(this.par.getName());
  }

  /**
   * Synchronized on this widget, like uploadFile, so a show and an upload never run at once.
   */
  private synchronized void showLimits() {
    HashMap<ID,JacCommon.JacValueType> pars = new HashMap<ID,JacCommon.JacValueType>();
    try {
      int i = 0;
      // The index advances for every property, so a missing parameter leaves only its own ID unset.
      for(JacControl.JacPropertyExt prop : this.source.api.getConnection().getParameters(this.ids)) {
        if(prop != null)
          pars.put(ID.values()[i],prop.value);
        i++;
      }
    } catch (JacControl.JacParamNotAvailable e) {
      e.printStackTrace();
      return;
    }
    // If the pull yields nothing, the click has no visible effect.
    JacControl.JacPropertyExt xmlParam = this.par.pull();
    if(xmlParam != null) {
      byte[] arr = xmlParam.value.ByteArrayVal();
      try {
        // The size cap is checked before the bytes are decoded as UTF-8.
        if(arr.length > 1e6) {
          JOptionPane.showMessageDialog(getOwningWindow(), "Xml lenght above 1e6!", "Error", JOptionPane.ERROR_MESSAGE);
        } else {
          String xmlString = new String(arr, "UTF-8");
          // The checksum is verified on the raw text before any JAXB parsing.
          if(!checkChecksum(xmlString)) {
            JOptionPane.showMessageDialog(getOwningWindow(), "Xml checksum error!", "Error", JOptionPane.ERROR_MESSAGE);
          } else {
            StringReader reader = new StringReader(xmlString);
            JAXBContext jaxbContext = JAXBContext.newInstance(CompressorLimitsXml.class);
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            CompressorLimitsXml compressorLimits = (CompressorLimitsXml)unmarshaller.unmarshal(reader);
            // A value missing from pars makes this throw, and the outer catch then reports it as
            // an XML parse error.
            int model = pars.get(ID.MODEL).Int32Val();
            // On failure, flows and temps keep whatever an earlier show left in them.
            if(!generateArrays(compressorLimits, model)) {
              JOptionPane.showMessageDialog(getOwningWindow(), "Compressor type not found in xml!", "Error", JOptionPane.ERROR_MESSAGE);
            } else {
              float actFlow = pars.get(ID.FLOW).FloatVal();
              float actTemp = pars.get(ID.TEMP).FloatVal();
              String date = Integer.toString(compressorLimits.getDate());
              try {
                String title = "Approved range, xml date: " + date;
                if(showShiftedCurve) {
                  title = "Approved (inner) and operative (outer) range, xml date: " + date;
                }
                if(plot == null) {
                  plot = new PlotFrame(title, "Flow [lpm]", "Temp [K]");
                } else {
                  plot.setTitle(title);
                  plot.clear();
                }
                plot.setParent(getOwningWindow());
                plot.strokeWidth = 2;
                plot.strokeColor = Color.BLACK;
                plot.markerSize = 5;
                plot.markerColor = Color.BLACK;
                for(int i = 0; i < flows.length; i++) {
                  plot.add(flows[i], temps[i]);
                }
                plot.add(flows[0], temps[0]); // make a close curve
                plot.fill = true;
                plot.fillColor = new Color(255,255,153);
                plot.draw();
                // The operative range is built by moving each polygon edge sideways by one of the
                // four shift values, then intersecting each moved edge with its neighbour.
                if(showShiftedCurve) {
                  float[] flowsShifted = new float[flows.length];
                  float[] tempsShifted = new float[flows.length];
                  try {
                    float flowLow = pars.get(ID.FLOW_LOW).FloatVal();
                    float flowHigh = pars.get(ID.FLOW_HIGH).FloatVal();
                    float tempLow = pars.get(ID.TEMP_LOW).FloatVal();
                    float tempHigh = pars.get(ID.TEMP_HIGH).FloatVal();
                    // calculate new line segments
                    Point2D.Float[] newPoints = new Point2D.Float[flows.length]; 
                    Point2D.Float[] newDirs = new Point2D.Float[flows.length];
                    for(int i = 0; i < flows.length; i++) {
                      // The modulo wraps the last vertex to the first, so the closing edge is
                      // shifted too.
                      int ip = (i+1) % flows.length;
                      float dx = flows[ip] - flows[i];
                      float dy = temps[ip] - temps[i];
                      // as dx and dy cannot be zero we have to choose the correct shift for Hx or Hy. We use both possibilities and decide later
                      float sigX = Math.signum(-dy);
                      float sigY = Math.signum(dx); 
                      float sigHx = sigX * (sigX > 0 ? flowHigh : flowLow);
                      float sigHy = sigY * (sigY > 0 ? tempHigh : tempLow);
                      // Both candidates are compared as perpendicular distances times edge length.
                      // For example, dx=1, dy=-2, flowHigh=1 and tempHigh=3 compare 2 with 3, so
                      // the temperature shift wins.
                      boolean useHx = Math.abs(-dy*sigHx) > Math.abs(dx*sigHy); // the one with the larges displacement is chosen
                      newPoints[i] = new Point2D.Float();
                      if(useHx)
                        newPoints[i].setLocation(flows[i] + sigHx, temps[i]);
                      else
                        newPoints[i].setLocation(flows[i], temps[i] + sigHy);
                      newDirs[i] = new Point2D.Float();
                      // The direction is kept unnormalised; the moved line runs through the new
                      // point parallel to the original edge.
                      newDirs[i].setLocation(dx, dy);
                    }
                    // calculate intersection points
                    for(int i = 0; i < newPoints.length; i++) {
                      // Vertex i joins edge im, which ends there, and edge i, which starts there,
                      // so their moved lines meet at the new vertex.
                      int im = (i + newPoints.length - 1) % newPoints.length;
                      //ax+by=c
                      double a1 = newDirs[i].getY();
                      double b1 = -newDirs[i].getX();
                      // With these signs the line is a*x + b*y + c = 0, and the two assignments
                      // below are Cramer's rule for that form.
                      double c1 = newPoints[i].getY() * newDirs[i].getX() - newPoints[i].getX() * newDirs[i].getY();
                      double a2 = newDirs[im].getY();
                      double b2 = -newDirs[im].getX();
                      double c2 = newPoints[im].getY() * newDirs[im].getX() - newPoints[im].getX() * newDirs[im].getY();
                      // Parallel neighbouring edges give det 0; double division then yields
                      // infinite or NaN coordinates rather than an exception.
                      double det = a1*b2 - a2*b1;
                      flowsShifted[i] = (float)((1./det)*(b1*c2 - b2*c1));
                      tempsShifted[i] = (float)((1./det)*(a2*c1 - a1*c2));
                    }
                  } catch(Exception ex) {
                    JOptionPane.showMessageDialog(getOwningWindow(), "Operative range could not be calculated!", "Error", JOptionPane.ERROR_MESSAGE);
                    flowsShifted = flows;
                    tempsShifted = temps;
                  }
                  plot.strokeWidth = 2;
                  plot.strokeColor = Color.BLACK;
                  plot.markerSize = 4;
                  plot.markerColor = Color.RED;
                  plot.fill = false;
                  for(int i = 0; i < flowsShifted.length; i++) {
                    plot.add(flowsShifted[i], tempsShifted[i]);
                  }
                  plot.add(flowsShifted[0], tempsShifted[0]); // make a close curve
                  plot.draw();
                }
                // The live operating point is drawn larger and in blue, and only when both
                // readings are real numbers.
                plot.markerSize = 8;
                plot.markerColor = Color.BLUE;
                if(BUtil.isUnReal(actFlow))
                  JOptionPane.showMessageDialog(getOwningWindow(), "Current flow is missing!", "Error", JOptionPane.ERROR_MESSAGE);
                else if(BUtil.isUnReal(actTemp))
                  JOptionPane.showMessageDialog(getOwningWindow(), "Current temp is missing!", "Error", JOptionPane.ERROR_MESSAGE);
                else
                  plot.add(actFlow, actTemp);
                plot.draw();
                plot.finish(true);
              }
              catch(Exception e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(getOwningWindow(), "Plot exception!", "Error", JOptionPane.ERROR_MESSAGE);
              }              
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        JOptionPane.showMessageDialog(getOwningWindow(), "Xml parse error!", "Error", JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /**
   * The first limits entry whose compressor map contains the model id wins, and only its limit1
   * polygon is used. Without a match the arrays are left unchanged and false is returned.
   */
  private boolean generateArrays(CompressorLimitsXml compressorLimits, int compressorId) {
    boolean found = false;
    for(CompressorLimits limit : compressorLimits.getLimits()) {
      Map<Integer,String> compressorIdMap = limit.getCompressorsAsMap();
      if(compressorIdMap.containsKey(compressorId)) {
        found = true;
        flows = limit.getLimit1().getLimitFlowArray();
        temps = limit.getLimit1().getLimitTempArray();
        break;
      }
    }
    return found;
  }
  
  private boolean checkChecksum(String xml) throws NoSuchAlgorithmException {
    String calculatedChecksum = getXmlChecksum(xml);
    // 10 is the length of "<Checksum>". Without the tags the substring call throws, and showLimits
    // reports that as a parse error.
    int indexOfChecksum = xml.indexOf("<Checksum>") + 10;
    int indexOfChecksumEnd = xml.indexOf("</Checksum>", 0);
    String xmlChecksum = xml.substring(indexOfChecksum, indexOfChecksumEnd);
    return calculatedChecksum.equals(xmlChecksum);
  }
  private String getXmlChecksum(String xml) throws NoSuchAlgorithmException {
    boolean ignore = true;
    boolean endtag = false;
    // remove checksum
    String xmlNoChecksum = xml.replaceAll("<Checksum>.*<.Checksum>", "");
    // keep only the tags and the values of leaf elements
    StringBuffer buf = new StringBuffer();
    // Every tag is copied. Text after '>' is kept only when the next '<' starts an end tag and the
    // current tag is not itself an end tag. For example, "<A>\n <B>5</B>\n</A>" becomes
    // "<A><B>5</B></A>".
    for(int i = 0; i < xmlNoChecksum.length();i++) {
      char c = xmlNoChecksum.charAt(i);
      if(c == '>') {
        // close tag, now check if next is an end tag
        buf.append(c);
        int nextStart = xmlNoChecksum.indexOf('<',i);
        if(nextStart < 0 || xmlNoChecksum.charAt(nextStart + 1) != '/' || endtag)
          ignore = true;
      } else if(!ignore){
        buf.append(c);
        if((c == '/') && (xmlNoChecksum.charAt(i-1) == '<')) { 
          endtag = true;
        }
      } else {
        if(ignore && c == '<') {
          buf.append(c);
          ignore = false;
          endtag = false;
        }
      }
      
    }
    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
    // getBytes() uses the platform default charset, so non-ASCII content hashes according to that
    // encoding.
    messageDigest.update(buf.toString().getBytes());
    byte[] hash = messageDigest.digest();
    // Yields 32 uppercase hex digits, which checkChecksum compares case-sensitively with the
    // stored text.
    return DatatypeConverter.printHexBinary(hash).toUpperCase();
  }
  
  private synchronized void uploadFile(){
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    FileNameExtensionFilter xmlfilter = new FileNameExtensionFilter("xml files (*.xml)", "xml");
    fileChooser.addChoosableFileFilter(xmlfilter);
    fileChooser.setAcceptAllFileFilterUsed(false);
    fileChooser.setDialogTitle("Please chose the limits file to load");
    // The dialog is anchored to the load button; this method is reached only from that button's
    // listener.
    int returnVal = fileChooser.showOpenDialog(this.loadButton);
    if(returnVal == JFileChooser.APPROVE_OPTION)
    {
      File f = fileChooser.getSelectedFile();
      byte[] bytes = null;
      try {
        bytes = BFileUtil.readFile(f);
      } catch(Exception e) {
        e.printStackTrace();
      }
      this.par.setValue(bytes);
    }
  }

  @Override
  public String format(JacControl.JacPropertyExt prop) {
    // No text value is shown; the show button stands in the value column.
    return "";
  }

  @Override
  public String formatDefaultValue(JacControl.JacPropertyExt prop) {
    return null;
  }

  @Override
  protected int getLongestTextWidth() {
    return 0;
  }

  @Override
  public GridBagConstraints[] getComponentGBCs(int gridy) {
    // Three identical cells in row gridy, differing only in gridx 0, 1 and 2; each takes equal
    // horizontal weight and fills its cell.
    return new GridBagConstraints[] {
        new GridBagConstraints(0+0, gridy, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 5, 3, 5), 0, 0),
        new GridBagConstraints(0+1, gridy, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 5, 3, 5), 0, 0),
        new GridBagConstraints(0+2, gridy, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3, 5, 3, 5), 0, 0),
    };
  }
  
}
