/*
 * A fragment for the feed screen, made by a factory that takes no arguments.
 */
package dk.velberel.bnet.fragments;

import androidx.fragment.app.Fragment;

/**
 * The feed screen.
 */
public class FeedFragment extends Fragment {

    public static FeedFragment newInstance() {
        return new FeedFragment();
    }
}
