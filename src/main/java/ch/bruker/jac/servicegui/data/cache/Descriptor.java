package ch.bruker.jac.servicegui.data.cache;

import ch.bruker.jac.servicegui.collections.FailFastHashMap;
import ch.bruker.jac.servicegui.data.Sample;
import ch.bruker.jac.servicegui.graphical.PanelState;
import ch.bruker.jac.servicegui.graphical.Plot;

import com.google.common.base.Objects;

import java.awt.Color;
import java.io.Serializable;

/**
 * Abstract class that defines a parameter of the JAC Protocol.
 */
public abstract class Descriptor implements Serializable {
  private static final long serialVersionUID = 1L;
  /** Unique identifier of the parameter. */
  public final String id;
  /** Human readable label identifying the parameter. */
  public final String name;
  /** The unit in which the parameter values are provided. */
  public final String unit;
  /** Given the sample is stored in bytes this value specifies the offset of the value. */
  public final int offset;
  public final String guiGroupLabel;
  public final String guiGroupNr;
  public final short guiOrder;
  /** Specifies whether this parameter plot shall be shown by default or not. */
  public final boolean defaultSelected;
  public final boolean eventLogged;
  /**
   * The size of the separate samples of the parameter in bytes.
   */
  public final byte byteSize;
  public final Color color;

  /**
   * The tags id, name, position_in_byte_sequence, gui_group and gui_order are read directly;
   * gui_order and position_in_byte_sequence must parse as numbers. Other tags have defaults.
   */
  Descriptor(FailFastHashMap<String, String> xmlTags, byte byteSize)
      throws IllegalArgumentException {
    this.id = xmlTags.get("id");
    this.name = xmlTags.get("name");
    this.unit = xmlTags.containsKey("unit") ? xmlTags.get("unit") : "";
    this.offset = Integer.parseInt(xmlTags.get("position_in_byte_sequence"));
    this.guiGroupLabel = xmlTags.get("gui_group");
    this.guiGroupNr = xmlTags.containsKey("gui_group_nr") ? xmlTags.get("gui_group_nr") : "";
    this.guiOrder = Short.parseShort(xmlTags.get("gui_order"));
    this.defaultSelected = xmlTags.containsKey("is_default_selected_on_gui")
        ? xmlTags.get("is_default_selected_on_gui").equals("true") : false;
    this.eventLogged = xmlTags.containsKey("is_logged_event_based")
        ? xmlTags.get("is_logged_event_based").equals("true") : false;
    // gui_color is a hex string without prefix, so 0x is added before decoding.
    this.color = xmlTags.containsKey("gui_color")
        ? Color.decode("0x" + xmlTags.get("gui_color"))
        : null;
    this.byteSize = byteSize;
  }

  @Override
  public int hashCode() {
    // id and unit are not part of the hash.
    return Objects.hashCode(name, offset, guiGroupLabel, guiOrder, defaultSelected, eventLogged,
        color);
  }

  @Override
  public boolean equals(Object obj) {
    // Equality is based on hash codes alone, so two descriptors that differ but hash the same are
    // equal.
    return obj != null && obj.hashCode() == hashCode();
  }

  /**
   * This methods create a new memory buffer to store parameter samples.
   * 
   * @param rows default array length
   * @param isRaw
   * @return the newly created container.
   */
  public abstract Container createContainer(int rows, boolean isRaw);

  public abstract String getLabel(Sample s);

  /**
   * Invalid samples show as an empty string instead of a label.
   */
  public String getRepr(Sample s) {
    if(!s.isValid()) {
      return "";
    } else {
      return getLabel(s);
    }
  }

  /**
   * Creates a new plot object that is suitable to represent the current parameter's values.
   * 
   * @param state
   * @return the plot object.
   */
  public abstract Plot createPlot(PanelState state);
}
