// Stand-in for the host program, which cannot be had here.
package com.talnoro.fieldactions.validate.equality;

/** Checks that a field does not equal an expression (action type 13). */
public class InequalityAction extends EqualityAction {
    public static final int INEQUALITY_TYPE = 13;

    public InequalityAction() {
        super(INEQUALITY_TYPE);
    }
}
