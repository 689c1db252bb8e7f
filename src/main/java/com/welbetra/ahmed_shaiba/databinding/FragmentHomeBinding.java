/*
 * Inflates the home fragment layout and keeps typed references to its root FrameLayout and its
 * no-results TextView, so the fragment needs no lookups of its own.
 */
package com.welbetra.ahmed_shaiba.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welbetra.ahmed_shaiba.R;

/**
 * The view binding of res/layout/fragment_home.xml, as the Android build would generate it.
 */
public final class FragmentHomeBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView textNoresultsHome;

    private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull TextView textNoresultsHome) {
        this.rootView = rootView;
        this.textNoresultsHome = textNoresultsHome;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added to parent afterwards. parent may be null
        // only when attachToParent is false.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast throws ClassCastException unless the layout's root is a FrameLayout.
        return new FragmentHomeBinding((FrameLayout) root, root.findViewById(R.id.text_noresults_home));
    }
}
