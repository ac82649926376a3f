/*
 * Caches image icons by name in a static map, beside a second map that lists the objects showing
 * each image. clearImagesMap resets both but keeps the default icon. loadImages fills both maps
 * from an archive's Images folder after copying each image into the temp folder. importNewImage
 * adds a file from disk and settles name clashes with the user. Users register through
 * addImageUser so that an overwritten image can make them reload.
 */
package ObriTro;

import File.URIFileBrowser;

import IC_File.IC_File;

import IC_Image.ImageIconTools;

import PopupWindows.MessageWithScrollbarDetailedInfo;

import URI_Builder.URI_Builder_AppWindow;
import URI_Builder.URI_Builder_contribution;
import URI_Builder.URI_ProgressBar;

import URI_File.URIFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class URI_ImageManager
{
	public static final String DEFAULT_ICON_NAME = "defaultIcon";

	/** stores the image icon and the associated image name */
	private static Map<String, ImageIcon> imagesMap = new HashMap<>();	

	/** stores the name value pairs of image name and its users */
	private static Map<String, ArrayList<IURI_ImageUser>> imageUsageMap = new HashMap<>();
	
	
	/**
	 * The default icon is taken out before clearing so it survives. It is loaded from the bundled
	 * resource only on the first call, and if that fails, null is stored under its name.
	 */
	public static void clearImagesMap ()
	{
		ImageIcon defaultLabelIcon = null;

		if (imagesMap.containsKey(DEFAULT_ICON_NAME))
		{
			defaultLabelIcon = imagesMap.get(DEFAULT_ICON_NAME);
		}
		else
		{
			InputStream ins = null;
			try
			{
				ins = IC_File.getResourceInputStream(URI_Builder_AppWindow.class.getClassLoader(), "image icon.png");
				defaultLabelIcon = ImageIconTools.getIcon(ins);
			}
			catch (IOException e1)
			{
				e1.printStackTrace();					
				URI_Builder_contribution.throwError(e1, true);					
			} 
		}
		
		imagesMap.clear();
		imageUsageMap.clear();
		
		imagesMap.put(DEFAULT_ICON_NAME, defaultLabelIcon);
		imageUsageMap.put(DEFAULT_ICON_NAME, new ArrayList<>());
		
		defaultLabelIcon = null;
	}
	
	
	/**
	 * The progress bar moves from 5 toward 25 in equal steps; for example, four images give a step
	 * of 5 and report 10, 15, 20, 25. Each image is read twice: the first stream is fully drained
	 * into the temp file before the second lookup reopens the archive. createFileInTempFolder
	 * fails on existing files, so the temp folder must not hold these names yet.
	 */
	public static void loadImages (URIFile uriFile) throws IOException
	{
		ArrayList<String> imageNames = URIFile.getImagesFolderContent(uriFile.getFile());
		File tempImageFile;

		double progressValue = 5;
		double progressEndValue = 25;
		double progressStep = (progressEndValue - progressValue)/Math.max(1, imageNames.size());
		
		for (String imageName : imageNames)
		{															
			tempImageFile = URI_TempFolderManager.createFileInTempFolder(imageName);
			URIFile.writeImage(uriFile.getURIImageInputStream(imageName), tempImageFile);					
			
			ImageIcon icon = ImageIconTools.getIcon(uriFile.getURIImageInputStream(imageName));
			
			if (!imagesMap.containsKey(imageName))
			{
				imagesMap.put(imageName, icon);
				imageUsageMap.put(imageName, new ArrayList<IURI_ImageUser>());
				icon = null;
			}
			else
			{
				// should never occur
				System.out.println("BUG! image " + imageName + " is already contained in the images map!!");
			}

			progressValue += progressStep;
			URI_ProgressBar.updateProgress((int) progressValue);
		}
	}
	
	/**
	 * Returns the name under which the image is now cached, or null when the user cancels or the
	 * copy fails.
	 */
	public static String importNewImage (File newImageFile)
	{
		String newImageFileName = newImageFile.getName();

		try 
		{
			/** - Choose a unique image name (absolutely no two images can have the same name in an URI application). */
			boolean bOverWrite = false;

			// Runs until the name is free or an overwrite is accepted. A file identical to the
			// cached one returns its name at once. Declining the overwrite, or closing the
			// chooser, asks again.
			while (URI_TempFolderManager.fileExistsInTempFolder(newImageFileName))
			{
				if (URI_TempFolderManager.isFileSameToFileInTempFolder(newImageFile))
				{
					// no need to create a new image
					return newImageFileName;
				}

				String title = "Rename of selected image";
				String renameImageMessage = "The selected image \"" + newImageFileName + "\" has the same name as an already loaded image. A rename is in order.\n"
 						+ "Do you want to continue, or cancel the current image selection?";

				int choice = JOptionPane.showOptionDialog(URI_Builder_contribution.parentFrame,
											renameImageMessage, 
											title, 
											JOptionPane.YES_NO_CANCEL_OPTION, 
											JOptionPane.INFORMATION_MESSAGE, null,
											new String[] {"Continue", "Cancel"},
											"Continue");
				
				// Option 0 is Continue; Cancel, or closing the dialog, abandons the import.
				if (choice == 0)
				{
					// propose a unique name and let the user choose the new image name
					File newUniqueImageFile = URI_TempFolderManager.getUniqueFileNameInTempFolder(newImageFile);		
					newUniqueImageFile = URIFileBrowser.getImageFileChooser(URI_Builder_contribution.parentFrame, newUniqueImageFile, "Rename image", "Save");

					if (newUniqueImageFile != null)
					{
						if (!URI_TempFolderManager.fileExistsInTempFolder(newUniqueImageFile.getName()))
						{
							newImageFileName = newUniqueImageFile.getName();
						}
						else
						{
							String fileExistTitle = "Overwrite existing image?";
							String fileExistMessage = "Are you sure to overwrite the existing image?\n"
									+ "The labels mentioned in the detailed info will then also use this new image!";
							
							ArrayList<String> affectedLabels = new ArrayList<>();
							for (IURI_ImageUser imageUser : URI_ImageManager.getUsersOfImage(newUniqueImageFile.getName()))
							{
								affectedLabels.add(imageUser.getName());
							}
							
							String[] choices = new String[] {"Yes", "No"};
							
							choice = MessageWithScrollbarDetailedInfo.show(fileExistMessage, fileExistTitle, affectedLabels, MessageWithScrollbarDetailedInfo.MessageWithScrollbarTypes.Yes_No, choices);
							
							if (choice == 0)
							{
								bOverWrite = true;
								
								// no renaming is necessary
								newImageFileName = newUniqueImageFile.getName();
								
								break;
							}
						}
					}
				}
				else
				{
					return null;
				}
			}
			
			           
            // write the image into the temp folder and update the cached image map
			File tempImageFile = null;

			// After an overwrite, the existing temp file is reused and rewritten.
			if (URI_TempFolderManager.fileExistsInTempFolder(newImageFileName))
			{
				tempImageFile = URI_TempFolderManager.getFileInTempFolder(newImageFileName);
			}
			else
			{
				tempImageFile = URI_TempFolderManager.createFileInTempFolder(newImageFileName);
			}

			URIFile.writeImage(new FileInputStream(newImageFile), tempImageFile);	
			ImageIcon icon = ImageIconTools.getIcon(new FileInputStream(tempImageFile));
				
			// a newly added image gets an empty list of users
			if (!imagesMap.containsKey(newImageFileName))
			{
				imageUsageMap.put(newImageFileName, new ArrayList<IURI_ImageUser>());
			}
			
			// The icon replaces any cached one, but an existing user list is kept so that the
			// reload below reaches those users.
			imagesMap.put(newImageFileName, icon);

			icon = null;

			if (bOverWrite)
			{
				// the users of the overwritten image reload it
				ArrayList<IURI_ImageUser> imageUsers = URI_ImageManager.getUsersOfImage(newImageFileName);
				
				for (IURI_ImageUser user_i : imageUsers)
				{
					user_i.reloadImage();
				}
			}
		}
		catch (IOException e) 
		{
			String message = "Unable to import image " + newImageFile.getName() + ".\nPlease try again.";
			JOptionPane.showMessageDialog(URI_Builder_contribution.parentFrame, message, "Failed to import image", JOptionPane.ERROR_MESSAGE);

			return null;
		}
		
		return newImageFileName;
	}


	public static ImageIcon getImageIcon(String imageName)
	{
		return imagesMap.get(imageName);
	}


	public static String[] getImageNames()
	{		
		// The array is one smaller than the map, so the map must hold the default icon entry put
		// by clearImagesMap. The order follows HashMap iteration, which is unspecified.
		String[] imageNames = new String[imagesMap.size() - 1];		// the default icon is not counted

		Iterator<Map.Entry<String, ImageIcon>> iter = imagesMap.entrySet().iterator();
        int i = 0;

	    while (iter.hasNext()) 
	    {
	        Map.Entry<java.lang.String, javax.swing.ImageIcon> entry = iter.next();
			String imageName = entry.getKey();

			if (!imageName.equals(URI_ImageManager.DEFAULT_ICON_NAME))
			{
				imageNames[i] = imageName;
				i++;
			}
	    }

		return imageNames;
	}


	/**
	 * Returns null for a name that was never registered.
	 */
	public static ArrayList<IURI_ImageUser> getUsersOfImage(String imageName)
	{
		return imageUsageMap.get(imageName);
	}


	/**
	 * The name must already have a user list, because the list is used without a null check.
	 * Adding the same user twice keeps a single entry.
	 */
	public static void addImageUser(String imageName, IURI_ImageUser user)
	{
		if (imageName == null || user == null)
		{
			// should never occur
			return;
		}

		ArrayList<IURI_ImageUser> imageUsers = imageUsageMap.get(imageName);
		
		if (!imageUsers.contains(user))
		{
			imageUsers.add(user);
		}
	}


	/**
	 * Needs a registered name, just as addImageUser does. Removing an absent user does nothing.
	 */
	public static void removeImageUser(String imageName, IURI_ImageUser user)
	{
		if (imageName == null || user == null)
			return;
		
		ArrayList<IURI_ImageUser> imageUsers = imageUsageMap.get(imageName);
		
		if (imageUsers.contains(user))
		{
			imageUsers.remove(user);
		}
	}


}
