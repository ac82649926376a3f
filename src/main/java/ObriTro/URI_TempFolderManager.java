/*
 * Holds one temporary directory in a static path that createTempFolder sets once and
 * deleteTempFolder clears. Every other method builds paths from that field, so createTempFolder
 * must run first.
 */
package ObriTro;

import File.FileOperations;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class URI_TempFolderManager
{
	private static Path tempFolderPath;
	private static final String TEMP_FOLDER_NAME = "URI_Temp";

	
	public static void createTempFolder() throws IOException
	{
		if (tempFolderPath == null)
		{
			tempFolderPath = Files.createTempDirectory(TEMP_FOLDER_NAME);
		}
	}
	

	public static void deleteTempFolder()
	{
		// delete all files in the directory
		FileOperations.deleteDirectoryRecursive(tempFolderPath.toFile());
		tempFolderPath = null;
	}
	

	/**
	 * Normalizing rejects names that leave the folder, such as ../x.png, and an empty name, which
	 * resolves to the folder itself. Files.createFile also fails when the file exists.
	 */
	public static File createFileInTempFolder(String fileName) throws IOException
	{
		Path basePath = Paths.get(tempFolderPath.toString()).toAbsolutePath().normalize();
		Path targetPath = Paths.get(tempFolderPath.toString() + "/" + fileName).toAbsolutePath().normalize();

		if (!targetPath.startsWith(basePath) || targetPath.equals(basePath))
		{
			throw new IOException("File name is outside of the temp folder: " + fileName);
		}

		return Files.createFile(targetPath).toFile();
	}
	

	public static boolean fileExistsInTempFolder(String fileName)
	{
		return new File (tempFolderPath.toString() + "/" + fileName).exists();
	}

	
	public static File getFileInTempFolder(String fileName)
	{
		File file = new File (tempFolderPath.toString() + "/" + fileName);
		if (!file.exists())
		{
			file = null;
		}
		return file;
	}


	/**
	 * For example, an existing logo.png leads to trying logo_0.png, then logo_1.png, in the temp
	 * folder. The name needs a dot.
	 */
	public static File getUniqueFileNameInTempFolder(File initialFile)
	{
		String newFileName = initialFile.getName().substring(0, initialFile.getName().lastIndexOf("."));
		String fileExtension = initialFile.getName().substring(initialFile.getName().lastIndexOf("."));
		int uniqueID = -1;
		
		File uniqueFile = initialFile;

		while (uniqueFile.exists()) 
		{
			uniqueID++;
			uniqueFile = new File(tempFolderPath.toString() + "/" + newFileName + "_" + uniqueID + fileExtension);
		}

		return uniqueFile;
	}


	public static boolean isFileSameToFileInTempFolder(File fileToCompare) throws IOException
	{
		boolean bSame = false;
		
		if (fileExistsInTempFolder(fileToCompare.getName()))
		{
			File fileInTempFolder = getFileInTempFolder(fileToCompare.getName());
			bSame = (FileOperations.determineIfSameFile(fileInTempFolder, fileToCompare) == -1);
		}

		return bSame;
	}


}
