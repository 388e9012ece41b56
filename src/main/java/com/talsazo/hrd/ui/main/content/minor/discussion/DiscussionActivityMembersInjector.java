/*
 * Assigns a DiscussionPresenter directly to a DiscussionActivity's presenter field, overwriting
 * any earlier value. Nothing else is injected here.
 */
package com.talsazo.hrd.ui.main.content.minor.discussion;

public final class DiscussionActivityMembersInjector {

    public static void injectPresenter(DiscussionActivity discussionActivity, DiscussionPresenter discussionPresenter) {
        discussionActivity.presenter = discussionPresenter;
    }

}
