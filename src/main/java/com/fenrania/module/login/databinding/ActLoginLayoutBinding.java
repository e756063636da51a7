/*
 * Gives typed access to the views of the act_login_layout layout. The inflate methods build the
 * view tree from that layout and hand it to bind, which looks up thirteen child views by id and
 * keeps them in final fields. A binding exists only once every lookup has succeeded, so every
 * public field holds a view, and the root itself is held as a ConstraintLayout. Callers can either
 * inflate fresh views or bind a tree that is already inflated. In both cases a missing id ends in
 * an exception rather than a half-filled binding.
 */
package com.fenrania.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenrania.module.login.R;

public final class ActLoginLayoutBinding implements ViewBinding {
  /**
   * The top view of the tree passed to bind, cast to ConstraintLayout there; it stays private and
   * is reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the view that bind found under the id of matching name; each is
   * assigned once in the constructor and is never null.
   */
  @NonNull
  public final TextView actionLoginCode;

  @NonNull
  public final TextView actionLoginServer;

  @NonNull
  public final LinearLayout llLoginCodeFrame;

  @NonNull
  public final LinearLayout llLoginProtocolFrame;

  @NonNull
  public final LinearLayout llPhoneFrame;

  @NonNull
  public final ImageView loginActionModeToggle;

  @NonNull
  public final EditText loginEtCode;

  @NonNull
  public final EditText loginEtPhone;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final TextView loginMsg;

  @NonNull
  public final CheckBox protocolAgreeCheck;

  @NonNull
  public final TextView protocolAgreeMessage;

  @NonNull
  public final TextView tvLoginRemind;

  /**
   * Private so that every instance comes from bind, which checks every view first.
   */
  private ActLoginLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionLoginCode, @NonNull TextView actionLoginServer,
      @NonNull LinearLayout llLoginCodeFrame, @NonNull LinearLayout llLoginProtocolFrame,
      @NonNull LinearLayout llPhoneFrame, @NonNull ImageView loginActionModeToggle,
      @NonNull EditText loginEtCode, @NonNull EditText loginEtPhone, @NonNull ImageView loginLogo,
      @NonNull TextView loginMsg, @NonNull CheckBox protocolAgreeCheck,
      @NonNull TextView protocolAgreeMessage, @NonNull TextView tvLoginRemind) {
    this.rootView = rootView;
    this.actionLoginCode = actionLoginCode;
    this.actionLoginServer = actionLoginServer;
    this.llLoginCodeFrame = llLoginCodeFrame;
    this.llLoginProtocolFrame = llLoginProtocolFrame;
    this.llPhoneFrame = llPhoneFrame;
    this.loginActionModeToggle = loginActionModeToggle;
    this.loginEtCode = loginEtCode;
    this.loginEtPhone = loginEtPhone;
    this.loginLogo = loginLogo;
    this.loginMsg = loginMsg;
    this.protocolAgreeCheck = protocolAgreeCheck;
    this.protocolAgreeMessage = protocolAgreeMessage;
    this.tvLoginRemind = tvLoginRemind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a tree with no parent: no parent layout params are applied and the view is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent set to false lets the inflater use the parent to build
    // the root's layout params without adding the root to it; attaching is done separately below.
    View root = inflater.inflate(R.layout.act_login_layout, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLoginLayoutBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be reported by name.
    int id;
    // Each lookup writes its id before searching, so any break out of this block leaves id holding
    // the view that was not found. The checks run in this order and stop at the first miss, so
    // only that view is reported. For example, if login_et_code is absent, the six lookups before
    // it succeed, the seventh breaks, and the message names login_et_code.
    missingId: {
      id = R.id.action_login_code;
      // findViewById searches rootView and its descendants and takes its result type from the
      // variable. A view of another class under this id therefore fails with a ClassCastException,
      // not at the null check.
      TextView actionLoginCode = rootView.findViewById(id);
      if (actionLoginCode == null) {
        break missingId;
      }

      id = R.id.action_login_server;
      TextView actionLoginServer = rootView.findViewById(id);
      if (actionLoginServer == null) {
        break missingId;
      }

      id = R.id.ll_login_code_frame;
      LinearLayout llLoginCodeFrame = rootView.findViewById(id);
      if (llLoginCodeFrame == null) {
        break missingId;
      }

      id = R.id.ll_login_protocol_frame;
      LinearLayout llLoginProtocolFrame = rootView.findViewById(id);
      if (llLoginProtocolFrame == null) {
        break missingId;
      }

      id = R.id.ll_phone_frame;
      LinearLayout llPhoneFrame = rootView.findViewById(id);
      if (llPhoneFrame == null) {
        break missingId;
      }

      id = R.id.login_action_mode_toggle;
      ImageView loginActionModeToggle = rootView.findViewById(id);
      if (loginActionModeToggle == null) {
        break missingId;
      }

      id = R.id.login_et_code;
      EditText loginEtCode = rootView.findViewById(id);
      if (loginEtCode == null) {
        break missingId;
      }

      id = R.id.login_et_phone;
      EditText loginEtPhone = rootView.findViewById(id);
      if (loginEtPhone == null) {
        break missingId;
      }

      id = R.id.login_logo;
      ImageView loginLogo = rootView.findViewById(id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.login_msg;
      TextView loginMsg = rootView.findViewById(id);
      if (loginMsg == null) {
        break missingId;
      }

      id = R.id.protocol_agree_check;
      CheckBox protocolAgreeCheck = rootView.findViewById(id);
      if (protocolAgreeCheck == null) {
        break missingId;
      }

      id = R.id.protocol_agree_message;
      TextView protocolAgreeMessage = rootView.findViewById(id);
      if (protocolAgreeMessage == null) {
        break missingId;
      }

      id = R.id.tv_login_remind;
      TextView tvLoginRemind = rootView.findViewById(id);
      if (tvLoginRemind == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found; the cast requires the root of the layout
      // to be a ConstraintLayout.
      return new ActLoginLayoutBinding((ConstraintLayout) rootView, actionLoginCode,
          actionLoginServer, llLoginCodeFrame, llLoginProtocolFrame, llPhoneFrame,
          loginActionModeToggle, loginEtCode, loginEtPhone, loginLogo, loginMsg, protocolAgreeCheck,
          protocolAgreeMessage, tvLoginRemind);
    }
    // getResourceName turns the numeric id of the missing view into its full resource name, which
    // makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
