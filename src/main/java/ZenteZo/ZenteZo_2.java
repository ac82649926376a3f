/*
 * Holds the application settings in one static sorted Properties table that is read from and
 * written to an XML file in the application's AppData folder. Each setting is an enum constant
 * that pairs its key in the file with a default value. loadProperties must run before any get or
 * set, because it creates the table and then upgrades older files to the current version.
 * storeProperties writes the whole table back.
 */
package ZenteZo;

import MelreDex.URIBuilderLicenseData;

import URI_Builder.URI_Builder_contribution;
import URI_Builder.URI_Builder_view;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Enumeration;
import java.util.InvalidPropertiesFormatException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ZenteZo_2 {
	
	//In order to sort property file:
	static class Iterator2Enumeration<E> implements Enumeration<E> {
		private Iterator<? extends E> iterator;
		
		/**
		 * Adapts an Iterator to the Enumeration type that Properties.keys() must return, so the
		 * sorted key list can be handed out there.
		 */
		public Iterator2Enumeration(Iterator<? extends E> iterator) {
			this.iterator = iterator;
		}
		
		@Override
		public boolean hasMoreElements() {
			return iterator.hasNext();
		}

		@Override
		public E nextElement() {
			return iterator.next();
		}		
	}
	
	//In order to sort property file: obtain a sorted Properties object
	public static class SortedProperties extends Properties {

		private static final long serialVersionUID = -7484520448184905996L;

		@Override
		public Set< Map.Entry< Object, Object>> entrySet() {
			Stream< AbstractMap.SimpleEntry< Object, Object>> stream = 
					sortedKeys().map(k -> new AbstractMap.SimpleEntry< >(k, getProperty(k)));
			return stream.collect( Collectors.toCollection( LinkedHashSet::new ) );
		}

		@Override
		public Enumeration<Object> keys() {
			return new Iterator2Enumeration< Object>(sortedKeys().collect(Collectors.toList()).iterator());
		}

		/**
		 * Copies the keys into a list and sorts them in natural String order. Every key must be a
		 * String, or the cast throws ClassCastException.
		 */
		private Stream< String> sortedKeys() {
			Enumeration< Object> keysEnum = super.keys();
			Vector< String> keyList = new Vector< >();
			while( keysEnum.hasMoreElements()) {
				keyList.add( (String)keysEnum.nextElement());
			}
			Collections.sort( keyList);
			return keyList.stream().map( Object::toString);
		}
	}
	
	/**
	 * Joined to the application folder and AppData in getStoredPropertiesPath.
	 */
	private static String propertiesFileName = "properties.xml";
	/**
	 * Shared by every getter and setter. It stays null until loadProperties runs.
	 */
	private static SortedProperties appProp;

	/**
	 * The version this code writes. backwardCompatibility upgrades older files step by step until
	 * Version equals it.
	 */
	private static String propertiesVersion = "1";
	
	//Value contains default value to set when field is not found in properties file:
	public enum URIPropertiesFields {
		
		/**
		 * Each constant gives the key used in the XML file and the value getProperty returns while
		 * that key is absent.
		 */
		LicenseTypeSelected						("LicenseTypeSelected", URIBuilderLicenseData.LicenseKeyType.Fixed.name().toString()),
		LicenseSeverIPAddress					("LicenseServerIPAddress", ""),
		LicenseServerPort						("LicenseServerPort", ""),
		SettingObjectAllowedOutOfBounds			("ObjectOutOfBounds", "true"),
		Version									("Version", "0"),
		LatestProjects							("LatestProjects", ""),
		WorkDirectories							("WorkDirectories", "");
		
		private final String label;
		private final String defaultValue;
		
		private URIPropertiesFields(String label, String defaultValue) {
			this.label = label;
			this.defaultValue = defaultValue;
		}
		
		/**
		 * Compares the label against all constants, not just this one, so the result is the same
		 * whichever constant it is called on.
		 */
		public boolean isLabelOfField(String label) {
			for(URIPropertiesFields field_i: values()) {
				if(field_i.label.equals(label)) {
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * This method will create a new appProp field and when a properties file exists in AppData folder, it will read the data from there and add it to appProp
	 * @throws IOException
	 */
	public static void loadProperties() throws IOException {
		// A new table replaces any earlier one, so reloading discards changes that were never
		// stored.
		appProp = new SortedProperties();
		File propertiesFile = new File(ZenteZo_2.getStoredPropertiesPath());
		if(propertiesFile != null && propertiesFile.exists()) {
			try (FileInputStream in = new FileInputStream(propertiesFile)) {
				// A zero-length file is not parsed and leaves the table empty, just like a missing
				// file.
				if(in.available() > 0) {
					appProp.loadFromXML(in);
				}
			}catch(InvalidPropertiesFormatException e) {
				throw e;
			}catch(FileNotFoundException e) {
				throw e;
			}catch(IOException e) {
				throw e;
			}
		}
		// Runs whenever loading did not throw, so afterwards the Version key is present and set to
		// the current version.
		backwardCompatibility();
	}
	
	public static void storeProperties() throws IOException{
		File propertiesFile = new File(ZenteZo_2.getStoredPropertiesPath());
		// Only this one fixed folder is created when it is missing; any other parent folder must
		// already exist.
		File devAppDataFolder = new File("C:\\Users\\DevUser\\Documents\\Projects\\URI_Builder\\target\\AppData");
		if(propertiesFile.getParentFile().equals(devAppDataFolder) && !devAppDataFolder.exists()) {
			devAppDataFolder.mkdir();
		}
		if(!propertiesFile.exists()) {
			//No properties file currently exists: create file
			propertiesFile.createNewFile();
		}
		try {
			// Writes the whole table, not just changed keys. The comment text goes into the file
			// header.
			appProp.storeToXML(new FileOutputStream(propertiesFile), "Do not adjust these settings!");
		}catch(FileNotFoundException e) {
			throw e;
		}catch(IOException e) {
			// Shows the absolute path before rethrowing, so the user can see which location
			// failed.
			URI_Builder_view.showMessage("error. propertiesFile abs path: " + propertiesFile.getAbsolutePath());
			throw e;
		}
	}
	
	public static void setProperty(URIPropertiesFields field, String newValue) {
		appProp.setProperty(field.label, newValue);
	}
	
	public static String getProperty(URIPropertiesFields field) {
		// Falls back to the field's default, which is never null for the defined constants, so
		// callers get no null.
		return appProp.getProperty(field.label, field.defaultValue);
	}
	
	private static String getStoredPropertiesPath() {
		// The application folder path is concatenated directly, so it must end with a separator.
		return URI_Builder_contribution.getApplicationFolderPath() + "AppData\\" + propertiesFileName;
	}
	
	private static void backwardCompatibility() {
		String value;
		//The Version property just must be present:
		if(!appProp.containsKey(URIPropertiesFields.Version.label)) {
			appProp.setProperty(URIPropertiesFields.Version.label, "0");
		}
		//set different field values according to version:
		String currentVersion = getProperty(URIPropertiesFields.Version);
		// An empty stored Version is treated as version 0.
		if(currentVersion.isEmpty()) {
			currentVersion = "0";
		}
		// Example: a file without Version gets "0", and case "0" moves the value of the old key
		// "LicenseServerIPAddress licenses" to LicenseServerIPAddress. currentVersion then becomes
		// "1", the loop ends and Version is stored as "1".
		if(!currentVersion.equals(propertiesVersion)) {
			while(!currentVersion.equals(propertiesVersion)) {
				switch(currentVersion) {
					case "0":
						// The new key is overwritten either with the old key's value or, when the
						// old key is absent, with the field default.
						value = appProp.getProperty("LicenseServerIPAddress licenses", URIPropertiesFields.LicenseSeverIPAddress.defaultValue);
						appProp.remove("LicenseServerIPAddress licenses");
						setProperty(URIPropertiesFields.LicenseSeverIPAddress, value);
						currentVersion = "1";
						break;
					default:
						//Version not recognized (unknown or newer version): clear all properties
						URI_Builder_view.showMessage("Properties file cannot be recognized or corresponds to a newer software version!\nProperties will be cleared");
						appProp.clear();
						// Jumping straight to the current version ends the loop; e.g. a stored "2"
						// clears every key and Version is then written as "1".
						currentVersion = propertiesVersion;
						break;
				}
			}
			//propertiesVersion has been updated: set new version property:
			setProperty(URIPropertiesFields.Version, propertiesVersion);
		}
	}
}
