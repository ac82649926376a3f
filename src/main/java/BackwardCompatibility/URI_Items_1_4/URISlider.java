/*
 * Describes a legacy slider's settings without holding a live Swing slider: range, orientation,
 * inversion, track, tick spacing and flags, label flags, a key-to-text label table and a value
 * expression. The constructor seeds defaults. bcApplyXMLToComponent overwrites them from matching
 * child elements after the superclass reads the shared properties, while convertOldVersion
 * replaces all of them reflectively from an older item object. The bcGet accessors expose the
 * resulting state, and any setting absent from the XML keeps its constructor value.
 */
package BackwardCompatibility.URI_Items_1_4;

import BackwardCompatibility.URI_Items_1_4.Abstract_Classes.URI_TextItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;

public class URISlider extends URI_TextItem
{
	/**
	 * Range bounds, and the orientation stored as a JSlider int constant.
	 */
	private int minValue, maxValue, orientation;
	private boolean bInverted;
	private boolean bPaintTrack;
	private int minorTickSpacing, majorTickSpacing;
	private boolean bPaintTicks, bSnapToTick;
	private boolean bPaintLabels, bInterpolateLabels;
	/**
	 * Maps a slider position to its label text. It is built from JSlider's standard labels,
	 * replaced from a Dictionary element, or taken from an old item.
	 */
	private Hashtable<Integer, String> labelDict;
	/**
	 * Trimmed text of the Value element; null when none has been read.
	 */
	private String sValueURIExpr;
	
	private static final String ATTRIBUTE_RANGE = "Range";
	private static final String ATTRIBUTE_RANGE_MIN = "Min";
	private static final String ATTRIBUTE_RANGE_MAX = "Max";
	
	private static final String ATTRIBUTE_ORIENTATION = "Orientation";

	private static final String ATTRIBUTE_INVERTED = "Inverted";

	private static final String ATTRIBUTE_PAINTTRACK = "PaintTrack";
	
	private static final String ATTRIBUTE_TICKS = "Ticks";
	private static final String ATTRIBUTE_TICKS_MINOR = "MinorSpaces";
	private static final String ATTRIBUTE_TICKS_MAJOR = "MajorSpaces";
	private static final String ATTRIBUTE_TICKS_PAINT = "Paint";
	private static final String ATTRIBUTE_TICKS_SNAP = "SnapToTicks";
	
	private static final String ATTRIBUTE_LABELS = "Labels";
	private static final String ATTRIBUTE_LABELS_PAINT = "Paint";
	private static final String ATTRIBUTE_LABELS_INTERPOLATE = "Interpolate";
	private static final String ATTRIBUTE_LABELS_LIB = "Dictionary";
	private static final String ATTRIBUTE_LABELS_LIB_LABEL = "Label";
	private static final String ATTRIBUTE_LABELS_LIB_LABEL_KEY = "Key";
	private static final String ATTRIBUTE_LABELS_LIB_LABEL_VALUE = "Value";

	private static final String ATTRIBUTE_VALUE = "Value";
	
	public URISlider(String id)
	{
		super(id);
		
		// These defaults match the 0 to 100 range of a default JSlider.
		minValue = 0;
		maxValue = 100;
		
		orientation = JSlider.HORIZONTAL;
		
		bInverted = false;
		
		bPaintTrack = true;
		
		// A minor spacing of 0 gives no minor ticks in JSlider, and ticks are off by default
		// anyway.
		minorTickSpacing = 0;
		majorTickSpacing = 10;
		
		bPaintTicks = false;
		bSnapToTick = false;
		
		bPaintLabels = false;
		bInterpolateLabels = true;

		// A throwaway JSlider with the default 0..100 range supplies standard labels every 10
		// units, so labelDict starts as {0:"0", 10:"10", …, 100:"100"}, eleven entries, with the
		// text copied out of each JLabel.
		JSlider slider = new JSlider();
		Hashtable<Integer, JComponent> standardTable = slider.createStandardLabels(10);
		Set<Map.Entry<Integer, JComponent>> entrySet = standardTable.entrySet();
		labelDict = new Hashtable<Integer, String>();
		// The cast to JLabel holds because createStandardLabels fills its table with JLabel
		// values.
		for(Map.Entry<Integer, JComponent> entry : entrySet)
			labelDict.put(entry.getKey(), ((JLabel) entry.getValue()).getText());
		
		sValueURIExpr = null;
	}
	
	/**
	 * Returns a new array on each call; unlike the push button's list, this one includes Border.
	 */
	public String[] getCustomizableAttributes()
	{
		return( new String[]{"Parent", "Visible", "Enabled", "Location", "Size", "Border", 
									   "BackgroundColor", "ForegroundColor"} );
	}
	
	public void bcApplyXMLToComponent(org.w3c.dom.Node componentXMLNode)
	{
		super.bcApplyXML(componentXMLNode);
		
		org.w3c.dom.NodeList listOfAttributes = componentXMLNode.getChildNodes();
		
		// Only direct children are checked. Nodes whose names match no branch, including
		// whitespace text nodes, are skipped, and a repeated element overwrites what an earlier
		// one set.
		for(int i=0; i<listOfAttributes.getLength(); i++)
		{
			org.w3c.dom.Node attribute = listOfAttributes.item(i);
			
			if(ATTRIBUTE_RANGE.equals(attribute.getNodeName()))
				setRangeInfo(attribute);
			else
			if(ATTRIBUTE_ORIENTATION.equals(attribute.getNodeName()))
				setOrientationInfo(attribute);
			else
			if(ATTRIBUTE_INVERTED.equals(attribute.getNodeName()))
				setInvertedInfo(attribute);
			else
			if(ATTRIBUTE_PAINTTRACK.equals(attribute.getNodeName()))
				setPaintTrackInfo(attribute);
			else
			if(ATTRIBUTE_TICKS.equals(attribute.getNodeName()))
				setTicksInfo(attribute);
			else
			if(ATTRIBUTE_LABELS.equals(attribute.getNodeName()))
				setLabelsInfo(attribute);
			else
			if(ATTRIBUTE_VALUE.equals(attribute.getNodeName()))
				setValueInfo(attribute);
		}
	}
	
	/**
	 * Min and Max are each optional, and a missing one keeps its current value. Non-numeric text
	 * makes Integer.parseInt throw NumberFormatException out of bcApplyXMLToComponent, and the
	 * remaining children are not read.
	 */
	private void setRangeInfo(org.w3c.dom.Node rangeNode) 
	{
		org.w3c.dom.NodeList rangeNodes = rangeNode.getChildNodes();
				
		for(int i=0; i<rangeNodes.getLength(); i++)
		{
			org.w3c.dom.Node rangeNode_i = rangeNodes.item(i);

			if(ATTRIBUTE_RANGE_MIN.equals(rangeNode_i.getNodeName()))
				this.minValue = Integer.parseInt(rangeNode_i.getTextContent().trim());
			else
			if(ATTRIBUTE_RANGE_MAX.equals(rangeNode_i.getNodeName()))
				this.maxValue = Integer.parseInt(rangeNode_i.getTextContent().trim());
		}
	}
	
	/**
	 * Empty text falls back to the numeric value of JSlider.HORIZONTAL, so an empty Orientation
	 * element means horizontal. Otherwise the text must be the integer constant itself, e.g. "1"
	 * for JSlider.VERTICAL.
	 */
	private void setOrientationInfo(org.w3c.dom.Node orientationNode)
	{
		String sOrientation = orientationNode.getTextContent().trim();
		
		if(sOrientation.isEmpty())
			sOrientation = Integer.toString(JSlider.HORIZONTAL);
		
		this.orientation = Integer.parseInt(sOrientation);
	}
	
	/**
	 * Boolean.parseBoolean yields true only for "true" in any letter case, so empty text (mapped
	 * to "false") and any other word both give false.
	 */
	private void setInvertedInfo(org.w3c.dom.Node invertedNode)
	{
		String sInverted = invertedNode.getTextContent().trim();
		
		if(sInverted.isEmpty())
			sInverted = "false";
		
		this.bInverted = Boolean.parseBoolean(sInverted);
	}

	/**
	 * Empty text sets the flag to false even though the constructor default is true; only a
	 * missing PaintTrack element keeps true.
	 */
	private void setPaintTrackInfo(org.w3c.dom.Node paintTrackNode)
	{
		String sPaintTrack = paintTrackNode.getTextContent().trim();
		
		if(sPaintTrack.isEmpty())
			sPaintTrack = "false";
		
		this.bPaintTrack = Boolean.parseBoolean(sPaintTrack);
	}

	/**
	 * Each child is optional and parsed on its own. The spacings must be integers, while Paint and
	 * SnapToTicks become true only for the text "true".
	 */
	private void setTicksInfo(org.w3c.dom.Node ticksNode)
	{
 		org.w3c.dom.NodeList tickNodes = ticksNode.getChildNodes();
		
		for(int i=0; i<tickNodes.getLength(); i++)
		{
			org.w3c.dom.Node tickNode = tickNodes.item(i);
						
			if(ATTRIBUTE_TICKS_MINOR.equals(tickNode.getNodeName()))
				this.minorTickSpacing = Integer.parseInt(tickNode.getTextContent().trim());
			else
			if(ATTRIBUTE_TICKS_MAJOR.equals(tickNode.getNodeName()))
				this.majorTickSpacing = Integer.parseInt(tickNode.getTextContent().trim());
			else
			if(ATTRIBUTE_TICKS_PAINT.equals(tickNode.getNodeName()))
				this.bPaintTicks = Boolean.parseBoolean(tickNode.getTextContent().trim());
			else
			if(ATTRIBUTE_TICKS_SNAP.equals(tickNode.getNodeName()))
				this.bSnapToTick = Boolean.parseBoolean(tickNode.getTextContent().trim());
		}
	}

	/**
	 * Paint is matched here only among the children of Labels, so it never collides with the Paint
	 * element of the same name under Ticks.
	 */
	private void setLabelsInfo(org.w3c.dom.Node labelsNode)
	{
		org.w3c.dom.NodeList labelNodes = labelsNode.getChildNodes();
		
		for(int i=0; i<labelNodes.getLength(); i++)
		{
			org.w3c.dom.Node labelNode = labelNodes.item(i);
						
			if(ATTRIBUTE_LABELS_PAINT.equals(labelNode.getNodeName()))
				this.bPaintLabels = Boolean.parseBoolean(labelNode.getTextContent().trim());
			else
			if(ATTRIBUTE_LABELS_INTERPOLATE.equals(labelNode.getNodeName()))
				this.bInterpolateLabels = Boolean.parseBoolean(labelNode.getTextContent().trim());
			else
			if(ATTRIBUTE_LABELS_LIB.equals(labelNode.getNodeName()))
			{
				org.w3c.dom.NodeList labels = labelNode.getChildNodes();
				
				// Whitespace text nodes count as children, so any formatted Dictionary replaces
				// the current table with a fresh one and discards the standard labels. A
				// Dictionary with no child nodes at all keeps the previous table.
				if(labels.getLength() > 0)
				{
					labelDict = new Hashtable<Integer, String>();
					
					for(int j=0; j<labels.getLength(); j++)
					{
						org.w3c.dom.Node node_j = labels.item(j);
						
						// Each Label needs both a Key and a Value:
						// <Label><Key>50</Key><Value>Mid</Value></Label> adds 50 -> "Mid", while a
						// Label missing either one is reported on standard output and skipped.
						if(ATTRIBUTE_LABELS_LIB_LABEL.equals(node_j.getNodeName()))
						{
							org.w3c.dom.NodeList label_j_values = node_j.getChildNodes();
							
							Integer key = null;
							String value = null;
							
							for(int k=0; k<label_j_values.getLength(); k++)
							{
								org.w3c.dom.Node label_j_value_k = label_j_values.item(k);
								
								// A non-integer Key throws NumberFormatException, leaving
								// labelDict holding only the labels added before it.
								if(ATTRIBUTE_LABELS_LIB_LABEL_KEY.equals(label_j_value_k.getNodeName()))
									key = Integer.parseInt(label_j_value_k.getTextContent().trim());
								else
								if(ATTRIBUTE_LABELS_LIB_LABEL_VALUE.equals(label_j_value_k.getNodeName()))
									value = label_j_value_k.getTextContent().trim();
							}
							
							if((key != null) && (value != null))
								labelDict.put(key, value);
							else
								System.out.println("URISlider_1_4: Bug in reading labels, there is a label but both key and value "
														+ "are not null. key: " + key + ", value: " + value);
						}
					}
					
					// Reached when the Dictionary had child nodes but no complete Label, which
					// leaves labelDict empty rather than restoring the standard labels.
					if(labelDict.isEmpty())
						System.out.println("URISlider_1_4: Bug in reading labels, there is a label artifact "
														+ "but not key and value pairs.");
				}
			}
		}
	}
	
	/**
	 * Stores the trimmed text as given, so an empty Value element yields an empty string, not
	 * null.
	 */
	private void setValueInfo(org.w3c.dom.Node valueNode)
	{
		this.sValueURIExpr = valueNode.getTextContent().trim();
	}

	public int bcGetMinValue()
	{
		return(minValue);
	}

	public int bcGetMaxValue()
	{
		return(maxValue);
	}

	public int bcGetOrientation()
	{
		return(orientation);
	}

	public boolean bcGetInverted()
	{
		return(bInverted);
	}

	public boolean bcGetPaintTrack()
	{
		return(bPaintTrack);
	}

	public int bcGetMinorTickSpacing()
	{
		return(minorTickSpacing);
	}

	public int bcGetMajorTickSpacing()
	{
		return(majorTickSpacing);
	}

	public boolean bcGetPaintTicks()
	{
		return(bPaintTicks);
	}

	public boolean bcGetSnapToTick()
	{
		return(bSnapToTick);
	}

	public boolean bcGetPaintLabels()
	{
		return(bPaintLabels);
	}

	public boolean bcGetInterpolateLabels()
	{
		return(bInterpolateLabels);
	}

	/**
	 * Returns the field's own table, so changes made by the caller alter this item's labels.
	 */
	public Hashtable<Integer, String> bcGetLabelDict()
	{
		return(labelDict);
	}

	public String bcGetValueURIExpression()
	{
		return(sValueURIExpr);
	}
	
	 /**
	  * Each getter is looked up by name with no arguments and invoked on the old object; primitive
	  * results come back boxed and are unboxed by the casts. Fields are set one by one, so if a
	  * later getter is missing, NoSuchMethodException leaves the earlier fields already converted.
	  */
	 public void convertOldVersion(Object old_uri_item, Class<?> oldURI_Items_class) 
				throws NoSuchMethodException, SecurityException, IllegalAccessException, 
				IllegalArgumentException, InvocationTargetException
	{		
		super.convertOldVersionGeneralProperties(old_uri_item, oldURI_Items_class);
		
		Method bcGetMinValue_method = oldURI_Items_class.getMethod("bcGetMinValue");		
		int oldURI_minValue = (int)bcGetMinValue_method.invoke(old_uri_item);
		this.minValue = oldURI_minValue; 
		
		Method bcGetMaxValue_method = oldURI_Items_class.getMethod("bcGetMaxValue");		
		int oldURI_maxValue = (int)bcGetMaxValue_method.invoke(old_uri_item);
		this.maxValue = oldURI_maxValue; 
		
		Method bcGetOrientation_method = oldURI_Items_class.getMethod("bcGetOrientation");		
		int oldURI_orientation = (int)bcGetOrientation_method.invoke(old_uri_item);
		this.orientation = oldURI_orientation; 

		Method bcGetInverted_method = oldURI_Items_class.getMethod("bcGetInverted");		
		boolean oldURI_inverted = (boolean)bcGetInverted_method.invoke(old_uri_item);
		this.bInverted = oldURI_inverted; 
		
		Method bcGetPaintTrack_method = oldURI_Items_class.getMethod("bcGetPaintTrack");		
		boolean oldURI_paintTrack = (boolean)bcGetPaintTrack_method.invoke(old_uri_item);
		this.bPaintTrack = oldURI_paintTrack; 
		
		Method bcGetMinorTickSpacing_method = oldURI_Items_class.getMethod("bcGetMinorTickSpacing");		
		int oldURI_minorTickSpacing = (int)bcGetMinorTickSpacing_method.invoke(old_uri_item);
		this.minorTickSpacing = oldURI_minorTickSpacing; 
		
		Method bcGetMajorTickSpacing_method = oldURI_Items_class.getMethod("bcGetMajorTickSpacing");		
		int oldURI_majorTickSpacing = (int)bcGetMajorTickSpacing_method.invoke(old_uri_item);
		this.majorTickSpacing = oldURI_majorTickSpacing; 
		
		Method bcGetPaintTicks_method = oldURI_Items_class.getMethod("bcGetPaintTicks");		
		boolean oldURI_paintTicks = (boolean)bcGetPaintTicks_method.invoke(old_uri_item);
		this.bPaintTicks = oldURI_paintTicks; 
		
		Method bcGetSnapToTick_method = oldURI_Items_class.getMethod("bcGetSnapToTick");		
		boolean oldURI_snapToTick = (boolean)bcGetSnapToTick_method.invoke(old_uri_item);
		this.bSnapToTick = oldURI_snapToTick; 
		
		Method bcGetPaintLabels_method = oldURI_Items_class.getMethod("bcGetPaintLabels");		
		boolean oldURI_paintLabels = (boolean)bcGetPaintLabels_method.invoke(old_uri_item);
		this.bPaintLabels = oldURI_paintLabels; 
		
		Method bcGetInterpolateLabels_method = oldURI_Items_class.getMethod("bcGetInterpolateLabels");		
		boolean oldURI_interpolateLabels = (boolean)bcGetInterpolateLabels_method.invoke(old_uri_item);
		this.bInterpolateLabels = oldURI_interpolateLabels; 
		
		Method bcGetLabelDict_method = oldURI_Items_class.getMethod("bcGetLabelDict");		
		// Because of generic erasure, the cast checks only that the result is a Hashtable, not its
		// key and value types; the returned reference is stored here without copying.
		Hashtable<Integer, String> oldURI_labelDict = (Hashtable<Integer, String>)bcGetLabelDict_method.invoke(old_uri_item);
		this.labelDict = oldURI_labelDict; 
		
		Method bcGetValueURIExpr_method = oldURI_Items_class.getMethod("bcGetValueURIExpression");		
		String oldURI_valueURIXMLExpr = (String)bcGetValueURIExpr_method.invoke(old_uri_item);
		this.sValueURIExpr = oldURI_valueURIXMLExpr;
	 }
}
