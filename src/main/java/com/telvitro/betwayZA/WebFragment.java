package com.telvitro.betwayZA;

import android.Manifest;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import advert.TaggedCallback;
import advert.TaggedDispatcher;

import api.FragmentModel;
import api.WebShiftModel;

import java.util.TimeZone;

/**
 * A web page: loads the page's link in a WebView, with the progress bar in the indicator colour.
 * A camera request from the page is kept in callback while the permission is asked for;
 * TaggedDispatcher.onActivityResult then answers it.
 */
public class WebFragment extends Fragment {
    public WebView webView;
    public WebCallback callback;
    public ActivityResultLauncher<String> cameraPermission;

    public interface WebCallback {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraPermission = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new TaggedDispatcher(this, 0));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        FragmentModel page = requireArguments().getParcelable("fmcontent");
        ProgressBar progress = view.findViewById(R.id.webProgress);
        String indicator = requireArguments().getString("indicator_color");
        if (indicator != null) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(indicator)));
        }
        webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                callback = new TaggedCallback(request, 3);
                cameraPermission.launch(Manifest.permission.CAMERA);
            }
        });
        // A shift entry for the device's time zone replaces its find text with its replace text in
        // the link, so the page is asked for in that zone.
        String link = page.getLink();
        if (page.getShift() != null) {
            for (WebShiftModel shift : page.getShift()) {
                if (TimeZone.getDefault().getID().equals(shift.getTimezone())) {
                    link = link.replace(shift.getFind(), shift.getReplace());
                }
            }
        }
        webView.loadUrl(link);
        return view;
    }
}
