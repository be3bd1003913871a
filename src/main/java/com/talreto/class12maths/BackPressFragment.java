/*
 * Interface with one boolean method for implementers to react to a back press.
 */
package com.talreto.class12maths;

public interface BackPressFragment {

    boolean handleBackPress();
}
