/*
 * Holds the font choices used by the Swing styling code: family names, AWT style flags and point
 * sizes, each offered both as an enum and as plain constants with the same values. Each enum keeps
 * its value in a public label field. Each enum's valueOfLabel maps a value back by scanning
 * values() in declaration order, returning the first match or null when nothing matches.
 */
package UR.Swing.Style;

public class URTypography {
	
	// Fonts
	public enum FontFamily {
		DejaVuSans					("DejaVu Sans"),
		DejaVuSansCondensed			("DejaVu Sans Condensed"),
		DejaVuSansLight				("DejaVu Sans Light"),
		DejaVuSansMono				("DejaVu Sans Mono"),
		DejaVuSerif					("DejaVu Serif"),
		DejaVuSerifCondensed		("DejaVu Serif Condensed"),
		/**
		 * Default has the same label as DejaVuSans, which is declared earlier, so
		 * valueOfLabel("DejaVu Sans") returns DejaVuSans and never Default.
		 */
		Default						(URTypography.DejaVuSans);
		
		public final String label;
		private FontFamily(String label){this.label = label;}
		
		public static FontFamily valueOfLabel(String label) {
			for (FontFamily e : values()) {
				if (e.label.equals(label)) {
					return e;
				}
			}
			return null;
		}
	}
	public static final String DejaVuSans			= "DejaVu Sans";
	public static final String DejaVuSansCondensed	= "DejaVu Sans Condensed";
	public static final String DejaVuSansLight		= "DejaVu Sans Light";
	public static final String DejaVuSansMono		= "DejaVu Sans Mono";
	public static final String DejaVuSerif			= "DejaVu Serif";
	public static final String DejaVuSerifCondensed= "DejaVu Serif Condensed";
	public static final String FAMILY_DEFAULT		= DejaVuSans;
	
	public enum FontStyle {
		/**
		 * Default is declared before Plain and has the same value 0, so FontStyle.valueOfLabel(0)
		 * returns Default rather than Plain.
		 */
		Default			(URTypography.Plain),
		Plain			(java.awt.Font.PLAIN),
		Bold			(java.awt.Font.BOLD),
		Italic			(java.awt.Font.ITALIC),
		/**
		 * With Font.BOLD as 1 and Font.ITALIC as 2, the sum is 3, which is the AWT style for bold
		 * italic; adding works because the two flags are separate bits.
		 */
		Bold_Italic		(java.awt.Font.BOLD + java.awt.Font.ITALIC);
		
		public final int label;
		private FontStyle(int value){this.label = value;}
		
		public static FontStyle valueOfLabel(int value) {
			for (FontStyle e : values()) {
				if (e.label == value) {
					return e;
				}
			}
			return null;
		}
	}
	public static final int Bold		= java.awt.Font.BOLD;
	public static final int Italic		= java.awt.Font.ITALIC;
	public static final int Bold_Italic= Bold + Italic;
	public static final int Plain		= java.awt.Font.PLAIN;
	public static final int STYLE_DEFAULT	= Plain;
	
	public enum FontSize {
		Tiny				(6),
		Very_Small			(8),
		Small				(10),
		/**
		 * This is the only size with label 12, so FontSize.valueOfLabel(12) returns Default.
		 */
		Default				(12),
		Medium				(13),
		Large				(14),
		Very_Large			(16),
		Main_Heading_Size	(24),
		Huge				(36);
		
		public final int label;
		private FontSize(int value){this.label = value;}
		
		public static FontSize valueOfLabel(int value) {
			for (FontSize e : values()) {
				if (e.label == value) {
					return e;
				}
			}
			return null;
		}
	}
	public static final int FONT_TINY				= 6;							//points
	public static final int FONT_VERY_SMALL			= 8;							//points
	public static final int FONT_SMALL				= 10;							//points
	public static final int FONT_DEFAULT			= 12;							//points
	public static final int FONT_MEDIUM				= 13;							//points
	public static final int FONT_LARGE				= 14;							//points
	public static final int FONT_VERY_LARGE			= 16;							//points
	public static final int FONT_MAIN_HEADING_SIZE	= 24;							//points
	public static final int FONT_HUGE				= 36;							//points
	
}
