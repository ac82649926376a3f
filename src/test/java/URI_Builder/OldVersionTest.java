/*
 * Checks that items and files saved by older versions are still read correctly. A version 1.0
 * radio button is passed through each later item class up to 1.5, and a 1.2 titled border is
 * parsed from XML. Archives stamped 1.3 and 1.4 are loaded through a BuilderFixture, and their
 * items are looked up by ID. The helper element turns an XML string into the node that
 * bcApplyXMLToComponent takes, and writeArchive builds the zip the loader reads.
 */
package URI_Builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Node;

import PrivaVex.Abstract_Classes.URI_ContentItem;
import PrivaVex.Abstract_Classes.URI_TextItem;
import SOLNENEX.URIHTML;
import URI_File.URIFile;

class OldVersionTest {

	@TempDir
	Path folder;

	/**
	 * Parses the UTF-8 bytes of the string and returns the root element, so a caller gets the
	 * RadioButton node itself rather than the Document.
	 */
	static Node element(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
	}

	/** A file as the program writes it, with the content entry unencrypted and, if named, one image. */
	static void writeArchive(File file, String xml, String imageName) throws Exception {
		// Closing the stream in try-with-resources finishes the zip, so the file is complete
		// before any test opens it.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			out.putNextEntry(new ZipEntry(URIFile.getContentFileName()));
			out.write(xml.getBytes(StandardCharsets.UTF_8));
			out.closeEntry();
			if (imageName != null) {
				out.putNextEntry(new ZipEntry(URIFile.getImageFolderName() + "/" + imageName));
				// A blank 4 by 4 RGB PNG is written into the open entry; ImageIO leaves the stream
				// open, so closeEntry still applies.
				ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
				out.closeEntry();
			}
		}
	}

	@Test
	void aRadioButtonOfVersion10IsConvertedStepByStepUpTo15() throws Exception {
		Object item = new BackwardCompatibility.URI_Items_1_0.URIRadioButton("");
		((BackwardCompatibility.URI_Items_1_0.URIRadioButton) item).bcApplyXMLToComponent(element(
				"<RadioButton><ID>choice</ID><Location><x>4</x><y>9</y></Location><Size><Width>70</Width><Height>22</Height></Size><Text>Pick</Text></RadioButton>"));
		// Each step builds the next version's class by reflection and calls its convertOldVersion
		// with the previous object and that object's class. A missing constructor or method in any
		// version fails the test, and after five steps item holds a 1_5 radio button.
		for (String version : new String[] {"1_1", "1_2", "1_3", "1_4", "1_5"}) {
			Class<?> next = Class.forName("BackwardCompatibility.URI_Items_" + version + ".URIRadioButton");
			Object converted = next.getConstructor(String.class).newInstance("");
			next.getMethod("convertOldVersion", Object.class, Class.class).invoke(converted, item, item.getClass());
			item = converted;
		}
		BackwardCompatibility.URI_Items_1_5.URIRadioButton radioButton = (BackwardCompatibility.URI_Items_1_5.URIRadioButton) item;
		assertEquals("choice", radioButton.bcGetID());
		assertEquals(new Point(4, 9), radioButton.bcGetLocation());
		assertEquals(new Dimension(70, 22), radioButton.bcGetSize());
		assertEquals("Pick", radioButton.bcGetText());
	}

	@Test
	void aTitledBorderOfVersion12KeepsItsTextAndFontSizeAfterANamedColour() throws Exception {
		BackwardCompatibility.URI_Items_1_2.URIRadioButton radioButton = new BackwardCompatibility.URI_Items_1_2.URIRadioButton("");
		// Text and Font come after the named colour, and the assertions check they are still read:
		// title Caption, font size 17, and a LineBorder in Color.BLUE inside the TitledBorder.
		radioButton.bcApplyXMLToComponent(element("<RadioButton><Border><Type>Title</Type><Color>Blue</Color>"
				+ "<Text>Caption</Text><Font><Size>17</Size></Font></Border></RadioButton>"));
		TitledBorder border = (TitledBorder) radioButton.bcGetBorder();
		assertEquals("Caption", border.getTitle());
		assertEquals(17, border.getTitleFont().getSize());
		assertEquals(Color.BLUE, ((LineBorder) border.getBorder()).getLineColor());
	}

	@Test
	void aFileOfVersion14OpensWithItsCheckBoxAndComboboxAndLeavesOutTypesOfNoCurrentClass() throws Exception {
		File file = folder.resolve("old.uri").toFile();
		// Stamped version 1.4, with one check box, one combobox and one label; only the first two
		// are expected to exist after loading.
		String xml = "<URI version=\"1.4\">"
				+ "<CheckBoxes><CheckBox><ID>old</ID><Location><x>12</x><y>34</y></Location><Size><Width>80</Width><Height>30</Height></Size><Text>Old</Text><Value></Value></CheckBox></CheckBoxes>"
				+ "<Comboboxes><Combobox><ID>list</ID><Location><x>50</x><y>60</y></Location></Combobox></Comboboxes>"
				+ "<Labels><Label><ID>label</ID></Label></Labels></URI>";
		writeArchive(file, xml, null);
		BuilderFixture builder = new BuilderFixture();
		builder.run(() -> builder.contribution.loadFile(file));
		URI_TextItem checkBox = (URI_TextItem) builder.contribution.getURIItemOnID("old");
		assertEquals(new Point(12, 34), checkBox.getLocation());
		assertEquals(new Dimension(80, 30), checkBox.getSize());
		// getTextInTextFormat converts the stored text before it is compared with the plain Old.
		assertEquals("Old", URIHTML.getTextInTextFormat(checkBox.getText()));
		assertEquals(new Point(50, 60), builder.contribution.getURIItemOnID("list").getLocation());
		// Null here means the label was left out rather than loaded with default values.
		assertNull(builder.contribution.getURIItemOnID("label"));
		builder.close();
	}

	@Test
	void comboboxesOfVersion13KeepTheirFixedValuesOrTheirVariableContent() throws Exception {
		File file = folder.resolve("old13.uri").toFile();
		// One combobox holds a bracketed fixed list, the other a variable expression. The
		// assertions expect the list split into two entries in order, so index 1 is Rome, and the
		// expression to mark the other as variable content.
		writeArchive(file, "<URI version=\"1.3\"><Comboboxes>"
				+ "<Combobox><ID>cities</ID><Content>[Oslo, Rome]</Content></Combobox>"
				+ "<Combobox><ID>fromVariable</ID><Content>URI_EXPR/Variables/Get/names</Content></Combobox>"
				+ "</Comboboxes></URI>", null);
		BuilderFixture builder = new BuilderFixture();
		builder.run(() -> builder.contribution.loadFile(file));
		URI_ContentItem cities = (URI_ContentItem) builder.contribution.getURIItemOnID("cities");
		assertEquals(URI_ContentItem.CONTENT_FIXED, cities.bcGetContentType());
		assertEquals(2, cities.bcGetModel().getSize());
		assertEquals("Rome", URIHTML.getTextInTextFormat(cities.bcGetModel().getElementAt(1)));
		URI_ContentItem fromVariable = (URI_ContentItem) builder.contribution.getURIItemOnID("fromVariable");
		assertEquals(URI_ContentItem.CONTENT_VARIABLE, fromVariable.bcGetContentType());
		builder.close();
	}
}
