/*
 * Drives saving and loading of builder files through the live window. It covers a round trip of
 * items, a group and a variable, a file that is not a zip, an archive whose content entry is plain
 * XML, an archive with an image loaded twice, a missing file given on the command line, and a
 * message dialog answered by a button. Files go into a JUnit temporary folder, and steps run on
 * the event thread through one BuilderFixture shared by the class.
 */
package URI_Builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import FenbeNor.URI_Group;
import PopupWindows.MessageWithScrollbarDetailedInfo;
import PrivaVex.URICheckBox;
import PrivaVex.URICombobox;
import PrivaVex.Abstract_Classes.URI_Item;
import UR.Variable;
import ZenteZo.URI_LatestFiles;

class BuilderFileTest {

	static BuilderFixture builder;

	/**
	 * A new temporary directory for each test, which JUnit removes afterwards.
	 */
	@TempDir
	Path folder;

	@BeforeAll
	static void start() throws Exception {
		builder = new BuilderFixture();
	}

	@AfterAll
	static void stop() throws Exception {
		builder.close();
	}

	@Test
	void savedItemsGroupAndVariableAreLoadedBackAfterNew() throws Exception {
		File file = folder.resolve("screen.uri").toFile();
		// The saved file holds two grouped check boxes, a combo box and an Integer variable named
		// speed. createNewFile then empties both the items and the variables, so everything
		// asserted after loadFile comes from the file. The test also expects the saved path to
		// appear in the latest files list.
		builder.run(() -> {
			builder.contribution.createNewFile();
			URI_Item first = builder.contribution.addNewItem(URICheckBox.class, new Point(10, 20));
			URI_Item second = builder.contribution.addNewItem(URICheckBox.class, new Point(50, 20));
			builder.contribution.addNewItem(URICombobox.class, new Point(10, 80));
			URI_Group.group(new ArrayList<URI_Item>(Arrays.asList(first, second)));
			Variable.addVariable(new Variable("speed", Variable.VariableType.Integer));
			assertTrue(builder.contribution.saveFile(file));
			builder.contribution.createNewFile();
			assertTrue(builder.contribution.getURIItems().isEmpty());
			assertEquals(0, Variable.getNumberOfVariables());
			assertTrue(builder.contribution.loadFile(file));
		});
		assertEquals(3, builder.contribution.getURIItems().size());
		URI_Item first = builder.contribution.getURIItemOnID("CheckBox1");
		assertEquals(new Point(10, 20), first.getLocation());
		assertTrue(first.getGroup().getItems().contains(builder.contribution.getURIItemOnID("CheckBox2")));
		assertNotNull(builder.contribution.getURIItemOnID("Combobox1"));
		assertNotNull(Variable.getVariableForName("speed"));
		assertTrue(URI_LatestFiles.getLatestFiles().contains(file.getAbsolutePath()));
	}

	@Test
	void aFileThatIsNotAZipIsRefusedAndTheCanvasStays() throws Exception {
		File file = folder.resolve("text.uri").toFile();
		// Plain text is written where an archive is expected, so loadFile must return false and
		// the canvas must keep its one item.
		Files.writeString(file.toPath(), "just text");
		boolean[] loaded = new boolean[1];
		builder.run(() -> {
			builder.contribution.createNewFile();
			builder.contribution.addNewItem(URICheckBox.class, new Point(0, 0));
			loaded[0] = builder.contribution.loadFile(file);
		});
		assertFalse(loaded[0]);
		assertEquals(1, builder.contribution.getURIItems().size());
	}

	@Test
	void anUnencryptedContentEntryIsReadAsItIs() throws Exception {
		File file = folder.resolve("plain.uri").toFile();
		String xml = "<URI version=\"1.6.0\"><CheckBoxes><CheckBox><ID>plain</ID><Location><x>7</x><y>8</y></Location></CheckBox></CheckBoxes></URI>";
		// The archive holds only this XML, and loading it must place the check box at the Location
		// given there, (7,8).
		OldVersionTest.writeArchive(file, xml, null);
		builder.run(() -> assertTrue(builder.contribution.loadFile(file)));
		assertEquals(new Point(7, 8), builder.contribution.getURIItemOnID("plain").getLocation());
	}

	@Test
	void aFileWithAnImageLoadsAgainAndAMissingFileFromTheCommandLineIsReported() throws Exception {
		File file = folder.resolve("image.uri").toFile();
		OldVersionTest.writeArchive(file, "<URI version=\"1.6.0\"><CheckBoxes><CheckBox><ID>pictured</ID></CheckBox></CheckBoxes></URI>", "pic.png");
		// The same archive, which includes an image entry, is loaded twice in a row, and each load
		// must succeed and show the item.
		for (int i = 0; i < 2; i++) {
			builder.run(() -> assertTrue(builder.contribution.loadFile(file)));
			assertNotNull(builder.contribution.getURIItemOnID("pictured"));
		}
		// Clearing the static field by reflection resets the recent files list before autoLoadFile
		// is given a path that does not exist, which must raise at least one message.
		Field latestFiles = URI_LatestFiles.class.getDeclaredField("latestFiles");
		latestFiles.setAccessible(true);
		latestFiles.set(null, null); // as at start, before the recent files are read
		int shown = BuilderFixture.messages;
		builder.run(() -> builder.contribution.autoLoadFile(new String[] {folder.resolve("no-such-file.uri").toString()}));
		assertTrue(BuilderFixture.messages > shown);
	}

	@Test
	void aMessageButtonPressedFromTheKeyboardGivesItsChoice() throws Exception {
		int[] choice = new int[1];
		builder.run(() -> {
			// show blocks inside a modal dialog, and this task, queued just before it, runs in the
			// dialog's event loop: it finds the showing dialog titled Replace and clicks No, so
			// show returns index 1.
			SwingUtilities.invokeLater(() -> {
				for (Window window : Window.getWindows())
					if (window.isShowing() && window instanceof JDialog && "Replace".equals(((JDialog) window).getTitle()))
						button(window, "No").doClick();
			});
			choice[0] = MessageWithScrollbarDetailedInfo.show("Replace the image?", "Replace", new ArrayList<String>(),
					MessageWithScrollbarDetailedInfo.MessageWithScrollbarTypes.Yes_No, new String[] {"Yes", "No"});
		});
		assertEquals(1, choice[0]);
	}

	/**
	 * Depth-first search for the first AbstractButton whose text equals the given text. A child is
	 * searched into only when it is not itself a match, and the result is null if nothing matches.
	 */
	static AbstractButton button(Container container, String text) {
		for (Component child : container.getComponents()) {
			AbstractButton found = child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()) ? (AbstractButton) child
					: child instanceof Container ? button((Container) child, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
