/*
 * Loading-dialog operations a host activity offers its fragments.
 */
package com.privitec.core.ui;

public interface CommonFragmentActivityCallback {

    void showLoadingDialog();

    void dismissLoadingDialog();
    
}
