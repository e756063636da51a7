package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldara.cloudphone.mhome.R;

public final class ActUserSettingBinding implements ViewBinding {
    /**
     * The root returned by getRoot. It is held privately, while the child views are exposed as
     * public final fields.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout actionRlDelete;

    @NonNull
    public final RelativeLayout actionRlDevice;

    @NonNull
    public final RelativeLayout actionRlOthers;

    @NonNull
    public final RelativeLayout actionRlPrivacy;

    @NonNull
    public final RelativeLayout actionRlUpdate;

    @NonNull
    public final RelativeLayout actionRlUserBook;

    @NonNull
    public final TextView homeUserExit;

    /**
     * An AppCompat SwitchCompat, so the switch_msg view must be that class or a subclass.
     */
    @NonNull
    public final SwitchCompat switchMsg;

    @NonNull
    public final TextView tvCopyRight;

    @NonNull
    public final TextView tvVersion;

    private ActUserSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout actionRlDelete, @NonNull RelativeLayout actionRlDevice,
            @NonNull RelativeLayout actionRlOthers, @NonNull RelativeLayout actionRlPrivacy,
            @NonNull RelativeLayout actionRlUpdate, @NonNull RelativeLayout actionRlUserBook,
            @NonNull TextView homeUserExit, @NonNull SwitchCompat switchMsg,
            @NonNull TextView tvCopyRight, @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.actionRlDelete = actionRlDelete;
        this.actionRlDevice = actionRlDevice;
        this.actionRlOthers = actionRlOthers;
        this.actionRlPrivacy = actionRlPrivacy;
        this.actionRlUpdate = actionRlUpdate;
        this.actionRlUserBook = actionRlUserBook;
        this.homeUserExit = homeUserExit;
        this.switchMsg = switchMsg;
        this.tvCopyRight = tvCopyRight;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActUserSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActUserSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to compute layout params. The layout is attached by addView so that
        // inflate returns the layout's own root. attachToParent set to true with a null parent
        // throws.
        View root = inflater.inflate(R.layout.act_user_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActUserSettingBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // A labeled block used as a forward jump: any null lookup breaks out here, skipping the
        // constructor call and reaching the throw below.
        missingId: {
            id = R.id.action_rl_delete;
            // The result type is inferred from the variable, so a view of another class under this
            // id throws ClassCastException rather than breaking out.
            RelativeLayout actionRlDelete = rootView.findViewById(id);
            if (actionRlDelete == null) {
                break missingId;
            }

            id = R.id.action_rl_device;
            RelativeLayout actionRlDevice = rootView.findViewById(id);
            if (actionRlDevice == null) {
                break missingId;
            }

            id = R.id.action_rl_others;
            RelativeLayout actionRlOthers = rootView.findViewById(id);
            if (actionRlOthers == null) {
                break missingId;
            }

            id = R.id.action_rl_privacy;
            RelativeLayout actionRlPrivacy = rootView.findViewById(id);
            if (actionRlPrivacy == null) {
                break missingId;
            }

            id = R.id.action_rl_update;
            RelativeLayout actionRlUpdate = rootView.findViewById(id);
            if (actionRlUpdate == null) {
                break missingId;
            }

            id = R.id.action_rl_user_book;
            RelativeLayout actionRlUserBook = rootView.findViewById(id);
            if (actionRlUserBook == null) {
                break missingId;
            }

            id = R.id.home_user_exit;
            TextView homeUserExit = rootView.findViewById(id);
            if (homeUserExit == null) {
                break missingId;
            }

            id = R.id.switch_msg;
            // A view under this id that is not a SwitchCompat fails this assignment with
            // ClassCastException.
            SwitchCompat switchMsg = rootView.findViewById(id);
            if (switchMsg == null) {
                break missingId;
            }

            id = R.id.tv_copy_right;
            TextView tvCopyRight = rootView.findViewById(id);
            if (tvCopyRight == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = rootView.findViewById(id);
            if (tvVersion == null) {
                break missingId;
            }

            // All ten views were found; the root must also be a ConstraintLayout, or this cast
            // throws.
            return new ActUserSettingBinding((ConstraintLayout) rootView, actionRlDelete,
                    actionRlDevice, actionRlOthers, actionRlPrivacy, actionRlUpdate, actionRlUserBook,
                    homeUserExit, switchMsg, tvCopyRight, tvVersion);
        }
        // Example: if tv_copy_right is absent, id still holds R.id.tv_copy_right, the message ends
        // in ':id/tv_copy_right', and tv_version is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
