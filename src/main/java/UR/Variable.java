/*
 * Each Variable holds a name and a type, and the class keeps one static, shared DefaultListModel
 * of variables sorted by name at insertion. New variables get the first free name of the form
 * var_N, and addVariable inserts each one at its sorted position. For XML, a variable is written
 * as Name and Type child elements and read back into a new Variable.
 */
package UR;

import java.util.ArrayList;

import javax.swing.DefaultListModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Variable {

	/**
	 * A single static list shared by all callers. DefaultListModel fires change events to its
	 * registered listeners on every add, remove or clear.
	 */
	private static DefaultListModel<Variable> variableListModel = new DefaultListModel<Variable>(); 

	private String name;
	private VariableType type;
	
	public enum VariableType{
		Boolean,Integer,Decimal,String,ArrayOfBoolean,ArrayOfInteger,ArrayOfDecimal,ArrayOfString
	}
	private static final String ATTRIBUTE_NAME = "Name";
	private static final String ATTRIBUTE_TYPE = "Type";
	
	/**
	 * The name is unique only among variables already in the list, and the new object is not added
	 * to it, so two calls with no add in between both produce the same name.
	 */
	public Variable() {
		this(getUniqueVariableName(), VariableType.Boolean);
	}
	
	public Variable(String name, VariableType variableType) {
		this.name = name;
		this.type = variableType;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Renaming does not re-sort the shared list; a variable keeps the index it got when it was
	 * added.
	 */
	public void setName(String newName) {
		name = newName;
	}
	
	public VariableType getType() {
		return type;
	}
	
	public void setType(VariableType newType) {
		type = newType;
	}
	
	public String getTypeAsString() {
		return type.toString();
	}
	
	@Override
	public String toString() {
		return name;
	}
	
	public String variableToString() {
		return ("Variable name: " + name + ", variable type: " + getTypeAsString());
	}
	
	/**
	 * Each child is written in its own try block, so if one fails the other is still attempted.
	 * Failures are recorded in listOfFailedWritings instead of being thrown.
	 */
	public void getVariableXMLInfo(Element xmlVariableComponent, Document document, ArrayList<String> listOfFailedWritings) {
		
		try {
			xmlVariableComponent.appendChild(getVariableNameInfo(document));
		}catch(Exception e) {
			listOfFailedWritings.add("Failed to write the name of variable "+name);
		}
		try {
			xmlVariableComponent.appendChild(getVariableTypeInfo(document));
		}catch(Exception e) {
			listOfFailedWritings.add("Failed to write the type of variable "+name);
		}
	}
	
	private Element getVariableNameInfo(Document document) {
		Element nameElement = document.createElement(ATTRIBUTE_NAME);
		nameElement.appendChild(document.createTextNode(name));
		return nameElement;
	}
	
	private Element getVariableTypeInfo(Document document) {
		Element typeElement = document.createElement(ATTRIBUTE_TYPE);
		typeElement.appendChild(document.createTextNode(type.toString()));
		return typeElement;
	}
	
	/**
	 * Matches the enum constant names exactly. An unknown string is printed and returns null, and
	 * a null sType throws a NullPointerException from the String switch.
	 */
	public static VariableType getTypeFromString(String sType) {
		switch(sType) {
		case "Boolean":
			return VariableType.Boolean;
		case "Integer":
			return VariableType.Integer;
		case "Decimal":
			return VariableType.Decimal;
		case "String":
			return VariableType.String;
		case "ArrayOfBoolean":
			return VariableType.ArrayOfBoolean;
		case "ArrayOfInteger":
			return VariableType.ArrayOfInteger;
		case "ArrayOfDecimal":
			return VariableType.ArrayOfDecimal;
		case "ArrayOfString":
			return VariableType.ArrayOfString;
		}
		System.out.println("unknown type string in method Variable.getTypeFromString: "+sType);
		return null;
	}
	
	/**
	 * Starts from a default Variable. A missing Name keeps the generated var_N name, a missing
	 * Type keeps Boolean, and an unknown type text sets the type to null. The result is not added
	 * to the shared list.
	 */
	public static Variable getVariableFromXML(Node variableXMLNode) {
		Variable var = new Variable();
		NodeList listOfAttributes = variableXMLNode.getChildNodes(); // child nodes of a variable are "Name" and "Type"
		for (int i=0; i<listOfAttributes.getLength();i++) {
			Node attribute = listOfAttributes.item(i); 
			if(ATTRIBUTE_NAME.equals(attribute.getNodeName())) {
				var.setName(attribute.getTextContent().trim());
			}else if(ATTRIBUTE_TYPE.equals(attribute.getNodeName())) {
				var.setType(Variable.getTypeFromString(attribute.getTextContent().trim()));
			}
		}
		return var;
	}
	
	// clears the shared variable list
	public static void createEmptyList() {
		variableListModel.clear();
	}
	
	public static int getNumberOfVariables() {
		return variableListModel.size();
	}
	
	public static DefaultListModel<Variable> getVariablesList(){
		return variableListModel;
	}
	
	/**
	 * Variable does not override equals, so this checks for the same object, not a matching name.
	 */
	public static boolean isVariableInList(Variable variable) {
		return variableListModel.contains(variable);
	}
	
	public static Variable getVariableAtIndex(int index) {
		return variableListModel.get(index);
	}
	
	/**
	 * Returns the first match, or null if none matches. A null variableName throws a
	 * NullPointerException as soon as the list is not empty.
	 */
	public static Variable getVariableForName(String variableName) {
		Variable variable = null;
		for(int i=0; i<variableListModel.size(); i++) {
			Variable variabe_i = variableListModel.get(i);
			if(variableName.equals(variabe_i.getName())) {
				variable = variabe_i;
				break;
			}
		}
		return variable;
	}
	
	public static Variable addNewVariable() {
		String uniqueName = getUniqueVariableName();
		Variable newVar = new Variable(uniqueName, VariableType.Boolean);
		addVariable(newVar);
		return newVar;
	}
	
	/**
	 * Names are not checked for duplicates, so the same name can appear twice in the list.
	 */
	public static void addVariable(Variable var) {
		int newIndex = getPosInList(var.getName());
		variableListModel.add(newIndex, var);
	}
	
	/**
	 * If no variable has that name, null is passed on and nothing is removed.
	 */
	public static void removeVariable(String variableName) {
		Variable variableRemoved = getVariableForName(variableName);
		removeVariable(variableRemoved);
	}
	
	public static void removeVariable(Variable variableToRemove) {
		variableListModel.removeElement(variableToRemove);
	}
	
	public static String getUniqueVariableName() {
		String uniqueName_base = "var";
		return getUniqueVariableName(uniqueName_base);
	}
	
	/**
	 * With var_0 and var_2 in the list, i=0 is taken and i=1 is free, so the result is var_1.
	 */
	private static String getUniqueVariableName(String uniqueName_base) {
		String uniqueName = uniqueName_base;
		ArrayList<String> variableNames = new ArrayList<String>();
		for(int i=0; i<variableListModel.size(); i++) {
			variableNames.add(variableListModel.get(i).getName());
		}
		boolean bUniqueNameFound = false;
		int i=0;
		while(!bUniqueNameFound) {
			uniqueName = uniqueName_base+"_"+i;
			if(!variableNames.contains(uniqueName)) {
				bUniqueNameFound = true;
			}else {
				i++;
			}
		}
		return uniqueName;
	}
	
	// index that keeps the list sorted by name
	private static int getPosInList(String newName) {
		// Stops at the first name that sorts after newName by String.compareTo, so equal names go
		// after existing ones. The order compares strings character by character, so "var_10"
		// sorts before "var_2". Inserting var_1 into [var_0, var_2] returns 1.
		int pos = variableListModel.size();
		for(int i=0; i<variableListModel.size(); i++) {
			Variable var_i = variableListModel.get(i);
			if(newName.compareTo(var_i.getName()) < 0) {
				pos = i;
				break;
			}
		}
		return pos;
	}
	
}
