/*
 * Sets an InquiryAdapter and an InquiryPresenter directly on a PublicRequestInquiryFragment's
 * fields, replacing any earlier value. The parameter is named as a list fragment, but its type is
 * the inquiry fragment.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry;

public final class InquiryMembersInjector {

    public static void injectAdapter(PublicRequestInquiryFragment publicRequestListFragment, InquiryAdapter inquiryAdapter) {
        publicRequestListFragment.adapter = inquiryAdapter;
    }

    public static void injectPresenter(PublicRequestInquiryFragment publicRequestListFragment, InquiryPresenter inquiryPresenter) {
        publicRequestListFragment.presenter = inquiryPresenter;
    }

}
