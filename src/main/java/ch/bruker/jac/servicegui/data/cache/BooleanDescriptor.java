/*
 * Describes a boolean parameter from its header XML tags: the bit mask that picks its bit out of
 * the sample byte, and the labels for the false and true states. It creates BitContainer storage
 * and state plots, and labels a glitch sample as transitional.
 */
package ch.bruker.jac.servicegui.data.cache;

import ch.bruker.jac.servicegui.collections.FailFastHashMap;
import ch.bruker.jac.servicegui.data.DiscreteSample;
import ch.bruker.jac.servicegui.data.Sample;
import ch.bruker.jac.servicegui.graphical.PanelState;
import ch.bruker.jac.servicegui.graphical.Plot;
import ch.bruker.jac.servicegui.graphical.StatePlot;

import com.google.common.base.Objects;

public class BooleanDescriptor extends Descriptor {
  private static final long serialVersionUID = 1L;
  private byte bitMask;
  public final String labelTrue;
  public final String labelFalse;

  public BooleanDescriptor(FailFastHashMap<String, String> xmlTags) {
    super(xmlTags, (byte) 1);
    String labelTrue = null;
    String labelFalse = null;
    try {
      // Short.decode accepts decimal or 0x-prefixed hex, and byteValue keeps only the low eight
      // bits. If an IllegalArgumentException is thrown here, the mask stays 0, so every sample
      // then reads as false.
      bitMask = Short.decode(xmlTags.get("bit_mask")).byteValue();
      labelFalse = xmlTags.get("entry_0");
      labelTrue = xmlTags.get("entry_1");
    } catch(IllegalArgumentException e) {
      System.out.println("Incomplete header XML");
    }
    this.labelFalse = labelFalse;
    this.labelTrue = labelTrue;
  }

  @Override
  public Container createContainer(int size, boolean isRaw) {
    return new BitContainer(size, bitMask);
  }

  @Override
  public String getLabel(Sample s) {
    DiscreteSample sample = (DiscreteSample) s;
    if(sample.glitch) {
      return "<transitional>";
    } else {
      return sample.state == 0 ? labelFalse : labelTrue;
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
    return Objects.hashCode(super.hashCode(), bitMask, labelTrue, labelFalse);
  }
}
