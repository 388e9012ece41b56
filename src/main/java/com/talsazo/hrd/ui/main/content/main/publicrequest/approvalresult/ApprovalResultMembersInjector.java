/*
 * Assigns an already built PublicRequestAdapter and PublicRequestPresenter straight into an
 * ApprovalResultActivity's fields. Each call overwrites the field and does no null check.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult;

public final class ApprovalResultMembersInjector {

    public static void injectAdapter(ApprovalResultActivity activity, PublicRequestAdapter adapter) {
        activity.adapter = adapter;
    }

    public static void injectPresenter(ApprovalResultActivity activity, PublicRequestPresenter presenter) {
        activity.presenter = presenter;
    }

}
