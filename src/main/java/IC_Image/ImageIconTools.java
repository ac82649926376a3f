/*
 * Creates and scales image icons.
 */
package IC_Image;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class ImageIconTools {

	/**
	 * Reads the whole stream as an image and closes it; a stream that holds no readable image is
	 * an IOException.
	 */
	public static ImageIcon getIcon(InputStream ins) throws IOException {
		try (InputStream in = ins) {
			BufferedImage image = ImageIO.read(in);
			if (image == null) {
				throw new IOException("The stream does not hold a readable image");
			}
			return new ImageIcon(image);
		}
	}

	/**
	 * With bKeepRatio the icon is fitted inside the given size without distortion, so one of the
	 * two sides can be smaller than asked; otherwise it is stretched to the given size.
	 */
	public static ImageIcon getScaledImageIcon(ImageIcon icon, boolean bKeepRatio, Dimension size) {
		int width = size.width;
		int height = size.height;
		if (bKeepRatio && icon.getIconWidth() > 0 && icon.getIconHeight() > 0) {
			double scale = Math.min((double) size.width / icon.getIconWidth(), (double) size.height / icon.getIconHeight());
			width = (int) Math.round(icon.getIconWidth() * scale);
			height = (int) Math.round(icon.getIconHeight() * scale);
		}
		return new ImageIcon(icon.getImage().getScaledInstance(Math.max(width, 1), Math.max(height, 1), Image.SCALE_SMOOTH));
	}
}
