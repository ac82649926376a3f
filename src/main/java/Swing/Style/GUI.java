/*
 * Static helpers give Swing layouts a shared palette and fixed-size gaps. Each spacing method
 * wraps Box.createRigidArea with a zero width or height, so the gap takes up space along only one
 * axis of a BoxLayout. The glue methods return fillers that stretch instead.
 */
package Swing.Style;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;

public class GUI{

	// palette for Swing elements: green and grey
  public static Color ICGreen = new Color(118,184,42);
  public static Color ICGray = new Color(157,156,156);
  
  // dimensions for white space between elements
  private static final int VERYSMALLSPACING = 2;
  private static final int SMALLSPACING = 5;
  private static final int NORMALSPACING = 10;
  
  public static final Color INVALID_RED = new Color(255,153,153);
  
  public static final Color TOOLTIP_YELLOW = new Color(255,231,153);
	
  /**
   * A spacing of 10 gives a 0x10 rigid area, the same as createVerticalSpacing; the zero width
   * keeps the gap out of a row's horizontal size.
   */
  public static Component createCustomVerticalSpacing(int spacing) {
		return Box.createRigidArea(new Dimension(0,spacing));
	}

	public static Component createVerySmallVerticalSpacing() {
		return Box.createRigidArea(new Dimension(0,VERYSMALLSPACING));
	}
	
	public static Component createSmallVerticalSpacing() {
		return Box.createRigidArea(new Dimension(0,SMALLSPACING));
	}
	
	public static Component createVerticalSpacing() {
		return Box.createRigidArea(new Dimension(0,NORMALSPACING));
	}
	
	public static Component createVerticalGlue() {
		return Box.createVerticalGlue();
	}
	
	
	public static Component createCustomHorizontalSpacing(int spacing) {
		return Box.createRigidArea(new Dimension(spacing,0));
	}
	
	public static Component createVerySmallHorizontalSpacing() {
		return Box.createRigidArea(new Dimension(VERYSMALLSPACING,0));
	}
	
	public static Component createSmallHorizontalSpacing() {
		return Box.createRigidArea(new Dimension(SMALLSPACING,0));
	}
	
	public static Component createHorizontalSpacing() {
		return Box.createRigidArea(new Dimension(NORMALSPACING,0));
	}
	
	public static Component createHorizontalGlue() {
		return Box.createHorizontalGlue();
	}
	
	/**
	 * A new Dimension is built on each call, so a caller that resizes the returned object does not
	 * change the size other fields get.
	 */
	public static Dimension getSizeStringTextField() {
		return new Dimension(100,20);
	}
	
	public static Dimension getSizeIntTextField() {
		return new Dimension(50,20);
	}
	
}
