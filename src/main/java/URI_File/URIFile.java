/*
 * Wraps one zip archive on disk that holds an xml content entry and an Images folder. It offers
 * three ways in: random access through a ZipFile that each lookup reopens, writing through a
 * ZipOutputStream opened by startWriting, and reading through a ZipInputStream opened by
 * startReading. Each lookup closes the ZipFile it opened before, so a stream it returned stays
 * usable only until the next lookup or close. Writing needs startWriting, then writeImage or
 * writeXMLFile calls, then stopWriting.
 */
package URI_File;

import IC_Util_EncryptDecrypt.HybridEncription;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.CipherOutputStream;

public class URIFile 
{
	/** The zip file containing 1 content xml file and 0 or more images. */
	private ZipFile zipFile = null;

	/** The zip file containing 1 content xml file and 0 or more images. */
	private File uriFile;

	/** The stream used to write entries to the file */
	private ZipOutputStream out = null;

	/** The stream used to read .uri entries from the zip file */
	private ZipInputStream in = null;

	/** 
	 *  The name of the file entry containing the xml text content. 
	 *  This is also the preferred file name for the xml file entry to be found. 
	 */
	private static String CONTENT_FILE_NAME = "content.xml";

	/** The name of the folder containing the images */
	private static String IMAGE_FOLDER_NAME = "Images";


	public URIFile(File uriFile) 
	{
		this.uriFile = uriFile;
	}

	public void close() throws IOException
	{
		// Only the lookup archive is closed here; out and in are closed by stopWriting and
		// stopReading.
		if (zipFile != null)
		{
			zipFile.close();
		}
	}

	public String getName() 
	{
		return uriFile.getName();
	}

	public static String getContentFileName() 
	{
		return CONTENT_FILE_NAME;
	}

	public static String getImageFolderName() 
	{
		return IMAGE_FOLDER_NAME;
	}



	public boolean exists()
	{
		return uriFile.exists();
	}

	public String getAbsolutePath()
	{
		return uriFile.getAbsolutePath();
	}

	public File getFile()
	{
		return uriFile;
	}

	/**
	 * Opens the archive only to test that the entry Images/name exists, then closes it. The File
	 * returned is a path built from the archive's own path, not an extracted copy. A null or empty
	 * name, or a missing entry, gives null.
	 */
	public File getImageFile(String imageFileName) throws IOException 
	{
		File file = null;

		if (imageFileName != null && !imageFileName.isEmpty()) 
		{
			if (zipFile != null) 
			{
				zipFile.close();
			}

			zipFile = new ZipFile(uriFile);
			ZipEntry entry = zipFile.getEntry(IMAGE_FOLDER_NAME + "/" + imageFileName);

			if (entry != null)
			{
				file = new File(uriFile.getAbsolutePath() + "/" + IMAGE_FOLDER_NAME + "/" + imageFileName);
			}

			zipFile.close();
		}

		return file;
	}

	/**
	 * An entry named after the archive is tried only when CONTENT_FILE_NAME is absent: demo.uri
	 * gives demo.xml, and a.b.uri gives a.xml. A name with no dot makes substring throw.
	 */
	public InputStream getURIXMLInputStream() throws Exception 
	{
		InputStream ins = getURIXMLFileInputStream(CONTENT_FILE_NAME);

		if (ins == null) 
		{
			// fall back to an xml entry named after the file
			String xmlFileName = getName().substring(0, getName().indexOf(".")).concat(".xml");
			ins = getURIXMLFileInputStream(xmlFileName);
		}

		return ins;
	}

	/**
	 * Returns null when the content is not recognised as encrypted, so callers must tell that
	 * apart from a decrypted stream. writeXMLFile encrypts with a PrivateKey and the same
	 * transformation string.
	 */
	public InputStream decryptXMLInputStream(InputStream ins, PublicKey publicKey) throws Exception
	{
		BufferedInputStream bis = new BufferedInputStream(ins);			
		HybridEncription hybridEncript = new HybridEncription(publicKey, "RSA/ECB/PKCS1Padding");

		try 
		{						
			if (!hybridEncript.isEncrypted(bis)) 
			{		
				return null;	
			}				

			return hybridEncript.decryptStream(bis);
		}
		catch (Exception e) 
		{
			throw e;
		}						
	}


	/**
	 * Gives null both for a file that is not a valid zip and for a missing entry. The returned
	 * stream reads from zipFile, which stays open.
	 */
	public InputStream getURIXMLFileInputStream(String fileName) throws IOException 
	{	
		if (zipFile != null) 
		{
			zipFile.close();
		}
		InputStream ins = null;

		try 
		{
			zipFile = new ZipFile (uriFile);				
		}
		catch (ZipException e) 
		{
			return null;
		}

		ZipEntry entry = zipFile.getEntry(fileName);

		if (entry != null) 
		{	
			ins = zipFile.getInputStream(entry);
		}

		return ins;
	}

	/**
	 * The archive is left open here, unlike in getImageFile, because the returned stream reads
	 * from it.
	 */
	public InputStream getURIImageInputStream(String imageFileName) throws IOException 
	{
		if (imageFileName != null && !imageFileName.isEmpty()) 
		{
			if (zipFile != null) 
			{
				zipFile.close();
			}

			InputStream ins = null;
			zipFile = new ZipFile(uriFile);

			ZipEntry entry = zipFile.getEntry(IMAGE_FOLDER_NAME + "/" + imageFileName);

			if (entry != null) 
			{
				ins = zipFile.getInputStream(entry);
			}

			return ins;
		}
		else
		{
			return null;
		}
	}



	/**
	 * The FileOutputStream truncates any existing archive at this path, so every entry must be
	 * written again before stopWriting.
	 */
	public void startWriting() throws FileNotFoundException 
	{
		out = new ZipOutputStream(new FileOutputStream(getFile()));		
	}

	public void stopWriting() throws IOException
	{
		if (out != null) 		
		{			
			out.close();				
		}
	}

	public ZipOutputStream getOutputStream() 
	{
		return out;
	}



	public void startReading() throws FileNotFoundException 
	{
		in = new ZipInputStream(new FileInputStream(getFile()));		
	}

	public void stopReading() throws IOException
	{
		if (in != null) 		
		{			
            in.closeEntry();
			in.close();	
		}
	}

	public ZipInputStream getInputStream() 
	{
		return in;
	}



	/**
	 * Requires startReading. Gives null once no entries remain.
	 */
	public ZipEntry readNextEntry() throws IOException 
	{
		return in.getNextEntry();
	}


	/**
	 * Copies the stream once, into a new entry and into the optional temp file in the same pass.
	 * The input is left open, and startWriting must have run.
	 */
	public void writeImage(String entryName, InputStream imageInputStream, File writeToTempImageFile) throws IOException
	{	
		out.putNextEntry (new ZipEntry(entryName));

		FileOutputStream fos = null;
		if (writeToTempImageFile != null)
		{
			fos = new FileOutputStream(writeToTempImageFile);
		}

		byte[] bytes = new byte[1024];
	    int length;
	   
	    try
	    {
	    	while ((length = imageInputStream.read(bytes)) > 0) 
	    	{
	    		out.write(bytes, 0, length);

	    		if (fos != null) 
	    		{
	    			fos.write(bytes, 0, length);
	    		}
	    	}
	    }
	    finally
	    {
	    	if (fos != null) 
	    	{
	    		fos.close();
	    	}
	    }
	    
		out.closeEntry();
	}


	/** utility method */
	public static void writeImage(File originalFile, File fileToWriteTo) throws IOException
	{
		// The stream overload already closes fis, so this close repeats it.
		InputStream fis = new FileInputStream(originalFile);

	    writeImage(fis, fileToWriteTo);
	   
	    if (fis != null) 
    	{
    		fis.close();
    	}
	}

	/** utility method */
	public static void writeImage(InputStream fis, File fileToWriteTo) throws IOException
	{
		// The input is drained and closed even when fileToWriteTo is null.
		FileOutputStream fos = null;
		if (fileToWriteTo != null)
		{
			fos = new FileOutputStream(fileToWriteTo);
		}

		byte[] bytes = new byte[1024];
	    int length;
	   
	    try
	    {
	    	while ((length = fis.read(bytes)) > 0) 
	    	{
	    		if (fos != null) 
	    		{
	    			fos.write(bytes, 0, length);
	    		}
	    	}
	    }
	    finally
	    {
	    	if (fis != null) 
	    	{
	    		fis.close();
	    	}

	    	if (fos != null) 
	    	{
	    		fos.close();
	    	}
	    }
	   
	}

	/**
	 * All of the ciphertext is collected in memory first, then written as a single entry.
	 */
	public void writeXMLFile (String entryName, InputStream xmlFileInputStream, PrivateKey privateKey) throws Exception
	{					
		// first create an output stream we can encrypt
		HybridEncription hybridEncript = new HybridEncription(privateKey, "RSA/ECB/PKCS1Padding");	   
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		CipherOutputStream cout = hybridEncript.encryptStream(baos);

		// write to the cipher stream (the encryption will occur while writing to this one)
		byte[] bytes = new byte[500];
	    int length = 0;

	    while ((length = xmlFileInputStream.read(bytes)) != -1) 
	    {
	    	cout.write(bytes, 0 , length);
	    	cout.flush ();
	    	bytes = new byte[500];
	    }
		    
	    // Closing finishes the encryption and flushes its last block into baos. Reading baos
	    // earlier would lose that tail.
	    cout.close();

		// write the encrypted stream to the destination
	    out.putNextEntry (new ZipEntry(entryName));
		out.write(baos.toByteArray());
	    out.closeEntry();
	}


	/**
	 * For example, Images/logo.png yields logo.png, while the folder entry Images/ leaves an empty
	 * name that is skipped. A null file gives an empty list, and IO errors return the names found
	 * so far.
	 */
	public static ArrayList<String> getImagesFolderContent(File zipFile)
	{
		ArrayList<String> imageNames = new ArrayList<String>();

		try
		{
			if (zipFile != null)
			{
				try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile)))
				{
		            for (ZipEntry zipEntry = zin.getNextEntry(); zipEntry != null; zipEntry = zin.getNextEntry())
				    {
						String entryName = zipEntry.getName();
	            	
		            	if (entryName.startsWith(IMAGE_FOLDER_NAME + "/"))
		            	{
		            		// cut out the folder name
		            		String imageName = entryName.substring(IMAGE_FOLDER_NAME.length() + 1);		// +1 for the slash

		            		if (!imageName.isEmpty())
		            		{
		            			imageNames.add(imageName);
		            		}
		            	}
				    }

		            zin.closeEntry();
				}
			}
		}		        
		catch (ZipException e) 
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		} 		

		return imageNames;
	  }


	public static void listZipContent(File zipFile)
	{
		try
		{
			System.out.println ("\nZip content:");

			if (zipFile != null)
			{
				try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile)))
				{
	            for (ZipEntry zipEntry = zin.getNextEntry(); zipEntry != null; zipEntry = zin.getNextEntry())
			    {
			    	System.out.println ("zip entry: " + zipEntry.getName() + ", toString: " + zipEntry.toString());
			    }

	            zin.closeEntry();
				}
			}

			System.out.println ("end of zip content\n");
		}		        
		catch (ZipException e) 
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		} 
	  }

}
