package ch.bruker.jac.servicegui.status.ui;

import ch.bruker.jac.servicegui.api.JacCommon;
import ch.bruker.jac.servicegui.api.JacControl;

import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JOptionPane;

public class UINumericParam extends UIClassicParam {
	/**
  * constructor
  * @param paramId parameter id
  * @param shouldBeControllable true if should be controllable
  * */
	public UINumericParam(String paramId, boolean shouldBeControllable) {
    super(paramId, shouldBeControllable);
  }

  public UINumericParam(String paramId, Controls controls) {
    super(paramId, controls);
  }

  public UINumericParam(String paramId) {
    this(paramId, Controls.DETECT);
  }

  /**
   * True when the format ends in a non-digit, taken to be its own conversion character, for
   * example ".2e". An empty or null format gives false.
   */
  public static boolean isSpecialFloatFormat(String format) {
    if(format == null || format.isEmpty())
      return false;
    char c = format.charAt(format.length()-1);
    return (c < '0' || c > '9');
  }

  @Override
  protected void populateComponents(boolean hasControls) {
    this.hasControls = hasControls;
    if (hasControls) {
      JButton button = new UIField.BoundedButton("Set");

      ActionListener actionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          button.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          try {
            // Shared by the button and by Enter in the text field.
            double value = Double.parseDouble(valueComponent.getText());
            par.setValue(value);
          } catch (NumberFormatException nfe) {
            String msg = "Error: The entered value cannot be pushed, because it is not numeric";
            JOptionPane.showMessageDialog(getOwningWindow(), msg, "Not numeric", JOptionPane.ERROR_MESSAGE);
          }
          // Moves focus off the field, presumably so it can redisplay the pushed value.
          valueComponent.getParent().requestFocus();
          button.setCursor(Cursor.getDefaultCursor());
        }
      };
      button.addActionListener(actionListener);
      valueComponent.addActionListener(actionListener);
      setControlComponent(button);
    }
  }

  @Override
  void updateLabel() {
    String label = par.getName();
    String unit = par.getUnit();
    if (!unit.isEmpty()) {
      label += " [" + unit + "]";
    }
    labelComponent.setText(label);
  }

  /**
   * Parses a string and returns the number if the string is numeric.
   * If not numeric returns NaN
   * @param numericValue numeric string
   * @return number or NaN if not numeric
   */
  private double parse(String numericValue) {
    try {
      return Double.parseDouble(numericValue);
    }
    catch (NumberFormatException nfe) {
      String msg = "Warning: The entered value cannot be pushed, because it is not numeric";
      JOptionPane.showMessageDialog(getOwningWindow(), msg, "Not numeric", JOptionPane.ERROR_MESSAGE);
    }
    return Double.NaN;
  }

  @Override
  public String format(JacControl.JacPropertyExt prop) {
    String format;
    // Built as "%" + format + suffix. For example, ".3" on a float gives "%.3f", and "" on an int
    // gives "%d".
    String DEFAULT_FLOATING_POINT_FORMAT = ".3";
    String DEFAULT_INTEGER_FORMAT = "";
    // check if proper format or use default
    if(prop.format != null && !prop.format.isEmpty()) {
      format = prop.format;
    }
    else {
      if (prop.value.discriminator() == JacCommon.JacValueTypes.ValueInt32) {
        // integer
        format = DEFAULT_INTEGER_FORMAT;
      } else {
        // float/double
        format = DEFAULT_FLOATING_POINT_FORMAT;
      }
    }
    // a format ending in a conversion character needs no suffix
    String conversionSuffix;
    if (isSpecialFloatFormat(format))
      conversionSuffix = "";
    else if (prop.value.discriminator() == JacCommon.JacValueTypes.ValueInt32)
      conversionSuffix = "d";
    else
      conversionSuffix = "f";
    formattedValue = String.format("%"+format+conversionSuffix, jacNumericValueToNumber(prop.value));
    // A NaN value is shown as "-".
    if (formattedValue.contains("NaN")) {
      return "-";
    }
    return formattedValue;
  }

  @Override
  public String formatDefaultValue(JacControl.JacPropertyExt prop) {
    String format;
    String DEFAULT_FLOATING_POINT_FORMAT = ".3";
    String DEFAULT_INTEGER_FORMAT = "";
    // check if default value is empty
    if(prop.defaultValue.discriminator() == JacCommon.JacValueTypes.ValueEmpty) {
      return null;
    }
    // check if proper format or use default
    if(prop.format != null && !prop.format.isEmpty()) {
      format = prop.format;
    }
    else {
      if (prop.defaultValue.discriminator() == JacCommon.JacValueTypes.ValueInt32) {
        // integer
        format = DEFAULT_INTEGER_FORMAT;
      } else {
        // float/double
        format = DEFAULT_FLOATING_POINT_FORMAT;
      }
    }
    // a format ending in a conversion character needs no suffix
    String conversionSuffix;
    if (isSpecialFloatFormat(format))
      conversionSuffix = "";
    else if (prop.defaultValue.discriminator() == JacCommon.JacValueTypes.ValueInt32) 
      conversionSuffix = "d";
    else
      conversionSuffix = "f";
    // Same rules as format, but based on the default value's type. NaN or an empty default gives
    // null.
    formattedValue = String.format("%"+format+conversionSuffix, jacNumericValueToNumber(prop.defaultValue));
    if (formattedValue.contains("NaN")) {
      return null;
    }
    return formattedValue;
  }

  @Override
  protected int getLongestTextWidth() {
    // special case
    if(this.par.prop.equals(NOT_AVAILABLE)) {
      return 100;
    }
    // check correctness of format
    Pattern p = Pattern.compile("^%?(\\d+)(?:\\..+)?$");
    // if format is not correct, the display will look not nice, but it does not matter
    Matcher m = p.matcher(this.par.prop.format != null ? this.par.prop.format : "");
    int len = 5;
    if(m.matches() && m.groupCount() == 1) {
      len = Integer.parseInt(m.group(1));
    }
    // add 1 for space increase for sign
    len += 1;
    // 10 for margin
    len += 10;
    FontMetrics fm = this.valueComponent.getFontMetrics(this.valueComponent.getFont());
    // Width in pixels is the width of one '0' glyph times (width + 1 for the sign + 10 for
    // margin). For width 5 with a 7-pixel glyph, that is 16 * 7 = 112 pixels.
    return fm.charWidth('0') * len;
  }
}
