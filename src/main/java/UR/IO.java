/*
 * Fixed name tables for digital and analog inputs and outputs, with four methods that classify a
 * name by looking it up in two of the tables. Matching is exact, so a name outside every table is
 * neither digital, analog, input nor output.
 */
package UR;

import java.util.Arrays;

public class IO {
		
	/**
	 * The digital tables also hold the config_in and config_out names, with 16 entries each, so
	 * "config_in[3]" passes both isDigital and isInput.
	 */
	public static String[] digitalInputs = {"digital_in[0]", "digital_in[1]", "digital_in[2]",
			 "digital_in[3]", "digital_in[4]", "digital_in[5]", "digital_in[6]",
			 "digital_in[7]", "config_in[0]", "config_in[1]", "config_in[2]",
			 "config_in[3]", "config_in[4]", "config_in[5]", "config_in[6]",
			 "config_in[7]"};
	public static String[] analogInputs = {"analog_in[0]", "analog_in[1]", "analog_in[2]", "analog_in[3]"};
	public static String[] digitalOutputs = {"digital_out[0]", "digital_out[1]", "digital_out[2]", "digital_out[3]",
			 "digital_out[4]", "digital_out[5]", "digital_out[6]", "digital_out[7]",
			 "config_out[0]", "config_out[1]", "config_out[2]", "config_out[3]",
			 "config_out[4]", "config_out[5]", "config_out[6]", "config_out[7]"};
	public static String[] analogOutputs = {"analog_out[0]", "analog_out[1]"};
	 
	/**
	 * Each call wraps two arrays in list views and scans them in order. The arrays are public and
	 * not final, so reassigning one changes later results.
	 */
	public boolean isDigital(String ioName) {
		return (Arrays.asList(digitalInputs).contains(ioName) || Arrays.asList(digitalOutputs).contains(ioName));
	}
	
	public boolean isAnalog(String ioName) {
		return (Arrays.asList(analogInputs).contains(ioName) || Arrays.asList(analogOutputs).contains(ioName));
	}
	
	public boolean isInput(String ioName) {
		return (Arrays.asList(digitalInputs).contains(ioName) || Arrays.asList(analogInputs).contains(ioName));
	}
	
	public boolean isOutput(String ioName) {
		return (Arrays.asList(digitalOutputs).contains(ioName) || Arrays.asList(analogOutputs).contains(ioName));
	}
	
}
