/*
 * Holds typed references to the views of the frag_user_center layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * overloads, which both end in bind, or passes an already inflated tree straight to bind. bind
 * looks up twenty child views by ID in a fixed order. Only when every lookup finds a view does it
 * build the instance through the private constructor; otherwise it throws, naming the first ID it
 * could not find. The fields are final and are set once, so the binding keeps the references
 * captured at bind time even if the tree changes later.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldara.cloudphone.mhome.R;
import com.veldara.cloudphone.mhome.ui.widget.CircleImageView;

public final class FragUserCenterBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same object that was passed to
     * bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below is the view found under the matching ID inside the root. None is
     * null once construction finishes, because bind throws before reaching the constructor if any
     * lookup returns null.
     */
    @NonNull
    public final View actionMsgHotZone;

    @NonNull
    public final RelativeLayout actionRlDevice;

    @NonNull
    public final RelativeLayout actionRlPermission;

    @NonNull
    public final RelativeLayout actionRlService;

    @NonNull
    public final RelativeLayout actionRlSetting;

    @NonNull
    public final AppCompatImageView actionUserCenterBenefit;

    @NonNull
    public final AppCompatTextView availableCashAmountView;

    @NonNull
    public final AppCompatTextView availableCashLabelView;

    @NonNull
    public final View availableCashPlaceholderView;

    @NonNull
    public final ConstraintLayout incomeLayout;

    @NonNull
    public final TextView msgCount;

    @NonNull
    public final ImageView msgIcon;

    @NonNull
    public final View msgPos;

    @NonNull
    public final AppCompatTextView totalIncomeAmountView;

    @NonNull
    public final AppCompatTextView totalIncomeLabelView;

    @NonNull
    public final View totalIncomePlaceholderView;

    @NonNull
    public final CircleImageView userLogo;

    @NonNull
    public final TextView userName;

    @NonNull
    public final View withdrawPlaceholderView;

    @NonNull
    public final AppCompatTextView withdrawView;

    /**
     * Private, so bind is the only caller and every argument has already passed its null check;
     * the constructor only stores the references and does no checks of its own.
     */
    private FragUserCenterBinding(@NonNull ConstraintLayout rootView, @NonNull View actionMsgHotZone,
            @NonNull RelativeLayout actionRlDevice, @NonNull RelativeLayout actionRlPermission,
            @NonNull RelativeLayout actionRlService, @NonNull RelativeLayout actionRlSetting,
            @NonNull AppCompatImageView actionUserCenterBenefit,
            @NonNull AppCompatTextView availableCashAmountView,
            @NonNull AppCompatTextView availableCashLabelView,
            @NonNull View availableCashPlaceholderView, @NonNull ConstraintLayout incomeLayout,
            @NonNull TextView msgCount, @NonNull ImageView msgIcon, @NonNull View msgPos,
            @NonNull AppCompatTextView totalIncomeAmountView,
            @NonNull AppCompatTextView totalIncomeLabelView,
            @NonNull View totalIncomePlaceholderView, @NonNull CircleImageView userLogo,
            @NonNull TextView userName, @NonNull View withdrawPlaceholderView,
            @NonNull AppCompatTextView withdrawView) {
        this.rootView = rootView;
        this.actionMsgHotZone = actionMsgHotZone;
        this.actionRlDevice = actionRlDevice;
        this.actionRlPermission = actionRlPermission;
        this.actionRlService = actionRlService;
        this.actionRlSetting = actionRlSetting;
        this.actionUserCenterBenefit = actionUserCenterBenefit;
        this.availableCashAmountView = availableCashAmountView;
        this.availableCashLabelView = availableCashLabelView;
        this.availableCashPlaceholderView = availableCashPlaceholderView;
        this.incomeLayout = incomeLayout;
        this.msgCount = msgCount;
        this.msgIcon = msgIcon;
        this.msgPos = msgPos;
        this.totalIncomeAmountView = totalIncomeAmountView;
        this.totalIncomeLabelView = totalIncomeLabelView;
        this.totalIncomePlaceholderView = totalIncomePlaceholderView;
        this.userLogo = userLogo;
        this.userName = userName;
        this.withdrawPlaceholderView = withdrawPlaceholderView;
        this.withdrawView = withdrawView;
    }

    /**
     * Meets the ViewBinding contract with a narrower ConstraintLayout return type, so callers can
     * use layout-specific methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes from XML have no container to
     * resolve against, and the view stays detached until something adds it.
     */
    @NonNull
    public static FragUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragUserCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while giving false for attach lets the inflater build LayoutParams
        // suited to that parent, but leaves the attach decision to the explicit step below.
        View root = inflater.inflate(R.layout.frag_user_center, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly;
        // the view is added before bind, so the returned binding's root is already in the
        // hierarchy.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragUserCenterBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that the failure path after the block can still
        // read which lookup failed.
        int id;
        // The labeled block acts as a single exit: any null lookup breaks out, skips the
        // constructor and falls through to the exception below.
        missingId: {
            // Each step sets id before it searches, so at the moment of a break id still holds the
            // ID that was not found. The order of these steps decides which ID is reported when
            // several are missing; if both msg_count and user_name are absent, only msg_count is
            // named.
            id = R.id.action_msg_hot_zone;
            View actionMsgHotZone = rootView.findViewById(id);
            if (actionMsgHotZone == null) {
                break missingId;
            }

            id = R.id.action_rl_device;
            RelativeLayout actionRlDevice = rootView.findViewById(id);
            if (actionRlDevice == null) {
                break missingId;
            }

            id = R.id.action_rl_permission;
            RelativeLayout actionRlPermission = rootView.findViewById(id);
            if (actionRlPermission == null) {
                break missingId;
            }

            id = R.id.action_rl_service;
            RelativeLayout actionRlService = rootView.findViewById(id);
            if (actionRlService == null) {
                break missingId;
            }

            id = R.id.action_rl_setting;
            RelativeLayout actionRlSetting = rootView.findViewById(id);
            if (actionRlSetting == null) {
                break missingId;
            }

            id = R.id.action_user_center_benefit;
            AppCompatImageView actionUserCenterBenefit = rootView.findViewById(id);
            if (actionUserCenterBenefit == null) {
                break missingId;
            }

            id = R.id.available_cash_amount_view;
            AppCompatTextView availableCashAmountView = rootView.findViewById(id);
            if (availableCashAmountView == null) {
                break missingId;
            }

            id = R.id.available_cash_label_view;
            AppCompatTextView availableCashLabelView = rootView.findViewById(id);
            if (availableCashLabelView == null) {
                break missingId;
            }

            id = R.id.available_cash_placeholder_view;
            View availableCashPlaceholderView = rootView.findViewById(id);
            if (availableCashPlaceholderView == null) {
                break missingId;
            }

            id = R.id.income_layout;
            ConstraintLayout incomeLayout = rootView.findViewById(id);
            if (incomeLayout == null) {
                break missingId;
            }

            id = R.id.msg_count;
            TextView msgCount = rootView.findViewById(id);
            if (msgCount == null) {
                break missingId;
            }

            id = R.id.msg_icon;
            ImageView msgIcon = rootView.findViewById(id);
            if (msgIcon == null) {
                break missingId;
            }

            id = R.id.msg_pos;
            View msgPos = rootView.findViewById(id);
            if (msgPos == null) {
                break missingId;
            }

            id = R.id.total_income_amount_view;
            AppCompatTextView totalIncomeAmountView = rootView.findViewById(id);
            if (totalIncomeAmountView == null) {
                break missingId;
            }

            id = R.id.total_income_label_view;
            AppCompatTextView totalIncomeLabelView = rootView.findViewById(id);
            if (totalIncomeLabelView == null) {
                break missingId;
            }

            id = R.id.total_income_placeholder_view;
            View totalIncomePlaceholderView = rootView.findViewById(id);
            if (totalIncomePlaceholderView == null) {
                break missingId;
            }

            id = R.id.user_logo;
            CircleImageView userLogo = rootView.findViewById(id);
            if (userLogo == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.withdraw_placeholder_view;
            View withdrawPlaceholderView = rootView.findViewById(id);
            if (withdrawPlaceholderView == null) {
                break missingId;
            }

            id = R.id.withdraw_view;
            AppCompatTextView withdrawView = rootView.findViewById(id);
            if (withdrawView == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a ConstraintLayout; any other root type
            // fails here with a ClassCastException rather than with the missing-view exception.
            return new FragUserCenterBinding((ConstraintLayout) rootView, actionMsgHotZone,
                    actionRlDevice, actionRlPermission, actionRlService, actionRlSetting,
                    actionUserCenterBenefit, availableCashAmountView, availableCashLabelView,
                    availableCashPlaceholderView, incomeLayout, msgCount, msgIcon, msgPos,
                    totalIncomeAmountView, totalIncomeLabelView, totalIncomePlaceholderView,
                    userLogo, userName, withdrawPlaceholderView, withdrawView);
        }
        // getResourceName turns the integer ID back into its full resource name, in the form
        // package:id/entry, so the message is readable instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, which keeps the @NonNull promise on bind's return
        // value for every caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
