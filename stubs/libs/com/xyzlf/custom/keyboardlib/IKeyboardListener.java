// Replacement for keyboardlib (com.xyzlf:keyboardlib, not served by any registry): the password keyboard's listener.
package com.xyzlf.custom.keyboardlib;

public interface IKeyboardListener {
    void onPasswordChange(String password);

    void onPasswordComplete(String password);

    void onForgetPwd();
}
