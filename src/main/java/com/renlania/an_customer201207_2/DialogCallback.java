/*
 * Result of a two-button confirm dialog, with one method for each button.
 */
package com.renlania.an_customer201207_2;

public interface DialogCallback {

    void onConfirm();

    void onCancel();

}
