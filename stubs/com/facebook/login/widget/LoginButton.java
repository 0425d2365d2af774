// Stand-in for com.facebook.login.widget.LoginButton (Facebook login): a plain button.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A click starts no login, unlike the SDK's button.
 */
public class LoginButton extends Button {
  public LoginButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
