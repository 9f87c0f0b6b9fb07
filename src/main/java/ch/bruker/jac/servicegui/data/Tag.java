package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.AppState;

import com.google.common.base.Objects;
import com.google.common.collect.ComparisonChain;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * Orders by hardware clock, then by hash code to break ties; equals also relies only on the hash
 * of clock and value.
 */
public class Tag<V> implements Comparable<Tag>, Serializable {
    private static final long serialVersionUID = 1L;
    
    public final HwClock hwClock;
    public final DateTime dateTime;
    private String printCache;
    private final V value;
    
    /**
     * The formatted text is cached on first call, so a later change of the time zone format in
     * AppState does not change the output.
     */
    public String printAs(AppState as) {
        if (printCache == null)
            printCache = as.zonedDateTimeFormat().print(dateTime) + ":    " + getValue().toString();
        return printCache;
    }
    
    Tag(HwClock hwClock, DateTime dateTime, V value) {
        this.hwClock = hwClock;
        this.dateTime = dateTime;
        this.value = value;
    }
    
    @Override
    public int compareTo(Tag o) {
        return ComparisonChain.start()
                .compare(hwClock, o.hwClock)
                .compare(hashCode(), o.hashCode())
                .result();
    }
    
    @Override
    public boolean equals(Object obj) {
        // Equal hashes count as equal even for different clock or value, and a null argument
        // throws.
        return  hashCode() == obj.hashCode();
    }
    
    @Override
    public int hashCode() {
        return Objects.hashCode(hwClock, getValue());
    }
    
    public V getValue() {
        return value;
    }
}
