// Stand-in for the host program, which cannot be had here.
package com.talnoro.fieldactions;

import com.talnoro.config.Config;
import com.talnoro.fieldactions.validate.equality.EqualityAction;
import com.talnoro.fieldactions.validate.equality.InequalityAction;

/** Builds a field action from its saved node; only the equality kinds are known here. */
public class MessageFieldActionFactory {
    public static FieldAction getFieldActionInstance(Config config) {
        EqualityAction action;
        switch (config.getInt(EqualityAction.TYPE, -1)) {
        case EqualityAction.EQUALITY_TYPE:
            action = new EqualityAction();
            break;
        case InequalityAction.INEQUALITY_TYPE:
            action = new InequalityAction();
            break;
        default:
            return null;
        }
        action.restoreState(config);
        return action;
    }
}
