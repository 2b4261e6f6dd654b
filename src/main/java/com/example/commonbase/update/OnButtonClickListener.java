/*
 * Callback for update dialogs: start or install, or cancel.
 */
package com.example.commonbase.update;

/**新版本提醒dialog回调*/
public interface OnButtonClickListener {

    void updateVersion(int dialogTag);
    void cancelUpdate();
}
