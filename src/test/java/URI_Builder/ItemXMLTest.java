/*
 * Round-trips items through their XML. write serializes an item into an Item element of a new DOM
 * document and fails if any write problem is reported, while read creates an item of a given class
 * and applies the element to it. The tests cover a check box edited through its property panel,
 * text HTML with and without styles, a combo box expression containing a slash, fixed and variable
 * combo content, and a tabbed pane's tab title and placement and a child's parent ID.
 */
package URI_Builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import PrivaVex.URICheckBox;
import PrivaVex.URICombobox;
import PrivaVex.URITabbedPane;
import PrivaVex.Abstract_Classes.URI_Item;
import PrivaVex.Abstract_Classes.URI_TextItem;
import SOLNENEX.URIHTML;
import UR.Variable;

class ItemXMLTest {

	static BuilderFixture builder;

	@BeforeAll
	static void start() throws Exception {
		builder = new BuilderFixture();
	}

	@AfterAll
	static void stop() throws Exception {
		builder.close();
	}

	static Element write(URI_Item item) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element element = document.createElement("Item");
		document.appendChild(element);
		ArrayList<String> failed = new ArrayList<String>();
		// getURIXMLInfo adds its problems to failed, and that list is the assertion message.
		item.getURIXMLInfo(element, document, failed);
		assertTrue(failed.isEmpty(), failed.toString());
		return element;
	}

	static URI_Item read(Class<?> itemClass, Element element) throws Exception {
		// The item gets its state only from the element applied next.
		URI_Item item = builder.contribution.createItem(itemClass, "");
		item.applyXMLToComponent(element);
		return item;
	}

	/**
	 * Depth-first search that returns the first component of the type at any depth, or null if
	 * none.
	 */
	static <T extends Component> T find(Container container, Class<T> type) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Like find, but matches a JTextField by its exact text; a branch that contains the match is
	 * searched again to return it.
	 */
	static JTextField findText(Container container, String text) {
		for (Component child : container.getComponents()) {
			if (child instanceof JTextField && text.equals(((JTextField) child).getText()))
				return (JTextField) child;
			if (child instanceof Container && findText((Container) child, text) != null)
				return findText((Container) child, text);
		}
		return null;
	}

	@Test
	void checkBoxEditedInItsPropertyPanelIsReadBackFromXML() throws Exception {
		URI_Item[] read = new URI_Item[1];
		builder.run(() -> {
			URI_Item item = builder.contribution.addNewItem(URICheckBox.class, new Point(5, 6));
			// The ID is changed as a user would: the field showing the current ID gets new text,
			// and postActionEvent fires its action listeners as Enter would.
			JTextField idField = findText(item.getPropertiesPanel(builder.contribution), item.getID());
			idField.setText("switch");
			idField.postActionEvent();
			item.setNewSize(new Dimension(90, 40));
			((URI_TextItem) item).setNewText(URIHTML.setTextInTextFormat("On", ((URI_TextItem) item).getText()));
			Element element = write(item);
			// An unknown element is appended, so reading must skip it and still restore ID switch,
			// location (5,6), size 90x40 and the text On.
			element.appendChild(element.getOwnerDocument().createElement("Unknown"));
			read[0] = read(URICheckBox.class, element);
		});
		assertEquals("switch", read[0].getID());
		assertEquals(new Point(5, 6), read[0].getLocation());
		assertEquals(new Dimension(90, 40), read[0].getSize());
		assertEquals("On", URIHTML.getTextInTextFormat(((URI_TextItem) read[0]).getText()));
	}

	@Test
	void textWithoutStylesIsReadAndItsMissingStylesGiveTheDefaults() throws Exception {
		URI_Item[] read = new URI_Item[2];
		builder.run(() -> {
			Element element = write(builder.contribution.addNewItem(URICheckBox.class, new Point(0, 0)));
			Node text = element.getElementsByTagName("Text").item(0);
			// The same element is read twice, first with body HTML without styles and then with
			// only a color style. A format with only a font size set is expected to align left and
			// have no color, as is the default format.
			text.setTextContent("<html><body>Plain</body></html>");
			read[0] = read(URICheckBox.class, element);
			text.setTextContent("<html><body style='color:rgb(1,2,3);'>Red</body></html>");
			read[1] = read(URICheckBox.class, element);
		});
		assertEquals("Plain", URIHTML.getTextInTextFormat(((URI_TextItem) read[0]).getText()));
		assertEquals("Red", URIHTML.getTextInTextFormat(((URI_TextItem) read[1]).getText()));
		String fontOnly = URIHTML.setTextFormatFontSize(12, URIHTML.getDefaultTextFormat());
		assertEquals(JLabel.LEFT, URIHTML.getTextFormatTextAlignment(fontOnly));
		assertNull(URIHTML.getTextFormatColor(fontOnly));
		assertNull(URIHTML.getTextFormatColor(URIHTML.getDefaultTextFormat()));
	}

	@Test
	void aSelectedItemExpressionWithASlashInItsTextValueIsReadBackWhole() throws Exception {
		String expression = "URI_EXPR/Variables/Set/city/\"Oslo/Rome\"";
		Element[] written = new Element[1];
		builder.run(() -> {
			Variable.addVariable(new Variable("city", Variable.VariableType.String));
			Element element = write(builder.contribution.addNewItem(URICombobox.class, new Point(0, 0)));
			// The quoted text value holds a slash, and after read and a second write the
			// expression must come back unchanged.
			element.getElementsByTagName("SelectedItem").item(0).setTextContent(expression);
			written[0] = write(read(URICombobox.class, element));
		});
		assertEquals(expression, written[0].getElementsByTagName("SelectedItem").item(0).getTextContent());
	}

	@Test
	void comboBoxKeepsItsFixedEntriesAndItsVariableContentExpression() throws Exception {
		URI_Item[] read = new URI_Item[2];
		builder.run(() -> {
			URI_Item fixed = builder.contribution.addNewItem(URICombobox.class, new Point(0, 0));
			Element fixedXML = write(fixed);
			// The fixed combo is expected to read back with two entries, the first being Item.
			// With Content replaced by an expression that gets the list variable, the first entry
			// shown is expected to read content of list.
			read[0] = read(URICombobox.class, fixedXML);
			Variable.addVariable(new Variable("list", Variable.VariableType.ArrayOfString));
			Element variableXML = write(fixed);
			variableXML.getElementsByTagName("Content").item(0).setTextContent("URI_EXPR/Variables/Get/list");
			read[1] = read(URICombobox.class, variableXML);
		});
		JComboBox<?> fixedBox = (JComboBox<?>) read[0].getComponent();
		assertEquals(2, fixedBox.getItemCount());
		assertEquals("Item", URIHTML.getTextInTextFormat((String) fixedBox.getItemAt(0)));
		assertEquals("content of list", URIHTML.getTextInTextFormat((String) ((JComboBox<?>) read[1].getComponent()).getItemAt(0)));
	}

	@Test
	void tabbedPaneKeepsItsTabTitlesAndPlacementAndAnInvalidExpressionIsIgnored() throws Exception {
		URI_Item[] read = new URI_Item[2];
		URI_Item[] made = new URI_Item[2];
		builder.run(() -> {
			made[0] = builder.contribution.addNewItem(URITabbedPane.class, new Point(100, 100));
			made[1] = builder.contribution.addNewItem(URICheckBox.class, new Point(0, 0));
			// The first run puts the check box into the pane's tab 0 and selects the pane. The
			// second sets the title First and BOTTOM placement, reads a copy of the pane, and
			// reads the check box back with a Value that is not an expression, which must still
			// keep parent ID TabbedPane1.
			builder.contribution.applyParentIDChange(made[1], made[0].getID(), 0, null);
			builder.contribution.setSelectedURIItem(made[0]);
		});
		builder.run(() -> {
			URITabbedPane pane = (URITabbedPane) made[0];
			URI_Item child = made[1];
			pane.setComponentTitle(child.getComponent(), "First");
			pane.setNewTabPlacement(JTabbedPane.BOTTOM);
			read[0] = read(URITabbedPane.class, write(pane));
			read[0].setNewID("copyPane");
			Element checkXML = write(child);
			checkXML.getElementsByTagName("Value").item(0).setTextContent("not an expression");
			read[1] = read(URICheckBox.class, checkXML);
		});
		JTabbedPane readPane = (JTabbedPane) read[0].getComponent();
		assertEquals(JTabbedPane.BOTTOM, readPane.getTabPlacement());
		((URITabbedPane) read[0]).addTabComponent(new JTextField(), -1);
		assertEquals("First", readPane.getTitleAt(0));
		assertEquals("TabbedPane1", read[1].getParentID());
	}
}
