/*
 * A Fragment with no members; the tests only check that it replaces the page.
 */
package com.ixvenex.webapp.providers.fav.ui;

import androidx.fragment.app.Fragment;

public class FavFragment extends Fragment {
}
