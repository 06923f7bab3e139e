package swing.addon;

/**
 * A window that shows help pages; HelpFileFrame sends the help files and texts to the default one.
 */
public interface HelpBrowser
{
	/**
	 * filename is a local file path, while setURL takes a URL string.
	 */
	public void setFilename(String filename);

	public void setText(String text);

	public void setURL(String url);

	public void setVisible(boolean flag);
}
