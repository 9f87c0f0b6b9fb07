/*
 * Builds the label table of an enumeration parameter from tags named entry#<state>, and uses the
 * smallest key to decide whether states are read as signed bytes. It reports keys that clash with
 * the gap marker or leave the 8-bit range, creates EnumContainer storage with that signedness, and
 * maps samples back to labels for StatePlot display.
 */
package ch.bruker.jac.servicegui.data.cache;

import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.collections.FailFastHashMap;
import ch.bruker.jac.servicegui.data.DiscreteSample;
import ch.bruker.jac.servicegui.data.Sample;
import ch.bruker.jac.servicegui.graphical.PanelState;
import ch.bruker.jac.servicegui.graphical.Plot;
import ch.bruker.jac.servicegui.graphical.StatePlot;

import com.google.common.base.Objects;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;

/**
 * Concrete implementation of {@link Descriptor} for parameters with enumeration values, encoded
 * with 1 byte.
 */
public class EnumDescriptor extends Descriptor {
  private static final long serialVersionUID = 1L;
  private final HashMap<Integer, String> labels;
  public final boolean signedStates;

  public EnumDescriptor(FailFastHashMap<String, String> xmlTags) {
    super(xmlTags, (byte) 1);
    this.labels = new HashMap<>();
    int minKey = Integer.MAX_VALUE;
    int maxKey = Integer.MIN_VALUE;
    for(String tag : xmlTags.keySet()) {
      if(!tag.startsWith("entry")) {
        continue;
      }
      String label = xmlTags.get(tag);
      // E.g. tag entry#3 maps state 3 to its label; a tag that does not split into exactly two
      // parts at # is rejected.
      String[] split = tag.split("#");
      if(split.length != 2) {
        throw new RuntimeException("Invalid entry tag: Bad length");
      }
      int state = Integer.parseInt(split[1]);
      minKey = Math.min(state, minKey);
      maxKey = Math.max(state, maxKey);
      labels.put(state, label);
    }
    // UNDEFINED is the byte 0x80, so as an int it is -128; a label for -128 would collide with gap
    // slots.
    if(labels.containsKey((int) EnumContainer.UNDEFINED)) {
      SGUtils.err("%x is a protected state an should not be used.", EnumContainer.UNDEFINED);
    }
    signedStates = minKey < 0;
    // Unsigned keys may reach 255; once any key is negative the upper limit becomes 127.
    if(maxKey > 255 || signedStates && maxKey > 127) {
      SGUtils.err(
          "Invalid state range in parameter %s: must not exceed the range of 8 bit, either signed or unsigned.",
          id);
    }
  }

  @Override
  public Container createContainer(int rows, boolean isRaw) {
    return new EnumContainer(rows, signedStates);
  }

  @Override
  public String getLabel(Sample s) {
    DiscreteSample sample = (DiscreteSample) s;
    String label = labels.get(sample.state);
    if(label == null) {
      return "";
    } else {
      return label;
    }
  }

  @Override
  public Plot createPlot(PanelState state) {
    StatePlot statePlot = new StatePlot(this, state);
    state.app.updates.register(statePlot);
    return statePlot;
  }

  @Override
  public int hashCode() {
    // Descriptor.equals compares hash codes, so the labels take part in equality.
    return Objects.hashCode(super.hashCode(), labels);
  }

  public static EnumDescriptor mock(String id, String name, int order) {
    FailFastHashMap<String, String> map = new FailFastHashMap<>();
    map.put("id", id);
    map.put("name", name);
    // The mock gets no entry tags, so labels stay empty, minKey keeps MAX_VALUE and the states are
    // unsigned with no range error.
    map.put("position_in_byte_sequence", "-1");
    map.put("gui_group", "Meta");
    map.put("gui_order", String.valueOf(order));
    map.put("is_default_selected_on_gui", "true");
    map.put("is_logged_event_based", "false");
    return new EnumDescriptor(map);
  }

  public ImmutableMap<Integer, String> getLabels() {
    return ImmutableMap.copyOf(labels);
  }
}
