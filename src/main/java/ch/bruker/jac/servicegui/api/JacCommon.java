/*
 * Holds plain data types for the remote API: a tagged value whose setters record which kind it
 * holds, a property pairing a parameter id with such a value, and an error carrying a numeric
 * statement id and its text.
 */
package ch.bruker.jac.servicegui.api;

public class JacCommon {
	public enum JacValueTypes {
		ValueEmpty, ValueInt32, ValueFloat, ValueDouble, ValueString, ValueBoolean, ValueByteArray;
	}

	/**
	 * A setter changes only the discriminator and its own field. Other fields keep older values,
	 * so check discriminator() before reading; e.g. after Int32Val(5) and then StringVal("x"),
	 * Int32Val() still returns 5.
	 */
	public static final class JacValueType {

		protected JacValueTypes __d;
		protected int _Int32Val;
		protected float _FloatVal;
		protected double _DoubleVal;
		protected String _StringVal;
		protected boolean _BooleanVal;
		protected byte[] _ByteArrayVal;
		protected boolean _EmptyValue;

		public JacValueTypes discriminator() {
			return __d;
		}

		public void Int32Val(int value) {
			__d = JacValueTypes.ValueInt32;
			_Int32Val = value;
		}

		public int Int32Val() {
			return _Int32Val;
		}

		public void FloatVal(float value) {
			__d = JacValueTypes.ValueFloat;
			_FloatVal = value;
		}

		public float FloatVal() {
			return _FloatVal;
		}

		public void DoubleVal(double value) {
			__d = JacValueTypes.ValueDouble;
			_DoubleVal = value;
		}

		public double DoubleVal() {
			return _DoubleVal;
		}

		public void StringVal(String value) {
			__d = JacValueTypes.ValueString;
			_StringVal = value;
		}

		public String StringVal() {
			return _StringVal;
		}

		public void BooleanVal(boolean value) {
			__d = JacValueTypes.ValueBoolean;
			_BooleanVal = value;
		}

		public boolean BooleanVal() {
			return _BooleanVal;
		}

		public void ByteArrayVal(byte[] value) {
			__d = JacValueTypes.ValueByteArray;
			_ByteArrayVal = value;
		}

		public byte[] ByteArrayVal() {
			return _ByteArrayVal;
		}

		/**
		 * The discriminator becomes ValueEmpty whatever boolean is passed.
		 */
		public void EmptyValue(boolean value) {
			__d = JacValueTypes.ValueEmpty;
			_EmptyValue = value;
		}

		public boolean EmptyValue() {
			return _EmptyValue;
		}

	}

	public static class JacProperty {
		public String parId;
		public JacValueType value;

		public JacProperty(String parId, JacValueType value) {
			this.parId = parId;
			this.value = value;
		}
	}


	public static class JacIoError extends Exception {
		public int statementId;

		public String statement;

		/**
		 * The message is the statement text; ApiTalker.login looks for substrings in it to tell a
		 * failed login from a broken link.
		 */
		@Override
		public String getMessage() {
			return statement;
		}

		public JacIoError(int statementId, String statement) {
			this.statementId = statementId;
			this.statement = statement;
		}
	}

}
