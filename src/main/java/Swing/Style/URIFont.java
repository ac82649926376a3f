/*
 * Makes sure six DejaVu font families can be used in the JVM. init compares the family names
 * reported by the local graphics environment with labels from URTypography.FontFamily. For each
 * missing family it creates TrueType fonts from bundled resources and registers them. Each family,
 * whether found or registered, is recorded in availableFontFamilies, which getAvailableFonts and
 * isFontFamilyInstalled read, so init must finish before they are used. The remaining methods
 * derive new Font objects that switch bold, italic or underline on or off, and test those styles.
 */
package Swing.Style;

import IC_File.IC_File;

import UR.Swing.Style.URTypography;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.awt.font.TextAttribute;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class URIFont {
	
	/**
	 * Stays null until init returns normally; before that getAvailableFonts returns null and
	 * isFontFamilyInstalled throws a NullPointerException in its loop.
	 */
	private static String[] availableFontFamilies;
	
	public static void init() throws FontFormatException, IOException
	{
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		// The snapshot is taken once, before any registration, so fonts registered below do not
		// affect the contains checks for the later families.
		List<String> fontFamilies = Arrays.asList(ge.getAvailableFontFamilyNames());
		ArrayList<String> allInstalledFontFamilies = new ArrayList<String>();
		// Only the family label is checked, so a family the system already lists is counted as
		// present and none of its bundled files are loaded.
		if(!fontFamilies.contains(URTypography.FontFamily.DejaVuSans.label)) {
			try {
			    // the main DejaVu font with the 4 style-cased versions 
			    ge.registerFont(createFont("URFonts/DejaVuSans.ttf"));
			    ge.registerFont(createFont("URFonts/DejaVuSans-Bold.ttf"));
			    ge.registerFont(createFont("URFonts/DejaVuSans-BoldOblique.ttf"));
			    ge.registerFont(createFont("URFonts/DejaVuSans-Oblique.ttf"));
			    
			    // The label is added only after all four registrations succeed. If one file fails,
			    // the exception leaves init, fonts already registered stay registered, and
			    // availableFontFamilies keeps its earlier value.
			    allInstalledFontFamilies.add(URTypography.FontFamily.DejaVuSans.label);
			} catch (FontFormatException e) {
				throw(e);
			} catch (IOException e) {
				throw(e);
			}
		}else {
			allInstalledFontFamilies.add(URTypography.FontFamily.DejaVuSans.label);
		}
		if(!fontFamilies.contains(URTypography.FontFamily.DejaVuSansCondensed.label)) {
			try {
				ge.registerFont(createFont("URFonts/DejaVuSansCondensed.ttf"));
				ge.registerFont(createFont("URFonts/DejaVuSansCondensed-Bold.ttf"));
				ge.registerFont(createFont("URFonts/DejaVuSansCondensed-BoldOblique.ttf"));
				ge.registerFont(createFont("URFonts/DejaVuSansCondensed-Oblique.ttf"));
				
				allInstalledFontFamilies.add(URTypography.FontFamily.DejaVuSansCondensed.label);
			} catch (FontFormatException e) {
				throw(e);
			} catch (IOException e) {
				throw(e);
			}
		}else {
			allInstalledFontFamilies.add(URTypography.FontFamily.DejaVuSansCondensed.label);
		}
		// The light family comes from the single ExtraLight file, so it needs only one
		// registration.
		if(!fontFamilies.contains(URTypography.FontFamily.DejaVuSansLight.label)) {
			try {
				ge.registerFont(createFont("URFonts/DejaVuSans-ExtraLight.ttf"));
				
				allInstalledFontFamilies.add(URTypography.FontFamily.DejaVuSansLight.label);
			} catch (FontFormatException e) {
				throw(e);
			} catch (IOException e) {
				throw(e);
			}
		}else {
			allInstalledFontFamilies.add(URTypography.FontFamily.DejaVuSansLight.label);
		}
		if(!fontFamilies.contains(URTypography.FontFamily.DejaVuSansMono.label)) {
			try {
				ge.registerFont(createFont("URFonts/DejaVuSansMono.ttf"));
				ge.registerFont(createFont("URFonts/DejaVuSansMono-Bold.ttf"));
				ge.registerFont(createFont("URFonts/DejaVuSansMono-BoldOblique.ttf"));
				ge.registerFont(createFont("URFonts/DejaVuSansMono-Oblique.ttf"));
				
				allInstalledFontFamilies.add(URTypography.FontFamily.DejaVuSansMono.label);
			} catch (FontFormatException e) {
				throw(e);
			} catch (IOException e) {
				throw(e);
			}
		}else {
			allInstalledFontFamilies.add(URTypography.FontFamily.DejaVuSansMono.label);
		}
		// The serif families use Italic file names where the sans families use Oblique.
		if(!fontFamilies.contains(URTypography.FontFamily.DejaVuSerif.label)) {
			try {
				ge.registerFont(createFont("URFonts/DejaVuSerif.ttf"));
				ge.registerFont(createFont("URFonts/DejaVuSerif-Bold.ttf"));
				ge.registerFont(createFont("URFonts/DejaVuSerif-BoldItalic.ttf"));
				ge.registerFont(createFont("URFonts/DejaVuSerif-Italic.ttf"));
				
				allInstalledFontFamilies.add(URTypography.FontFamily.DejaVuSerif.label);
			} catch (FontFormatException e) {
				throw(e);
			} catch (IOException e) {
				throw(e);
			}
		}else {
			allInstalledFontFamilies.add(URTypography.FontFamily.DejaVuSerif.label);
		}
		if(!fontFamilies.contains(URTypography.FontFamily.DejaVuSerifCondensed.label)) {
			try {
				ge.registerFont(createFont("URFonts/DejaVuSerifCondensed.ttf"));
				ge.registerFont(createFont("URFonts/DejaVuSerifCondensed-Bold.ttf"));
				ge.registerFont(createFont("URFonts/DejaVuSerifCondensed-BoldItalic.ttf"));
				ge.registerFont(createFont("URFonts/DejaVuSerifCondensed-Italic.ttf"));
				
				allInstalledFontFamilies.add(URTypography.FontFamily.DejaVuSerifCondensed.label);
			} catch (FontFormatException e) {
				throw(e);
			} catch (IOException e) {
				throw(e);
			}
		}else {
			allInstalledFontFamilies.add(URTypography.FontFamily.DejaVuSerifCondensed.label);
		}
		// The array order follows the checks: DejaVuSans, Condensed, Light, Mono, Serif and
		// SerifCondensed. Once init returns normally, all six labels are present.
		availableFontFamilies = allInstalledFontFamilies.toArray(new String[0]);
	}
	
	/** Creates a font from a bundled TrueType resource, closing the resource stream afterwards. */
	private static Font createFont(String resourceName) throws FontFormatException, IOException
	{
		try (InputStream in = IC_File.getResourceInputStream(URIFont.class.getClassLoader(), resourceName)) {
			return Font.createFont(Font.TRUETYPE_FONT, in);
		}
	}
	
	/**
	 * Returns the stored array itself, so a caller that writes into it changes what
	 * isFontFamilyInstalled sees.
	 */
	public static String[] getAvailableFonts() {
		return availableFontFamilies;
	}
	
	/**
	 * Uses an exact, case-sensitive match against the labels stored by init, so a lowercase
	 * spelling of a label returns false.
	 */
	public static boolean isFontFamilyInstalled(String fontFamily) {
		boolean bInstalled = false;
		for(String fontFamily_i : availableFontFamilies) {
			if(fontFamily_i.equals(fontFamily)) {
				bInstalled = true;
				break;
			}
		}
		return bInstalled;
	}
	
	public static Font getDefaultFont() {
		// The style and size labels from URTypography are passed to the int parameters of the Font
		// constructor.
		return new Font(URTypography.FontFamily.Default.label, URTypography.FontStyle.Default.label, URTypography.FontSize.Default.label);
	}

	/**
	 * Always returns a new font. A value of -1 is what getUnderlineAttribute reports for no
	 * underline, so isUnderlineFontActive reads false after bUnderline is false.
	 * UNDERLINE_LOW_ONE_PIXEL is non-negative, so it reads true after bUnderline is true.
	 */
	public static Font setFontUnderline(boolean bUnderline, Font font) {
		
		Map<TextAttribute, Integer> fontAttributes = new HashMap<TextAttribute, Integer>();
		if(bUnderline) {
			fontAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_LOW_ONE_PIXEL);
		}else {
			fontAttributes.put(TextAttribute.UNDERLINE, -1); // -1 to remove the underline
		}
		return font.deriveFont(fontAttributes);
	}
	
	public static Font setFontBold(boolean bBold, Font font) {
		int fontStyle = font.getStyle();
		// With PLAIN 0, BOLD 1 and ITALIC 2, clearing bold on a bold italic font (style 3) gives 3
		// & ~1 = 2, so italic is kept.
		fontStyle = (bBold ? (fontStyle | Font.BOLD) : (fontStyle & ~Font.BOLD));
		// fontStyle is an int, so this calls the deriveFont overload that sets the style and keeps
		// the size; a float argument would change the size instead.
		return font.deriveFont(fontStyle);
	}
	
	public static Font setFontItalic(boolean bItalic, Font font) {
		int fontStyle = font.getStyle();
		fontStyle = (bItalic ? (fontStyle | Font.ITALIC) : (fontStyle & ~Font.ITALIC));
		return font.deriveFont(fontStyle);
	}
	
	/**
	 * fontStyle may combine bits. Passing BOLD|ITALIC for an italic-only font returns true, and
	 * passing PLAIN (0) always returns false.
	 */
	public static boolean isFontActive(int fontStyle, Font font) {
		// bold = 1 // italic = 2
		return ((font.getStyle() & fontStyle) > 0); // true if any of the given style bits is set in the font's style
	}
	
	/**
	 * If the UNDERLINE key is absent or holds something other than an Integer, the method reports
	 * -1.
	 */
	public static int getUnderlineAttribute(Font font) {
		Map<TextAttribute, ?> fontAttributes = font.getAttributes();
		Object underlineValue = fontAttributes.get(TextAttribute.UNDERLINE);
		if(underlineValue instanceof Integer) {
			return ((Integer) underlineValue).intValue();
		}else {
			return -1; // case not found: default is no underline
		}
	}
	
	/**
	 * Any underline value of 0 or more counts as underlined.
	 */
	public static boolean isUnderlineFontActive(Font font) {
		return (getUnderlineAttribute(font) > -1);
	}
	

}
