// Stand-in for the Kuaishou SDK's (com.kwad.sdk) content page (a feed of its videos): a plain page
// saying what stands there.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import adstandin.AdStandIn;

public class KsContentPage {
    private final Fragment fragment = new PageFragment();

    KsContentPage() {
    }

    public Fragment getFragment() {
        return fragment;
    }

    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return AdStandIn.label(inflater.getContext(), "快手内容页");
        }
    }
}
