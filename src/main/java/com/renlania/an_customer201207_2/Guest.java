/*
 * Declares two callbacks taking an int position, one for selection and one for deselection.
 */
package com.renlania.an_customer201207_2;

public interface Guest {

    void onSelect(int position);

    void onDeselect(int position);

}
