/*
 * Command whose execute does nothing; it keeps an activity for subclasses that act on it.
 */
package in.fenterio.chemist.Deliveryperson;

import androidx.appcompat.app.AppCompatActivity;

public class CancelCommand implements ICommand
{
	protected AppCompatActivity m_activity;
	public CancelCommand(AppCompatActivity activity)
	{
		this.m_activity = activity;
	}
	public void execute()	{		}
}
