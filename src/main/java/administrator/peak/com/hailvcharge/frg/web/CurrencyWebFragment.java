/*
 * Opens one web page in a WebView under a header with a back arrow. The URL is read from the
 * fragment arguments, under the key that ExtraKeys.get(4) returns.
 */
package administrator.peak.com.hailvcharge.frg.web;

import administrator.peak.com.hailvcharge.api.ExtraKeys;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge_beijing.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web page whose URL is in the argument ExtraKeys.get(4).
 */
public class CurrencyWebFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_web, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        initStatusBar(view.findViewById(R.id.view_status_bar));
        view.findViewById(R.id.imv_head_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        WebView webView = view.findViewById(R.id.web_screen);
        // links open in this page rather than in a browser
        webView.setWebViewClient(new WebViewClient());
        // getArguments() is read without a null check, so this fragment must be added with a
        // Bundle that holds the URL.
        webView.loadUrl(getArguments().getString(ExtraKeys.get(4)));
    }
}
