package swing.addon;

/**
 * NButtons of OK (index 0, command "ok") and Cancel (index 1, command "cancel").
 */
public class OkCancelButtons extends NButtons
{
	public OkCancelButtons()
	{
		super(Prefs.getResourceString("OK"),Prefs.getResourceString("Cancel"));

		// Fixed commands let listeners test "ok" and "cancel" whatever language the labels are in.
		getComponentNumber(0).setActionCommand("ok");
		getComponentNumber(1).setActionCommand("cancel");
	}
}
