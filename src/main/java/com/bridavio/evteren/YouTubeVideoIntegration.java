/*
 * Declares an empty framework fragment with no members or behaviour.
 */
package com.bridavio.evteren;

import android.app.Fragment;

public class YouTubeVideoIntegration extends Fragment {
}
