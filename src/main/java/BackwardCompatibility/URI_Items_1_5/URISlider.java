/*
 * Holds the settings of a slider item and fills them from one of two sources.
 * bcApplyXMLToComponent walks an XML node after the URI_TextItem base has read it, dispatching
 * each known child element to a private set...Info method. convertOldVersion instead copies every
 * value from another item object by calling its bcGet... methods through reflection. Fields start
 * from the defaults below and the constructor seeds the label table, so anything the XML omits
 * keeps its default. The public bcGet... methods expose the result, with the label table handed
 * out as stored.
 */
package BackwardCompatibility.URI_Items_1_5;

import BackwardCompatibility.URI_Items_1_5.Abstract_Classes.URI_TextItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class URISlider extends URI_TextItem {

	/**
	 * Defaults used when the XML has no matching element: range 0 to 100, horizontal, track
	 * painted, major spacing 10, and ticks and labels not painted.
	 */
	private int minValue = 0;
	private int maxValue = 100;
	private int orientation = SwingConstants.HORIZONTAL;
	private boolean bInverted = false;
	private boolean bPaintTrack = true;
	private int minorTickSpacing = 0;
	private int majorTickSpacing = 10;
	private boolean bPaintTicks = false;
	private boolean bSnapToTick = false;
	private boolean bPaintLabels = false;
	private boolean bInterpolateLabels = true;
	/**
	 * Maps a slider position to its label text. It is replaced as a whole, never merged, by a
	 * Dictionary element with children or by convertOldVersion.
	 */
	private Hashtable<Integer, String> labelDict = null;
	
	
	/**
	 * Trimmed text of the Value element, or null until one is read or copied.
	 */
	private String sValueURIExpr = null;
	
	/**
	 * Indented constants are matched only among the children of the constant above them. Paint
	 * under Ticks and Paint under Labels therefore do not clash, and Value is matched both as a
	 * top-level child and inside a Label.
	 */
	private static final String ATTRIBUTE_RANGE 		 				 = "Range";
		private static final String ATTRIBUTE_RANGE_MIN 						 = "Min";
		private static final String ATTRIBUTE_RANGE_MAX 						 = "Max";
	
	private static final String ATTRIBUTE_ORIENTATION 		 			 = "Orientation";
	
	private static final String ATTRIBUTE_INVERTED 		 				 = "Inverted";
	
	private static final String ATTRIBUTE_PAINTTRACK 		 			 = "PaintTrack";
	
	private static final String ATTRIBUTE_TICKS 		 				 = "Ticks";
		private static final String ATTRIBUTE_TICKS_MINOR 						 = "MinorSpaces";
		private static final String ATTRIBUTE_TICKS_MAJOR 						 = "MajorSpaces";
		private static final String ATTRIBUTE_TICKS_PAINT 						 = "Paint";
		private static final String ATTRIBUTE_TICKS_SNAP 						 = "SnapToTicks";
	
	private static final String ATTRIBUTE_LABELS 		 				 = "Labels";
		private static final String ATTRIBUTE_LABELS_PAINT 						 = "Paint";
		private static final String ATTRIBUTE_LABELS_INTERPOLATE 				 = "Interpolate";
		private static final String ATTRIBUTE_LABELS_LIB 						 = "Dictionary";
			private static final String ATTRIBUTE_LABELS_LIB_LABEL 						 = "Label";
				private static final String ATTRIBUTE_LABELS_LIB_LABEL_KEY 						 = "Key";
				private static final String ATTRIBUTE_LABELS_LIB_LABEL_VALUE 					 = "Value";
	
	private static final String ATTRIBUTE_VALUE 		 				 = "Value";

	
	public URISlider(String id) {
		super(id);
		
		@SuppressWarnings("unchecked") // createStandardLabels() returns a raw Hashtable
		Hashtable<Integer, JComponent> standardTable = new JSlider().createStandardLabels(10);
		Set<Map.Entry<Integer, JComponent>> entrySet = standardTable.entrySet();
		labelDict = new Hashtable<Integer, String>();
		for(Iterator<Map.Entry<Integer, JComponent>> it = entrySet.iterator(); it.hasNext();) {
			Map.Entry<Integer, JComponent> entry = it.next();
			labelDict.put(entry.getKey(),  ((JLabel)(entry.getValue())).getText());
		}
	}
	
	@Override
	public String[] getCustomizableAttributes() {
		return new String[] {"Parent", "Visible", "Enabled", "Location", "Size", "Border",
				"BackgroundColor", "ForegroundColor"};
	}
	
	@Override
	public void bcApplyXMLToComponent(Node componentXMLNode) {
		// The base class reads the node first. Each direct child is then matched by name, and
		// because children are handled in document order, a repeated element overwrites what an
		// earlier one set.
		super.bcApplyXML(componentXMLNode);
		
		NodeList listOfAttributes = componentXMLNode.getChildNodes();
		for(int i = 0; i < listOfAttributes.getLength(); ++i) {
			Node attribute = listOfAttributes.item(i);
			if (ATTRIBUTE_RANGE.equals(attribute.getNodeName())) {
				this.setRangeInfo(attribute);
			} else if (ATTRIBUTE_ORIENTATION.equals(attribute.getNodeName())) {
				this.setOrientationInfo(attribute);
			} else if (ATTRIBUTE_INVERTED.equals(attribute.getNodeName())) {
				this.setInvertedInfo(attribute);
			} else if (ATTRIBUTE_PAINTTRACK.equals(attribute.getNodeName())) {
				this.setPaintTrackInfo(attribute);
			} else if (ATTRIBUTE_TICKS.equals(attribute.getNodeName())) {
				this.setTicksInfo(attribute);
			} else if (ATTRIBUTE_LABELS.equals(attribute.getNodeName())) {
				this.setLabelsInfo(attribute);
			} else if (ATTRIBUTE_VALUE.equals(attribute.getNodeName())) {
				this.setValueInfo(attribute);
			}
		}
	}
	
	private void setRangeInfo(Node rangeNode) {
		NodeList rangeNodes = rangeNode.getChildNodes();
		for(int i = 0; i < rangeNodes.getLength(); ++i) {
			Node rangeNode_i = rangeNodes.item(i);
			if (ATTRIBUTE_RANGE_MIN.equals(rangeNode_i.getNodeName())) {
				// Min and Max are parsed independently and stored as read. Text that is not a
				// whole number, including empty text, throws NumberFormatException out of
				// bcApplyXMLToComponent.
				minValue = Integer.parseInt(rangeNode_i.getTextContent().trim());
			} else if (ATTRIBUTE_RANGE_MAX.equals(rangeNode_i.getNodeName())) {
				maxValue = Integer.parseInt(rangeNode_i.getTextContent().trim());
			}
		}
	}

	private void setOrientationInfo(Node orientationNode) {
		String sOrientation = orientationNode.getTextContent().trim();
		// Empty text falls back to SwingConstants.HORIZONTAL. Any other text must parse as an int,
		// or NumberFormatException is thrown.
		if(sOrientation.isEmpty()) {sOrientation = Integer.toString(SwingConstants.HORIZONTAL);}
		orientation = Integer.parseInt(sOrientation);
	}

	private void setInvertedInfo(Node invertedNode) {
		String sInverted = invertedNode.getTextContent().trim();
		// Boolean.parseBoolean gives true only for "true" in any letter case, so empty or
		// unrecognised text yields false.
		if(sInverted.isEmpty()) {sInverted = "false";}
		bInverted = Boolean.parseBoolean(sInverted);
	}

	private void setPaintTrackInfo(Node paintTrackNode) {
		String sPaintTrack = paintTrackNode.getTextContent().trim();
		// Empty text gives false here even though the field starts as true, so an empty PaintTrack
		// element turns the track off.
		if(sPaintTrack.isEmpty()) {sPaintTrack = "false";}
		bPaintTrack = Boolean.parseBoolean(sPaintTrack);
	}

	private void setTicksInfo(Node ticksNode) {
		NodeList tickNodes = ticksNode.getChildNodes();
		for(int i = 0; i < tickNodes.getLength(); ++i) {
			Node tickNode = tickNodes.item(i);
			if (ATTRIBUTE_TICKS_MINOR.equals(tickNode.getNodeName())) {
				// The two spacings go through Integer.parseInt and fail on non-numeric text. Paint
				// and SnapToTicks never fail and read anything but "true" as false.
				minorTickSpacing = Integer.parseInt(tickNode.getTextContent().trim());
			} else if (ATTRIBUTE_TICKS_MAJOR.equals(tickNode.getNodeName())) {
				majorTickSpacing = Integer.parseInt(tickNode.getTextContent().trim());
			} else if (ATTRIBUTE_TICKS_PAINT.equals(tickNode.getNodeName())) {
				bPaintTicks = Boolean.parseBoolean(tickNode.getTextContent().trim());
			} else if (ATTRIBUTE_TICKS_SNAP.equals(tickNode.getNodeName())) {
				bSnapToTick = Boolean.parseBoolean(tickNode.getTextContent().trim());
			}
		}
	}

	private void setLabelsInfo(Node labelsNode) {
		NodeList labelNodes = labelsNode.getChildNodes();
		for(int i = 0; i < labelNodes.getLength(); ++i) {
			Node labelNode = labelNodes.item(i);
			if (ATTRIBUTE_LABELS_PAINT.equals(labelNode.getNodeName())) {
				bPaintLabels = Boolean.parseBoolean(labelNode.getTextContent().trim());
			} else if (ATTRIBUTE_LABELS_INTERPOLATE.equals(labelNode.getNodeName())) {
				bInterpolateLabels = Boolean.parseBoolean(labelNode.getTextContent().trim());
			} else if (ATTRIBUTE_LABELS_LIB.equals(labelNode.getNodeName())) {
				NodeList labels = labelNode.getChildNodes();
				// The test counts every child node, whitespace text included. A Dictionary holding
				// only whitespace therefore still replaces the defaults with an empty table and
				// prints the message below.
				if (labels.getLength() > 0) {
					labelDict = new Hashtable<Integer, String>();
					for(int j = 0; j < labels.getLength(); ++j) {
						Node node_j = labels.item(j);
						if (ATTRIBUTE_LABELS_LIB_LABEL.equals(node_j.getNodeName())) {
							NodeList label_j_values = node_j.getChildNodes();
							Integer key = null;
							String value = null;
							// A Label counts only if it has both a Key and a Value. With repeated
							// Key or Value elements inside one Label, the last one is used.
							for(int k = 0; k < label_j_values.getLength(); ++ k) {
								Node label_j_value_k = label_j_values.item(k);
								if (ATTRIBUTE_LABELS_LIB_LABEL_KEY.equals(label_j_value_k.getNodeName())) {
									key = Integer.parseInt(label_j_value_k.getTextContent().trim());
								} else if (ATTRIBUTE_LABELS_LIB_LABEL_VALUE.equals(label_j_value_k.getNodeName())) {
									value = label_j_value_k.getTextContent().trim();
								}
							}
							// Example: Key 50 with Value Half stores 50 to "Half". A later Label
							// with key 50 overwrites it, and a Label lacking either part is
							// skipped with a console message.
							if((key != null) && (value != null)) {
								labelDict.put(key, value);
							} else {
								System.out.println("URISlider_1_5: Bug in reading labels, there is a label but both key and value are not null. "
										+ "key: " + key + ", value: " + value);
							}
						}
					}
					if(labelDict.isEmpty()) {
						System.out.println("URISlider_1_5: Bug in reading labels, there is a label artifact but no key and value pairs.");
					}
				}
			}
		}
	}
	
	private void setValueInfo(Node valueNode) {
		// Kept as raw trimmed text; nothing here parses or checks it.
		sValueURIExpr = valueNode.getTextContent().trim();
	}
	
	public int bcGetMinValue() {
		return minValue;
	}

	public int bcGetMaxValue() {
		return maxValue;
	}

	public int bcGetOrientation() {
		return orientation;
	}
	
	public boolean bcGetInverted() {
		return bInverted;
	}
	
	public boolean bcGetPaintTrack() {
		return bPaintTrack;
	}

	public int bcGetMinorTickSpacing() {
		return minorTickSpacing;
	}

	public int bcGetMajorTickSpacing() {
		return majorTickSpacing;
	}
	
	public boolean bcGetPaintTicks() {
		return bPaintTicks;
	}
	
	public boolean bcGetSnapToTick() {
		return bSnapToTick;
	}
	
	public boolean bcGetPaintLabels() {
		return bPaintLabels;
	}

	public boolean bcGetInterpolateLabels() {
		return bInterpolateLabels;
	}
	
	/**
	 * Returns the stored table itself rather than a copy, so changes a caller makes show up in
	 * this item.
	 */
	public Hashtable<Integer, String> bcGetLabelDict() {
		return labelDict;
	}

	public String bcGetValueURIExpression() {
		return sValueURIExpr;
	}
	
	@Override
	public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) throws NoSuchMethodException,
			SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// General properties are copied first, then each slider field in turn. Every named getter
		// must be public on the old class; a missing one throws NoSuchMethodException after the
		// fields before it have already been overwritten.
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);

		Method bcGetMinValue_method = oldURI_Items_class.getMethod("bcGetMinValue");
		// invoke returns the boxed result, which the cast to Integer or Boolean and then
		// auto-unboxing turn back into the primitive field value.
		int oldURI_minValue = (Integer) bcGetMinValue_method.invoke(old_uri_item);
		this.minValue = oldURI_minValue;
		
		Method bcGetMaxValue_method = oldURI_Items_class.getMethod("bcGetMaxValue");
		int oldURI_maxValue = (Integer) bcGetMaxValue_method.invoke(old_uri_item);
		this.maxValue = oldURI_maxValue;

		Method bcGetOrientation_method = oldURI_Items_class.getMethod("bcGetOrientation");
		int oldURI_orientation = (Integer) bcGetOrientation_method.invoke(old_uri_item);
		this.orientation = oldURI_orientation;
		
		Method bcGetInverted_method = oldURI_Items_class.getMethod("bcGetInverted");
		boolean oldURI_inverted = (Boolean) bcGetInverted_method.invoke(old_uri_item);
		this.bInverted = oldURI_inverted;
		
		Method bcGetPaintTrack_method = oldURI_Items_class.getMethod("bcGetPaintTrack");
		boolean oldURI_paintTrack = (Boolean) bcGetPaintTrack_method.invoke(old_uri_item);
		this.bPaintTrack = oldURI_paintTrack;

		Method bcGetMinorTickSpacing_method = oldURI_Items_class.getMethod("bcGetMinorTickSpacing");
		int oldURI_minorTickSpacing = (Integer) bcGetMinorTickSpacing_method.invoke(old_uri_item);
		this.minorTickSpacing = oldURI_minorTickSpacing;
		
		Method bcGetMajorTickSpacing_method = oldURI_Items_class.getMethod("bcGetMajorTickSpacing");
		int oldURI_majorTickSpacing = (Integer) bcGetMajorTickSpacing_method.invoke(old_uri_item);
		this.majorTickSpacing = oldURI_majorTickSpacing;
		
		Method bcGetPaintTicks_method = oldURI_Items_class.getMethod("bcGetPaintTicks");
		boolean oldURI_paintTicks = (Boolean) bcGetPaintTicks_method.invoke(old_uri_item);
		this.bPaintTicks = oldURI_paintTicks;
		
		Method bcGetSnapToTick_method = oldURI_Items_class.getMethod("bcGetSnapToTick");
		boolean oldURI_snapToTick = (Boolean) bcGetSnapToTick_method.invoke(old_uri_item);
		this.bSnapToTick = oldURI_snapToTick;
		
		Method bcGetPaintLabels_method = oldURI_Items_class.getMethod("bcGetPaintLabels");
		boolean oldURI_paintLabels = (Boolean) bcGetPaintLabels_method.invoke(old_uri_item);
		this.bPaintLabels = oldURI_paintLabels;
		
		Method bcGetInterpolateLabels_method = oldURI_Items_class.getMethod("bcGetInterpolateLabels");
		boolean oldURI_interpolateLabels = (Boolean) bcGetInterpolateLabels_method.invoke(old_uri_item);
		this.bInterpolateLabels = oldURI_interpolateLabels;
		
		Method bcGetLabelDict_method = oldURI_Items_class.getMethod("bcGetLabelDict");
		Hashtable<Integer, String> oldURI_labelDict = (Hashtable<Integer, String>) bcGetLabelDict_method.invoke(old_uri_item);
		// The Hashtable the old getter returns is stored as is, without copying.
		this.labelDict = oldURI_labelDict;
		
		Method bcGetValueURIExpr_method = oldURI_Items_class.getMethod("bcGetValueURIExpression");
		String oldURI_valueURIXMLExpr = (String) bcGetValueURIExpr_method.invoke(old_uri_item);
		this.sValueURIExpr = oldURI_valueURIXMLExpr;
	}
	
}
