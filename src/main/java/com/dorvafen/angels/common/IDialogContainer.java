package com.dorvafen.angels.common;

/**
 * @usage :
 *   1. add dialog to the container which we register to .
 *   2. when under this status , container will transfer all events to the dialog.
 *      - RectDialog::continueEvent()
 *      - RectDialog::processKeyEvent()
 */
public interface IDialogContainer {
	void addEventListener(IEventListener listener);
	void RegisterDialog(RectDialog dialog);
	/**
	 * RectDialog calls this on itself once its last lines have been shown.
	 */
	void UnRegisterDialog(RectDialog dialog );
	void changeState(int state);
}
