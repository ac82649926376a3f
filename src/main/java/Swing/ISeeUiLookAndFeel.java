/*
 * The builder's look and feel: it keeps the look and feel that was installed before it, hands
 * every call on to it, and adds the builder's own defaults to its defaults table.
 */
package Swing;

import java.awt.Color;

import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;

import UR.Swing.ComponentUI.URComboBoxUI;

public class ISeeUiLookAndFeel extends LookAndFeel {

	private final LookAndFeel baseLookAndFeel;

	public ISeeUiLookAndFeel(LookAndFeel baseLookAndFeel) {
		this.baseLookAndFeel = baseLookAndFeel;
	}

	@Override
	public UIDefaults getDefaults() {
		UIDefaults defaults = baseLookAndFeel.getDefaults();
		defaults.put("undefined.warning", new Color(255, 200, 200));
		defaults.put(URComboBoxUI.getPropertyPrefix() + "cellHeight", 22);
		return defaults;
	}

	@Override
	public void initialize() {
		baseLookAndFeel.initialize();
	}

	@Override
	public void uninitialize() {
		baseLookAndFeel.uninitialize();
	}

	@Override
	public String getName() {
		return baseLookAndFeel.getName();
	}

	@Override
	public String getID() {
		return baseLookAndFeel.getID();
	}

	@Override
	public String getDescription() {
		return baseLookAndFeel.getDescription();
	}

	@Override
	public boolean isNativeLookAndFeel() {
		return baseLookAndFeel.isNativeLookAndFeel();
	}

	@Override
	public boolean isSupportedLookAndFeel() {
		return baseLookAndFeel.isSupportedLookAndFeel();
	}
}
