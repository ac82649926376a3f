/*
 * Models one URI expression: an object (a Variable or a plain name), its object type, a Set or Get
 * action and an optional value, plus the variable and object types allowed and whether a value
 * must be given. toXML writes the expression as a slash-separated path after uriExprStart.
 * xmlToURIExpression parses such a path back, looking up variable names in the Variable list and
 * turning the value text into an object. The two value converters are built so that booleans,
 * integers, doubles and quoted strings written by one are read back by the other. toString fills a
 * format string's #obj and #val placeholders for display.
 */
package GarmeNo;

import UR.Variable;
import UR.Variable.VariableType;

import URI_Builder.URI_Builder_contribution;

import java.util.ArrayList;

public class URIExpression {
	/**
	 * Subclasses implement onSubmit to receive the chosen object, its type and its value; the
	 * constructor accepts a contribution but the shown code does not store it.
	 */
	public static abstract class URIExpressionSubmitCallback {
		public URIExpressionSubmitCallback(URI_Builder_contribution contribution) {}
		
		public abstract void onSubmit(Object obj, ObjectTypes objType, Object val);
	}
	
	public static enum ObjectTypes		{IO, Variables, Function};
	/**
	 * Unlike ObjectTypes, this splits IO into input and output.
	 */
	public static enum ObjectTypesAllowed {IOInput, IOOutput, Variables, Function};
	public static enum ActionTypes		{Set, Get};
	
	private Object object;
	private ObjectTypes objectType;
	private ActionTypes actionType;
	private Object value;
	
	private VariableType[] variableTypesAllowed;
	private ObjectTypesAllowed[] objectTypesAllowed;
	/**
	 * When true, toXML refuses to serialise an expression whose value is null.
	 */
	private boolean bNewValueToBeGiven;

	/**
	 * Every serialised expression starts with this prefix, and xmlToURIExpression ignores any text
	 * that does not.
	 */
	public static String uriExprStart = "URI_EXPR/";
	
	public URIExpression() {
		// The value is the empty string rather than null, so once type, action and object are set,
		// toXML appends it as two quote characters.
		this(null, null, null, "", new VariableType[0], new ObjectTypesAllowed[0], false);
	}
	
	public URIExpression(ActionTypes _actionType, VariableType[] _variableTypesAllowed, ObjectTypesAllowed[] _objectTypesAllowed, boolean _bNewValueToBeGiven) {
		this(null, null, _actionType, null, _variableTypesAllowed, _objectTypesAllowed, _bNewValueToBeGiven);		
	}
	
	public URIExpression(URIExpression expressionToCopy) {
		// The allowed-type arrays are shared by reference, not cloned, so changing an element
		// through either expression affects both.
		this(expressionToCopy.object, expressionToCopy.objectType, expressionToCopy.actionType, expressionToCopy.value,
			 expressionToCopy.variableTypesAllowed, expressionToCopy.objectTypesAllowed, expressionToCopy.bNewValueToBeGiven);		
	}
	
	public URIExpression(Object _object, ObjectTypes _objectType, ActionTypes _actionType, 
						 Object _value, VariableType[] _variableTypesAllowed, ObjectTypesAllowed[] _objectTypesAllowed, 
						 boolean _bNewValueToBeGiven) {
		variableTypesAllowed 	= _variableTypesAllowed;
		objectTypesAllowed 		= _objectTypesAllowed;
		bNewValueToBeGiven 		= _bNewValueToBeGiven;
		
		object 		= _object;
		objectType	= _objectType;
		actionType 	= _actionType;
		value 		= _value;
	}
	
	public void setURIExpression(URIExpression expression) {
		// Copies field references as the copy constructor does, sharing the same arrays.
		variableTypesAllowed 	= expression.variableTypesAllowed;
		objectTypesAllowed 		= expression.objectTypesAllowed;
		bNewValueToBeGiven 		= expression.bNewValueToBeGiven;
		
		object 		= expression.object;
		objectType	= expression.objectType;
		actionType 	= expression.actionType;
		value 		= expression.value;
	}
	
	public VariableType[] getVariableTypesAllowed() {
		return variableTypesAllowed;
	}

	public void setVariableTypesAllowed(VariableType[] _variableTypesAllowed) {
		variableTypesAllowed = _variableTypesAllowed;
	}

	public ObjectTypesAllowed[] getObjectTypesAllowed() {
		return objectTypesAllowed;
	}

	public void setObjectTypesAllowed(ObjectTypesAllowed[] _objectTypesAllowed) {
		objectTypesAllowed = _objectTypesAllowed;
	}
	
	public boolean bGetNewValueToBeGiven() {
		return bNewValueToBeGiven;
	}
	
	public Object getObject() {
		return object;
	}
	
	/**
	 * Returns the first Variable whose name matches, or the name string itself for other non-null
	 * types when it is non-empty. It returns null for a null type, an unmatched variable name or
	 * an empty name. For example, ("speed", IO) gives "speed". objectName must be non-null for
	 * non-variable types.
	 */
	public static Object getObjectForObjectNameAndType(String objectName, ObjectTypes objectType) {
		Object object = null;
		
		if (objectType != null) {
			if (objectType == ObjectTypes.Variables) {
				// Search in Variables for Variable
				for (int i = 0; i < Variable.getNumberOfVariables(); i++) {
					Variable var_i = Variable.getVariableAtIndex(i);
					if (var_i.getName().equals(objectName)) {
						object = var_i;
						break;
					}
				}				
			} else if (! objectName.isEmpty()) {// TODO: search in IO and Functions
				// Other object types are kept by their name
				object = objectName;
			}
		}
		
		return object;
	}
	
	public void setObject(Object _object) {
		object = _object;
	}
	
	public ObjectTypes getObjectType() {
		return objectType;
	}
	
	public void setObjectType(ObjectTypes _objectType) {
		objectType = _objectType;
	}
	
	public ActionTypes getActionType() {
		return actionType;
	}
	
	public void setActionType(ActionTypes _actionType) {
		actionType = _actionType;
	}
	
	public Object getValue() {
		return value;
	}
	
	public void setValue(Object _value) {
		value = _value;
	}
	
	public static Object convertValueStringToObject(String sValue) {
		Object outputValue = null;

		// Null and empty text both give null.
		if (sValue == null || sValue.isEmpty()) return outputValue;

		// First check for Boolean value
		if (sValue.equalsIgnoreCase("true") || sValue.equalsIgnoreCase("false")) {// Boolean
			outputValue = Boolean.parseBoolean(sValue);

			// Then check for String value
		} else if (sValue.startsWith("\"") && sValue.endsWith("\"") && sValue.length() > 1) {// String
			outputValue = sValue.substring("\"".length(), sValue.length() - "\"".length());

			// Then try for Integer value
		} else {
			try {// Integer
				outputValue = Integer.parseInt(sValue);

				// Then try for Double value
			} catch (Exception e1) {
				try {// Decimal
					outputValue = Double.parseDouble(sValue);
				} catch (Exception e2) {
				}
			}
		}
		
		return outputValue;
	}
	
	public static String convertValueObjectToString(Object oValue) {
		if (oValue == null) return "";
		
		if (oValue instanceof Boolean) {// Boolean
			String strBool = Boolean.toString((Boolean) oValue);
			// Capitalises the first letter, so true becomes "True"; parsing is case-insensitive,
			// so it still reads back.
			strBool = (strBool.charAt(0) + "").toUpperCase() + strBool.substring(1);
			return strBool;
		} else if (oValue instanceof Integer) {// Integer
			return Integer.toString((Integer) oValue);
		} else if (oValue instanceof Double) {// Decimal
			return Double.toString((Double) oValue);
		} else if (oValue instanceof String) {// String
			return "\"" + (String) oValue + "\"";
		}
		
		// Types other than the four handled here give null.
		System.out.println("update method convertValueObjectToString in class URIExpression for value of class type: " + oValue.getClass().getCanonicalName());
		return null;
	}
	
	public static boolean isValueValidForVariableTypes(Object value, VariableType[] variableTypes) {
		
		boolean bValidValue = false;
		
		// Stops at the first accepting type; an empty array gives false.
		for (VariableType variableType_i: variableTypes) {
			
			bValidValue = isValueValidForVariableType(value, variableType_i);
			
			if (bValidValue) break;
		}
		
		return bValidValue;
	}
	
	public static boolean isValueValidForVariableType(Object value, VariableType variableType) {
		
		// Matching is by exact class. An Integer 3 is not a valid Decimal, and the array types are
		// always rejected.
		if (value == null) return false;
		
		switch (variableType) {
		case Boolean:
			return (value instanceof Boolean);
		case Integer:
			return (value instanceof Integer);
		case Decimal:
			return (value instanceof Double); // TODO: check how Double is returned
		case String:
			return (value instanceof String);
		case ArrayOfBoolean: // TODO: enable for arrays
			System.out.println("method isValueValidForVariableType of class URIExpression doesn't support yet evaluation if valid value for variableType " + variableType);
			return false;	
		case ArrayOfInteger: // TODO: enable for arrays
			System.out.println("method isValueValidForVariableType of class URIExpression doesn't support yet evaluation if valid value for variableType " + variableType);
			return false;	
		case ArrayOfDecimal: // TODO: enable for arrays
			System.out.println("method isValueValidForVariableType of class URIExpression doesn't support yet evaluation if valid value for variableType " + variableType);
			return false;	
		case ArrayOfString: // TODO: enable for arrays
			System.out.println("method isValueValidForVariableType of class URIExpression doesn't support yet evaluation if valid value for variableType " + variableType);
			return false;				
		default: // TODO: implement other checks?
			System.out.println("in method isValueValidForVariableType of class URIExpression, unknown variableType: " + variableType);
			return false;
		}
	}
	
	public static boolean isValueValidForObject(Object value, Object object) {
		VariableType valueType;
		// Objects that are not Variables are checked as if they held a Boolean.
		if (object instanceof Variable) valueType = ((Variable)object).getType();
		else valueType= VariableType.Boolean;  // TODO: handle more than Variables?
		
		return isValueValidForVariableType(value, valueType);
	}
	
	public String getObjectName() {
		// Empty unless the object is a Variable or a String.
		String objectName = "";
		if (object instanceof Variable) {
			objectName = ((Variable)object).getName();
		} else if (object instanceof String) {
			objectName = (String) object;
		}
		return objectName;
	}
	
	public boolean equals(URIExpression expressionToCompare) {
		
		// The object and both allowed-type arrays are compared by reference, and the value by
		// equals, with two null values counting as equal. A null argument throws.
		return (object == expressionToCompare.object &&
				objectType == expressionToCompare.objectType &&
				actionType == expressionToCompare.actionType &&
				((value != null && expressionToCompare.value != null && value.equals(expressionToCompare.value))||
				 ((value == null || expressionToCompare.value == null) && value == expressionToCompare.value)) &&
				variableTypesAllowed == expressionToCompare.variableTypesAllowed &&
				objectTypesAllowed == expressionToCompare.objectTypesAllowed &&
				bNewValueToBeGiven == expressionToCompare.bNewValueToBeGiven);
	}	
	
	private String getDefaultFormat() {
		String format = "";
		
		if (object != null) {
			format += "#obj";
			if (value != null) {
				format += " := #val";
			}
		}

		return format;
	}

	@Override
	public String toString() {
		return toString(getDefaultFormat());
	}

	public String toString(String format) {
		return toString(format, null, null);
	}

	public String toString(String format, Object defaultValue) {
		return toString(format, null, defaultValue);
	}

	public String toString(String format, Object defaultObject, Object defaultValue) {
		
		String toString = format;

		// The object's own toString text is inserted. For example, with format "#obj := #val",
		// object "x" and value 5, the result is "x := 5". A placeholder stays as written when
		// there is nothing to put in it.
		Object sObject = object != null ? object : defaultObject;
		if (toString.contains("#obj") && sObject != null) toString = toString.replace("#obj", String.valueOf(sObject));

		// A set value goes through convertValueObjectToString, but defaultValue is inserted
		// unconverted.
		Object sValue = value != null ? convertValueObjectToString(value) : defaultValue;
		if (toString.contains("#val") && sValue != null) toString = toString.replace("#val", String.valueOf(sValue));

		return toString;
	}
	
	public String toXML() {
		// Returned instead of a path when the type, action or object name is missing, or when a
		// value is required but null.
		String noValidExpr = "No valid URI Expression";
		String toXML = uriExprStart;
		
		if (objectType != null) {
			toXML += objectType.name() + "/";
		} else {
			return noValidExpr;
		}
		
		if (actionType != null) {
			toXML += actionType.name() + "/";
		} else {
			return noValidExpr;
		}
		
		String objectName = getObjectName();
		if (object != null && ! objectName.isEmpty()) {
			toXML += objectName;
		} else {
			return noValidExpr;
		}
		
		if (bNewValueToBeGiven || value != null) {// add value if one is to be given or is set
			if (value == null) return noValidExpr;
			toXML += "/" + convertValueObjectToString(value);
		}
		
		return toXML;
	}
	
	public void xmlToURIExpression(String xml) {
		// Text too short or without the prefix leaves every field unchanged.
		if (xml.length() < uriExprStart.length() || 
				! uriExprStart.equals(xml.substring(0, uriExprStart.length()))) return;

		ArrayList<String> uriExprLevels = new ArrayList<String>();
		boolean bLevelsFound = false;
		int startPos = uriExprStart.length();

		// Splits the text after the prefix at each slash. "URI_EXPR/Variables/Get/speed" gives the
		// levels Variables, Get and speed, and a trailing slash adds an empty last level. The fourth
		// level, the value, runs to the end, so a String value keeps its own slashes.
		while (! bLevelsFound) {
			int posSep = uriExprLevels.size() < 3 ? xml.indexOf("/", startPos) : -1;

			if (posSep == -1) {
				bLevelsFound = true;
				posSep = xml.length();
			}

			uriExprLevels.add(xml.substring(startPos, posSep));
			startPos = posSep + 1;
		}
		
		// Unknown enum names throw IllegalArgumentException, and fewer than three levels throw
		// IndexOutOfBoundsException. Both can be thrown after earlier fields have already been
		// changed.
		objectType = ObjectTypes.valueOf(uriExprLevels.get(0));
		actionType = ActionTypes.valueOf(uriExprLevels.get(1));
		object = getObjectForObjectNameAndType(uriExprLevels.get(2), objectType);
		// The value changes only when a fourth level exists; otherwise it keeps its earlier
		// content. An empty fourth level sets it to null.
		if (uriExprLevels.size() > 3) value = convertValueStringToObject(uriExprLevels.get(3));
	}
}
