package com.galvarel.online.ui.home.view;

import androidx.fragment.app.Fragment;

/**
 * One tab of CertificateActivity, for the ProjectTypeBean in its arguments ("projectTypeBean");
 * the code asks nothing more of it.
 */
public class CertificateListFragment extends Fragment {
}
