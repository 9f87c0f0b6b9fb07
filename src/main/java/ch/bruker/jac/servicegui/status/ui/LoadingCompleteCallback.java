/*
 * Single-method callback that receives a JacPropertyExt property object.
 */
package ch.bruker.jac.servicegui.status.ui;

import ch.bruker.jac.servicegui.api.JacControl;

public interface LoadingCompleteCallback {
    void with( JacControl.JacPropertyExt prop );
}
