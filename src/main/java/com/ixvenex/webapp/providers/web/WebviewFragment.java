/*
 * Builds a WebView in code, enables JavaScript, and loads element 0 of the FRAGMENT_DATA array
 * that MainActivity puts into the arguments. Its client compares each link with the
 * OPEN_OUTSIDE_WEBVIEW patterns to decide whether the link leaves the app.
 */
package com.ixvenex.webapp.providers.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.ixvenex.webapp.Config;
import com.ixvenex.webapp.MainActivity;

/**
 * Shows the page of the first URL in its data. Links matching Config.OPEN_OUTSIDE_WEBVIEW open
 * outside the app; other links load in place.
 */
public class WebviewFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    WebView webView = new WebView(requireContext());
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Matches by substring anywhere in the URL, and the first pattern that matches wins.
        for (String outside : Config.OPEN_OUTSIDE_WEBVIEW) {
          if (url.contains(outside)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // Returning true stops the WebView from loading the URL itself.
            return true;
          }
        }
        // Returning false lets the WebView load the link in place.
        return false;
      }
    });
    // Requires arguments that hold at least one string under FRAGMENT_DATA, as MainActivity
    // supplies for every fragment it creates.
    webView.loadUrl(requireArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0]);
    return webView;
  }
}
