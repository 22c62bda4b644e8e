/*
 * A Fragment with no members, so it adds no view of its own.
 */
package com.ixvenex.webapp;

import androidx.fragment.app.Fragment;

public class SettingsFragment extends Fragment {
}
