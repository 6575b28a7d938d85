/*
 * Turns a CancelCommand into a dialog click listener; a click on any button, whatever its index,
 * runs execute.
 */
package in.fenterio.chemist.Deliveryperson;

import android.content.DialogInterface;

public class CommandWrapper implements DialogInterface.OnClickListener{
	private CancelCommand command;

	public CommandWrapper(CancelCommand cmd){
		this.command =cmd;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		command.execute();
	}
}
