/*
 * Reads and edits HTML strings shaped as <html>...<body ...>content</body></html>.
 * divideTextFormat splits such a string into three parts: the prefix up to and including the
 * opening body tag, the body content, and the suffix from </body> on. Every other method works
 * through that split. The text methods swap newlines and <br> in the body. The style methods read
 * or rewrite one CSS property at a time inside a single-quoted style attribute on the body tag,
 * and the font, alignment and colour methods map AWT and Swing values onto those properties and
 * back.
 */
package SOLNENEX;

import Swing.Style.URIFont;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

public class URIHTML {


	public static String getDefaultTextFormat() {
		// The body tag has no style attribute yet; the first style setter adds an empty style=''
		// to it.
		return "<html><body></body></html>";
	}
	
	public static String[] divideTextFormat(String formattedText) {
		// Returns null only for null input or input shorter than "<html>"; any other result is a
		// three-entry array.
		if (formattedText == null || formattedText.length() < "<html>".length()) {
			return null;
		}
		// we can assume the assigned formattedText is: <html><head ...> </head><body ...>formatted text</body></html>
		formattedText = formattedText.trim();
		// The prefix ends just past the first '>' after "<body", so the body tag's attributes stay
		// in the prefix. Example: "<html><body style='color:red;'>Hi<br>there</body></html>"
		// splits into "<html><body style='color:red;'>", "Hi<br>there" and "</body></html>".
		int indexEndPrefix = formattedText.indexOf(">", formattedText.indexOf("<body") + "<body".length()) + ">".length();
		String prefix = formattedText.substring(0, indexEndPrefix).trim();
		formattedText = formattedText.substring(indexEndPrefix).trim();
		
		// The search runs on what follows the prefix, so the suffix keeps everything from the
		// first closing body tag on.
		int indexStartSuffix = formattedText.indexOf("</body>");
		String suffix = formattedText.substring(indexStartSuffix).trim();
		String body = formattedText.substring(0, indexStartSuffix).trim();
		
		return new String[] {prefix, body, suffix};
	}
	
	public static String removeHTMLFromText(String text) {
		String pureText = text;
		// Each pass cuts at the last "</" and then drops everything up to the first '>', peeling
		// one outer tag pair. Example: "<html><body>Hi</body></html>" becomes "<body>Hi</body>",
		// then "Hi", and the loop stops once no "</" is left.
		while (pureText.lastIndexOf("</") > -1) {
			pureText = pureText.substring(0, pureText.lastIndexOf("</")).trim();
			pureText = pureText.substring(pureText.indexOf(">") + 1).trim();
		}
		return pureText;
	}
	
	public static String getTextInTextFormat(String formattedText) {
		// returns the body with the <br> changed to "\n"
		if (formattedText == null) {
			return null;
		}
		String[] formattedTextParts = divideTextFormat(formattedText);
		
		// Only literal <br> tags are converted; any other tags in the body are returned unchanged.
		return formattedTextParts[1].replaceAll("<br>", "\n");
	}
	
	public static String setTextInTextFormat(String text, String textFormat) {
		if (text == null) {
			return null;
		}
		int startIndex = 0;
		int endIndex;
		// strip any html/body tags contained in the text
		while ((startIndex = text.indexOf("<html")) > -1 || (startIndex = text.indexOf("</html")) > -1 || (startIndex = text.indexOf("<body")) > -1 || (startIndex = text.indexOf("</body")) > -1) {
			endIndex = text.indexOf(">", startIndex + 1) + 1;
			text = text.substring(0, startIndex) + text.substring(endIndex);
		}
		
		String[] formattedTextParts = divideTextFormat(textFormat);
		// Trimming happens before conversion, so leading and trailing newlines are dropped.
		// Example: "a\nb\n" gives "a<br>b".
		formattedTextParts[1] = text.trim().replaceAll("\n", "<br>");
		// Strips any <br> the text already carried at its end, so the body never ends in a line
		// break.
		while (formattedTextParts[1].endsWith("<br>")) {
			formattedTextParts[1] = formattedTextParts[1].substring(0, formattedTextParts[1].lastIndexOf("<br>"));
		}
		// Prefix and suffix come from textFormat, so its body styles are kept while its old
		// content is replaced.
		return formattedTextParts[0] + formattedTextParts[1] + formattedTextParts[2];
	}
	
	
	
	
	
	private static String setTextFormatStyleProperty(String property, String value, String textFormat) {
		String[] formattedTextParts = divideTextFormat(textFormat);
		String bodyStyle = "<body style='";
		// With no single-quoted style attribute present, an empty one is inserted; anything else
		// between "<body" and its '>' is replaced by it.
		if (formattedTextParts[0].indexOf(bodyStyle) == -1) {
			int indexStartBody = formattedTextParts[0].indexOf("<body") + "<body".length();
			int indexEndStyle = formattedTextParts[0].indexOf(">", indexStartBody);
			formattedTextParts[0] = formattedTextParts[0].substring(0, indexStartBody) + " style=''" + formattedTextParts[0].substring(indexEndStyle);
		}
		// The style text is the span from "<body style='" to the next "'>", so the attribute must
		// close right at the tag's end.
		int indexStartStyle = formattedTextParts[0].indexOf(bodyStyle) + bodyStyle.length();
		int indexEndStyle = formattedTextParts[0].indexOf("'>", indexStartStyle);
		String styleProps = formattedTextParts[0].substring(indexStartStyle, indexEndStyle);
		String sStyleProp = property + ":";
		String newStyleProps = styleProps;
		// Matches the first "property:" occurrence, and the value runs to the next ';'. This is
		// why appended values always end with ';'. Example: "font-size:12;" set to 14 becomes
		// "font-size:14;".
		if (styleProps.indexOf(sStyleProp) > -1) {
			// the style property already exists
			int indexStartPropValue = styleProps.indexOf(sStyleProp) + sStyleProp.length();
			int indexEndPropValue = styleProps.indexOf(";", indexStartPropValue);
			newStyleProps = styleProps.substring(0, indexStartPropValue) + value + styleProps.substring(indexEndPropValue);
		}
		else {
			newStyleProps = styleProps + sStyleProp + value + ";";
		}
		formattedTextParts[0] = formattedTextParts[0].substring(0, indexStartStyle) + newStyleProps + formattedTextParts[0].substring(indexEndStyle);
		return formattedTextParts[0] + formattedTextParts[1] + formattedTextParts[2];
	}
	
	private static String getTextFormatStylePropertyValue(String property, String textFormat) {
		String[] formattedTextParts = divideTextFormat(textFormat);
		String bodyStyle = "<body style='";
		// A body tag without a single-quoted style attribute has no properties.
		if (formattedTextParts[0].indexOf(bodyStyle) == -1) {
			return null;
		}
		int indexStartStyle = formattedTextParts[0].indexOf(bodyStyle) + bodyStyle.length();
		int indexEndStyle = formattedTextParts[0].indexOf("'>", indexStartStyle);
		String styleProps = formattedTextParts[0].substring(indexStartStyle, indexEndStyle);
		String sStyleProp = property + ":";
		if (styleProps.indexOf(sStyleProp) > -1) {
			// the style property exists
			int indexStartPropValue = styleProps.indexOf(sStyleProp) + sStyleProp.length();
			int indexEndPropValue = styleProps.indexOf(";", indexStartPropValue);
			// Returns the trimmed value; a missing property gives null.
			return styleProps.substring(indexStartPropValue, indexEndPropValue).trim();
		}
		return null;
	}
	
	
	
	
	public static String setTextFormatTextAlignment(int horizontalAlignment, String textFormat) {
		String alignType;
		switch (horizontalAlignment) {
			// Only LEFT, CENTER and RIGHT map to CSS values; any other constant is logged and the
			// method returns null instead of a text format.
			case JLabel.LEFT:
				alignType = "left";
				break;
			case JLabel.CENTER:
				alignType = "center";
				break;
			case JLabel.RIGHT:
				alignType = "right";
				break;
			default:
				System.out.println("unrecognized alignment type: " + horizontalAlignment + ". The current formatted text of the item is: " + textFormat);
				return null;
		}
		return setTextFormatStyleProperty("text-align", alignType, textFormat);
	}
	
	public static int getTextFormatTextAlignment(String textFormat) {
		// Starts as LEFT, so a missing value gives left alignment, and an unrecognised stored value
		// is logged and falls back to it.
		int textAlign = JLabel.LEFT;
		String alignType = getTextFormatStylePropertyValue("text-align", textFormat);
		if (alignType == null) {
			return textAlign;
		}
		switch (alignType.trim()) {
			case "left":
				textAlign = JLabel.LEFT;
				break;
			case "center":
				textAlign = JLabel.CENTER;
				break;
			case "right":
				textAlign = JLabel.RIGHT;
				break;
			default:
				System.out.println("unrecognized html text align tag: " + alignType + ". The current formatted text is: " + textFormat);
				break;
		}
		return textAlign;
	}
	
	
	
	
	public static String setTextFormatFont(Font font, String textFormat) {
		// Five properties are written in turn, each call re-splitting the string returned by the
		// previous one.
		textFormat = setTextFormatFontFamily(font.getFamily(), textFormat);
		textFormat = setTextFormatFontBold(URIFont.isFontActive(Font.BOLD, font), textFormat);
		textFormat = setTextFormatFontItalic(URIFont.isFontActive(Font.ITALIC, font), textFormat);
		textFormat = setTextFormatFontUnderline(URIFont.isUnderlineFontActive(font), textFormat);
		textFormat = setTextFormatFontSize(font.getSize(), textFormat);
		return textFormat;
	}
	
	public static Font getTextFormatFont(String textFormat) {
		String fontFamily = getTextFormatFontFamily(textFormat);
		boolean bFontBold = isTextFormatFontBold(textFormat);
		boolean bFontItalic = isTextFormatFontItalic(textFormat);
		boolean bFontUnderline = isTextFormatFontUnderline(textFormat);
		int fontSize = getTextFormatFontSize(textFormat);
		// Builds a plain font from the stored family and size, then applies the three flags read
		// above one at a time through URIFont.
		Font font = new Font(fontFamily, Font.PLAIN, fontSize);
		font = URIFont.setFontBold(bFontBold, font);
		font = URIFont.setFontItalic(bFontItalic, font);
		font = URIFont.setFontUnderline(bFontUnderline, font);
		return font;
	}

	public static String setTextFormatFontFamily(String fontFamily, String textFormat) {
		return setTextFormatStyleProperty("font-family", fontFamily, textFormat);
	}
	
	public static String getTextFormatFontFamily(String textFormat) {
		return getTextFormatStylePropertyValue("font-family", textFormat);
	}
	
	public static String setTextFormatFontBold(boolean bBold, String textFormat) {
		return setTextFormatStyleProperty("font-weight", bBold ? "bold" : "normal", textFormat);
	}
	
	public static boolean isTextFormatFontBold(String textFormat) {
		String sBold = getTextFormatStylePropertyValue("font-weight", textFormat);
		return "bold".equals(sBold);
	}
	
	public static String setTextFormatFontItalic(boolean bItalic, String textFormat) {
		return setTextFormatStyleProperty("font-style", bItalic ? "italic" : "normal", textFormat);
	}
	
	public static boolean isTextFormatFontItalic(String textFormat) {
		String sItalic = getTextFormatStylePropertyValue("font-style", textFormat);
		return "italic".equals(sItalic);
	}
	
	public static String setTextFormatFontUnderline(boolean bUnderline, String textFormat) {
		// Turning underline off writes an empty value rather than removing the property; the
		// reader below treats anything but "underline" as off.
		return setTextFormatStyleProperty("text-decoration", bUnderline ? "underline" : "", textFormat);
	}

	public static boolean isTextFormatFontUnderline(String textFormat) {
		String sUnderline = getTextFormatStylePropertyValue("text-decoration", textFormat);
		return "underline".equals(sUnderline);
	}
	
	public static String setTextFormatFontSize(int fontSize, String textFormat) {
		return setTextFormatStyleProperty("font-size", Integer.toString(fontSize), textFormat);
	}
	
	public static int getTextFormatFontSize(String textFormat) {
		String sSize = getTextFormatStylePropertyValue("font-size", textFormat);
		try {
			// Integer.parseInt throws NumberFormatException both for null, which is what a missing
			// property gives, and for non-numeric text, so both cases return -1.
			return Integer.parseInt(sSize);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
	
	public static String setTextFormatColor(Color color, String textFormat) {
		// Stored in decimal as rgb(r,g,b); for example, Color(255,0,128) becomes "rgb(255,0,128)".
		// Alpha is not stored.
		String sColor = "rgb(" + Integer.toString(color.getRed()) + ","
							   + Integer.toString(color.getGreen()) + ","
							   + Integer.toString(color.getBlue()) + ")";
		return setTextFormatStyleProperty("color", sColor, textFormat);
	}
	
	public static Color getTextFormatColor(String textFormat) {
		String sColor = getTextFormatStylePropertyValue("color", textFormat);
		// A format without a colour gives null.
		if (sColor == null) {
			return null;
		}
		// Takes the text between the first '(' and the first ')', splits it on commas and trims
		// each part, so "rgb( 255, 0 ,128)" still reads as 255, 0, 128.
		String[] sColorValues = sColor.substring(sColor.indexOf("(") + "(".length(), sColor.indexOf(")")).split(",");
		int red = Integer.parseInt(sColorValues[0].trim());
		int green = Integer.parseInt(sColorValues[1].trim());
		int blue = Integer.parseInt(sColorValues[2].trim());
		return new Color(red, green, blue);
	}
	
	
}
