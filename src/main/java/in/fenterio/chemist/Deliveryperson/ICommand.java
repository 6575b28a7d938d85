package in.fenterio.chemist.Deliveryperson;

/**
 * Single-action callback implemented by commands that are run from dialog buttons.
 */
public interface ICommand
{
	/**
	 * Execute the callback command
	 */
	void execute();
}
