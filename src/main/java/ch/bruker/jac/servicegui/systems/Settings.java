/*
 * Stores user preferences through java.util.prefs, split into fields kept per system type and
 * fields shared by every system. Each Field names a key and leaves two choices to its subclasses:
 * the Preferences node it reads and writes, and the default returned when the key is absent.
 * Per-system fields use a node named after the JacType's file-system name below the application's
 * package node, and they take their defaults from that JacType. Global fields use the package node
 * itself with a fixed default. Strings, ints and booleans map to native preference entries, other
 * objects are stored as Java-serialized bytes, and enums are stored as ordinals.
 */
package ch.bruker.jac.servicegui.systems;

import ch.bruker.jac.servicegui.JacServiceGui;
import ch.bruker.jac.servicegui.SGUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.prefs.Preferences;

/**
 *  Persisting different kind of types of preferences and values.
 *  Specific values (SpecificField) and global values (GlobalField) can be set. OverrideableField can
 *  be temporarily overridden with a value that is not persisted.
 *  
 *  Examples:
 * 		// Fetching a value, depending on the chosen JAC type
 * 		settings.scaling.get();
 *	
 * 		// Global field with builtin getter functions
 * 		boolean t = Settings.textLogInTimeLine.getBoolean();
 */
public class Settings {
	/**
	 * Choice of time zone source
	 */
	public static enum Timezones {
		FROM_JAC("From logfile"), LOCAL("From this computer"), UTC("UTC");
		public final String label;
		
		Timezones(String label) {
			this.label = label;
		}
		
		/**
		 * Returning the label makes any display built on toString show the readable text instead
		 * of the constant name.
		 */
		public String toString() {
			return label;
		}
	}
	
	/** Choice of scaling methods */
	public static enum ScalingModes {
		BASE_DIV("Baseline & Division"), MIN_MAX("Minimum & Maximum");
		private final String label;
		
		ScalingModes(String label) {
			this.label = label;
		}

		public String toString() {
			return label;
		}
	}
	
	/**
	 * Per-system fields are created in the constructor, so each Settings instance reads its own
	 * JacType node; the static fields are shared by all instances and created in the static block
	 * at the end.
	 */
	public final SpecificEnumField<ScalingModes> scaling; 
	public final SpecificEnumField<Timezones> timeZoneSource; 
	public final Field showAxes;
	public final Field showGrid;
	public final Field shadeOutliers;
	public final Field roundAxisRange;
	public final static OverrideableField openDialogPath;
	public final static Field workingPath;
	public final Field colors;
	public final static Field textLogInTimeLine;
	
	
	// Instance data
	private final Preferences client;
	private JacType system = null;
	
	/**
	 * Package node of the application, assigned in the static block; GlobalField.getStore reads it
	 * only when a value is read or written, so it needs to be set before the first get or set, not
	 * before the fields are built.
	 */
	static Preferences global;
	
	public Settings(JacType sys) {
		scaling = new SpecificEnumField<ScalingModes>("scaling", ScalingModes.class);
		timeZoneSource = new SpecificEnumField<Timezones>("timezone", Timezones.class);
		showAxes = new SpecificField("show_axes");
		showGrid = new SpecificField("show_grid");
		shadeOutliers = new SpecificField("shade_outliers");
		roundAxisRange = new SpecificField("round_axis_range");
		colors = new SpecificField("colors");
		
		system = sys;
		// Specific fields read and write this child node, so two systems with different getFsName
		// values keep separate values under the same keys.
		client = Preferences.userNodeForPackage(JacServiceGui.class).node(sys.getFsName());
	}
	
	
	
	
	private class SpecificField extends Field {	
		SpecificField(String id) {
			super(id);
		}
		
		@Override
		Preferences getStore() {
			return Settings.this.client;
		}
		
		@Override
		Object getDefault() {
			// The system's default must match the getter used: a String for getString, a non-null
			// Integer for getInt or for get on enum fields, and a Boolean for getBoolean;
			// otherwise the cast or the unboxing throws.
			return Settings.this.system.getDefault(id);
		}
	}
	
	

	private static class GlobalField extends Field {
		private final Object defObj;
		
		GlobalField(String id, Object defObj) {
			super(id);
			this.defObj = defObj;
		}
		
		@Override
		Preferences getStore() {
			return global;
		}
		
		@Override
		Object getDefault() {
			return defObj;
		}
	}
	
	// This field can be adapted programatically to temporary values
	public static class OverrideableField extends GlobalField {
		private Object overrideValue = null;
		
		OverrideableField(String id, Object defObj) {
			super(id, defObj);
		}
		
		@Override
		public int getInt() {
			// A set override wins over the stored value in every getter, and setOverride(null)
			// restores the stored or default value; the cast requires the override to be an
			// Integer when it is read as int.
			return overrideValue == null ? super.getInt() : (int) overrideValue; 
		}
		
		@Override
		public boolean getBoolean() {
			return overrideValue == null ? super.getBoolean() : (boolean) overrideValue;
		}
		
		@Override
		public Object getObject() {
			return overrideValue == null ? super.getObject() : overrideValue;
		}
		
		@Override
		public String getString() {
			return overrideValue == null ? super.getString() : (String) overrideValue;
		}
		
		/**
		 * The override lives only in this object and is never written to the store.
		 */
		public void setOverride(Object o) {
			overrideValue = o;
			SGUtils.log("'%s' overridden with '%s'", id, o);
		}
	}
	
	// ===================================================================
	
	public static abstract class Field {
		final String id;

		Field(String id) {
			this.id = id;
		}
		
		abstract Preferences getStore();
		abstract Object getDefault();
		
		public String getString() {
			return getStore().get(id, (String) getDefault());
		}
		
		public int getInt() {
			return getStore().getInt(id, (Integer) getDefault());
		}
		
		public boolean getBoolean() {
			return getStore().getBoolean(id, (Boolean) getDefault());
		}
		
		public Object getObject() {
			// Objects are kept as serialized bytes; if the key is absent, or the bytes cannot be
			// deserialized for any reason, the default is returned.
			byte[] bytes = getStore().getByteArray(id, null);
			
			if (bytes != null) {
				ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
				
				try {
					return new ObjectInputStream(bais).readObject();
				} catch (Exception ignore) {}
			}
			
			return getDefault();
		}
		
		public void set(String str) {
			getStore().put(id, str);
		}
		
		public void set(int n) {
			getStore().putInt(id, n);
		}
		
		public void set(boolean b) {
			getStore().putBoolean(id, b);
		}
		
		/**
		 * Serializes o into a byte array before touching the store, so on an IOException nothing
		 * is written and the previous value stays.
		 */
		public void set(Object o) {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(o);
				getStore().putByteArray(id, baos.toByteArray());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	// Subclass to add typing to enum values:
	public class SpecificEnumField<E extends Enum<E>> extends Field {
		public final Class<E> clazz;

		SpecificEnumField(String id, Class<E> clazz) {
			super(id);
			this.clazz = clazz;
		}

		/**
		 * Stores the ordinal, e.g. MIN_MAX as 1; reordering the constants changes what existing
		 * stored numbers mean.
		 */
		public void set(E choice) {
			getStore().putInt(id, choice.ordinal());
		}
		
		public E get() {
			// The default is cast to int, so the system's default for this id must be an ordinal
			// such as 0 for BASE_DIV; the stored number indexes the constant array directly.
			int ordinal = getStore().getInt(id, (int) getDefault());
			return clazz.getEnumConstants()[ordinal];
		}
		
		@Override
		Preferences getStore() {
			return Settings.this.client;
		}
		
		@Override
		Object getDefault() {
			return Settings.this.system.getDefault(id);
		}
	}
	
	// Initialize static class members
	static {
		// Both paths start under the user.home system property, and the working path appends a
		// fixed subfolder.
		openDialogPath = new OverrideableField("open_dialog_path", System.getProperty("user.home"));
		workingPath = new GlobalField("working_path", System.getProperty("user.home") + "/jac_servicegui");
		textLogInTimeLine = new GlobalField("textlog_in_timeline", true);
		global = Preferences.userNodeForPackage(JacServiceGui.class);
	}
}
