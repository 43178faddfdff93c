/*
 * Callback receiving the number a picker popup produced on dismissal.
 */
package zulu.trade.uielements.popup.picker;

public interface ZuluPickerListener {
	void OnPickerValue(Number value);
}
