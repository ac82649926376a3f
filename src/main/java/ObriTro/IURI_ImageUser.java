/*
 * Lets URI_ImageManager name an image's users and make them reload it.
 */
package ObriTro;

public interface IURI_ImageUser 
{

	public String getName();

	public void reloadImage();
	
}
