/*
 * Holds typed references to the three views of the act_home_qrcode layout, all under a
 * ConstraintLayout root: a flashlight ImageView, a CameraX PreviewView and a ZXing ViewfinderView.
 * inflate creates the layout and passes its root to bind. bind finds each view by id in a fixed
 * order and throws with the resource name of the first one that is absent.
 */
package com.veldara.cloudphone.mhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.king.zxing.ViewfinderView;
import com.veldara.cloudphone.mhome.R;

public final class ActHomeQrcodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivFlashlight;

    @NonNull
    public final PreviewView previewView;

    @NonNull
    public final ViewfinderView viewfinderView;

    private ActHomeQrcodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivFlashlight, @NonNull PreviewView previewView,
            @NonNull ViewfinderView viewfinderView) {
        this.rootView = rootView;
        this.ivFlashlight = ivFlashlight;
        this.previewView = previewView;
        this.viewfinderView = viewfinderView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActHomeQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActHomeQrcodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params; attaching is done with addView so that the
        // layout's own root, not parent, reaches bind.
        View root = inflater.inflate(R.layout.act_home_qrcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActHomeQrcodeBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.ivFlashlight;
            // findViewById searches rootView and its descendants. The result type is inferred from
            // the local variable, so a view of another class under this id fails with
            // ClassCastException.
            ImageView ivFlashlight = rootView.findViewById(id);
            if (ivFlashlight == null) {
                break missingId;
            }

            id = R.id.previewView;
            PreviewView previewView = rootView.findViewById(id);
            if (previewView == null) {
                break missingId;
            }

            id = R.id.viewfinderView;
            ViewfinderView viewfinderView = rootView.findViewById(id);
            if (viewfinderView == null) {
                break missingId;
            }

            return new ActHomeQrcodeBinding((ConstraintLayout) rootView, ivFlashlight, previewView,
                    viewfinderView);
        }
        // Runs only after a break, with id left at the lookup that failed; views after it were
        // never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
